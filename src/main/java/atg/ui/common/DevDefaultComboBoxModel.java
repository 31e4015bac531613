package atg.ui.common;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

/**
 * Data model for combo box.
 * @see JComboBox
 */
public class DevDefaultComboBoxModel
  extends DefaultComboBoxModel {

  /**
   * Version id.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevDefaultComboBoxModel.java#3 $$Change: 1174377 $";
  
  /**
   * Creates a default empty model.
   */
  public DevDefaultComboBoxModel() {
  }

  /**
   * Creates a model containing elements in the passed array.<p>
   *
   * @param pItems  elements for the ComboBoxModel
   */
  public DevDefaultComboBoxModel(final Object[] pItems) {
    super(pItems);
  }

  /**
   * Creates a model containing elements in the passed Vector.
   *
   * @param pItems  elements for the ComboBoxModel
   */
  public DevDefaultComboBoxModel(final Vector pItems) {
    super(pItems);
  }

  /**
   * Creates a model containing the elements in the passed arraylist.
   *
   * @param pInitialElements  elements for the ComboBoxModel
   */
  public DevDefaultComboBoxModel (final ArrayList pInitialElements) {
    // A null list gives an empty model.
    add (pInitialElements);
  }

  /**
   * Adds elements in array to data model.<p>
   *
   * @throws NullPointerException if pObjects is Java null
   */
  public void add(final Object[] pObjects) {
    // The elements are appended after any existing ones, in array order.
    for (int index = 0; index < pObjects.length; index++) {
      addElement(pObjects[index]);
    }
  }

  /**
   * Adds elements in ArrayList to data model.<p>
   *
   * @param pElements arraylist of objects
   */
  public void add (final ArrayList pElements) {
    // Check argument...
    if (pElements != null) {
      // A null list is ignored, so no elements are added.
      for (int i = 0; i < pElements.size(); i++) {
        addElement(pElements.get(i));
      }
    }
  }

} // ** end of public class DevDefaultComboBoxModel **

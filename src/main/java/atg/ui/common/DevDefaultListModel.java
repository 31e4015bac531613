package atg.ui.common;

import java.lang.reflect.Array;
import java.util.ArrayList;

import javax.swing.DefaultListModel;

/**
 * List model class.
 * @see JList
 */
public class DevDefaultListModel
  extends DefaultListModel {

  /**
   * Version id.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevDefaultListModel.java#3 $$Change: 1174377 $";


  /**
   * Creates new empty instance.<p>
   */
  public DevDefaultListModel () {
  }

  /**
   * Creates new instance containing the elements in the specified array.
   * @param  pInitialElements an array, or null.
   */
  public DevDefaultListModel (final Object[] pInitialElements) {
    // Check argument...
    if (pInitialElements != null) {
      // Null array gives an empty model; null elements are still added.
      for (int i = 0; i < pInitialElements.length; i++) {
        addElement(pInitialElements[i]);
      }
    }
  }

  /**
   * Creates new instance containing the elements in the specified ArrayList.
   * @param  pInitialElements an ArrayList, or null.
   */
  public DevDefaultListModel (final ArrayList pInitialElements) {
    // Check argument...
    if (pInitialElements != null) {
      // Null list gives an empty model.
      for (int i = 0; i < pInitialElements.size(); i++) {
        addElement(pInitialElements.get(i));
      }
    }
  }

  /**
   * Adds elements in array to data model.<p>
   * @throws NullPointerException if pObjects is Java null
   */
  public void add (final Object[] pObjects) {
    for (int index = 0; index < pObjects.length; index++) {
      addElement (pObjects[index]);
    }
  }

  /**
   * Removes elements in array from data model.<p>
   * @throws NullPointerException if pObjects is Java null
   */
  public void remove (final Object[] pObjects) {
    // removeElement removes only the first equal occurrence, so duplicates in the model need one
    // array entry each.
    for (int i = 0; i < pObjects.length; i++) {
      removeElement (pObjects[i]);
    }
  }


  /**
   * Copies the elements into the given array, or into a new array of the
   * same component type if the given one is too small.
   */
  public Object[] toArray(Object[] pArray) {
    // Same contract as Collection.toArray(T[]): if pArray is too small, a new array of the same
    // component type is created. Otherwise pArray is reused, and slots past getSize() keep their
    // old contents.
    if (pArray.length < getSize()) {
      Class arrayClass = pArray.getClass().getComponentType();
      pArray = (Object[])Array.newInstance(arrayClass, getSize());
    }
    // Fails with ArrayStoreException if an element does not fit the component type of pArray.
    System.arraycopy(toArray(), 0, pArray, 0, getSize());
    return pArray;
  }

} // ** end of public class DevDefaultListModel **

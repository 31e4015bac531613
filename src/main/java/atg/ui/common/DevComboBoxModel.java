package atg.ui.common;

/**
 * Combo box model for DevComboBox, which keeps it in sorted order through addSortedElement.
 */
public class DevComboBoxModel
  extends DevDefaultComboBoxModel
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevComboBoxModel.java#3 $$Change: 1174377 $";

  /**
   * Creates a model holding the given items in their order.
   */
  public DevComboBoxModel(Object[] pItems) {
    // The items keep the array's order; nothing in this constructor sorts them.
    super(pItems);
  }

  /**
   * Appends an object after the existing elements.
   */
  public void addObject(Object pObject) {
    // Appends at the end without sorting, so order depends on the caller.
    addElement(pObject);
  }
}

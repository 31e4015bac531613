package atg.ui.common;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

 /**
 * The default implementation for how each item in a list of 
 * JCheckBox is displayed.   Note that this class implements 
 * the ListCellRenderer interface, which a class must do if it
 * knows how to draw items in a JList or JCombobox.  The JList
 * calls this renderer when it's time for another item in the
 * JList to be displayed.   We simply configure one JCheckBox
 * object and return it to the caller.
 *
 * @see javax.swing.ListCellRenderer
 */
public
class DefaultCheckBoxListCellRenderer
implements ListCellRenderer
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DefaultCheckBoxListCellRenderer.java#3 $$Change: 1174377 $";

  /**
   * One check box is shared for every cell, so each call must reset all of its state before it is
   * returned.
   */
  private JCheckBox mCheckBox = new DevCheckBox();
  
  public DefaultCheckBoxListCellRenderer() {
    // Draw the check box without a border.
    mCheckBox.setBorder(null);
  }

   /**
    * Figure out what we're going to display, and return the 
    * component to display.   For any given cell in our list, we'll
    * get a CheckBoxListItem, containing both the text to display
    * and whether a certain item is supposed to be checked.
    *
    * @param pList   List being rendered
    * @param pValue  Data object representing one item in the list.
    * @param pIndex  Index in this list that we're asking for
    * @param pIsSelected True if this item is the currently selected item in the list.
    * @param pCellHasFocus Set if the focus is this item.
    * @see javax.swing.ListCellRenderer#getListCellRendererComponent
    */

  public Component getListCellRendererComponent(JList pList,
                                                Object pValue,
                                                int pIndex,
                                                boolean pIsSelected,
                                                boolean pCellHasFocus
                                                )
  {
      // Each list value must be a CheckBoxListItem, or this cast throws ClassCastException.
      CheckBoxListItem item = (CheckBoxListItem)pValue;
      
      // Make sure the font is what we expect it to be.
      mCheckBox.setFont(pList.getFont());
      // The list's background and font are always used, and pIsSelected is ignored, so selected
      // rows look the same as other rows.
      mCheckBox.setBackground(pList.getBackground());
      
      // Show the item's checked and enabled state and its label.
      mCheckBox.setSelected(item.isChecked());
      mCheckBox.setEnabled(item.isEnabled());
      mCheckBox.setText(item.getLabel());
      return mCheckBox;
  }

}

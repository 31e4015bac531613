package atg.ui.support;

import atg.ui.common.DevLabel;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * This component consists of a group of items; each item is associated with a
 * checkbox and a label. This component will display the label and checkbox 
 * placed one on top of another in a vertical grid or multi-column grid.
 */
public class CheckBoxGroup extends JPanel {

  //-----------------------------------
  // class members
  //-----------------------------------  
  /** Class version string. */
  public static String CLASS_VERSION = 
  "$Id: //product/DAS/version/11.2/Java/atg/ui/support/CheckBoxGroup.java#3 $$Change: 1174377 $";
  
 
  //-----------------------------------
  // member variables
  //-----------------------------------  
  /**
   * The list of checkboxes.
   */
  private List mCheckboxes;
  
  /**
   * The list of labels.
   */
  private List mLabels;
  

  //-----------------------------------
  // constructors
  //-----------------------------------  

  /**
   * Creates a CheckBoxGroup with the specified list of items.
   * @param pItems the label names of the this group's items.
   * @param pNumColumns the number of columns used to display the items.
   */
  public CheckBoxGroup(String[] pItems, int pNumColumns) {
    init(pItems, pNumColumns);
  }

  /**
   * Creates a CheckBoxGroup with the specified list of items,
   * displayed in a vertical grid.
   * @param pItems the label names of the this group's items.
   */
  public CheckBoxGroup(String[] pItems) {
    this(pItems, 1);
  }

  //-----------------------------------
  // member methods
  //-----------------------------------

  /**
   * Initializes this CheckBoxGroup.
   * @param pItems the label names of the this group's items.
   * @param pNumColumns the number of columns used to display the items.
   */
  private void init(String[] pItems, int pNumColumns) {
    mCheckboxes = new ArrayList();
    mLabels = new ArrayList();
    setLayout(new java.awt.GridBagLayout());
    java.awt.Insets smallInsets = new java.awt.Insets(0, 2, 0, 2);

    // Ceiling division, so the last column may be short. For 7 items in 3 columns this gives 3
    // rows, with indices 0-2, 3-5 and 6. pNumColumns of zero throws ArithmeticException.
    int numItemsPerColumn = pItems.length / pNumColumns
                            + (pItems.length % pNumColumns == 0 ? 0 : 1);
    for (int col = 0; col < pNumColumns; col++) {
      for (int row = 0; row < numItemsPerColumn; row++) {
        // Items fill column by column, top to bottom, not row by row.
        int index = col * numItemsPerColumn + row;
        // Without this check the short last column would read past the end of pItems.
        if (index < pItems.length) {
          // Each column takes two grid cells: the checkbox at col*2 and its label at col*2+1.
          GridBagConstraints gbc = new GridBagConstraints(col * 2, row, 1, 1, 
                                                          0, 0,
                                                          GridBagConstraints.CENTER,
                                                          GridBagConstraints.BOTH,
                                                          smallInsets,
                                                          0, 0);
          JCheckBox box = new JCheckBox();
          add(box, gbc);
          // mCheckboxes and mLabels are filled in step, so the same index pairs a box with its
          // label. The other methods rely on this.
          mCheckboxes.add(box);
          // Only the label cell gets weight 1, so extra width and height go to the labels while
          // the checkboxes keep their natural size.
          gbc = new GridBagConstraints(col * 2 + 1, row, 1, 1, 1, 1,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.BOTH,
                                       smallInsets,
                                       0, 0);
          DevLabel label = new DevLabel(pItems[index]);
          add(label, gbc);
          mLabels.add(label);
        }
      }
    }
    setBorder(BorderFactory.createEtchedBorder());
  }

  //-----------------------------------
  // member methods
  //-----------------------------------
  
  /** Overrides superclass and sets all the UI components to the same font. */
  public void setFont(Font pFont) {
    super.setFont(pFont);
    // super.setFont can run from the JPanel constructor before init has made the lists, so they
    // may still be null here.
    if (mLabels != null) {
      Iterator i = mLabels.iterator();
      while (i.hasNext()) {
        ((JComponent) i.next()).setFont(pFont);
      }
    }
  }
  
  /** Overrides superclass. */
  public void setEnabled(boolean pEnabled) { 
    super.setEnabled(pEnabled);
    // Null for the same reason as in setFont. Only the checkboxes are enabled or disabled; the
    // labels keep their state.
    if (mCheckboxes != null) {
      Iterator i = mCheckboxes.iterator();
      while (i.hasNext()) {
        ((JComponent) i.next()).setEnabled(pEnabled);
      }
    }
  }

  /**
   * Sets the specified item selected.
   * @param pItem the name of the item to be selected.
   */
  public void setItemSelected(String pItem, boolean pSelected) {
    for (int i = 0; i < mLabels.size(); i++) {
      // Every label whose text equals pItem is changed, so duplicate names all follow. A null
      // pItem matches nothing.
      if (((DevLabel) mLabels.get(i)).getText().equals(pItem)) {
        ((JCheckBox) mCheckboxes.get(i)).setSelected(pSelected);
      }
    }
  }
  
  /**
   * Returns the selected items.
   * 
   * @return an array of Strings of the selected items.
   */
  public String[] getSelectedItems() {
    Vector selectedLabels = new Vector();
    for (int i = 0; i < mLabels.size(); i++) {
      if (((JCheckBox) mCheckboxes.get(i)).isSelected()) {
        selectedLabels.add(mLabels.get(i));
      }
    }
    // The selected names come back in item order, column by column. With nothing selected the
    // array is empty, not null.
    String[] selectedStrings = new String[selectedLabels.size()];
    for (int j = 0; j < selectedLabels.size(); j++) {
      selectedStrings[j]
          = ((DevLabel) selectedLabels.elementAt(j)).getText();
    }
    return selectedStrings;
  }

}

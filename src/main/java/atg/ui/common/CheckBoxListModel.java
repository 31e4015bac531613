package atg.ui.common;

import java.util.Set;

import javax.swing.ListModel;

/**
 * The CheckBoxListModel defines the interface for a
 * model which requires check box functionality
 *
 */
public interface CheckBoxListModel extends ListModel {

    /**
     * Version stamp only. As a ListModel, toggleChecked indexes the same positions as
     * getElementAt, and the checked items come back as a Set.
     */
    public final static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/CheckBoxListModel.java#3 $$Change: 1174377 $";

    /**
     * Returns a set of items which are selected.
     */
    public Set getCheckedItems();

    /**
     * Toggles the selected state of the item at the give index
     */
    public void toggleChecked(int index);
}

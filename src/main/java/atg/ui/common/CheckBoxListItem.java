package atg.ui.common;

/**
 * The CheckBoxListItem creates a interface for the items
 * added to CheckBoxList
 *
 *
 */
public interface CheckBoxListItem {

    /**
     * Version stamp only. Implementations supply the label, checked state, toggle and enabled flag
     * that list items expose.
     */
    public final static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/CheckBoxListItem.java#3 $$Change: 1174377 $";

    /**
     * Returns the label of the list item
     */
    public String getLabel();

    /**
     * Returns the checked status of the list item
     */
    public boolean isChecked();

    /**
     * toggles the checked status of the list item
     */
    public void toggleChecked();

    /**
     * Returns whether or not the list item is enabled
     */
    public boolean isEnabled();
}

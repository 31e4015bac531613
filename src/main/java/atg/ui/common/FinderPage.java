package atg.ui.common;

import atg.ui.component.ComponentFormatException;

/**
 * Interface for all pages in a finder.
 */
public interface FinderPage
{
    /** version identifier **/
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/common/FinderPage.java#3 $$Change: 1174377 $";

    /**
     * Returns the title for the tab.
     *
     * @return the title
     */
    public String getTitle();

    /**
     * Returns the help id.
     *
     * @return the help id
     */
    public String getHelpId ();

    /**
     * Loads the preferences.
     *
     */
    public void loadPreferences();

    /**
     * Saves the preferences.
     *
     * @exception ComponentFormatException if the editorPage fails to save
     *                                     the preferences from the fields on
     *                                     the page.
     */
    public void savePreferences() throws ComponentFormatException;
}

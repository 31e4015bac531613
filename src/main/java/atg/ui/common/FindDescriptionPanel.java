/*
 * Shows search status text in the description area. setSearching puts the resource string for
 * searching, then a space, before the given text; setTotals shows its text as given. Both cut the
 * text to at most 60000 characters and show a single space for null.
 */
package atg.ui.common;

import atg.ui.component.ComponentDescriptionPanel;

/**
 * This panel displays the search progress and the number of elements found.
 */
public class FindDescriptionPanel extends ComponentDescriptionPanel
{
    //---------------------------------------------------
    // class variables
    //---------------------------------------------------

    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/common/FindDescriptionPanel.java#3 $$Change: 1174377 $";

    static final String FIND_SEARCHING = DevApp.getResourceString ("findSearching");

    //---------------------------------------------------
    // member functions
    //---------------------------------------------------

    public void setSearching (String pString)
    {
        if (pString != null)
        {
            // With a prefix of "Searching" and a path "/a/b", the panel shows "Searching /a/b".
            StringBuffer sb = new StringBuffer (FIND_SEARCHING + " " + pString);
            // truncate overly long text
            if (sb.length() > 60000) {
                // A longer text keeps only its first 60000 characters, and the prefix counts
                // toward that limit.
                sb.setLength (60000);
            }
            super.setText (sb.toString());
        } else {
            super.setText (" ");
        }
    }

    public void setTotals (String pString)
    {
        if (pString != null)
        {
            StringBuffer sb = new StringBuffer (pString);
            // truncate overly long text
            if (sb.length() > 60000) {
                sb.setLength (60000);
            }
            super.setText (sb.toString());
        } else {
            super.setText (" ");
        }
    }

}

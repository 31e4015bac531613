package atg.ui.common.model;

import java.util.List;

//----------------------------------------------------------------------
/**
 * This optional interface is implemented by server objects that
 * contribute DevPreferencePage objects that should be displayed in
 * the Preferences dialog of the client tool.
 */

public interface ContributePreferencePages
{
    /**
     * getPreferencePages returns a raw List whose elements are DevPreferencesPage objects, so
     * callers cast each element.
     */
    public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/ContributePreferencePages.java#3 $$Change: 1174377 $";

    /**
     * This method is called to get the DevPreferencesPage objects
     * contributed by this server object for the Preferences dialog.
     * @return a list of DevPreferencesPage objects
     */
    public List getPreferencePages();
}

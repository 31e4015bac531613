package atg.ui.common;

/**
 * Finder filter; currently has no members.
 */
public class FinderFilter
{
    //---------------------------------------------------
    // class variables
    //---------------------------------------------------

    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/common/FinderFilter.java#3 $$Change: 1174377 $";

}

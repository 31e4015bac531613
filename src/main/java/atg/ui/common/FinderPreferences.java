package atg.ui.common;

import java.util.Properties;

/**
 * This is a preferences to control finder parameters.
 */
public class FinderPreferences extends Preferences
{
    //---------------------------------------------------
    // class variables
    //---------------------------------------------------

    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/common/FinderPreferences.java#3 $$Change: 1174377 $";

    /**
     * All finder settings share this one preferences file, and the keys are prefixed with
     * component. or document. to keep them apart.
     */
    private static final String PREFS_FILE_NAME = "data/find.properties";
    private static final String COMPONENT_SEARCH_BY_NAME = "component.searchByName";
    private static final String COMPONENT_MATCH_CASE = "component.matchCase";
    private static final String COMPONENT_INCLUDE_SUBFOLDERS = "component.includeSubfolders";
    private static final String COMPONENT_NAMED = "component.named";
    private static final String COMPONENT_LOOKIN = "component.lookIn";


    private static final String DOCUMENT_SEARCH_BY_NAME = "document.searchByName";
    private static final String DOCUMENT_COMPONENT_REFERENCES = "document.componentReferences";
    private static final String DOCUMENT_COMPONENT = "document.component";
    private static final String DOCUMENT_MATCH_CASE = "document.matchCase";
    private static final String DOCUMENT_INCLUDE_SUBFOLDERS = "document.includeSubfolders";
    private static final String DOCUMENT_NAMED = "document.named";
    private static final String DOCUMENT_LOOKIN = "document.lookIn";


    //---------------------------------------------------
    // member functions
    //---------------------------------------------------

    /**
     * Creates the finder preferences.
     */
    public FinderPreferences() {
        super(PREFS_FILE_NAME);
    }

    /**
     * Returns the component search by name flag.
     *
     * @returns true if the search is by name
     */
    public boolean isComponentSearchByName () {
        return getBooleanProperty (COMPONENT_SEARCH_BY_NAME);
    }

    /**
     * Sets the component search by name flag.
     *
     * @param pFlag true if searching by name
     */
    public void setComponentSearchByName (boolean pFlag) {

        // putProperty's return value is passed as the old value, so listeners receive the previous
        // setting and then the new one.
        firePropertyChange (COMPONENT_SEARCH_BY_NAME, putProperty (COMPONENT_SEARCH_BY_NAME, pFlag), new Boolean (pFlag));
    }

    /**
     * Returns the component match case flag.
     *
     * @returns true if match case
     */
    public boolean isComponentMatchCase () {
        return getBooleanProperty (COMPONENT_MATCH_CASE);
    }

    /**
     * Sets the component match case flag.
     *
     * @param pFlag true if match case
     */
    public void setComponentMatchCase (boolean pFlag) {

        // This follows the same pattern, with the previous value from putProperty as old and the
        // new flag as new.
        firePropertyChange (COMPONENT_MATCH_CASE, putProperty (COMPONENT_MATCH_CASE, pFlag), new Boolean (pFlag));
    }

    /**
     * Returns the component include subfolders flag.
     *
     * @returns true if includes subfolders
     */
    public boolean isComponentIncludeSubfolders () {
        return getBooleanProperty (COMPONENT_INCLUDE_SUBFOLDERS);
    }

    /**
     * Sets the component include subfolders flag.
     *
     * @param pFlag true if includes subfolders
     */
    public void setComponentIncludeSubfolders (boolean pFlag) {

        // This follows the same pattern, with the previous value from putProperty as old and the
        // new flag as new.
        firePropertyChange (COMPONENT_INCLUDE_SUBFOLDERS, putProperty (COMPONENT_INCLUDE_SUBFOLDERS, pFlag), new Boolean (pFlag));
    }



    /**
     * Returns the document search by name flag.
     *
     * @returns true if the search is by name
     */
    public boolean isDocumentSearchByName () {
        return getBooleanProperty (DOCUMENT_SEARCH_BY_NAME);
    }

    /**
     * Sets the document search by name flag.
     *
     * @param pFlag true if searching by name
     */
    public void setDocumentSearchByName (boolean pFlag) {

        // This follows the same pattern, with the previous value from putProperty as old and the
        // new flag as new.
        firePropertyChange (DOCUMENT_SEARCH_BY_NAME, putProperty (DOCUMENT_SEARCH_BY_NAME, pFlag), new Boolean (pFlag));
    }

    /**
     * Returns the document component references flag.
     *
     * @returns true if searching component references
     */
    public boolean isDocumentComponentReferences () {
        return getBooleanProperty (DOCUMENT_COMPONENT_REFERENCES);
    }

    /**
     * Sets the document component references flag.
     *
     * @param pFlag true if component references
     */
    public void setDocumentComponentReferences (boolean pFlag) {

        // This follows the same pattern, with the previous value from putProperty as old and the
        // new flag as new.
        firePropertyChange (DOCUMENT_COMPONENT_REFERENCES, putProperty (DOCUMENT_COMPONENT_REFERENCES, pFlag), new Boolean (pFlag));
    }

    /**
     * Returns the document component.
     *
     * @returns the document component.
     */
    public String getDocumentComponent () {
        return getProperty (DOCUMENT_COMPONENT);
    }

    /**
     * Sets the document component.
     *
     * @param pPathname component
     */
    public void setDocumentComponent (String pPathname) {

        // The string value is passed through unchanged as the new value of the change event.
        firePropertyChange (DOCUMENT_COMPONENT, putProperty (DOCUMENT_COMPONENT, pPathname), pPathname);
    }

    /**
     * Returns the document match case flag.
     *
     * @returns true if match case
     */
    public boolean isDocumentMatchCase () {
        return getBooleanProperty (DOCUMENT_MATCH_CASE);
    }

    /**
     * Sets the document match case flag.
     *
     * @param pFlag true if match case
     */
    public void setDocumentMatchCase (boolean pFlag) {

        // This follows the same pattern, with the previous value from putProperty as old and the
        // new flag as new.
        firePropertyChange (DOCUMENT_MATCH_CASE, putProperty (DOCUMENT_MATCH_CASE, pFlag), new Boolean (pFlag));
    }

    /**
     * Returns the document include subfolders flag.
     *
     * @returns true if includes subfolders
     */
    public boolean isDocumentIncludeSubfolders () {
        return getBooleanProperty (DOCUMENT_INCLUDE_SUBFOLDERS);
    }

    /**
     * Sets the document include subfolders flag.
     *
     * @param pFlag true if includes subfolders
     */
    public void setDocumentIncludeSubfolders (boolean pFlag) {

        // This follows the same pattern, with the previous value from putProperty as old and the
        // new flag as new.
        firePropertyChange (DOCUMENT_INCLUDE_SUBFOLDERS, putProperty (DOCUMENT_INCLUDE_SUBFOLDERS, pFlag), new Boolean (pFlag));
    }

    /**
     * Returns the default values
     */
    public Properties getDefaults ()
    {
        // Only search-by-name and include-subfolders default to true. Match case, component
        // references and the text fields have no default here.
        Properties defaults = new Properties ();
        defaults.put (COMPONENT_SEARCH_BY_NAME, "true");
        defaults.put (COMPONENT_INCLUDE_SUBFOLDERS,  "true");

        defaults.put (DOCUMENT_SEARCH_BY_NAME, "true");
        defaults.put (DOCUMENT_INCLUDE_SUBFOLDERS,  "true");

        return defaults;
    }

}

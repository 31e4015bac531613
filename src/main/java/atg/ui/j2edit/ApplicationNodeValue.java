/*
 * Holds an application's name for a tree node, which toString displays, together with an
 * Application whose staged state and source archive file make up the node's tooltip. The name is
 * fixed at construction, while the Application is attached afterwards through setApplication.
 * getToolTipText reads that Application directly, so it needs setApplication to have been called
 * with a non-null value first.
 */
package atg.ui.j2edit;

import atg.ui.j2edit.model.Application;

/**
 *  Value for nodes representing Applications.
 *  Displays the name of the application in a tree and provides
 *  tooltips that indicate whether an application is staged or not.
 */

public class ApplicationNodeValue 
{
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/j2edit/ApplicationNodeValue.java#3 $$Change: 1174377 $";

    /**
     * Both state labels are resolved from resources once, at class load, and shared by every
     * instance.
     */
    private static final String STAGED 
        = Resources.getString( "staged" );
    
    private static final String NOT_STAGED 
        = Resources.getString( "notStaged" );
    
    //--------------------------------------------------
    // properties
    //--------------------------------------------------

    private String mApplicationName;
    /**
     * Starts equal to the application name and is what toString returns; nothing in this class
     * changes it afterwards.
     */
    private String mDisplayApplicationName;
    private Application mApplication;

    //--------------------------------------------------
    // constructors
    //--------------------------------------------------

    public ApplicationNodeValue( String pApplicationName )
    {
        mApplicationName = pApplicationName;
        mDisplayApplicationName = pApplicationName;
    }

    //--------------------------------------------------
    // public methods
    //--------------------------------------------------

    public void setApplication( Application pApp )
    {
        mApplication = pApp;
    }
    
    public Application getApplication()
    {
        return mApplication;
    }
    
    public String getApplicationName()
    {
        return mApplicationName;
    }
    
    public String toString()
    {
        return mDisplayApplicationName;
    }

    /**
     * Builds the state label first and appends the archive only when one is known; for example, a
     * staged application with archive shop.ear yields the staged label, a comma and space, then
     * the formatted archive text naming shop.ear, while a null archive leaves just the state
     * label.
     */
    public String getToolTipText()
    {
        Application app = getApplication();
        String archive = app.getSourceArchiveFileName();
        String state = app.isStaged() ? STAGED : NOT_STAGED;

        String result = state;
        if( archive != null ) { 
            result += ", " +
                Resources.getFormattedString( "archive", new Object[]{ archive } );
        }
        
        return result;
    }
}

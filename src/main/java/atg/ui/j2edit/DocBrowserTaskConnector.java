/*
 * Keeps one document browser task per web (war) module of a J2EE application registered in the
 * application's task, adding missing browsers and dropping those whose module is gone. initialize
 * stores the application task, runs that synchronization and reports back to the task, while
 * refreshTasks just runs the synchronization again. Each new browser gets a document client rooted
 * at the module's path and a preview URL inspector, which prefixes preview URLs with the module's
 * context root. The inspector reaches the application task through the reference stored by
 * initialize, so initialize must have run before any URL is inspected. Every browser task asks for
 * tab position 0.
 */
package atg.ui.j2edit;

import atg.core.util.StringUtils;
import atg.ui.document.DocumentBrowserTask;
import atg.ui.document.PreviewUrlInspector;
import atg.ui.document.model.DocumentClient;
import atg.ui.hub.task.MultiTask;
import atg.ui.hub.task.MultiTaskInfo;
import atg.ui.hub.task.Task;
import atg.ui.j2edit.model.J2eeAppInfo;
import atg.ui.j2edit.model.J2eeModuleInfo;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/**
 * AppTaskConnector for DocumentBrowserTask
 */

public class DocBrowserTaskConnector
    implements AppTaskConnector
{
    public static String CLASS_VERSION =
            "$Id: //product/DAS/" +
            "version/11.2/Java/atg/ui/j2edit/DocBrowserTaskConnector.java#3 $" +
            "$Change: 1174377 $";
            
    //----------------------------------------
    // private constants
    //----------------------------------------
    
    private static final String DESCRIPTION = "Document Browser Connector";
    private static final boolean DEBUG = true;
    
    //----------------------------------------
    // private instance variables
    //----------------------------------------

    private J2eeAppTask mAppTask;

    //----------------------------------------
    // constructor
    //----------------------------------------

    /** Constructs a new DocBrowserTaskConnector */
    public DocBrowserTaskConnector ()
    {
    }
    
    //----------------------------------------
    // public methods
    //----------------------------------------
    
    /**
     * Initialize any tasks for the appTask
     */
    public boolean initialize (J2eeAppTask pAppTask)
    {
        // Stored so inner preview inspectors can look up current application info later;
        // refreshTasks does not set it.
        mAppTask = pAppTask;
        refreshDocumentBrowsers (pAppTask);
        // Called after the first synchronization, so the task already holds the browser tasks when
        // it is told the connector is ready.
        pAppTask.initialized (this);
        return true;
    }
    
    /**
     * Refresh any tasks for the appTask
     */
    public void refreshTasks (J2eeAppTask pAppTask)
    {
        refreshDocumentBrowsers (pAppTask);
    }

    /**
     * Get the tab position to place the task
     */
    public int getTaskTabPosition (J2eeAppTask pAppTask, MultiTask pTask)
    {
        return 0;
    }

    /**
     * Get a string representing this Connector
     */
    public String toString ()
    {
        return DESCRIPTION;
    }

    //----------------------------------------
    // private methods
    //----------------------------------------
    
    private J2eeAppTask getAppTask ()
    {
        return mAppTask;
    }
    
    /**
     * Two passes: add a browser for each war module lacking one, then remove browser tasks whose
     * identifier is not in the collected war names.
     */
    private void refreshDocumentBrowsers (J2eeAppTask pAppTask)
    {
        J2eeModuleInfo moduleInfo = pAppTask.getJ2eeModuleInfo ();
        // Without module info the application cannot be looked up, so the method returns before
        // either pass runs.
        if (moduleInfo == null)
        {
            System.out.println ("DocBrowserTaskConnector.refreshDocumentBrowsers() moduleInfo = null");
            return;
        }
        J2eeAppInfo appInfo = pAppTask.getDirectoryClient ().getJ2eeAppInfo (moduleInfo, pAppTask.getJ2eeApplicationName ());
        // Collects every war name from the application even when no browser is created for it, so
        // the removal pass never drops a browser whose module still exists.
        ArrayList<String> wars = new ArrayList<String> ();
        if (appInfo != null)
        {
            String warModuleName;
            Set warModuleNames = appInfo.getWarModuleNames ();
            String warModuleRoot;
            if (warModuleNames != null)
            {
                Iterator mi = warModuleNames.iterator ();
                while (mi.hasNext ())
                {
                    warModuleName = (String)mi.next ();
                    warModuleRoot = (String)appInfo.getWarModuleProperty (warModuleName, "path");
                    wars.add (warModuleName);
                    
                    // proposed id of the document browser task
                    String appId = moduleInfo.getModuleName () + ":" + pAppTask.getJ2eeApplicationName () + ":" + warModuleName;
                    
                    // Task infos are keyed by the bare war module name, while the browser's id
                    // joins module, application and war names, e.g. module M, application A and
                    // war shop give M:A:shop.
                    if (pAppTask.getTaskInfoByTaskKey (warModuleName) == null)
                    {
                        // document browser task not found, so create it
                        DocumentBrowserTask browserTask = new DocumentBrowserTask (warModuleName, appId);
                        try
                        {
                            // The client is fetched for the module's path property; if that lookup
                            // throws FileNotFoundException, the module is skipped and gets no
                            // browser.
                            DocumentClient client
                                = pAppTask.getProjectModel ().getDocumentManagerClient ().getDocumentClient (warModuleRoot);
                            browserTask.setDocumentClient (client);
                            browserTask.setPreviewUrlInspector (new J2eeWebModulePreviewUrlInspector (warModuleName));
                            MultiTaskInfo mti = new MultiTaskInfo (browserTask, warModuleName);
                            pAppTask.addTaskInfo (mti);
                        }
                        catch (FileNotFoundException fnfe)
                        {
                            // no document root for this module, so no browser task is added
                        }
                    }
                }
            }
        }
        // check for dead document browser tasks
        Iterator i = pAppTask.getTaskInfos ().iterator ();
        MultiTaskInfo mti;
        Task task;
        // Only DocumentBrowserTask entries are checked, so other task kinds in the application
        // task are left alone.
        while (i.hasNext ())
        {
            mti = (MultiTaskInfo)i.next ();
            task = mti.getTask ();
            if ((task instanceof DocumentBrowserTask) &&
                (!wars.contains (mti.getIdentifier ())))
            {
                // document browser task is no longer in App, so get rid of it
                pAppTask.removeTaskInfo (mti);
                // Removing through the iterator lets the loop continue over the same collection
                // after an entry is dropped.
                i.remove ();
            }
        }
    }

    //----------------------------------------
    // inner classes
    //----------------------------------------

    class J2eeWebModulePreviewUrlInspector 
        implements PreviewUrlInspector
    {

        private String mWarModuleName;

        public J2eeWebModulePreviewUrlInspector (String pWarModuleName)
        {
            mWarModuleName = pWarModuleName;
        }
        
        protected String getWarModuleName ()
        { return mWarModuleName; }
        
        // will attempt to add the war module context root
        // to the url... i.e. /foo/bar.jsp will become /context-root/foo/bar.jsp
        public String inspectUrl (String pUrl)
        {
            // Application info is fetched on every call rather than cached, so the current context
            // root is used; it depends on initialize having stored the application task.
            J2eeAppInfo appInfo = getAppTask ().getDirectoryClient ().getJ2eeAppInfo (getAppTask ().getJ2eeModuleInfo (),getAppTask ().getJ2eeApplicationName ());
            if (appInfo != null)
            {
                String contextRoot = (String)appInfo.getWarModuleProperty (getWarModuleName (), "contextRoot");
                if (contextRoot != null)
                {
                    // With context root store and URL /foo/bar.jsp this gives /store/foo/bar.jsp;
                    // a root given as /store would give //store/foo/bar.jsp.
                    pUrl = "/" + contextRoot + pUrl;
                    pUrl = StringUtils.replace (pUrl, "\\\\", "\\");
                    // Doubled separators produced by the concatenation above are reduced to one.
                    pUrl = StringUtils.replace (pUrl, "//", "/");
                }
            }
            return pUrl;
        }
    }

}

package atg.ui.document;

import atg.ui.common.DevDefaultListModel;
import atg.ui.common.DevList;
import atg.ui.common.model.ProjectModel;
import atg.ui.document.model.DocumentClient;
import atg.ui.document.model.DocumentManagerClient;
import atg.ui.j2edit.model.Application;
import atg.ui.j2edit.model.J2eeAppInfo;
import atg.ui.j2edit.model.J2eeContainerApplicationDirectoryClient;
import atg.ui.j2edit.model.J2eeDirUtils;
import atg.ui.j2edit.model.J2eeModuleInfo;

import java.io.FileNotFoundException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A list of the indexed document roots: the document root itself and
 * the web applications of the installed J2EE modules.
 * <p>
 */


public class IndexedDocumentRootList extends DevList
{
  // Constants:

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/IndexedDocumentRootList.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // Member variables
  //-------------------------------------
  private ProjectModel        mProjectModel;
  private DevDefaultListModel mListModel;


  //-------------------------------------
  // Constructors
  //-------------------------------------

  public IndexedDocumentRootList(ProjectModel pProjectModel) {
    mProjectModel = pProjectModel;
    mListModel    = new DevDefaultListModel();
    setModel(mListModel);
    // Filled at once. Call refresh again to pick up changes in the roots.
    refresh();		
  } // constructor

  //-------------------------------------
  // Member functions
  //-------------------------------------

  public void refresh()
  {
    // Clear first so repeated refreshes don't list a root twice.
    mListModel.clear();         

    J2eeContainerApplicationDirectoryClient appClient = mProjectModel.getContainerAppDirClient();
    DocumentManagerClient docManagerClient = mProjectModel.getDocumentManagerClient();

    // Add the document root itself, if it's indexed:
    DocumentClient dynDocClient = mProjectModel.getDocumentClient();
    // Only indexed roots are listed. The project model's document client must not be null.
    if (dynDocClient.hasIndex()) {
      String docRoot = dynDocClient.getDocumentRootPath();
      DocumentRootInfo rootInfo = new DocumentRootInfo(docRoot, null);
      mListModel.addElement(rootInfo);
    }

    // Add the web apps:
    J2eeModuleInfo[] modules = appClient.getInstalledJ2eeModules();
    
    // With no installed modules, the list holds at most the document root.
    if (modules == null) {
      return;
    }

    Map appMap = appClient.getCachedJ2eeAppInfoMap();
      
    // Get each individual application within each module.  A module can contain
    // multiple applications.
    for (int i = 0; i < modules.length; i++) {
      J2eeModuleInfo module = modules[i];
      if (module != null) {
        String moduleName = module.getModuleName();
        String[] appNames = module.getApplicationNames();
        if (appNames != null) {
          for (int j = 0; j < appNames.length; j++) {
            String appName = appNames[j];
            if (appName != null) {
              
              J2eeAppInfo app = null;
              
              // A staged application gets its information fetched anew;
              // any other uses the cached information.
              
              Application application = module.getApplication(appName);
              // Staged applications are fetched anew. Others come from the cached map, and a cache
              // miss leaves app null so the application is skipped.
              boolean staged = (application != null && application.isStaged());
              
              if (staged) {
                app = appClient.getJ2eeAppInfo(module, appName);
              } else {
                String key = J2eeDirUtils.makeCacheKey(module, appName);
                app = (J2eeAppInfo) appMap.get(key);
              }
              
              if (app != null) {
                Set warNames = app.getWarModuleNames();
                if (warNames != null) {
                  Iterator iter = warNames.iterator();
                  while (iter.hasNext()) {
                    String warName = (String) iter.next();
                    // The war's "path" property is the document root that a client is requested
                    // for.
                    String docRoot = (String) app.getWarModuleProperty(warName, "path");
                    DocumentClient docClient = null;

                    try {
                      docClient = docManagerClient.getDocumentClient(docRoot);
                    }
                    catch (FileNotFoundException e) {
                      // A root that can't be opened is reported and left out. The remaining wars
                      // are still listed.
                      e.printStackTrace();
                    }

                    if (docClient != null && docClient.hasIndex()) {
                      // Without a display name, build one from the module,
                      // application and war names.
                      String contextRoot = (String) app.getWarModuleProperty(warName, "contextRoot");
                      String webAppName = (String) app.getWarModuleProperty(warName, "displayName");
                      if (webAppName == null) {
                        // For example, module "m", application "a" and war "w" give "m/a/w".
                        webAppName = moduleName + '/' + appName + '/' + warName;
                      }
                      
                      DocumentRootInfo rootInfo =
                          new DocumentRootInfo(moduleName, appName, staged, webAppName, contextRoot, docRoot, null);
                      mListModel.addElement(rootInfo);
                    }
                  } // while ( warNames )
                } // if ( warNames != null ) 
              } // if ( app != null )
            } // if ( appName != null )
          } // for ( appNames )
        } // if ( appNames != null )
      } // if ( module != null )
    } // for ( j2eeModules.length )

  }
  
  /**
   * Gets the selection from the list.
   * @return a DocumentRootInfo
   */
  
  public DocumentRootInfo getSelectedRootInfo()
  {
    // The cast assumes the list holds only DocumentRootInfo entries, as added by refresh.
    return (DocumentRootInfo) 	getSelectedValue();
  }
}

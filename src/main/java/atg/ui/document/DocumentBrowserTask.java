/*
 * Wraps a DocumentBrowser Swing component as a hub task that the surrounding task framework
 * creates, initialises, starts, shuts down and destroys. init builds the browser, passing the
 * explicitly set DocumentClient when there is one, and registers the task itself as the browser's
 * preview URL inspector. inspectUrl forwards to an optional delegate or returns the URL unchanged.
 * Call order matters: setDocumentClient only influences the browser if called before init, and
 * setProjectModel, getMenuDefinition and getComponent rely on init having created the browser.
 */
package atg.ui.document;

import atg.ui.common.DevApp;
import atg.ui.common.model.ProjectModel;
import atg.ui.document.model.DocumentClient;
import atg.ui.hub.task.AbstractTask;
import atg.ui.hub.task.TaskInitializationException;
import atg.xcl.XclContext;

import javax.swing.JComponent;

//----------------------------------------------------------------------------------
/**
 * This class provides a task for browsing DPS Documents
 *
 */
public class DocumentBrowserTask extends AbstractTask
  implements PreviewUrlInspector
{
  //-----------------------------------------------------------
  /**
   * The version control revision id
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/DocumentBrowserTask.java#3 $$Change: 1174377 $";

  /**
   * Client set explicitly by the caller; when still null at init the browser is built without one,
   * and setProjectModel later fills it from the project model.
   */
  private DocumentClient mDocumentClient;
  private DocumentBrowser mDocumentBrowser;
  /**
   * Optional delegate consulted by inspectUrl at call time; null means preview URLs pass through
   * unchanged.
   */
  private PreviewUrlInspector mPreviewUrlInspector;
  /**
   * Only set by the three-argument constructor; otherwise null, and passed to the browser as is in
   * both init branches.
   */
  private String mApplicationId;

  //-----------------------------------------------------------
  public DocumentBrowserTask()
  {
    this("Pages");
  }

  //-----------------------------------------------------------
  public DocumentBrowserTask(String pTitle)
  {
    super(pTitle);
  }

  //-----------------------------------------------------------
  public DocumentBrowserTask(String pTitle, String pAppId)
  {
    super(pTitle);
    mApplicationId = pAppId;
  }

  //-----------------------------------------------------------
  // set the document client for this browser task's browser; must be
  // done before init
  public void setDocumentClient(DocumentClient pDocumentClient)
  {
    mDocumentClient = pDocumentClient;    
  }
  //-----------------------------------------------------------
  // return the document client of this browser task's browser
  public DocumentClient getDocumentClient()
  {
    return mDocumentClient;
  }

  //-----------------------------------------------------------
  // set the preview url inspector to use when
  // the document browser opens a preview window
  public void setPreviewUrlInspector(PreviewUrlInspector pInspector)
  {
    mPreviewUrlInspector = pInspector;
  }
  //-----------------------------------------------------------
  // return the preview url inspector
  public PreviewUrlInspector getPreviewUrlInspector()
  {
    return( mPreviewUrlInspector);
  }


  //-----------------------------------------------------------------------
  // implementation of PreviewUrlInspector above
  public String inspectUrl( String pUrl) 
  {
    // The delegate is read on every call, so an inspector set or cleared after init takes effect
    // immediately without re-registering anything with the browser.
    if( (null != getPreviewUrlInspector()))
    {
      return(getPreviewUrlInspector().inspectUrl(pUrl));
    }
    return(pUrl);
  }


  //-----------------------------------------------------------
  public void init()
    throws TaskInitializationException
  {
    // Picks the browser constructor by whether a client was supplied before init; a client set
    // after init only reaches the browser through setProjectModel.
    if (null != getDocumentClient())
    {
      mDocumentBrowser =
        new DocumentBrowser(DevApp.getGlobalApp(), getDocumentClient(),
                            mApplicationId);
    }
    else
    {
      mDocumentBrowser = new DocumentBrowser(DevApp.getGlobalApp(),
                                             mApplicationId);
    }
    // The task, not mPreviewUrlInspector, is registered so the browser always goes through
    // inspectUrl and its null-delegate fallback.
    mDocumentBrowser.setPreviewUrlInspector(this);
  }

  //-----------------------------------------------------------
  public void destroy()
  {
    // After this, shutdown returns true, startTask does nothing and getComponent returns null
    // until init runs again.
    mDocumentBrowser = null;
  }

  //-------------------------------------
  public boolean shutdown()
  {
    // Passes through the browser's closeAll result; with no browser there is nothing to close, so
    // shutdown reports success.
    if (null != mDocumentBrowser)
    {
      return(mDocumentBrowser.closeAll());  // if yes, then true
    }
    else
    {
      return(true);  // ok
    }
  }
  
  //-----------------------------------------------------------
  public void startTask()
  {
    if (null != mDocumentBrowser)
    {
      mDocumentBrowser.updateActionStatus();
    }
  }
  
  //-----------------------------------------------------------
  public void setProjectModel(ProjectModel pProjectModel)
  {
    // Precondition: init must already have run, because mDocumentBrowser is dereferenced below
    // without a null check; an explicitly set client takes priority over the project model's.
    super.setProjectModel(pProjectModel);

    // if don't explicitly have one already...
    if (null == getDocumentClient())
    {
      // get from project model
      setDocumentClient(pProjectModel.getDocumentClient());
    }

    // update document browser 
    mDocumentBrowser.setDocumentClient(getDocumentClient());
  }

  //-----------------------------------------------------------
  public JComponent getComponent() 
  {
    return mDocumentBrowser;
  }

  //-----------------------------------------------------------
  public XclContext getMenuDefinition() 
  {
    // Like getComponent, only meaningful after init and before destroy.
    return mDocumentBrowser.getMenuDefinition();
  }
  
  //-----------------------------------------------------------
} // end of class

package atg.ui.document.model;

import atg.ui.common.model.BasicClientImpl;
import atg.ui.common.model.ProjectModel;

import java.io.FileNotFoundException;
import java.rmi.RemoteException;

/**
 * Client-side implementation of DocumentManagerClient and client of a DocumentManagerAgent.
 */
public class DocumentManagerClientImpl extends BasicClientImpl implements DocumentManagerClient {

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/model/DocumentManagerClientImpl.java#3 $$Change: 1174377 $";
  
  //-------------------------------------
  // Properties

  private DocumentManagerAgent mAgent;  // remotable agent
  private ProjectModel mProjectModel;  // (local) project model context
  private String mDynamoDocRoot;

  //-------------------------------------
  // constructor
  /**
   * Creates a new client for the ProjectModel and DocManagerAgent.
   * @param pModel The local project model
   * @param pAgent The remote stub
   */
  public DocumentManagerClientImpl( ProjectModel pModel, DocumentManagerAgent pAgent ) {
    // The project model must already hold its document client, because the constructor reads that
    // client's root path.
    setProjectModel( pModel );
    mAgent = pAgent;
    // Get the dynamo docroot path from the Dynamo docroot client, since 
    // they have one
    mDynamoDocRoot = getProjectModel().getDocumentClient().getDocumentRootPath();
  }

  //-------------------------------------
  // public methods:
  //----------------------------------

  public void setProjectModel( ProjectModel pModel ) {
    mProjectModel = pModel;
  }

  public ProjectModel getProjectModel() {
    return mProjectModel;
  }

  /**
   * Return a DocumentClient for the given document root. The project model's
   * client is returned for the Dynamo document root, otherwise a new one is created.
   */
  @Override
  public DocumentClient getDocumentClient( String pDocumentRoot ) throws FileNotFoundException {
    // Exact string comparison, so a differently written path to the same directory goes through
    // the agent.
    if ( mDynamoDocRoot.equals( pDocumentRoot ) ) {
      // See if we should use our Dynamo DM
      return getProjectModel().getDocumentClient();
    } else {
      DocumentAgent agent = null;
      try {
        agent = getAgent().getDocumentAgent( pDocumentRoot );
      } catch ( RemoteException re ) {
        // A remote failure goes to handleRemoteException and yields null, not an exception.
        handleRemoteException( re );
        return null;
      } 
      // A new client is built on every call for other roots, while the agent side may reuse an
      // existing agent.
      DocumentClientImpl client = new DocumentClientImpl( agent );
      client.setProjectModel( getProjectModel() );
      return client;
    } 
  }
      
  private DocumentManagerAgent getAgent() {
    return mAgent;
  }
  

}

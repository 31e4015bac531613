/*
 * Serves DocumentAgents over RMI, one per document root, and keeps them in a GenericContext so
 * that a repeat request for the same root reuses the stored agent. getDocumentAgent first gets the
 * root's DocumentManager from the DocumentManagerContext, then searches the agent context by root
 * path. On a miss it builds a DocumentAgentImpl, copies in this service's logging flags, session
 * and event dispatcher, and starts it. The context properties must be set before the first
 * request, because the lookup, registration and agent setup all read them.
 */
package atg.ui.document.model;

import atg.nucleus.GenericContext;
import atg.nucleus.GenericRMIService;
import atg.nucleus.ServiceEvent;
import atg.nucleus.ServiceException;
import atg.ui.common.model.DevSessionImpl;
import atg.ui.common.model.EventDispatcher;

import java.io.FileNotFoundException;
import java.rmi.RemoteException;
import java.util.Enumeration;

/**
 * This class provides the exported RMI impl for DocumentAgents.  It creates and starts
 * DocumentAgents for document roots, using the DocumentManagerContext to obtain the
 * document manager for each document root.
 */
public class DocumentManagerAgentImpl extends GenericRMIService 
  implements DocumentManagerAgent {

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/model/DocumentManagerAgentImpl.java#3 $$Change: 1174377 $";

  /** number used in generating context names */
  private static int sCount = 0;

  //---------------------------------------------------------------------
  // properties:

  private DocumentManagerContext mDocumentManagerContext;
  private GenericContext mDocumentAgentContext;  
  
  private DevSessionImpl mSession;

  private EventDispatcher mEventDispatcher;

  //---------------------------------------------------------------------
  // creation
  //---------------------------------------------------------------------

  public DocumentManagerAgentImpl()
    throws RemoteException
  {
  }

  //---------------------------------------------------------------------
  // public properties:
  //---------------------------------------------------------------------

  public void setDocumentManagerContext( DocumentManagerContext pContext ) {
    mDocumentManagerContext = pContext;
  }

  public DocumentManagerContext getDocumentManagerContext() {
    return mDocumentManagerContext;
  }

  public void setSession( DevSessionImpl pSession ) {
    mSession = pSession;
  }

  public DevSessionImpl getSession() {
    return mSession;
  }

  public void setDocumentAgentContext( GenericContext pContext ) {
    mDocumentAgentContext = pContext;
  }

  public GenericContext getDocumentAgentContext() {
    return mDocumentAgentContext;
  }
  
  public void setEventDispatcher( EventDispatcher pEventDispatcher ) {
    mEventDispatcher = pEventDispatcher;
  }

  public EventDispatcher getEventDispatcher() {
    return mEventDispatcher;
  }

  //---------------------------------------------------------------------
  // public methods:
  //---------------------------------------------------------------------

  //-------------------------------------
  // DocumentManagerAgent implementation

  @Override
  public DocumentAgent getDocumentAgent( String pDocumentRoot ) 
    throws FileNotFoundException, RemoteException {
    
    // The manager is fetched before the agent lookup, so on every call the context finds or
    // creates the manager for this root, even when an agent already exists.
    DocumentManager manager = mDocumentManagerContext.getDocumentManagerFor( pDocumentRoot );
    DocumentAgent agent = getExistingDocumentAgent( pDocumentRoot );
    if ( agent == null ) {
      DocumentAgentImpl agentImpl = new DocumentAgentImpl();
      // Only an agent whose startService succeeded is stored, under a fresh name such as "_0", so
      // that getExistingDocumentAgent can later find it by root path.
      if ( initialize( agentImpl, manager ) ) {
        getDocumentAgentContext().putElement( getNextContextName(), agentImpl );
      } 
      agent = agentImpl;
    }
    return agent;
  }
  
  //-------------------------------------
  // private methods

  private DocumentAgent getExistingDocumentAgent( String pDocumentRoot ) {
    // Scans every registered agent and compares its root path with the requested string exactly;
    // an agent whose path query throws RemoteException is skipped and the scan goes on.
    Enumeration e = getDocumentAgentContext().listElements();
    while ( e.hasMoreElements() ) {
      DocumentAgent agent = (DocumentAgent) e.nextElement();
      try {
        if ( agent.getDocumentRootPath().equals( pDocumentRoot ) ) {
          return agent;
        } 
      } catch ( RemoteException re ) {
      } 
    }
    return null;
  }
  
  /**
   * sCount is static, so names are unique across all instances: the first call returns "_0" and
   * the next returns "_1".
   */
  private String getNextContextName() {
    return "_" + sCount++;
  }
  
  //-------------------------------------

  private boolean initialize( DocumentAgentImpl pAgent, DocumentManager pManager ) {
    // The settings are copied before startService so that the agent already has its manager,
    // session and dispatcher when it starts.
    pAgent.setLoggingDebug( isLoggingDebug() );
    pAgent.setLoggingInfo( isLoggingInfo() );
    pAgent.setLoggingWarning( isLoggingWarning() );
    pAgent.setDocumentManager( pManager );
    pAgent.setSession( getSession() );
    pAgent.setEventDispatcher( getEventDispatcher() );

    ServiceEvent se = new ServiceEvent( this, pAgent, getNucleus(), null );
    // A start failure is logged when error logging is on and is returned as false instead of being
    // thrown.
    try {
      pAgent.startService( se );
    } catch ( ServiceException sex ) {
      if ( isLoggingError() ) {
        logError( sex );
      }
      return false;
    }
    return true;
  }
  
  //-------------------------------------

}

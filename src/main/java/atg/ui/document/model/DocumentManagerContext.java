package atg.ui.document.model;

import atg.nucleus.GenericContext;
import atg.nucleus.ServiceEvent;
import atg.nucleus.ServiceException;
import atg.nucleus.logging.LogListener;

import java.io.File;
import java.util.Enumeration;

/**
 * This class manages the Dynamo DocumentManager and optional document roots and document
 * managers associated with those document roots. Each document root has an associated
 * document manager.
 */

public class DocumentManagerContext extends GenericContext
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/model/DocumentManagerContext.java#3 $$Change: 1174377 $";

  //---------------------------------------------------------------------
  // properties:

  private DocumentManager mDynamoDocumentManager;

  //-------------------------------------
  // DocumentManager property
  /**
   * Sets the DocumentManager for the Dynamo document root. Its configuration
   * is copied to the document managers created by this context.
   */
  public void setDynamoDocRootDocumentManager( DocumentManager pDocumentManager ) {
    mDynamoDocumentManager = pDocumentManager;
  }

  /**
   * Return the DocumentManager for the Dynamo document root.
   */
  public DocumentManager getDynamoDocRootDocumentManager() {
    return mDynamoDocumentManager;
  }


  //-------------------------------------
  // public methods:
  //-------------------------------------

  /**
   * Return the DocumentManager for this docroot. Will either find an existing one,
   * or create a new one.
   */
  public DocumentManager getDocumentManagerFor( String pDocumentRoot ) {
    DocumentManager manager = getExistingDocumentManager( pDocumentRoot );
    if ( manager == null ) {
      // Null when the new manager fails to start.
      manager = createDocumentManagerFor( pDocumentRoot );
    }
    return manager;
  }

  //-------------------------------------
  // private methods:
  //-------------------------------------

  private DocumentManager getExistingDocumentManager( String pDocumentRoot ) {
    Enumeration e = listElements();
    while( e.hasMoreElements() ) {
      DocumentManager manager = (DocumentManager) e.nextElement();
      // Exact comparison against each manager's absolute root path, so only an absolute
      // pDocumentRoot in the same form can match.
      if ( manager.getDocumentRootPath().equals( pDocumentRoot ) ) {
        return manager;
      }
    }
    return null;
  }

  //-------------------------------------
  // factory method
  //-------------------------------------

  /**
   * Instantiate, configure, and register a document manager for the given
   * docroot. The configuring entails setting the document root and copying
   * any properties from the Dynamo document manager.
   */
  private DocumentManager createDocumentManagerFor( String pDocumentRoot ) {
    File documentRoot = new File( pDocumentRoot );
    DocumentManager dm = new DocumentManager( documentRoot );
    // mDynamoDocumentManager must be set before the first creation. Only its typers are copied,
    // not its document index.
    dm.setEncodingTyper( mDynamoDocumentManager.getEncodingTyper() );
    dm.setMimeTyper( mDynamoDocumentManager.getMimeTyper() );
    dm.setLoggingDebug( isLoggingDebug() );
    dm.setLoggingInfo( isLoggingInfo() );
    dm.setLoggingWarning( isLoggingWarning() );
    // The listener count bounds the loop rather than the array length.
    int listenerCount = getLogListenerCount();
    LogListener[] listeners = getLogListeners();
    for ( int i = 0; i < listenerCount; i++ ) {
      dm.addLogListener( listeners[i] );
    }

    // Registered before starting so the manager is in the context during startService. It is
    // removed again if the start fails.
    putElement( dm.getManagerId(), dm );
    
    ServiceEvent se = new ServiceEvent( this, dm, getNucleus(), null );
    try {
      dm.startService( se );
    } catch ( ServiceException sex ) {
      if ( isLoggingError() ) {
        logError( sex );
      }
      removeElement( dm.getManagerId() );
      return null;
    } 
    return dm;
  }
    
    
}

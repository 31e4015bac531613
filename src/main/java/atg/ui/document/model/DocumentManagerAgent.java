/*
 * Declares the single remote call that hands out a DocumentAgent for a named document root; it may
 * fail with RemoteException or FileNotFoundException.
 */
package atg.ui.document.model;

import atg.ui.common.model.RemoteAgent;

import java.io.FileNotFoundException;
import java.rmi.RemoteException;

/**
 *  Remotable agent interface for accessing DocumentManagers.
 */

public interface DocumentManagerAgent extends RemoteAgent {

  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/model/DocumentManagerAgent.java#3 $$Change: 1174377 $";

  public DocumentAgent getDocumentAgent( String pDocumentRoot ) throws FileNotFoundException, RemoteException;

}

package atg.ui.document.model;

import atg.ui.document.event.DocumentTreeEvent;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The  DocumentCallbacks is the RMI callback interface for DocumentAgentImpl.
 * 
 * <p>All API's should be marked to throw RemoteException and return `void'.
 * 
 *
 */
public interface DocumentCallbacks
  extends Remote
{
  //-------------------------------------
  // The CLASS_VERSION string
  //-------------------------------------
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/model/DocumentCallbacks.java#3 $$Change: 1174377 $";

  //-------------------------------------
  /** 
   * Notifies that a document has been deleted  
   * @param e a DocumentTreeEvent describing the deleted document
   * @exception RemoteException if an RMI error occurred
   */
  public void documentDeleted(DocumentTreeEvent e) throws RemoteException;
  
  //-------------------------------------
  /** 
   * Notifies that a document has been updated
   * @param e a DocumentTreeEvent describing the updated document
   * @exception RemoteException if an RMI error occurred
   */
  public void documentUpdated(DocumentTreeEvent e) throws RemoteException;
}

/*
 * Remote interface for one developer session with the server. A client authenticates with a user
 * name and hashed password, then fetches agents by path, queries server state, or asks the server
 * to shut down. Every method can throw RemoteException. Authentication, agent lookup and shutdown
 * also declare DevSecurityException, and authentication can also report a version mismatch.
 */
package atg.ui.common.model;

import atg.security.PasswordHasher;
import atg.security.SecurityDomain;
import atg.security.User;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface DevSession extends Remote
{
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/DevSession.java#3 $$Change: 1174377 $";
  
  public PasswordHasher getPasswordHasher() throws RemoteException;
  
  /**
   * Returns whether the DynamoServer that the client
   * is connected to is currently running in DAF mode or not.
   */
  public boolean isDafMode() throws RemoteException;
  
  public void authenticateUser(String pUserName, String pHashedPassword, Object pLoginContext, String pPhysicalApp) throws RemoteException, DevSecurityException, DevVersionMismatchException;
  public boolean isAuthenticated() throws RemoteException;
  public String getUserName() throws RemoteException;
  public User getUser() throws RemoteException;
  
  public String getId() throws RemoteException;
  public SecurityDomain getSecurityDomain() throws RemoteException;
  public void invalidate() throws RemoteException;
  
  public Remote getAgent(String path) throws RemoteException, DevSecurityException;
  public Remote [] getAgents(String [] paths) throws RemoteException, DevSecurityException;
  
  /**
   * DevClientImpl always passes false for immediate and passes its own restart flag.
   */
  public void shutdown(boolean immediate, boolean restart) throws RemoteException, DevSecurityException;
  
  public void verify() throws RemoteException;

  public String getCodebase() throws RemoteException;
}

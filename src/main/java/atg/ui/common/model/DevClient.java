/*
 * Contract for a client-side handle on a developer session. It exposes the session, remote agents
 * looked up by name, the lifecycle calls close, dispose and shutdown, a liveness flag, and class
 * and resource loading. Unlike DevSession, none of its methods declare RemoteException.
 */
package atg.ui.common.model;

import java.io.InputStream;
import java.net.URL;
import java.rmi.Remote;

public interface DevClient
{
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/DevClient.java#3 $$Change: 1174377 $";
  
  public void close();
  public void dispose();
  
  public void shutdown(boolean restart);
  
  public Remote getAgent(String className);
  public Remote [] getAgents(String [] classNames);
  
  public String getClientName();
  public String getUserName();
  public DevSession getSession();
  
  public boolean isAlive();
  public void setAlive(boolean alive);
  
  public ClassLoader getClassLoader();
  public void makeNewClassLoader();
  
  public Class loadClass(String className) throws ClassNotFoundException;
  public URL getResource(String name);
  public InputStream getResourceAsStream(String name);

  /**
   * Returns whether the DynamoServer that the client
   * is connected to is currently running in DAF mode or not.
   */
  public boolean isDafMode();
}

/*
 * Partial DevClient that forwards agent lookup, DAF-mode queries, invalidation and shutdown to the
 * DevSession it holds. When a forwarded call fails, a RemoteException goes to the inherited
 * handleRemoteException and a DevSecurityException is dropped. The method then returns null, an
 * array of nulls or false. Setting a session marks the client alive, and close and dispose clear
 * that flag.
 */
package atg.ui.common.model;

import java.io.InputStream;
import java.net.URL;
import java.rmi.Remote;
import java.rmi.RemoteException;

public abstract class DevClientImpl extends BasicClientImpl implements DevClient
{
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/DevClientImpl.java#3 $$Change: 1174377 $";
  
  /**
   * This constructor leaves mSession null, so setSession must run before any method that forwards
   * to the session.
   */
  DevClientImpl()
  {
  }
  
  public DevClientImpl(DevSession session)
  {
    setSession(session);
  }
  
  public DevSession getSession()
  {
    return mSession;
  }
  
  void setSession(DevSession pSession)
  {
    mSession = pSession;
    setAlive(true);
  }
  
  public Remote getAgent(String pName)
  {
    try
    {
      return mSession.getAgent(pName);
    } 
    catch (RemoteException exc)
    {
      handleRemoteException(exc);
    }
    catch (DevSecurityException exc)
    {
    }
    
    return null;
  }
  
  public Remote [] getAgents(String [] pNames)
  {
    try
    {
      return mSession.getAgents(pNames);
    } 
    catch (RemoteException exc)
    {
      handleRemoteException(exc);
    }
    catch (DevSecurityException exc)
    {
    }
    
    // On failure the caller still gets an array as long as pNames with every slot null, so code
    // that reads the result index by index keeps working.
    return new Remote [pNames.length];
  }

  public void close()
  {
    try
    {
      mSession.invalidate();
      // This line is skipped when invalidate throws, but dispose below clears the flag in either
      // case.
      setAlive(false);
    }
    catch (RemoteException exc)
    {
      // ignore
    }
    
    dispose();
  }
  
  public void dispose()
  {
    setAlive(false);
  }
  
  public void shutdown(boolean pRestart)
  {
    try
    {
      mSession.shutdown(false, pRestart);
    }
    catch (RemoteException exc)
    {
      handleRemoteException(exc);
    }
    catch (DevSecurityException exc)
    {
    }
    
    // After a restart request the client stays alive; a plain shutdown disposes it.
    if (! pRestart) dispose();
  }
  
  public void setAlive(boolean pAlive)
  {
    mAlive = pAlive;
  }
  
  public boolean isAlive()
  {
    return mAlive;
  }

  // -----------------------------------------------------------------------
  /**
   * Returns whether the DynamoServer that the client
   * is connected to is currently running in DAF mode or not.
   */
  public boolean isDafMode() {
    
    try {
      return mSession.isDafMode();
    }
    catch (RemoteException ri) {
      handleRemoteException(ri);
    }
    
    return false;
  }
  
  
  public Class loadClass(String pClassName) throws ClassNotFoundException
  {
    return Class.forName(pClassName);
  }
  
  public URL getResource(String pResourceName)
  {
    return getClass().getResource(pResourceName);
  }
  
  public InputStream getResourceAsStream(String pResourceName)
  {
    return getClass().getResourceAsStream(pResourceName);
  }
  
  static final String DEV_AGENT_PATH = "/atg/devtools/DevAgent";
  
  DevSession mSession;
  boolean mAlive;
}

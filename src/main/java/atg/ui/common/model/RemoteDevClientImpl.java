/*
 * Connects a development client to a server over RMI. getClient looks up the DevAgent, opens and
 * authenticates a session, and wraps that session in a client object. Construction records the
 * connection parameters, picks the class loader used for classes and resources, and starts a
 * background thread. That thread verifies the session at intervals, disconnects through the Hub
 * after a run of idle checks, and marks the client dead when verification fails remotely. dispose
 * stops the thread, and setSessionCheckDelay wakes it so that a new interval takes effect.
 */
package atg.ui.common.model;

import atg.core.net.URLUtils;
import atg.nucleus.Nucleus;
import atg.security.PasswordHasher;
import atg.security.PasswordHasher2;
import atg.security.proxy.UserSessionProxy;
import atg.ui.common.DevApp;
import atg.ui.hub.Hub;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.rmi.ConnectException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;

public class RemoteDevClientImpl extends DevClientImpl {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/RemoteDevClientImpl.java#3 $$Change: 1174377 $";

  /**
   * The check interval in milliseconds, as passed to Thread.sleep; 60000 ms is one minute.
   */
  static final int SESSION_CHECK_DELAY = 60000;
  public static final String CLIENT_VERSION_ID = "5.0";

  String mHostname;
  int mPort;
  String mUsername;
  String mPassword;

  String mCodebase; 
  ClassLoader mClassLoader;
  int mSessionCheckDelay = SESSION_CHECK_DELAY;
  SessionCheckingThread mSessionCheckingThread;

  public RemoteDevClientImpl(DevSession session,
                             String pHostname,
                             int pPort,
                             String pUsername,
                             String pPassword)
       throws RemoteException
  {
    super(session);
    mHostname = pHostname; mPort = pPort; 
    mUsername = pUsername; mPassword = pPassword;
    mCodebase = session.getCodebase();

    // Must run after mCodebase is set, because the fallback URLClassLoader is built from it.
    makeNewClassLoader();

    // start up the session verification thread    
    mSessionCheckingThread = new SessionCheckingThread();
    mSessionCheckingThread.setName("Session Checking");
    mSessionCheckingThread.start();
  }

  public static DevClient getClient(RemoteDevClientImpl rdc)
         throws NotBoundException,
                MalformedURLException,
                DevVersionMismatchException,
                DevSecurityException
  {
    // Reconnects with the stored host, port and credentials, which gives a new session and a new
    // client object.
    return getClient(rdc.mHostname,rdc.mPort,rdc.mUsername,rdc.mPassword);
  }

  public static DevClient getClient(String pHostname, int pPort, String pUsername, String pPassword)
         throws NotBoundException,
                MalformedURLException,
                DevVersionMismatchException,
                DevSecurityException
  {
    try {
      String url = "rmi://" + URLUtils.getAddressForUrl(pHostname) +
                   ":" + pPort + "/atg/devtools/DevAgent";

      DevAgent agent = (DevAgent) Naming.lookup(url);

      DevSession session = agent.createSession();
      try {
        // Authentication is skipped when the session is already authenticated or when either
        // credential is null.
        if(!session.isAuthenticated() && (pUsername != null) && (pPassword != null)) {
          PasswordHasher hasher = session.getPasswordHasher();
          // PasswordHasher2 hashes the password together with the user name; any other hasher
          // hashes the password alone, and both paths send the hasher's hash key.
          if(hasher instanceof PasswordHasher2) {
            session.authenticateUser(
              pUsername,
              ((PasswordHasher2)hasher).hashPasswordForLogin(pUsername, pPassword),
              hasher.getPasswordHashKey(), CLIENT_VERSION_ID);
          }
          else {
            session.authenticateUser(
              pUsername,
              hasher.hashPasswordForLogin(pPassword),
              hasher.getPasswordHashKey(), CLIENT_VERSION_ID);
          }
          // Register the authenticated session id as the client session.
          UserSessionProxy.setClientSession(session.getId());
        }
      } catch (DevVersionMismatchException exc) {
        // The session is invalidated before the exception is rethrown, so a rejected login does
        // not leave the session open.
        session.invalidate();
        throw exc;
      } catch (DevSecurityException exc) {
        session.invalidate();
        throw exc;
      }

      return new RemoteDevClientImpl(session,pHostname,pPort,pUsername,pPassword);
    } catch (UnmarshalException exc) {
      throw new DevVersionMismatchException(exc.toString());
    } catch (RemoteException exc) {
     throw new NotBoundException(exc.toString());
    }
  }

  public String getUserName() { return mUsername; }
  public String getClientName()
  { 
    // For user u on host h at port 8860 this gives u@h:8860.
    return mUsername + '@' + mHostname + ':' + mPort;
  }

  public ClassLoader getClassLoader() { return mClassLoader; }

  public void makeNewClassLoader() 
  {
    // Inside a running Nucleus the Nucleus class loader is reused, or this class's loader if it is
    // null. Otherwise a loader over the codebase is built and installed into Nucleus, and a
    // malformed codebase falls back to this class's loader.
    if (Nucleus.getGlobalNucleus() != null) {
      mClassLoader = Nucleus.getClassLoader();
      if (mClassLoader == null)
        mClassLoader = getClass().getClassLoader();
    } else {
      try {
        mClassLoader = 
          new URLClassLoader(new URL[] { new URL(mCodebase) },
                             getClass().getClassLoader()); // parent CL
      } catch (MalformedURLException exc) {
        mClassLoader = getClass().getClassLoader();
      }
	    Nucleus.setClassLoader(mClassLoader);
    }
  }

  public Class loadClass(String pClassName) throws ClassNotFoundException {
    return mClassLoader.loadClass(pClassName);
  }

  public URL getResource(String pResourceName) {
    return mClassLoader.getResource(pResourceName);
  }

  public InputStream getResourceAsStream(String pResourceName) {
    return mClassLoader.getResourceAsStream(pResourceName);
  }

  public void dispose() {
    // Only sets the flag; the thread sees it at the top of its next pass, after its current sleep
    // and check finish.
    mSessionCheckingThread.setStop(true);
  }


  public void setSessionCheckDelay(int pSessionCheckDelay) 
  { 
    mSessionCheckDelay = pSessionCheckDelay; 
    // The interrupt wakes the thread from its sleep; that pass skips verification and the idle
    // increment, and the next sleep uses the new delay.
    if (mSessionCheckingThread != null)
      mSessionCheckingThread.interrupt();
  }

  public int getSessionCheckDelay() { return mSessionCheckDelay; }

  /*
   *  Session Checking Thread Implementation
   */ 	
  class SessionCheckingThread extends Thread {
    /**
     * At the default one-minute delay, 20 idle checks in a row come to about twenty minutes.
     */
    private static final int SESSION_MAX_IDLE_COUNT = 20;
		
	private boolean mStop = false; 
	private int mIdleCount = 0;
	
	public SessionCheckingThread() {}

	public void setStop(boolean pStop) { mStop = pStop; } 

	public void run() {
      for ( ; ; ) {
      	if (mStop) return;
		
      	try {
		  Thread.sleep(mSessionCheckDelay);
		  mIdleCount++;
		  // verify the session with the server
          getSession().verify();

		  // Let's see if the session is currently being used
		  if (Hub.isVerifySession()){
		    // Activity flagged through the Hub resets the idle count and clears the flag, so each
		    // reset needs new activity since the last check.
		    mIdleCount = 0;
		    Hub.setVerifySession(false);
		  } else if (mIdleCount == SESSION_MAX_IDLE_COUNT) {
                    // The test is equality, so disconnect is requested once when the count reaches
                    // 20; later idle passes count past it.
                    Hub.getHub ().disconnectFromServer ();
                  }
		} catch (InterruptedException exc) {
		  // interrupted, continue so that we verify again
		} catch (RemoteException exc) {
		  // session may have gone invalid at server, notify user
		  if(RemoteDevClientImpl.this.isAlive()) {
		    // isAlive is qualified with RemoteDevClientImpl.this because Thread has its own
		    // isAlive; marking the client dead first means the failure is reported only once, and
		    // the loop keeps running.
		    setAlive(false);
		    handleRemoteException(new ConnectException(DevApp.getResourceString("remoteDevClientImplVerificationFailed")));
		  }
		}
      }
    }

  }
}

package atg.ui.common.model;

import atg.nucleus.Nucleus;

/**
 * An implementation of DevClient which is used by applications which are
 * actually running inside of Nucleus directly, rather than via RMI.
 */
public class LocalDevClientImpl extends DevClientImpl {

  //-------------------------------------
  // Class version string
  //-------------------------------------

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/LocalDevClientImpl.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // Private constants
  //-------------------------------------

  static final String LOCAL_CLIENT_NAME = "localhost";
  static final String LOCAL_USER_NAME = "local";

  /**
   * Constructs an LocalDevClientImpl - if you use this
   * constructor, you will not need to get a new session,
   * as one was created for you.
   **/
  public LocalDevClientImpl (String[] pNucleusArgs) {
    // Boots Nucleus inside this JVM with the given arguments, so building this client starts the
    // server locally.
    Nucleus n = Nucleus.startNucleus (pNucleusArgs);
    // The component at this path must be a DevAgentImpl, or the cast throws ClassCastException.
    DevAgentImpl agent = (DevAgentImpl)
      n.resolveName ("/atg/devtools/DevAgent");
    setSession (agent.createLocalSession ());
  }

  /**
   * Return the user name used when logging in.  This is used for
   * documentation purposes only.
   **/
  public String getUserName () {
    // Fixed value; no real login takes place.
    return LOCAL_USER_NAME;
  }

  /**
   * Return the client name used when logging in.  This is used for
   * documentation purposes only.
   **/
  public String getClientName () {
    return LOCAL_CLIENT_NAME;
  }

  /**
   * Returns the class loader to use.
   **/
  public ClassLoader getClassLoader () {
    // Always Nucleus's class loader, which is why makeNewClassLoader has nothing to replace.
    return Nucleus.getClassLoader();
  }

  /**
   * Create a new class loader.  Do nothing since we always use
   * Nucleus's classpath.
   **/
  public void makeNewClassLoader () {
  }

}

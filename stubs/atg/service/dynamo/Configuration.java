// Stand-in for the outside server package: the server's own settings, the component at
// /atg/dynamo/Configuration (ports of the RMI registry and of the admin web server).
package atg.service.dynamo;

/** The ports the server listens on, set in the component's properties. */
public class Configuration {
  int mRmiPort = 1099;
  int mAdminPort = 8080;
  int mHttpsPort = 8443;
  boolean mHttpsEnabled;

  /** The port of the RMI registry that the server's remote components are bound in. */
  public int getRmiPort() {
    return mRmiPort;
  }

  public void setRmiPort(int pRmiPort) {
    mRmiPort = pRmiPort;
  }

  /** The port of the admin web server (plain HTTP). */
  public int getAdminPort() {
    return mAdminPort;
  }

  public void setAdminPort(int pAdminPort) {
    mAdminPort = pAdminPort;
  }

  public int getHttpsPort() {
    return mHttpsPort;
  }

  /** True if the admin web server is reached over HTTPS on httpsPort. */
  public boolean isHttpsEnabled() {
    return mHttpsEnabled;
  }
}

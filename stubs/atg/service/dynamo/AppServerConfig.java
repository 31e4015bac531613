// Stand-in for the outside server package: which application server the server runs in, the
// component at /atg/dynamo/service/AppServerConfig.
package atg.service.dynamo;

/** Names the host application server; both flags are false for the server's own container. */
public class AppServerConfig {
  boolean mWebsphere;
  boolean mJBoss;

  public boolean isWebsphere() {
    return mWebsphere;
  }

  public boolean isJBoss() {
    return mJBoss;
  }
}

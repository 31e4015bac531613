// Stand-in for the outside servlet package: facts about the server the tools run in.
package atg.servlet;

import atg.applauncher.AppLauncher;
import atg.naming.NameContext;
import atg.nucleus.Nucleus;
import atg.service.dynamo.AppServerConfig;

import java.util.Locale;
import javax.servlet.http.HttpSession;

/**
 * The host application server is named by the component /atg/dynamo/service/AppServerConfig;
 * without one (or with both its flags false) the server runs in its own container.
 */
public class ServletUtil {
  static final String APP_SERVER_CONFIG = "/atg/dynamo/service/AppServerConfig";

  static AppServerConfig getAppServerConfig() {
    Nucleus nucleus = Nucleus.getGlobalNucleus();
    if (nucleus == null) return null;
    Object config = nucleus.resolveName(APP_SERVER_CONFIG);
    return (config instanceof AppServerConfig) ? (AppServerConfig) config : null;
  }

  public static boolean isWebSphere() {
    AppServerConfig config = getAppServerConfig();
    return config != null && config.isWebsphere();
  }

  public static boolean isJBoss() {
    AppServerConfig config = getAppServerConfig();
    return config != null && config.isJBoss();
  }

  /**
   * True if the server (a global Nucleus) runs here in its own container, started by the
   * application launcher with its modules.
   */
  public static boolean isDynamoJ2EEServer() {
    return Nucleus.getGlobalNucleus() != null && !isWebSphere() && !isJBoss() &&
      AppLauncher.getAppLauncher(ServletUtil.class) != null;
  }

  /** The locale of the current user: no request is being served, so the server's default. */
  public static Locale getUserLocale() {
    return Locale.getDefault();
  }

  /** The name context of the session-scoped objects of pSession, or null for a foreign one. */
  public static NameContext getSessionNameContext(DynamoHttpServletRequest pRequest,
                                                  HttpSession pSession, Nucleus pNucleus) {
    return (pSession instanceof NameContext) ? (NameContext) pSession : null;
  }
}

// Stand-in for the outside servlet package: a request of the server, as the component agent
// makes one to attach to an HTTP session. It resolves names in session, then global scope.
package atg.servlet;

import atg.naming.NameResolver;
import atg.nucleus.Nucleus;
import atg.servlet.sessiontracking.DynamoSessionManager;
import atg.servlet.sessiontracking.SessionData;

import java.util.Locale;
import javax.servlet.http.HttpSession;

/**
 * A request bound to a session of a DynamoSessionManager, whose session-scoped objects the
 * session keeps under their absolute names.
 */
public class DynamoHttpServletRequest implements NameResolver {
  final Nucleus mNucleus;
  final DynamoSessionManager mSessionManager;
  final RequestScopeManager mRequestScopeManager;
  SessionData mSession;
  RequestLocale mRequestLocale = new RequestLocale(Locale.getDefault());

  /** A request of the session pSessionId (a new session on demand if null or unknown). */
  public DynamoHttpServletRequest(Nucleus pNucleus, DynamoSessionManager pSessionManager,
                                  RequestScopeManager pRequestScopeManager, String pSessionId) {
    mNucleus = pNucleus;
    mSessionManager = pSessionManager;
    mRequestScopeManager = pRequestScopeManager;
    HttpSession session = pSessionManager.getSession(pSessionId);
    if (session instanceof SessionData) {
      mSession = (SessionData) session;
      mSession.access();
    }
  }

  /** The request's session; a new one if there is none and pCreate is true. */
  public HttpSession getSession(boolean pCreate) {
    if (mSession != null && !mSession.isValid()) mSession = null;
    if (mSession == null && pCreate) mSession = mSessionManager.createSession();
    return mSession;
  }

  public RequestLocale getRequestLocale() {
    return mRequestLocale;
  }

  public RequestScopeManager getRequestScopeManager() {
    return mRequestScopeManager;
  }

  public Object resolveName(String pName) {
    return resolveName(pName, true);
  }

  /**
   * The object named pName in this request's session or else the global one (created there if
   * pCreate and missing).
   */
  public Object resolveName(String pName, boolean pCreate) {
    Object obj = null;
    if (mSession != null && mSession.isValid())
      obj = mSession.getElement(pName);
    if (obj == null)
      obj = mNucleus.resolveName(pName, pCreate);
    return obj;
  }

  /** Ends the request: it drops its tie to the session. */
  void endRequest() {
    mSession = null;
  }
}

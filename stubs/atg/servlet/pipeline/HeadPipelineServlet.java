// Stand-in for the outside request pipeline: the head of the server's request handling, as far
// as the component agent uses it, to make requests bound to HTTP sessions.
package atg.servlet.pipeline;

import atg.nucleus.GenericService;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.RequestScopeManager;
import atg.servlet.sessiontracking.DynamoSessionManager;

/** Makes requests over the sessions of sessionManager. */
public class HeadPipelineServlet extends GenericService {
  DynamoSessionManager mSessionManager;
  final RequestScopeManager mRequestScopeManager = new RequestScopeManager();

  public void setSessionManager(DynamoSessionManager pSessionManager) {
    mSessionManager = pSessionManager;
  }

  public DynamoSessionManager getSessionManager() {
    return mSessionManager;
  }

  /** A request of the session pSessionId; with a null or unknown id it gets a new session. */
  public DynamoHttpServletRequest getRequest(String pSessionId) {
    return new DynamoHttpServletRequest(getNucleus(), mSessionManager, mRequestScopeManager,
                                        pSessionId);
  }
}

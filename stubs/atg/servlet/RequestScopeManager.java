// Stand-in for the outside servlet package: ends the request scope of requests.
package atg.servlet;

/** Ends requests: an ended request drops its tie to its session. */
public class RequestScopeManager {
  /** Ends pRequest's scope. */
  public void removeContext(DynamoHttpServletRequest pRequest) {
    pRequest.endRequest();
  }
}

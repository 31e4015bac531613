// Stand-in for the outside session tracking package: the names under which a session id
// travels in cookies and URLs.
package atg.servlet.sessiontracking;

/** The cookie and URL conventions of session tracking. */
public interface SessionManager {
  /** The name of the cookie holding the session id. */
  String SESSION_COOKIE_NAME = "DYNSESSIONID";

  /** What is put between a URL's path and the session id when the id rides in the URL. */
  String URL_SESSIONID_SPECIFIER = ";jsessionid=";
}

// Stand-in for the server framework's AuthenticationMessageTrigger: announces user logins and
// failed logins as messages.
package atg.nucleus.dms;

import atg.nucleus.GenericService;

/**
 * A component that sends a message for each authentication: a success as an info message, a
 * failure as a warning, both to its log listeners (or the console).
 */
public class AuthenticationMessageTrigger extends GenericService {
  public void sendAuthenticationSuccessMessage(String pUserName, String pClientHost) {
    if (isLoggingInfo())
      logInfo("Authentication succeeded: user " + pUserName + " from " + pClientHost);
  }

  public void sendAuthenticationFailureMessage(String pUserName, String pClientHost) {
    if (isLoggingWarning())
      logWarning("Authentication failed: user " + pUserName + " from " + pClientHost);
  }
}

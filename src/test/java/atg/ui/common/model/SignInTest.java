/*
 * Signs in over RMI to the shared test server. With the test account, the session must be
 * authenticated under that name and the change-password agent must be available. With a wrong
 * password, and with an unknown user, sign-in must raise DevSecurityException.
 */
package atg.ui.common.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.ui.TestServer;

import org.junit.jupiter.api.Test;

/** Sign-in over RMI to the in-process server, as the Hub's connection dialog does it. */
class SignInTest {

  @Test
  void rightPasswordSignsInAndOpensTheAgents() throws Exception {
    // start is called first so that the server and its test account exist before the port is read.
    TestServer.start();
    DevClient client = RemoteDevClientImpl.getClient("localhost", TestServer.port(),
                                                     TestServer.USER, TestServer.PASSWORD);
    assertTrue(client.getSession().isAuthenticated());
    assertEquals(TestServer.USER, client.getSession().getUserName());
    assertNotNull(client.getAgent(DevAgent.CHANGEPASSWORD_AGENT));
    client.close();
  }

  @Test
  void wrongPasswordIsRefused() {
    TestServer.start();
    assertThrows(DevSecurityException.class, () ->
      RemoteDevClientImpl.getClient("localhost", TestServer.port(), TestServer.USER, "wrong"));
    assertThrows(DevSecurityException.class, () ->
      RemoteDevClientImpl.getClient("localhost", TestServer.port(), "nobody", TestServer.PASSWORD));
  }
}

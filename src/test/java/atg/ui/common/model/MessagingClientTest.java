package atg.ui.common.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import atg.dms.registry.MessageFamily;
import atg.dms.registry.MessageType;
import atg.ui.TestServer;

import org.junit.jupiter.api.Test;

/** The messaging client over the server's messaging agent and its message registry. */
class MessagingClientTest {
  /** The families nest; the types of all families are listed by display name and found by JMS type. */
  @Test
  void listsFamiliesAndTypes() {
    // The agent comes from a new signed-in client and is cast to MessagingAgent.
    MessagingClient client = new MessagingClientImpl(
      (MessagingAgent) TestServer.signIn().getAgent(MessagingAgent.MESSAGING_AGENT));
    MessageFamily[] families = client.getMessageFamilies();
    // Users is the first family, and Accounts the first family nested in it.
    assertEquals("Users", families[0].getName());
    assertEquals("Accounts", families[0].getMessageFamilies()[0].getName());
    MessageType[] types = client.getMessageTypes();
    // Four types over all families, sorted by display name: "Account created" first, "User signed
    // out" last.
    assertEquals(4, types.length);
    assertEquals("Account created", types[0].getDisplayName());
    assertEquals("User signed out", types[3].getDisplayName());
    // Looked up by JMS type rather than by display name.
    assertEquals("User signed in", client.getMessageType("atg.dps.Login").getDisplayName());
  }
}

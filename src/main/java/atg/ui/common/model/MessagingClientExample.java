package atg.ui.common.model;

import atg.dms.registry.MessageFamily;
import atg.dms.registry.MessageType;

/**
 * An example caller of the messaging client: it signs in to a running server, builds a
 * MessagingClientImpl over the session's messaging agent and prints the message families (with
 * their sub-families) and the message types. Run it as
 * <code>java atg.ui.common.model.MessagingClientExample HOST PORT USER PASSWORD</code>.
 */
public class MessagingClientExample {
  public static void main(String[] pArgs) throws Exception {
    // Expects HOST, PORT, USER and PASSWORD in that order; fewer arguments throw
    // ArrayIndexOutOfBoundsException and a non-numeric port throws NumberFormatException.
    DevClient client = RemoteDevClientImpl.getClient(pArgs[0], Integer.parseInt(pArgs[1]),
                                                     pArgs[2], pArgs[3]);
    MessagingClient messaging =
      new MessagingClientImpl((MessagingAgent) client.getAgent(MessagingAgent.MESSAGING_AGENT));
    System.out.println("Message families:");
    printFamilies(messaging.getMessageFamilies(), "  ");
    System.out.println("Message types:");
    MessageType[] types = messaging.getMessageTypes();
    for (int i = 0; i < types.length; i++)
      System.out.println("  " + types[i].getDisplayName() + " (" + types[i].getJMSType() + ")");
    client.close();
    // Exits explicitly, so no thread left behind by the remote session keeps the JVM running.
    System.exit(0);
  }

  /**
   * Each level of sub-families is indented two more spaces; the recursion stops at a family whose
   * sub-family array is empty.
   */
  static void printFamilies(MessageFamily[] pFamilies, String pIndent) {
    for (int i = 0; i < pFamilies.length; i++) {
      System.out.println(pIndent + pFamilies[i].getName());
      printFamilies(pFamilies[i].getMessageFamilies(), pIndent + "  ");
    }
  }
}

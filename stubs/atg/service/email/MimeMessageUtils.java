// Stand-in for the outside e-mail package: helpers that build a JavaMail MIME message.
package atg.service.email;

import java.util.Properties;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/** Creates MIME messages and sets their addresses from address strings. */
public class MimeMessageUtils {
  /** A new empty MIME message, in a session without settings (the sender supplies them). */
  public static Message createMessage() {
    return new MimeMessage(Session.getInstance(new Properties()));
  }

  public static void setFrom(Message pMessage, String pAddress) throws MessagingException {
    pMessage.setFrom(new InternetAddress(pAddress));
  }

  public static void setRecipient(Message pMessage, Message.RecipientType pType, String pAddress)
    throws MessagingException {
    pMessage.setRecipient(pType, new InternetAddress(pAddress));
  }

  public static void addRecipient(Message pMessage, Message.RecipientType pType, String pAddress)
    throws MessagingException {
    pMessage.addRecipient(pType, new InternetAddress(pAddress));
  }

  public static void addRecipients(Message pMessage, Message.RecipientType pType,
                                   String[] pAddresses) throws MessagingException {
    InternetAddress[] addresses = new InternetAddress[pAddresses.length];
    for (int i = 0; i < addresses.length; i++)
      addresses[i] = new InternetAddress(pAddresses[i]);
    pMessage.addRecipients(pType, addresses);
  }
}

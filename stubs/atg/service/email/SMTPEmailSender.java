// Stand-in for the outside e-mail package: sends JavaMail messages to an SMTP server.
package atg.service.email;

import java.util.Properties;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;

/** Sends a message through the SMTP server at emailHandlerHostName:emailHandlerPort. */
public class SMTPEmailSender {
  String mEmailHandlerHostName = "localhost";
  int mEmailHandlerPort = 25;
  int mWaitForConnectionMillis = 30000;

  public void setEmailHandlerHostName(String pHostName) {
    mEmailHandlerHostName = pHostName;
  }

  public void setEmailHandlerPort(int pPort) {
    mEmailHandlerPort = pPort;
  }

  /** How long to wait to connect to the server (and for each read from it). */
  public void setWaitForConnectionMillis(int pMillis) {
    mWaitForConnectionMillis = pMillis;
  }

  /** Sends pMessage to all its recipients. */
  public void sendEmailMessage(Message pMessage) throws EmailException {
    Properties props = new Properties();
    props.setProperty("mail.smtp.host", mEmailHandlerHostName);
    props.setProperty("mail.smtp.port", Integer.toString(mEmailHandlerPort));
    props.setProperty("mail.smtp.connectiontimeout", Integer.toString(mWaitForConnectionMillis));
    props.setProperty("mail.smtp.timeout", Integer.toString(mWaitForConnectionMillis));
    Session session = Session.getInstance(props);
    try {
      pMessage.saveChanges();
      Transport transport = session.getTransport("smtp");
      try {
        transport.connect(mEmailHandlerHostName, mEmailHandlerPort, null, null);
        transport.sendMessage(pMessage, pMessage.getAllRecipients());
      }
      finally {
        transport.close();
      }
    }
    catch (MessagingException exc) {
      String msg = "Cannot send the message through " + mEmailHandlerHostName + ":" +
        mEmailHandlerPort + ": " + (exc.getMessage() != null ? exc.getMessage() : exc.toString());
      throw new EmailException(msg, exc);
    }
  }
}

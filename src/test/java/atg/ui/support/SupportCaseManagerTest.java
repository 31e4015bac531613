package atg.ui.support;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.service.email.EmailException;
import atg.ui.support.model.SupportCaseData;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Mail server settings, then sending a case over SMTP to a receiver on localhost. */
class SupportCaseManagerTest {
  @TempDir
  static Path sHome;

  @BeforeAll
  static void home() {
    // The managers keep their settings under <atg.dynamo.home>/data.
    System.setProperty("atg.dynamo.home", sHome.toString());
  }

  /** The manager, set through the mail server settings panel as the user fills it in. */
  static SupportCaseManager configured(int pPort) {
    SupportCaseManager manager = new SupportCaseManager();
    manager.loadConfiguration();
    assertFalse(manager.isConfigured());
    CaseManagerConfigPanel panel = new CaseManagerConfigPanel();
    panel.loadValues(manager);
    List<JTextField> fields = new ArrayList<>();
    collect(panel, fields);
    fields.get(0).setText("localhost");
    fields.get(1).setText(Integer.toString(pPort));
    fields.get(2).setText("5");
    assertTrue(panel.isComplete());
    panel.saveValues(manager);
    assertTrue(manager.isConfigured());
    return manager;
  }

  static void collect(Container pParent, List<JTextField> pFields) {
    for (Component child : pParent.getComponents()) {
      if (child instanceof JTextField)
        pFields.add((JTextField) child);
      else if (child instanceof Container)
        collect((Container) child, pFields);
    }
  }

  static SupportCaseData sampleCase(File pAttachment) {
    SupportCaseData data = new SupportCaseData();
    data.setCustomerEmail("ada@example.com");
    data.setName("Ada");
    data.setExistingCase(true);
    data.setCaseNumber("42");
    data.setSeverity("Critical");
    data.setSummary("Server hangs");
    data.setDetails("It stops answering after an hour.");
    data.setFileAttachments(new File[] {pAttachment});
    return data;
  }

  @Test
  void sendsTheCaseWithItsAttachmentToTheMailServer() throws Exception {
    Path log = Files.writeString(sHome.resolve("server.log"), "line one of the log");
    try (SmtpReceiver smtp = new SmtpReceiver()) {
      configured(smtp.port()).sendEmailMessage(sampleCase(log.toFile()));
      assertTrue(smtp.mRecipients.contains("<support@localhost>"), smtp.mRecipients.toString());
      assertTrue(smtp.mRecipients.contains("<ada@example.com>"), smtp.mRecipients.toString());
      String message = smtp.mMessages.get(0);
      assertTrue(message.contains("Subject: Case 42: Support case: (Critical) Server hangs [1 attachments]"), message);
      assertTrue(message.contains("It stops answering after an hour."), message);
      assertTrue(message.contains("filename=server.log"), message);
      // the file is the attachment's content only, not read as the part's headers too
      assertEquals(1, message.split("line one of the log", -1).length - 1, message);
    }
  }

  @Test
  void aMailServerThatIsNotThereIsAnEmailError() throws Exception {
    int port;
    try (ServerSocket socket = new ServerSocket(0)) {
      port = socket.getLocalPort();
    }
    SupportCaseManager manager = configured(port);
    assertThrows(EmailException.class,
                 () -> manager.sendEmailMessage(sampleCase(Files.writeString(sHome.resolve("a.txt"), "a").toFile())));
  }
}

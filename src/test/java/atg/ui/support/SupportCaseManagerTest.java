/*
 * Configures a support case manager by filling in the mail server settings panel and saving it,
 * then checks two outcomes. Sending a case to a port where nothing listens raises an
 * EmailException. A settings file that cannot be read still leaves a fresh manager unconfigured
 * and ready to be filled in.
 */
package atg.ui.support;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.service.email.EmailException;
import atg.ui.Dialogs;
import atg.ui.support.model.SupportCaseData;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Mail server settings, then sending a case to a mail server that is not there. */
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
    // Each call builds a fresh manager, which must report unconfigured after loading; the
    // unreadable-file test relies on this holding too.
    manager.loadConfiguration();
    assertFalse(manager.isConfigured());
    CaseManagerConfigPanel panel = new CaseManagerConfigPanel();
    panel.loadValues(manager);
    // Fields are set by position: host, port, then a third field set to 5; the panel must then
    // report itself complete before saving.
    List<JTextField> fields = Dialogs.all(panel, JTextField.class);
    fields.get(0).setText("localhost");
    fields.get(1).setText(Integer.toString(pPort));
    fields.get(2).setText("5");
    assertTrue(panel.isComplete());
    panel.saveValues(manager);
    assertTrue(manager.isConfigured());
    return manager;
  }

  @Test
  void aMailServerThatIsNotThereIsAnEmailError() throws Exception {
    int port;
    // Binding to port 0 picks a free port, which is released when the socket closes, so nothing
    // should be listening there when the manager connects.
    try (ServerSocket socket = new ServerSocket(0)) {
      port = socket.getLocalPort();
    }
    SupportCaseManager manager = configured(port);
    SupportCaseData data = new SupportCaseData();
    data.setCustomerEmail("ada@example.com");
    data.setSeverity("Critical");
    data.setSummary("Server hangs");
    assertThrows(EmailException.class, () -> manager.sendEmailMessage(data));
  }

  @Test
  void anUnreadableSettingsFileStartsBlankSettingsThatCanBeFilledIn() throws Exception {
    Path file = Files.createDirectories(sHome.resolve(SupportCaseManager.DATA_DIR_NAME))
      .resolve(SupportCaseManager.CONFIG_FILENAME);
    Files.write(file, new byte[] {(byte) 0xac, (byte) 0xed, 0, 5});   // cut short
    // The file is deleted in finally so these unreadable settings do not reach the other test,
    // which shares the static home.
    try {
      configured(25);
    }
    finally {
      Files.delete(file);
    }
  }
}

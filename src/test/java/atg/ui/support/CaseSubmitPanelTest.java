/*
 * Starts the Support Cases task once for the whole class, with the Hub's static instance set by
 * reflection, then drives its panel and its menu actions. Auto-detect fills the platform fields,
 * and sending without an e-mail or subject is refused. A case with an attached file is saved as
 * text and mailed to a local SMTP receiver, and closing the overwrite question leaves an existing
 * file unchanged. Each dialog is answered through a future created before the action that opens
 * it.
 */
package atg.ui.support;

import static atg.ui.Dialogs.all;
import static atg.ui.Dialogs.answer;
import static atg.ui.Dialogs.onEventThread;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.ui.TestServer;
import atg.ui.common.DevTextField;
import atg.ui.common.model.ProjectModel;
import atg.ui.hub.Hub;
import atg.xcl.XclContext;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Support Cases task as the Hub shows it: its case panel and its menu's actions. */
class CaseSubmitPanelTest {
  @TempDir
  static Path sHome;
  static CaseSubmitPanel sPanel;
  static XclContext sMenu;

  @BeforeAll
  static void showTask() throws Exception {
    // The panel and its mail settings keep their files under <atg.dynamo.home>/data.
    System.setProperty("atg.dynamo.home", sHome.toString());
    ProjectModel model = TestServer.projectModel();
    // As the Hub does when it installs the staff tasks; this also makes the staff accounts.
    model.getTool("userdirectoryClient");
    onEventThread(() -> {
      try {
        Hub hub = new Hub();
        hub.setProjectModel(model);
        // The private static mHub field is set by reflection so that code reading it sees this
        // Hub; hideTask sets it back to null after the class.
        Field field = Hub.class.getDeclaredField("mHub");
        field.setAccessible(true);
        field.set(null, hub);
      }
      catch (ReflectiveOperationException exc) {
        throw new IllegalStateException(exc);
      }
      SupportCasesTask task = new SupportCasesTask("SupportCases");
      task.setProjectModel(model);
      task.startTask();
      sPanel = (CaseSubmitPanel) task.getComponent();
      sMenu = task.getMenuDefinition();
    });
  }

  @AfterAll
  static void hideTask() throws Exception {
    Field field = Hub.class.getDeclaredField("mHub");
    field.setAccessible(true);
    field.set(null, null);
  }

  /**
   * Looks up pAction in the task's menu definition and invokes it as an Action on the event
   * thread, with the panel as the event's source.
   */
  static void run(String pAction) throws Exception {
    onEventThread(() -> ((Action) sMenu.getElement(pAction)).actionPerformed(new ActionEvent(sPanel, 0, pAction)));
  }

  static AbstractButton button(String pText) {
    // Returns the first button in the panel whose text equals pText; get() throws if none matches,
    // which fails the test.
    return all(sPanel, AbstractButton.class).stream().filter(b -> pText.equals(b.getText())).findFirst().get();
  }

  /** Picks pFile in the file chooser the next dialog holds and approves it. */
  static CompletableFuture<String> choose(File pFile) {
    // The handler takes the first file chooser inside the dialog, selects pFile through both
    // setters, and approves the selection.
    return answer(null, d -> {
      JFileChooser chooser = all(d, JFileChooser.class).get(0);
      chooser.setSelectedFiles(new File[] {pFile});
      chooser.setSelectedFile(pFile);
      chooser.approveSelection();
    });
  }

  @Test
  void fillsThePlatformFromTheServerAndRefusesACaseWithoutEmailOrSubject() throws Exception {
    onEventThread(button(SupportResources.getString("autoDetectLabel"))::doClick);
    List<JComboBox> combos = all(sPanel, JComboBox.class);
    // The expected label is the resource keyed by osName plus os.name with its spaces removed,
    // e.g. "Mac OS X" gives osNameMacOSX; combo indexes 1 and 3 are positions in the panel.
    assertEquals(SupportResources.getString("osName" + System.getProperty("os.name").replace(" ", "")),
                 combos.get(1).getSelectedItem());
    assertEquals(System.getProperty("java.vm.vendor"), combos.get(3).getSelectedItem());

    // The answer is registered before the send so the warning dialog is caught; its message must
    // name both the missing e-mail address and the missing summary.
    CompletableFuture<String> refused = answer("OK", null);
    run("SendCaseAction");
    String message = refused.get(10, TimeUnit.SECONDS);
    assertTrue(message.contains(SupportResources.getString("missingEmailAddress")), message);
    assertTrue(message.contains(SupportResources.getString("noSummaryOrDetails")), message);
  }

  @Test
  void attachesAFileSavesTheCaseAsTextAndSendsIt() throws Exception {
    // Fields are found by position: index 1 takes the e-mail address and index 6 the subject, as
    // the checks on the saved text below show.
    List<DevTextField> fields = all(sPanel, DevTextField.class);
    fields.get(0).setText("Ada");
    fields.get(1).setText("ada@example.com");
    fields.get(6).setText("Server hangs");
    Path log = Files.writeString(sHome.resolve("server.log"), "line one of the log");
    CompletableFuture<String> chosen = choose(log.toFile());
    onEventThread(button(SupportResources.getString("addButtonLabel"))::doClick);
    chosen.get(10, TimeUnit.SECONDS);

    // A file chosen as case, without an extension, is saved as case.txt, which is what is read
    // back.
    chosen = choose(sHome.resolve("case").toFile());
    run("SaveCaseAction");
    chosen.get(10, TimeUnit.SECONDS);
    String text = Files.readString(sHome.resolve("case.txt"));
    assertTrue(text.contains("Subject: Server hangs") && text.contains("E-mail: ada@example.com"), text);

    try (SmtpReceiver smtp = new SmtpReceiver()) {
      // This send first shows the mail settings dialog, which is filled with the receiver's port;
      // the success message is awaited only after that answer completes, chained through
      // thenCompose.
      CompletableFuture<String> settings = answer("OK", d -> {
        List<JTextField> mail = all(d, JTextField.class);
        mail.get(0).setText("localhost");
        mail.get(1).setText(Integer.toString(smtp.port()));
        mail.get(2).setText("5");
      });
      CompletableFuture<String> sent = settings.thenCompose(m -> answer("OK", null));
      run("SendCaseAction");
      assertEquals(SupportResources.getString("sendSuccessMessage"), sent.get(10, TimeUnit.SECONDS));
      assertTrue(smtp.mMessages.get(0).contains("Subject: Support case: Server hangs [1 attachments]"),
                 smtp.mMessages.get(0));
      assertTrue(smtp.mMessages.get(0).contains("filename=server.log"), smtp.mMessages.get(0));
      // the file is the attachment's content only, not read as the part's headers too
      assertEquals(2, smtp.mMessages.get(0).split("line one of the log", -1).length, smtp.mMessages.get(0));
    }
  }

  @Test
  void closingTheOverwriteQuestionKeepsTheExistingFile() throws Exception {
    Path file = Files.writeString(sHome.resolve("kept.txt"), "an earlier case");
    // Choosing an existing file brings up an overwrite question, and the chained answer closes
    // that dialog with WINDOW_CLOSING instead of pressing a button.
    CompletableFuture<String> asked = choose(file.toFile()).thenCompose(m -> answer(null, d ->
      d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING))));
    run("SaveCaseAction");
    asked.get(10, TimeUnit.SECONDS);
    // Closing the question counts as declining it, so the file must still hold its earlier
    // content.
    assertEquals("an earlier case", Files.readString(file));
  }
}

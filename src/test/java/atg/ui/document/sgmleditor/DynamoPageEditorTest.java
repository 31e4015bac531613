/*
 * Opens pages of a scratch folder in the page editor and drives them on the event thread as a user
 * would. startServer builds a ProjectModel with a ComponentExtensionRegistry and hands it to a
 * Dialogs.App before making the editor. open writes a page, refreshes it and shows its editor
 * frame, recording the frame so that closeFrames can clear its dirty flag, close and dispose it
 * after each test. Wizards and prompts are answered through Dialogs.answer, set up before the
 * action that opens them; the tests wait on the future it returns. deletePages removes every page
 * name the tests use, then the folder.
 */
package atg.ui.document.sgmleditor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.ui.Dialogs;
import atg.ui.TestServer;
import atg.ui.common.model.DynamoValue;
import atg.ui.common.model.ProjectModel;
import atg.ui.component.model.ComponentTreeObject;
import atg.ui.document.model.DocumentClient;
import atg.ui.document.wizard.ElementInsertionWizard;
import atg.ui.document.wizard.ForDropletWizard;
import atg.ui.document.wizard.SQLQueryForEachDropletWizard;
import atg.ui.hub.task.ComponentExtensionRegistry;

import java.awt.Component;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The page editor over the test server's document root, set up as the Hub sets it up (a project
 * model with a component extension registry, so the menus come from the editor's templates).
 */
class DynamoPageEditorTest {
  static final String FOLDER = "/pageEditorTest";

  static ProjectModel sModel;
  static DocumentClient sClient;
  static DynamoPageEditor sEditor;
  /**
   * An instance field, since JUnit makes a new instance for each test; closeFrames goes over it
   * after each one.
   */
  final List<DynamoPageEditorFrame> mFrames = new ArrayList<>();

  @BeforeAll
  static void startServer() throws Exception {
    TestServer.start();
    sModel = new ProjectModel(TestServer.signIn(), null, new ComponentExtensionRegistry(), null, 0, 0);
    sClient = sModel.getDocumentClient();
    SwingUtilities.invokeAndWait(() -> new Dialogs.App().setProjectModel(sModel));
    sEditor = new DynamoPageEditor(sClient);
    sClient.createDocumentDirectory(FOLDER);
  }

  @AfterEach
  void closeFrames() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      for (DynamoPageEditorFrame frame : mFrames) {
        // A frame whose page editor is already gone, as after the close action in the last test,
        // is only disposed.
        if (frame.getPageEditor() != null) {
          // The dirty flag is cleared first, so that closing does not treat the page as unsaved.
          frame.setDocumentDirty(false);
          frame.closeDocument();
        }
        frame.dispose();
      }
    });
  }

  /** Takes the test's pages out of the document root the other tests browse. */
  @AfterAll
  static void deletePages() {
    // Covers every page and folder name the tests create, including "gone", which is a file by the
    // end of its test; the scratch folder itself is deleted last.
    for (String name : List.of("page.jhtml", "page.jsp", "form.jhtml", "sql.jhtml", "saved.jhtml",
                               "tab.jhtml", "gone", "prefixed.jsp"))
      sClient.deleteDocument(FOLDER + "/" + name);
    sClient.deleteDocument(FOLDER);
  }

  static void write(String pPath, String pText) throws Exception {
    try (Writer w = sClient.getDocumentWriter(pPath)) {
      w.write(pText);
    }
    // Refreshing after each write brings the client's entry up to date with the new text; open
    // reads that entry right after writing.
    sClient.refreshDocument(pPath);
  }

  /** Writes a page and opens it as the Pages task does. */
  DynamoPageEditorFrame open(String pName, String pText) throws Exception {
    String path = FOLDER + "/" + pName;
    write(path, pText);
    // showDocumentEditor makes the frame on the event thread; the frame is then taken from
    // mDocumentFrames by path.
    SwingUtilities.invokeAndWait(() -> sEditor.showDocumentEditor(sClient.getDocument(path)));
    DynamoPageEditorFrame frame = (DynamoPageEditorFrame)
      sEditor.mDocumentFrames.get(path);
    mFrames.add(frame);
    return frame;
  }

  static String text(DynamoPageEditorFrame pFrame) {
    return pFrame.getTextEditor().getText();
  }

  /** The first element of pClass below pElement, depth first. */
  static <T> T find(javax.swing.text.Element pElement, Class<T> pClass) {
    // Depth first: each child is checked, then its subtree, before the next sibling, so the first
    // match in document order is returned.
    for (int i = 0; i < pElement.getElementCount(); i++) {
      javax.swing.text.Element child = pElement.getElement(i);
      if (pClass.isInstance(child))
        return pClass.cast(child);
      T found = find(child, pClass);
      if (found != null)
        return found;
    }
    return null;
  }

  static Component visibleEditor(DynamoPageEditorFrame pFrame) {
    // The first visible child of the element editor panel is taken as the editor in use; null if
    // none is showing.
    for (Component c : pFrame.mElementEditorPanel.getComponents())
      if (c.isVisible())
        return c;
    return null;
  }

  @Test
  void editsATagPageThroughTheOutlineAndTheElementEditors() throws Exception {
    DynamoPageEditorFrame frame = open("page.jhtml", "<html>\n<body>\n</body>\n</html>\n");
    assertEquals(DynamoPageEditorFrame.class, frame.getClass());
    List<String> menus = new ArrayList<>();
    for (JMenu menu : Dialogs.all(frame.getJMenuBar(), JMenu.class))
      menus.add(menu.getText());
    assertEquals(List.of("File", "Edit", "Insert", "Help"), menus);
    assertEquals("Save", frame.getJMenuBar().getMenu(0).getItem(0).getText());
    // Counts every AbstractButton in the palette and expects at least ten.
    assertTrue(Dialogs.all(frame.mPalette, AbstractButton.class).size() >= 10);

    // typed text shows in the outline once typing pauses (the timed reparser)
    Dialogs.onEventThread(() -> {
      try {
        // Inserting into the Swing document just before </body> stands for typing; the checked
        // exception is rethrown unchecked because the lambda cannot throw it.
        frame.getTextEditor().getDocument().insertString(text(frame).indexOf("</body>"),
                                                         "<a href=\"old.jhtml\">go</a>\n", null);
      }
      catch (Exception exc) {
        throw new IllegalStateException(exc);
      }
    });
    Class<DynamoPageDocument.AnchorElement> type = DynamoPageDocument.AnchorElement.class;
    // Polls until the reparse has produced an anchor element; by then the change has enabled the
    // save action.
    Dialogs.await(() -> find(frame.getDocument().getRootSGMLElement(), type) != null);
    assertTrue(frame.mSaveAction.isEnabled());
    DynamoPageDocument.AnchorElement typed = find(frame.getDocument().getRootSGMLElement(), type);

    // choosing the anchor shows its editor; a new link there is written into the text
    Dialogs.onEventThread(() -> {
      // A full path under FOLDER is given as the link, and the text then holds the relative
      // "new.jhtml", because the page lives in FOLDER.
      frame.editElement(typed);
      assertTrue(visibleEditor(frame) instanceof AnchorEditor);
      ((AnchorEditor) visibleEditor(frame)).setLinkText(FOLDER + "/new.jhtml");
    });
    assertTrue(text(frame).contains("<a href=\"new.jhtml\">go</a>"), text(frame));

    // undo takes the link back, redo puts it again
    Dialogs.onEventThread(() -> frame.undoEdit());
    assertTrue(text(frame).contains("href=\"old.jhtml\""), text(frame));
    Dialogs.onEventThread(() -> frame.redoEdit());
    assertTrue(text(frame).contains("href=\"new.jhtml\""), text(frame));

    // an unclosed tag is a parse error, shown in the parse error editor
    Dialogs.onEventThread(() -> {
      frame.getTextEditor().setCaretPosition(text(frame).indexOf("</body>"));
      // An opening droplet tag with no close is put before </body>; reparseDocument parses at once
      // instead of waiting for the timer, so the error element exists right away.
      frame.insertText("<droplet src=\"a.jhtml\">\n", "typing");
      frame.reparseDocument();
      assertNotNull(frame.getDocument().getErrorElement());
      frame.editElement(frame.getDocument().getErrorElement());
      assertTrue(visibleEditor(frame) instanceof ParseErrorEditor, "" + visibleEditor(frame));
    });
  }

  @Test
  void aBeanOrPropertyValueNamesTheComponentAfterItsPrefix() {
    // The value is the text after the prefix, and "property:" is typed as a bean resolver just as
    // "bean:" is.
    assertEquals("Profile.name", new DynamoPageDocument.ResolverType("bean:Profile.name").getValue());
    assertEquals("Profile.name",
                 new DynamoPageDocument.ResolverType("property:Profile.name").getValue());
    assertEquals(DynamoPageDocument.RESOLVER_TYPE_BEAN,
                 new DynamoPageDocument.ResolverType("property:Profile.name").getType());
  }

  /** Runs pWizard for the droplet pComp at the end of the body, as Insert Droplet runs it. */
  static void insertDroplet(DynamoPageEditorFrame pFrame, ElementInsertionWizard pWizard,
                            ComponentTreeObject pComp) throws Exception {
    Dialogs.onEventThread(() -> {
      // The caret is placed before </body>, so the wizard's result lands inside the body.
      pFrame.getTextEditor().setCaretPosition(text(pFrame).indexOf("</body>"));
      pWizard.setComponentTreeObject(pComp);
      pFrame.configurePageWizard(pWizard);
      pWizard.addPages();
      // showDialog returns once the answerer set up by the caller has closed the wizard;
      // isFinished then confirms it finished and was not cancelled.
      pWizard.showDialog(pFrame);
      assertTrue(pWizard.isFinished());
      pFrame.replaceText(pWizard.getResult(), "Insert Droplet");
    });
  }

  @Test
  void aDropletWizardInsertsItsInvocationAsJspTagsInAJspPage() throws Exception {
    DynamoPageEditorFrame frame = open("page.jsp", "<%@ taglib uri=\"/dspTaglib\" prefix=\"dsp\" %>\n"
                                       + "<dsp:page>\n<html><body>\n</body></html>\n</dsp:page>\n");
    // A JSP that declares the dsp taglib opens in a DspJspEditorFrame, not the plain frame.
    assertEquals(DspJspEditorFrame.class, frame.getClass());
    ComponentTreeObject comp = sModel.getComponentClient().getComponent("/atg/dynamo/Configuration");
    assertNotNull(comp);
    // the user goes to the last page and finishes
    CompletableFuture<String> finished = Dialogs.answer("Finish", dialog -> {
      for (AbstractButton button : Dialogs.all(dialog, AbstractButton.class))
        if ("Next >".equals(button.getText()))
          button.doClick();
    });
    insertDroplet(frame, new ForDropletWizard(), comp);
    assertNotNull(finished.get(10, TimeUnit.SECONDS));
    String text = text(frame);
    assertTrue(text.contains("<dsp:droplet name=\"/atg/dynamo/Configuration\">"), text);
    assertTrue(text.contains("<dsp:param name=\"howMany\" value=\"1\"/>"), text);
    assertTrue(text.contains("</dsp:droplet>"), text);
    // No plain droplet tag is written in the JSP page; the invocation uses only the dsp: prefix.
    assertFalse(text.contains("<droplet"), text);
  }

  @Test
  void theSqlQueryWizardAsksForTheParametersOfTheQueryTheUserChose() throws Exception {
    DynamoPageEditorFrame frame = open("sql.jhtml", "<html><body>\n</body></html>\n");
    ComponentTreeObject comp = sModel.getComponentClient().getComponent("/atg/dynamo/droplet/sql/SQLQueryForEach");
    // the user names the query (its SQL takes :city), goes on and gives the city
    CompletableFuture<String> finished = Dialogs.answer("Finish", dialog -> {
      // The showing label with a border is where the query path shows, and its text is set to
      // PersonQuery's path.
      for (JLabel label : Dialogs.all(dialog, JLabel.class))
        if (label.isShowing() && label.getBorder() != null)
          label.setText("/atg/devtools/samples/PersonQuery");
      // Seven rounds of filling in and clicking Next get past the parameter page wherever it
      // falls; on each round, a one-row table whose first cell is city gets Paris in its second
      // cell.
      for (int page = 0; page < 7; page++) {
        for (JTable table : Dialogs.all(dialog, JTable.class))
          if (table.isShowing() && table.getRowCount() == 1 && "city".equals(table.getValueAt(0, 0)))
            table.setValueAt("Paris", 0, 1);
        for (AbstractButton button : Dialogs.all(dialog, AbstractButton.class))
          if ("Next >".equals(button.getText()))
            button.doClick();
      }
    });
    insertDroplet(frame, new SQLQueryForEachDropletWizard(), comp);
    assertNotNull(finished.get(10, TimeUnit.SECONDS));
    String text = text(frame);
    // In a .jhtml page, the parameter is written in the plain param tag form.
    assertTrue(text.contains("<param name=\"city\" value=\"Paris\">"), text);
  }

  @Test
  void theFormWizardInsertsAFormForTheHandlerTheUserNames() throws Exception {
    DynamoPageEditorFrame frame = open("form.jhtml", "<html><body>\n</body></html>\n");
    // the user names the handler on the first page, goes on to the last and finishes
    CompletableFuture<String> finished = Dialogs.answer("Finish", dialog -> {
      // The first text field on the first page takes the handler's path.
      Dialogs.all(dialog, JTextField.class).get(0).setText("/atg/devtools/samples/PersonForm");
      for (int i = 0; i < 2; i++) {
        for (AbstractButton button : Dialogs.all(dialog, AbstractButton.class))
          if ("Next >".equals(button.getText()) && button.isEnabled())
            button.doClick();
        // on the inputs page the user includes the first property of the handler
        if (i == 0)
          Dialogs.all(dialog, JTable.class).get(0).setValueAt(Boolean.TRUE, 0, 0);
      }
    });
    Dialogs.onEventThread(() -> {
      frame.getTextEditor().setCaretPosition(text(frame).indexOf("</body>"));
      // insertForm opens the form wizard that the answerer handles; its result goes in at the
      // caret before </body>.
      frame.mPalette.insertForm();
    });
    assertNotNull(finished.get(10, TimeUnit.SECONDS));
    String text = text(frame);
    assertTrue(text.contains("<form action=\""), text);
    assertTrue(text.contains("<input type=\"text\" bean=\"/atg/devtools/samples/PersonForm."), text);
    // The form ends before </body>, which shows it was inserted at the caret.
    assertTrue(text.indexOf("</form>") < text.indexOf("</body>"), text);
  }

  @Test
  void tabOnTheWholeLastLineIndentsItAndKeepsItsText() throws Exception {
    DynamoPageEditorFrame frame = open("tab.jhtml", "<p>keep</p>");
    Dialogs.onEventThread(() -> {
      // The whole text, a single line with no newline, is selected, so the tab action works on
      // that line; the expected result is one tab before unchanged text.
      frame.getTextEditor().selectAll();
      frame.mTextEditor.mTabIndentAction.actionPerformed(null);
    });
    assertEquals("\t<p>keep</p>", text(frame));
  }

  @Test
  void savingAPageTheServerCannotWriteLeavesItUnsaved() throws Exception {
    sClient.createDocumentDirectory(FOLDER + "/gone");
    DynamoPageEditorFrame frame = open("gone/lost.jhtml", "<html></html>\n");
    Dialogs.onEventThread(() -> frame.insertText("<p>mine</p>\n", "typing"));
    // the page's folder becomes a file on the server, so the server cannot write the page
    sClient.deleteDocument(FOLDER + "/gone");
    // Writing "gone" as a file after deleting the folder leaves lost.jhtml's folder path naming a
    // file.
    write(FOLDER + "/gone", "not a folder\n");
    // An OK answerer with no action catches the error message that the failed save shows.
    CompletableFuture<String> error = Dialogs.answer("OK", null);
    Dialogs.onEventThread(() -> frame.saveDocument());
    assertNotNull(error.get(15, TimeUnit.SECONDS), "no error shown");
    assertTrue(frame.isDocumentDirty(), "the unsaved edit is marked saved");
  }

  @Test
  void aValueForAPlainTagIsReadThroughTheTagPrefixThePageDeclares() throws Exception {
    DynamoPageEditorFrame frame = open("prefixed.jsp", "<%@ taglib uri=\"/dspTaglib\" prefix=\"d\" %>\n"
                                       + "<d:page>\n<html><body>\n<img src=\"\">\n</body></html>\n</d:page>\n");
    Dialogs.onEventThread(() -> {
      // Adding 5 skips past src=" and puts the caret inside the empty quotes.
      int quote = text(frame).indexOf("src=\"") + 5;
      frame.getTextEditor().setCaretPosition(quote);
      // The element at that offset is the img tag, whose src gets the value element.
      SGMLElement img = frame.getDocument().getSGMLElementAt(quote);
      frame.insertValueElement(img, new DynamoValue("bean:/atg/dynamo/Configuration.version"),
                               "Insert Value");
    });
    String text = text(frame);
    // The getvalueof tag uses the prefix "d" that the page declares, and dsp: appears nowhere.
    assertTrue(text.contains("<d:getvalueof id=\"dynamicValue\""), text);
    assertTrue(text.contains("</d:getvalueof>"), text);
    assertFalse(text.contains("dsp:"), text);
  }

  @Test
  void savingAPageChangedOnTheServerAsksWhetherToLoadTheServersCopy() throws Exception {
    DynamoPageEditorFrame frame = open("saved.jhtml", "<html></html>\n");
    Dialogs.onEventThread(() -> {
      frame.getTextEditor().setCaretPosition(0);
      frame.insertText("<p>mine</p>\n", "typing");
    });
    Dialogs.onEventThread(() -> frame.saveDocument());
    // Reading back shows the insert at offset 0, ahead of the original text.
    assertEquals("<p>mine</p>\n<html></html>\n", Dialogs.read(sClient, FOLDER + "/saved.jhtml"));

    // a second save of the editor's own copy asks nothing (the answer given if it asked is the
    // one the prompt below expects, so this answerer may as well serve it)
    Dialogs.onEventThread(() -> frame.insertText("<p>again</p>\n", "typing"));
    CompletableFuture<String> noPrompt = Dialogs.answer("Load Server's", null);
    Dialogs.onEventThread(() -> frame.saveDocument());
    assertFalse(noPrompt.isDone(), "asked on saving its own copy");
    assertTrue(Dialogs.read(sClient, FOLDER + "/saved.jhtml").contains("again"));

    // someone else changes the page; saving now asks, and loading takes the server's text
    Thread.sleep(20);
    write(FOLDER + "/saved.jhtml", "<html>theirs</html>\n");
    Dialogs.onEventThread(() -> frame.insertText("<p>more</p>\n", "typing"));
    CompletableFuture<String> prompt = Dialogs.answer("Load Server's", null);
    Dialogs.onEventThread(() -> frame.saveDocument());
    // noPrompt is still pending and may be the answerer that takes this prompt, so either future
    // completing counts.
    assertNotNull(CompletableFuture.anyOf(noPrompt, prompt).get(10, TimeUnit.SECONDS));
    // Loading the server's copy replaces the editor's text and drops the unsaved insert; the
    // server keeps the other writer's text.
    assertEquals("<html>theirs</html>\n", text(frame));
    assertEquals("<html>theirs</html>\n", Dialogs.read(sClient, FOLDER + "/saved.jhtml"));

    // closing the unchanged page asks nothing and takes the window away
    Dialogs.onEventThread(() -> frame.mCloseAction.actionPerformed(null));
    // isDisplayable false shows the window was disposed, and hasEditor false shows the editor no
    // longer maps the path.
    assertFalse(frame.isDisplayable());
    assertFalse(sEditor.hasEditor(FOLDER + "/saved.jhtml"));
  }
}

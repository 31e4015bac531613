/*
 * Sets up a test folder holding one page on the test server, waits until the server has reported
 * that page, and builds a single DocumentBrowser that every test shares through the static fields.
 * The tests then select documents in the browser's tree, run actions looked up by name in its menu
 * definition, and answer the dialogs those actions raise through Dialogs.answer, registered before
 * the action runs. All tests work in the same folder, so documents one test creates stay there for
 * the others until closeBrowser deletes the folder.
 */
package atg.ui.document;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.ui.Dialogs;
import atg.ui.TestServer;
import atg.ui.common.Finder;
import atg.ui.common.FinderPreferences;
import atg.ui.common.menu.ItemList;
import atg.ui.common.model.ProjectModel;
import atg.ui.document.event.DocumentTreeEvent;
import atg.ui.document.event.DocumentTreeListener;
import atg.ui.document.model.DocumentClient;
import atg.ui.document.model.DocumentTreeObject;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.Writer;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.swing.Action;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The Pages task's browser as the Hub shows it: its menu definition (template
 * atg.ui.document.MenuDefinition) runs the browser's jobs on the tree's selection.
 */
class DocumentBrowserTest {
  /**
   * Deleted and made again before the tests and deleted after them, so each run starts from an
   * empty folder.
   */
  static final String FOLDER = "/documentBrowserTest";
  /**
   * Set once by openBrowser and shared by every test; the browser is built and closed on the event
   * thread.
   */
  static ProjectModel sModel;
  static DocumentClient sClient;
  static DocumentBrowser sBrowser;

  @BeforeAll
  static void openBrowser() throws Exception {
    sModel = TestServer.projectModel();
    sClient = sModel.getDocumentClient();
    // The server reports these changes some 0.3 s later, and each report replaces the document's
    // node in the tree, which drops a selection made on it before (New Page then goes to "/").
    // So the tests start once the report of the last change, the page, has come.
    Set<String> reported = ConcurrentHashMap.newKeySet();
    // Records the pathname of every update report; deletions are ignored because only the page's
    // arrival matters.
    DocumentTreeListener listener = new DocumentTreeListener() {
      public void documentUpdated(DocumentTreeEvent pEvent) {
        reported.add(pEvent.getDocumentTreeObject().getPathname());
      }
      public void documentDeleted(DocumentTreeEvent pEvent) {
      }
    };
    // Added before any change is made, so no report can arrive before the listener is there to see
    // it.
    sClient.addDocumentTreeListener(listener);
    // Clears whatever an earlier run left, including pages made by tests, before the folder is
    // made again.
    sClient.deleteDocument(FOLDER);
    sClient.createDocumentDirectory(FOLDER);
    // This exact content is what closingTheReplaceQuestionKeepsTheExistingPage expects to find
    // unchanged at its end.
    try (Writer w = sClient.getDocumentWriter(FOLDER + "/page.jsp")) {
      w.write("<html><head><title>Page</title></head></html>");
    }
    Dialogs.await(() -> reported.contains(FOLDER + "/page.jsp"));
    // The listener is no longer needed once the page's report has come; the app object gets the
    // model before the browser is constructed.
    SwingUtilities.invokeAndWait(() -> {
      sClient.removeDocumentTreeListener(listener);
      new Dialogs.App().setProjectModel(sModel);
      sBrowser = new DocumentBrowser(null, sClient, null);
    });
  }

  @AfterAll
  static void closeBrowser() throws Exception {
    SwingUtilities.invokeAndWait(() -> sBrowser.closeAll());
    sClient.deleteDocument(FOLDER);
  }

  /**
   * Keeps selecting and reading the selection back until the selected node has the wanted path,
   * because a late update report can replace the node and silently drop a selection made once.
   */
  static void select(String pPath) throws Exception {
    Dialogs.await(() -> {
      DocumentTreeObject[] selected = new DocumentTreeObject[1];
      SwingUtilities.invokeAndWait(() -> {
        // Selecting and reading back in one event-thread call means both see the same tree.
        sBrowser.mDocTree.selectDocument(pPath);
        selected[0] = sBrowser.mDocTree.getSelectedDocumentTreeObject();
      });
      return selected[0] != null && pPath.equals(selected[0].getPathname());
    });
  }

  /**
   * Throws ClassCastException if the named menu element is not an Action.
   */
  static Action action(String pName) {
    return (Action) sBrowser.getMenuDefinition().getElement(pName);
  }

  @Test
  void menuActionsFollowTheSelectionAndRunTheBrowsersJobs() throws Exception {
    assertTrue(sBrowser.getMenuDefinition().getElement("MenuBar") instanceof ItemList);
    // The action's display name comes from the menu definition, not from its element name.
    assertEquals("Rebuild Page Index", action("docBrowserRebuildIndex").getValue(Action.NAME));
    select(FOLDER + "/page.jsp");
    assertTrue(action("Preview").isEnabled() && action("Duplicate").isEnabled());
    assertFalse(action("paste").isEnabled());
    // Duplicating page.jsp is expected to write page2.jsp beside it.
    SwingUtilities.invokeAndWait(() -> action("Duplicate").actionPerformed(null));
    assertNotNull(sClient.getDocument(FOLDER + "/page2.jsp"));
    select(FOLDER);
    assertFalse(action("Preview").isEnabled());

    // Delete asks first; Yes deletes the selected page.
    select(FOLDER + "/page2.jsp");
    // The answer is registered before the action runs, since the action's confirmation dialog
    // blocks until it is answered.
    CompletableFuture<String> asked = Dialogs.answer("Yes", null);
    SwingUtilities.invokeAndWait(() -> action("delete").actionPerformed(null));
    assertNotNull(asked.get(10, TimeUnit.SECONDS), "no confirmation was asked");
    // Polled, because the server may remove the page after the action returns.
    Dialogs.await(() -> sClient.getDocument(FOLDER + "/page2.jsp") == null);
  }

  /** New Page in the test folder, with the JSP Page template picked. */
  static void newJspPage() throws Exception {
    // The selected folder is where New Page creates the file.
    select(FOLDER);
    // Selects the "JSP Page" entry in whichever list of the template dialog holds it.
    CompletableFuture<String> picked = Dialogs.answer("OK", dialog -> {
      for (JList list : Dialogs.all(dialog, JList.class))
        for (int i = 0; i < list.getModel().getSize(); i++)
          if ("JSP Page".equals(String.valueOf(list.getModel().getElementAt(i))))
            list.setSelectedIndex(i);
    });
    // invokeLater rather than invokeAndWait: the action runs the whole New Page wizard from the
    // event thread, and the callers register their Finish and OK answers only after this method
    // returns, so waiting here would never end.
    SwingUtilities.invokeLater(() -> action("NewFile").actionPerformed(null));
    picked.get(10, TimeUnit.SECONDS);
  }

  @Test
  void newPageIsWrittenFromTheChosenTemplateWithItsTitle() throws Exception {
    newJspPage();
    // The only editable text area of the wizard's last step takes the page title.
    Dialogs.answer("Finish", dialog -> {
      for (JTextArea area : Dialogs.all(dialog, JTextArea.class))
        if (area.isEditable())
          area.setText("Our Team");
    }).get(10, TimeUnit.SECONDS);
    // The file name goes into the first text field of the dialog after the wizard.
    Dialogs.answer("OK", dialog -> Dialogs.all(dialog, JTextField.class).get(0).setText("team.jsp"))
      .get(10, TimeUnit.SECONDS);
    Dialogs.await(() -> sClient.getDocument(FOLDER + "/team.jsp") != null);
    String text = Dialogs.read(sClient, FOLDER + "/team.jsp");
    // The template's dsp:page tag and the typed title are both expected in the written file.
    assertTrue(text.contains("<dsp:page>") && text.contains("<title>Our Team</title>"), text);
  }

  @Test
  void closingTheReplaceQuestionKeepsTheExistingPage() throws Exception {
    newJspPage();
    // Finish is pressed without changing any field.
    Dialogs.answer("Finish", null).get(10, TimeUnit.SECONDS);
    // page.jsp already exists, so a replace question follows; this answer is not waited on.
    Dialogs.answer("OK", dialog -> Dialogs.all(dialog, JTextField.class).get(0).setText("page.jsp"));
    // The replace question is closed with the window's close button.
    Window[] question = new Window[1];
    // The replace question is the showing dialog that holds a JOptionPane.
    Dialogs.await(() -> {
      for (Window window : Window.getWindows())
        if (window instanceof Dialog && window.isShowing()
            && !Dialogs.all((Dialog) window, JOptionPane.class).isEmpty())
          question[0] = window;
      return question[0] != null;
    });
    // A WINDOW_CLOSING event acts as a press of the window's close button.
    SwingUtilities.invokeAndWait(() -> question[0].dispatchEvent(new WindowEvent(question[0], WindowEvent.WINDOW_CLOSING)));
    // Once the question closes, the dialog still open is left with Cancel.
    Dialogs.answer("Cancel", null).get(20, TimeUnit.SECONDS);
    // The content written by openBrowser, so closing the question replaced nothing.
    assertEquals("<html><head><title>Page</title></head></html>", Dialogs.read(sClient, FOLDER + "/page.jsp"));
  }

  @Test
  void findOpensWhenTheComponentItLastLookedForIsGone() throws Exception {
    // Loaded first so the value saved before the test can be put back afterwards.
    FinderPreferences prefs = Finder.getFinderPreferences();
    prefs.load();
    String saved = prefs.getDocumentComponent();
    prefs.setDocumentComponent("/no/such/Component");
    prefs.save();
    try {
      // The test passes if Finder's constructor returns without throwing for a component path that
      // does not exist.
      SwingUtilities.invokeAndWait(() -> new Finder(sBrowser).dispose());
    }
    finally {
      // A null saved value is not restored.
      if (saved != null)
        prefs.setDocumentComponent(saved);
      prefs.save();
    }
  }
}

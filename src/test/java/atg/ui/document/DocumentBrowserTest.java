package atg.ui.document;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.ui.Dialogs;
import atg.ui.TestServer;
import atg.ui.common.DevApp;
import atg.ui.common.menu.ItemList;
import atg.ui.common.model.ProjectModel;
import atg.ui.document.model.DocumentClient;
import atg.ui.document.model.DocumentTreeObject;

import java.io.Reader;
import java.io.Writer;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.Action;
import javax.swing.JList;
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
  static final String FOLDER = "/documentBrowserTest";
  static ProjectModel sModel;
  static DocumentClient sClient;
  static DocumentBrowser sBrowser;

  /** The smallest application frame: the browser reaches its project model through DevApp. */
  static class App extends DevApp {
    public void setStatusText(String pMessage) {}
    public boolean activateProgressBar(Object pContext) { return false; }
    public boolean activateProgressBar(Object pContext, int pMin, int pMax) { return false; }
    public boolean releaseProgressBar(Object pContext) { return false; }
    public boolean incrementProgressBar(Object pContext, int pValue) { return false; }
    public boolean updateProgressBar(Object pContext, int pValue) { return false; }
  }

  @BeforeAll
  static void openBrowser() throws Exception {
    sModel = TestServer.projectModel();
    sClient = sModel.getDocumentClient();
    sClient.deleteDocument(FOLDER);
    sClient.createDocumentDirectory(FOLDER);
    try (Writer w = sClient.getDocumentWriter(FOLDER + "/page.jsp")) {
      w.write("<html><head><title>Page</title></head></html>");
    }
    SwingUtilities.invokeAndWait(() -> {
      new App().setProjectModel(sModel);
      sBrowser = new DocumentBrowser(null, sClient, null);
    });
  }

  @AfterAll
  static void closeBrowser() throws Exception {
    SwingUtilities.invokeAndWait(() -> sBrowser.closeAll());
    sClient.deleteDocument(FOLDER);
  }

  static void select(String pPath) throws Exception {
    for (long end = System.currentTimeMillis() + 10000; ; Thread.sleep(50)) {
      DocumentTreeObject[] selected = new DocumentTreeObject[1];
      SwingUtilities.invokeAndWait(() -> {
        sBrowser.mDocTree.selectDocument(pPath);
        selected[0] = sBrowser.mDocTree.getSelectedDocumentTreeObject();
      });
      if (selected[0] != null && pPath.equals(selected[0].getPathname()))
        return;
      assertTrue(System.currentTimeMillis() < end, pPath + " was not selected");
    }
  }

  static Action action(String pName) {
    return (Action) sBrowser.getMenuDefinition().getElement(pName);
  }

  static String read(String pPath) throws Exception {
    try (Reader r = sClient.getDocumentReader(pPath)) {
      StringBuilder sb = new StringBuilder();
      for (int c; (c = r.read()) >= 0;)
        sb.append((char) c);
      return sb.toString();
    }
  }

  @Test
  void menuActionsFollowTheSelectionAndRunTheBrowsersJobs() throws Exception {
    assertTrue(sBrowser.getMenuDefinition().getElement("MenuBar") instanceof ItemList);
    assertEquals("Rebuild Page Index", action("docBrowserRebuildIndex").getValue(Action.NAME));
    select(FOLDER + "/page.jsp");
    assertTrue(action("Preview").isEnabled() && action("Duplicate").isEnabled());
    assertFalse(action("paste").isEnabled());
    SwingUtilities.invokeAndWait(() -> action("Duplicate").actionPerformed(null));
    assertNotNull(sClient.getDocument(FOLDER + "/page2.jsp"));
    select(FOLDER);
    assertFalse(action("Preview").isEnabled());

    // Delete asks first; Yes deletes the selected page.
    select(FOLDER + "/page2.jsp");
    CompletableFuture<String> asked = Dialogs.answer("Yes", null);
    SwingUtilities.invokeAndWait(() -> action("delete").actionPerformed(null));
    assertNotNull(asked.get(10, TimeUnit.SECONDS), "no confirmation was asked");
    for (long end = System.currentTimeMillis() + 10000; sClient.getDocument(FOLDER + "/page2.jsp") != null;
         Thread.sleep(50))
      assertTrue(System.currentTimeMillis() < end, "the page was not deleted");
  }

  @Test
  void newPageIsWrittenFromTheChosenTemplateWithItsTitle() throws Exception {
    select(FOLDER);
    CompletableFuture<String> picked = Dialogs.answer("OK", dialog -> {
      for (JList list : Dialogs.all(dialog, JList.class))
        for (int i = 0; i < list.getModel().getSize(); i++)
          if ("JSP Page".equals(String.valueOf(list.getModel().getElementAt(i))))
            list.setSelectedIndex(i);
    });
    SwingUtilities.invokeLater(() -> action("NewFile").actionPerformed(null));
    picked.get(10, TimeUnit.SECONDS);
    Dialogs.answer("Finish", dialog -> {
      for (JTextArea area : Dialogs.all(dialog, JTextArea.class))
        if (area.isEditable())
          area.setText("Our Team");
    }).get(10, TimeUnit.SECONDS);
    Dialogs.answer("OK", dialog -> Dialogs.all(dialog, JTextField.class).get(0).setText("team.jsp"))
      .get(10, TimeUnit.SECONDS);
    for (long end = System.currentTimeMillis() + 10000; sClient.getDocument(FOLDER + "/team.jsp") == null;
         Thread.sleep(50))
      assertTrue(System.currentTimeMillis() < end, "the page was not written");
    String text = read(FOLDER + "/team.jsp");
    assertTrue(text.contains("<dsp:page>") && text.contains("<title>Our Team</title>"), text);
  }
}

package atg.ui.j2edit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import atg.ui.Dialogs;
import atg.ui.TestServer;
import atg.ui.document.DocumentBrowserTask;
import atg.ui.hub.Hub;
import atg.ui.hub.task.Task;
import atg.ui.j2edit.model.CachingAgent;
import atg.ui.j2edit.model.CachingJ2eeArchiveDirectoryAgentTest;

import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.Action;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Hub's J2EE pages manager task, with the Hub started and signed in as the program does it:
 * its tree of modules and applications, opening a staged application and refusing one that is
 * only an archive (a module of its own, added to the server's directory roots) until the caching
 * agent has staged it.
 */
class J2eeEditorManagerTaskTest {
  /**
   * A static temporary folder is made once for the class, before startHub runs, and is shared by
   * both tests.
   */
  @TempDir
  static Path sApps;
  static CachingAgent sAgent;
  static File[] sRoots;
  static J2eeEditorManagerTask sTask;
  /**
   * Kept so stopHub can give System.err back after the Hub has taken it over.
   */
  static PrintStream sErr;

  @BeforeAll
  static void startHub() throws Exception {
    // The Hub takes over the JVM's System.err; with noconsole it shows no error dialogs for it
    // (the in-process server's messages), and the stream is given back afterwards.
    sErr = System.err;
    System.setProperty("noconsole", "true");
    Path sample = Paths.get(J2eeEditorManagerTaskTest.class.getClassLoader()
                            .getResource("j2ee/Sample/hello").toURI());
    // The archive lies in a folder of its own, "Archives", which becomes a module once sApps is a
    // directory root.
    CachingJ2eeArchiveDirectoryAgentTest.writeEar(
      sample, Files.createDirectories(sApps.resolve("Archives")).resolve("hello.ear"));
    sAgent = (CachingAgent) TestServer.start().resolveName("/atg/devtools/ContainerAppDirectoryAgent");
    // Kept so stopHub can put the server's own roots back.
    sRoots = sAgent.getDirectoryRoots();
    // The archive is staged only when the test runs the caching agent, not on its schedule.
    sAgent.getCachingAgent().setEnabled(false);
    // Only the server's first root is kept beside sApps. Any other roots are left out until
    // stopHub restores sRoots.
    sAgent.setDirectoryRoots(new File[] {sRoots[0], sApps.toFile()});

    Hub.run(new String[] {"-client", "-host", "localhost", "-port", String.valueOf(TestServer.port()),
                          "-user", TestServer.USER, "-password"}, TestServer.PASSWORD);
    // The task manager and its task appear some time after Hub.run. They are polled every 100 ms
    // for up to 30 s.
    long end = System.currentTimeMillis() + 30000;
    while (sTask == null && System.currentTimeMillis() < end) {
      Thread.sleep(100);
      Hub hub = Hub.getHub();
      if (hub != null && hub.getTaskManager() != null)
        sTask = (J2eeEditorManagerTask) hub.getTaskManager().getTask(J2eeEditorManagerTask.TASK_ID);
    }
    // Failing here stops the class before any test runs without a task.
    assertNotNull(sTask);
    // Chosen from the navigator.
    SwingUtilities.invokeAndWait(() -> Hub.selectTask(J2eeEditorManagerTask.TASK_ID));
  }

  @AfterAll
  static void stopHub() throws Exception {
    // sAgent is null if the server failed to start, and then there are no roots to restore.
    if (sAgent != null)
      sAgent.setDirectoryRoots(sRoots);
    if (Hub.getHub() != null)
      SwingUtilities.invokeAndWait(() -> Hub.getHub().dispose());
    // The stream and the property are restored even if the Hub never came up.
    System.setErr(sErr);
    System.clearProperty("noconsole");
  }

  /** Selects the application pApp of the module pModule in the task's tree; returns its value. */
  static ApplicationNodeValue select(String pModule, String pApp) throws Exception {
    // A one-element array carries the value out of the lambda run on the event thread.
    ApplicationNodeValue[] value = new ApplicationNodeValue[1];
    SwingUtilities.invokeAndWait(() -> {
      DefaultMutableTreeNode root = (DefaultMutableTreeNode) sTask.getTree().getModel().getRoot();
      for (int m = 0; m < root.getChildCount(); m++) {
        DefaultMutableTreeNode module = (DefaultMutableTreeNode) root.getChildAt(m);
        // Children are looked at only under the module named pModule. If several apps match, the
        // last one stays selected.
        for (int a = 0; a < module.getChildCount() && module.toString().equals(pModule); a++) {
          DefaultMutableTreeNode app = (DefaultMutableTreeNode) module.getChildAt(a);
          if (app.toString().equals(pApp)) {
            sTask.getTree().setSelectionPath(new TreePath(app.getPath()));
            value[0] = (ApplicationNodeValue) app.getUserObject();
          }
        }
      }
    });
    // This fails with the module/app name when nothing in the tree matched.
    assertNotNull(value[0], pModule + "/" + pApp);
    return value[0];
  }

  static Action openAction() {
    return (Action) sTask.getMenuDefinition().getElement("Open");
  }

  @Test
  void refusesAnApplicationUntilTheCachingAgentHasStagedIt() throws Exception {
    assertEquals("Not staged, archive hello.ear", select("Archives", "hello").getToolTipText());
    // The answer is set up before the action so that the error dialog gets OK and its message
    // completes the future.
    CompletableFuture<String> message = Dialogs.answer("OK", null);
    // invokeLater, not invokeAndWait, so this thread is free to wait on the dialog's message while
    // the event thread shows it.
    SwingUtilities.invokeLater(() -> openAction().actionPerformed(null));
    assertEquals(Resources.getString("errorNotStaged"), message.get(15, TimeUnit.SECONDS));
    // Pages tasks are named "module:app Pages"; none was opened for the refused archive.
    assertNull(Hub.getHub().getTaskManager().getTask("Archives:hello Pages"));

    // Archives not yet staged are looked for on every 4th run of the caching agent.
    sAgent.getCachingAgent().setEnabled(true);
    for (int i = 0; i < 4; i++)
      sAgent.getCachingAgent().updateCacheData();
    // No dialog is expected now, so the action can run to its end on the event thread.
    SwingUtilities.invokeAndWait(() -> openAction().actionPerformed(null));
    assertNotNull(Hub.getHub().getTaskManager().getTask("Archives:hello Pages"));
  }

  @Test
  void opensAStagedApplicationWithAPageBrowserForItsWebModule() throws Exception {
    assertEquals("Staged", select("Sample", "hello").getToolTipText());
    SwingUtilities.invokeAndWait(() -> openAction().actionPerformed(null));

    J2eeAppTask app = (J2eeAppTask) Hub.getHub().getTaskManager().getTask("Sample:hello Pages");
    assertNotNull(app);
    assertSame(app, Hub.getHub().getCurrentTask());
    Task browser = app.getTaskByIdentifier("hello.war");
    // Previewed under the web module's context root.
    assertEquals("/hello/index.jsp", ((DocumentBrowserTask) browser).inspectUrl("/index.jsp"));

    Action close = (Action) app.getCommonExtensions().getMenuDefinition().getElement("Close");
    // Closing removes the task from the task manager, as the next line checks.
    SwingUtilities.invokeAndWait(() -> close.actionPerformed(null));
    assertNull(Hub.getHub().getTaskManager().getTask("Sample:hello Pages"));
  }
}

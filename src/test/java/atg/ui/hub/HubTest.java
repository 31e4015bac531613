package atg.ui.hub;

import static atg.ui.Dialogs.all;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.ui.TestServer;
import atg.ui.common.ClientConnectionDialog;
import atg.ui.common.ClientConnectionPanel;
import atg.ui.j2edit.J2eeEditorManagerTask;

import java.awt.Window;
import java.rmi.Naming;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The Hub as HubAdmin -host/-port starts it on a running server: the server's Hub component
 * launches it, the connection dialog signs in, the tasks and the navigator are built, and the
 * navigator's history goes back and forward.
 */
class HubTest {

  @Test
  void remoteLaunchSignsInAndNavigatesTheTasks() throws Exception {
    System.setProperty("noconsole", "true");
    // The event thread is started here, so that it runs in this thread's group (java.beans
    // property editors are kept per thread group) and not in that of the RMI call below.
    SwingUtilities.invokeAndWait(() -> { });
    TestServer.start();
    // The server's Hub component is looked up in its RMI registry under its Nucleus path.
    RemoteHub remote = (RemoteHub) Naming.lookup("rmi://localhost:" + TestServer.port() + "/atg/devtools/Hub");
    // The connection dialog appears some time after this call returns, so it is polled for.
    remote.launchHub();

    ClientConnectionDialog dialog = waitFor(() -> {
      for (Window w : Window.getWindows())
        if (w instanceof ClientConnectionDialog && w.isShowing())
          return (ClientConnectionDialog) w;
      return null;
    });
    ClientConnectionPanel panel = (ClientConnectionPanel) dialog.getContentPane();
    // The dialog comes up with the server's port already filled in.
    assertEquals(String.valueOf(TestServer.port()), onEdt(panel::getPortText));
    List<JTextField> fields = all(panel, JTextField.class);   // host, port, user name, password
    SwingUtilities.invokeAndWait(() -> {
      fields.get(2).setText(TestServer.USER);
      fields.get(3).setText(TestServer.PASSWORD);
    });
    // invokeLater leaves this thread free to poll while the sign-in runs on the event thread.
    SwingUtilities.invokeLater(() -> panel.getConnectButton().doClick());

    // The Hub counts as ready only once it has a model, a menu bar and the "By Module" task.
    Hub hub = waitFor(() -> {
      Hub h = Hub.getHub();
      return (h != null && h.getProjectModel() != null && h.getJMenuBar() != null
              && h.getTaskManager().getTask("By Module") != null) ? h : null;
    });
    // The "Staff Admin" menu entry may appear after the tasks, so the test waits for it.
    waitFor(() -> onEdt(() -> hub.getHubMenu().getRootMenu().getMenuComponentByKey("Staff Admin")));
    for (String key : new String[] {"By Module", "By Path", "Pages", "Staff Admin", "Staff Groups",
                                    J2eeEditorManagerTask.TASK_ID, "Dynamometer", "SupportCases"})
      assertNotNull(hub.getTaskManager().getTask(key), key);
    assertTrue(hub.getTitle().contains(TestServer.USER + "@localhost"));

    // Selecting two tasks gives the navigator a history: "Staff Admin", then "By Path".
    SwingUtilities.invokeAndWait(() -> assertTrue(Hub.selectTask("Staff Admin")));
    SwingUtilities.invokeAndWait(() -> assertTrue(Hub.selectTask("By Path")));
    assertEquals("By Path", onEdt(() -> hub.getCurrentTask().getTaskKey()));
    SwingUtilities.invokeAndWait(() -> hub.getHubMenu().getHubNavigator().back());
    assertEquals("Staff Admin", onEdt(() -> hub.getCurrentTask().getTaskKey()));
    SwingUtilities.invokeAndWait(() -> hub.getHubMenu().getHubNavigator().forward());
    assertEquals("By Path", onEdt(() -> hub.getCurrentTask().getTaskKey()));

    SwingUtilities.invokeAndWait(() -> {
      // The Hub disconnects from the server before its window is disposed.
      hub.disconnectFromServer();
      hub.dispose();
    });
  }

  /**
   * This runs pCall on the event thread and returns its value. An exception from pCall is rethrown
   * here unwrapped.
   */
  static <T> T onEdt(Callable<T> pCall) throws Exception {
    Object[] result = new Object[1];
    Exception[] failure = new Exception[1];
    SwingUtilities.invokeAndWait(() -> {
      try {
        result[0] = pCall.call();
      }
      catch (Exception exc) {
        failure[0] = exc;
      }
    });
    if (failure[0] != null)
      throw failure[0];
    return (T) result[0];
  }

  /** Polls pCall (up to 60 s) until it gives a value. */
  static <T> T waitFor(Callable<T> pCall) throws Exception {
    // This polls every 100 ms. A null value means not ready yet, and an exception from pCall ends
    // the wait.
    long end = System.currentTimeMillis() + 60000;
    while (true) {
      T value = pCall.call();
      if (value != null)
        return value;
      assertTrue(System.currentTimeMillis() < end, "timed out");
      Thread.sleep(100);
    }
  }
}

package atg.ui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.ui.common.DevApp;
import atg.ui.document.model.DocumentClient;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.Reader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * The tests' shared helpers. Answers the modal dialogs of a test as a user would: on another
 * thread it waits for the next dialog to show, lets the test fill it in, and presses one of its
 * buttons. Also waits for a condition, reads a page, and gives the smallest application frame.
 */
public final class Dialogs {
  private Dialogs() {
  }

  /** The components of pParent and below that are of pType, in the order they were added. */
  public static <T> List<T> all(Container pParent, Class<T> pType) {
    List<T> found = new ArrayList<>();
    // Depth first: a match comes before the matches inside it.
    for (Component child : pParent.getComponents()) {
      if (pType.isInstance(child))
        found.add(pType.cast(child));
      if (child instanceof Container)
        found.addAll(all((Container) child, pType));
    }
    return found;
  }

  /** Runs pAction in the event thread, as a button would, and waits for it. */
  public static void onEventThread(Runnable pAction) throws Exception {
    SwingUtilities.invokeAndWait(pAction);
  }

  /** A condition a test waits for. */
  public interface Check {
    boolean holds() throws Exception;
  }

  /** Waits (20 s at most) for pCondition, e.g. for the server's events to reach the client. */
  public static void await(Check pCondition) throws Exception {
    // The condition is checked at least once, then every 50 ms; the assertion fails once 20000 ms
    // have passed without it holding.
    for (long end = System.currentTimeMillis() + 20000; !pCondition.holds(); Thread.sleep(50))
      assertTrue(System.currentTimeMillis() < end, "the condition did not come true");
  }

  /** The text of the page pPath of pClient. */
  public static String read(DocumentClient pClient, String pPath) throws Exception {
    try (Reader r = pClient.getDocumentReader(pPath)) {
      StringWriter text = new StringWriter();
      r.transferTo(text);
      return text.toString();
    }
  }

  /** The smallest application frame: the tools reach their project model through DevApp. */
  public static class App extends DevApp {
    /**
     * Status and progress calls do nothing; the progress methods all answer false.
     */
    public void setStatusText(String pMessage) {}
    public boolean activateProgressBar(Object pContext) { return false; }
    public boolean activateProgressBar(Object pContext, int pMin, int pMax) { return false; }
    public boolean releaseProgressBar(Object pContext) { return false; }
    public boolean incrementProgressBar(Object pContext, int pValue) { return false; }
    public boolean updateProgressBar(Object pContext, int pValue) { return false; }
  }

  /**
   * Waits (10 s at most) for a dialog to show, runs pFill on it in the event thread, presses its
   * button with the text pButton (none if null), and completes with the message of its option pane ("" if it has
   * none), or with null if no dialog showed.
   */
  public static CompletableFuture<String> answer(String pButton, Consumer<Dialog> pFill) {
    CompletableFuture<String> result = new CompletableFuture<>();
    Thread thread = new Thread(() -> {
      long end = System.currentTimeMillis() + 10000;
      while (System.currentTimeMillis() < end) {
        for (Window window : Window.getWindows()) {
          // Takes the first showing dialog in getWindows order, even one that was open before this
          // call.
          if (window instanceof Dialog && window.isShowing()) {
            Dialog dialog = (Dialog) window;
            // Queued with invokeLater: while a modal dialog shows, its own event loop still runs
            // queued tasks. This thread ends at once.
            SwingUtilities.invokeLater(() -> {
              if (pFill != null)
                pFill.accept(dialog);
              List<JOptionPane> panes = all(dialog, JOptionPane.class);
              // The message is read before the click, which may close the dialog.
              Object message = panes.isEmpty() ? "" : panes.get(0).getMessage();
              for (AbstractButton button : all(dialog, AbstractButton.class)) {
                // With pButton null no button's text matches, so nothing is pressed.
                if (button.getText() != null && button.getText().equals(pButton)) {
                  button.doClick();
                  break;
                }
              }
              // An array message becomes its list text, such as "[a, b]".
              result.complete(message instanceof Object[] ? Arrays.toString((Object[]) message)
                              : String.valueOf(message));
            });
            return;
          }
        }
        try {
          Thread.sleep(50);
        }
        catch (InterruptedException exc) {
          return;
        }
      }
      // Null tells the test that no dialog showed within the 10000 ms.
      result.complete(null);
    }, "dialog-answer");
    // A daemon thread, so one still waiting does not keep the JVM running.
    thread.setDaemon(true);
    thread.start();
    return result;
  }
}

/*
 * Tests the error console in two ways. A ConsoleManager is started while a modal dialog is open. A
 * line printed to System.err must then raise an error dialog, and its Details button opens a
 * DetailedErrorDialog holding exactly that line. Shutdown must restore the original System.err. A
 * bare Console must drop a known Swing exception trace but keep later text. Its listeners must be
 * notified once per kept output, even when one listener removes itself during the notification.
 */
package atg.ui.common.logging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.ui.Dialogs;
import atg.ui.common.DevTextArea;

import java.awt.Window;
import java.io.PrintStream;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The error console: what goes to System.err is shown to the user, known Swing noise is not. */
class ConsoleTest {

  /** The window pTest accepts once it shows (10 s at most). */
  static Window showing(Predicate<Window> pTest) throws Exception {
    // Checks the open windows every 100 ms for up to 100 rounds, about 10 s, and then fails.
    for (int i = 0; i < 100; i++) {
      for (Window w : Window.getWindows())
        if (w.isShowing() && pTest.test(w))
          return w;
      Thread.sleep(100);
    }
    throw new AssertionError("no such window");
  }

  @Test
  void errorOutputShowsInTheErrorDialogAndItsDetails() throws Exception {
    // The noconsole property is cleared for the test and set back in finally, but only if it had a
    // value before.
    String noconsole = System.clearProperty("noconsole");
    PrintStream err = System.err;
    ConsoleManager manager = new ConsoleManager();
    // A modal dialog of the program is open; the error dialogs open over it.
    JFrame frame = new JFrame();
    JDialog open = new JDialog(frame, true);
    SwingUtilities.invokeAndWait(() -> frame.setVisible(true));
    // invokeLater is used here, not invokeAndWait, because showing a modal dialog blocks until it
    // closes and the test thread must not wait on it.
    SwingUtilities.invokeLater(() -> open.setVisible(true));
    try {
      showing(w -> w == open);
      // init is called only once the modal dialog shows, and the line printed next is the text the
      // details window must hold.
      manager.init();
      System.err.println("The disk is full");

      Window error = showing(w -> !Dialogs.all(w, JOptionPane.class).isEmpty());
      String[] text = new String[1];
      SwingUtilities.invokeAndWait(() -> {
        text[0] = String.valueOf(Dialogs.all(error, JOptionPane.class).get(0).getMessage());
        for (AbstractButton b : Dialogs.all(error, AbstractButton.class))
          if ("Details".equals(b.getText()))
            SwingUtilities.invokeLater(b::doClick);
      });
      assertTrue(text[0].startsWith("The program reported an error."), text[0]);

      Window details = showing(w -> w instanceof DetailedErrorDialog);
      SwingUtilities.invokeAndWait(() -> {
        text[0] = Dialogs.all(details, DevTextArea.class).get(0).getText();
        details.dispose();
      });
      // println adds the platform line separator, so the details text is the line followed by that
      // separator.
      assertEquals("The disk is full" + System.lineSeparator(), text[0]);
    }
    finally {
      // shutdown runs in finally so that System.err is handed back even when an assertion fails;
      // the last assert checks that it is the very same stream object.
      manager.shutdown();
      SwingUtilities.invokeAndWait(() -> frame.dispose());
      if (noconsole != null)
        System.setProperty("noconsole", noconsole);
    }
    assertSame(err, System.err);
  }

  @Test
  void knownSwingExceptionsAreFilteredOut() {
    Console console = new Console();
    int[] events = new int[1];
    console.addConsoleOutputListener(e -> events[0]++);
    PrintStream out = console.getPrintStream();
    // The three lines below make up the known event dispatch trace that must be dropped, so only
    // "Real trouble" reaches the text and only one event fires.
    out.println("Exception occurred during event dispatching:");
    out.println("java.awt.IllegalComponentStateException: component must be showing");
    out.println("\tat java.awt.Component.getLocationOnScreen(Component.java:2224)");
    out.println("Real trouble");
    assertEquals("Real trouble" + System.lineSeparator(), console.getText());
    assertEquals(1, events[0]);
  }

  @Test
  void aListenerThatRemovesItselfLeavesTheOthersNotified() {
    Console console = new Console();
    int[] events = new int[1];
    console.addConsoleOutputListener(new ConsoleOutputListener() {
      public void consoleOutput(ConsoleOutputEvent e) {
        // This listener removes itself while it is being notified; the count of 1 shows that the
        // second listener still ran.
        console.removeConsoleOutputListener(this);
      }
    });
    console.addConsoleOutputListener(e -> events[0]++);
    console.getPrintStream().println("Real trouble");
    assertEquals("Real trouble" + System.lineSeparator(), console.getText());
    assertEquals(1, events[0]);
  }
}

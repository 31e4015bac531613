/*
 * Drives the font chooser dialog on the Swing event thread. One test checks that the first font
 * family the local graphics environment reports heads the name list, and that a chosen family at
 * size 14 comes back as a plain Font after OK. The other opens the dialog modally, puts all but
 * the last letter of a family name into the name field and types that letter as key events. It
 * then checks that the field holds the whole name and the list selects that family. Both tests
 * depend on the fonts installed where they run.
 */
package atg.ui.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The font chooser of the font preferences, built from its template. */
class DevFontChooserDialogTest {

  @Test
  void everyFontFamilyIsOfferedAndTheChosenFontComesBack() throws Exception {
    // The test expects the list's first entry to be the platform's first family, so the list must
    // keep that order at its head.
    String first = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()[0];
    SwingUtilities.invokeAndWait(() -> {
      DevFontChooserDialog dialog = new DevFontChooserDialog(null, true);
      dialog.setRegularOnly(true);
      // With regular-only set, the font the chooser returns is expected to be Font.PLAIN.
      dialog.select((RegisteredFont) FontUtilities.getRegisteredFonts()[0]);
      DevFontChooser chooser = dialog.mFontChooser;
      assertEquals(first, chooser.mFontNames.getModel().getElementAt(0));
      chooser.mFontNames.setSelectedIndex(0);
      chooser.mFontSizes.setSelectedValue("14", false);
      dialog.ok();
      assertTrue(dialog.isOk());
      assertEquals(new Font(first, Font.PLAIN, 14), dialog.getFont());
    });
  }

  @Test
  void typingAFontNameSelectsThatFont() throws Exception {
    String first = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()[0];
    DevFontChooserDialog[] shown = new DevFontChooserDialog[1];
    // The dialog is built on the event thread, and the array carries it out of the lambda.
    SwingUtilities.invokeAndWait(() -> shown[0] = new DevFontChooserDialog(null, true));
    DevFontChooserDialog dialog = shown[0];
    try {
      // The chooser is modal, so it is opened later and the test waits until it shows.
      SwingUtilities.invokeLater(() -> dialog.setVisible(true));
      // Polls up to 100 times at 100 ms, about 10 s, and goes on even if the dialog never shows.
      for (int i = 0; i < 100 && !dialog.isShowing(); i++)
        Thread.sleep(100);
      SwingUtilities.invokeAndWait(() -> {
        DevFontChooser chooser = dialog.mFontChooser;
        // The selection is cleared first, so the selected value checked at the end can come only
        // from the typing.
        chooser.mFontNames.clearSelection();
        JTextField field = chooser.getFontName();
        field.setText(first.substring(0, first.length() - 1));
        // The last letter is typed as a key press, a typed key and a release.
        char last = first.charAt(first.length() - 1);
        int code = KeyEvent.getExtendedKeyCodeForChar(last);
        long when = System.currentTimeMillis();
        field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, when, 0, code, last));
        field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, when, 0, KeyEvent.VK_UNDEFINED, last));
        field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, when, 0, code, last));
        assertEquals(first, field.getText());
        assertEquals(first, chooser.mFontNames.getSelectedValue());
      });
    }
    finally {
      // Disposing on the event thread closes the modal dialog, so the queued setVisible call
      // returns and no window is left for later tests.
      SwingUtilities.invokeAndWait(() -> dialog.dispose());
    }
  }
}

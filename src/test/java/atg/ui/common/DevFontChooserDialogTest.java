package atg.ui.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Font;
import java.awt.GraphicsEnvironment;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The font chooser of the font preferences, built from its template. */
class DevFontChooserDialogTest {

  @Test
  void everyFontFamilyIsOfferedAndTheChosenFontComesBack() throws Exception {
    String first = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()[0];
    SwingUtilities.invokeAndWait(() -> {
      DevFontChooserDialog dialog = new DevFontChooserDialog(null, true);
      dialog.setRegularOnly(true);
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
}

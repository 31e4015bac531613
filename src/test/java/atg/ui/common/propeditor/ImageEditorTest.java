/*
 * Checks ImageEditor both as a program and as a component. main must open a frame whose content
 * pane holds the editor, with its upload button labelled from the resources. An editor given GIF
 * bytes must size itself to the image and show no text, while bytes that aren't an image are
 * described by their count.
 */
package atg.ui.common.propeditor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import atg.ui.common.DevApp;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** ImageEditor's main opens the editor in a frame; the editor shows an image or describes data. */
class ImageEditorTest {

  @Test
  void mainOpensTheEditorWithItsUploadButtonInAFrame() throws Exception {
    // After main runs on the event thread, each showing JFrame whose first content component is an
    // ImageEditor is kept and disposed, so no frame outlives the test.
    SwingUtilities.invokeAndWait(() -> ImageEditor.main(new String[0]));
    ImageEditor editor = null;
    for (Frame f : Frame.getFrames()) {
      if (f.isShowing() && f instanceof JFrame
          && ((JFrame) f).getContentPane().getComponent(0) instanceof ImageEditor) {
        editor = (ImageEditor) ((JFrame) f).getContentPane().getComponent(0);
        f.dispose();
      }
    }
    assertNotNull(editor);
    assertEquals(DevApp.getResourceString("imageUploadButtonLabel"),
                 ((JButton) editor.getComponent(0)).getText());
    assertNotNull(((JButton) editor.getComponent(0)).getText());
  }

  @Test
  void anImageIsShownAtItsSizeOtherBytesAreDescribed() throws Exception {
    ByteArrayOutputStream gif = new ByteArrayOutputStream();
    // A blank 30 by 20 image is written as a GIF, so the editor's preferred size must be exactly
    // 30 by 20.
    ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "gif", gif);
    ImageEditor editor = new ImageEditor(gif.toByteArray());
    assertNull(editor.getText());
    assertEquals(new Dimension(30, 20), editor.getPreferredSize());

    // Three bytes that form no image: the text must be the imageEditorDataDescription pattern with
    // "3" filled in.
    editor.setImageBytes(new byte[] {1, 2, 3});
    assertEquals(java.text.MessageFormat.format(
                   DevApp.getResourceString("imageEditorDataDescription"), "3"),
                 editor.getText());
  }
}

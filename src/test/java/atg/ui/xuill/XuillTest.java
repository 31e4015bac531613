/*
 * Runs Xuill's command line in a separate JVM and checks its exit status and combined output.
 * -build serializes only the templates named in a Jmake.properties xcltemplates list, and does so
 * again only when the output is missing or older than its source. An unknown template name ends
 * with status 1 and the exception text. Templates are also loaded in this JVM and shown through
 * createLayoutFrame, including one whose chosen element is a JDialog.
 */
package atg.ui.xuill;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.xcl.Xcl;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Xuill's command line: -build, a bad template name, and the window it shows a template in. */
class XuillTest {
  /**
   * Root is a label with text hello and Other is a button; the tests identify the built template
   * by that label text and by the button.
   */
  static final String TEMPLATE =
    "<template><object id=\"Root\" class=\"javax.swing.JLabel\">"
    + "<property name=\"text\" value=\"hello\"/></object>"
    + "<object id=\"Other\" class=\"javax.swing.JButton\"/></template>";

  @TempDir
  Path mDir;

  /** Runs Xuill's main in its own JVM (it ends with System.exit); returns exit status and output. */
  static String[] xuill(String... pArgs) throws Exception {
    // Four fixed entries come before the arguments: the running JVM's java executable, -cp, the
    // current class path and Xuill's class name, so two arguments make an array of six.
    String[] command = new String[pArgs.length + 4];
    command[0] = System.getProperty("java.home") + "/bin/java";
    command[1] = "-cp";
    command[2] = System.getProperty("java.class.path");
    command[3] = Xuill.class.getName();
    System.arraycopy(pArgs, 0, command, 4, pArgs.length);
    Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
    // Standard error is merged into the output, which is read to its end before waitFor, so the
    // child cannot block on a full pipe.
    String output = new String(process.getInputStream().readAllBytes());
    return new String[] {String.valueOf(process.waitFor()), output};
  }

  @Test
  void buildSerializesTheNamedTemplatesOnlyWhereMissingOrOlder() throws Exception {
    Path src = Files.createDirectories(mDir.resolve("src/sample"));
    Files.writeString(src.resolve("Jmake.properties"), "xcltemplates=One Two\n");
    Files.writeString(src.resolve("One.xml"), TEMPLATE);
    Files.writeString(src.resolve("Two.xml"), TEMPLATE);
    Files.writeString(src.resolve("Three.xml"), TEMPLATE);
    Path dest = mDir.resolve("dest");

    String[] first = xuill("-build", mDir.resolve("src").toString(), dest.toString());
    assertEquals("0", first[0], first[1]);
    File one = dest.resolve("sample/One.ser").toFile();
    File two = dest.resolve("sample/Two.ser").toFile();
    assertTrue(one.isFile() && two.isFile());
    // Three.xml exists but is not listed in xcltemplates, so no serialized file is made for it.
    assertFalse(dest.resolve("sample/Three.ser").toFile().exists());

    // The serialized template is read back like the XML one.
    Window w = Xuill.createLayoutFrame(Xcl.getTemplate(one.getPath()));
    assertEquals("hello", ((JLabel) ((JFrame) w).getContentPane().getComponent(0)).getText());
    w.dispose();

    // One's output is newer than its source, Two's is older: only Two is serialized again.
    long now = System.currentTimeMillis();
    // One.xml is set 60 s back and One.ser 30 s back, so the output is newer than its source;
    // Two.ser is set 60 s back while Two.xml was just written, so it is older.
    src.resolve("One.xml").toFile().setLastModified(now - 60000);
    one.setLastModified(now - 30000);
    two.setLastModified(now - 60000);
    String[] second = xuill("-build", mDir.resolve("src").toString(), dest.toString());
    assertEquals("0", second[0], second[1]);
    // Only Two.xml may appear in the output, and One.ser's time must stay within 1000 ms of now -
    // 30000, showing it was not rewritten.
    assertTrue(second[1].contains("Two.xml") && !second[1].contains("One.xml"), second[1]);
    assertEquals(now - 30000, one.lastModified(), 1000);
  }

  @Test
  void aBadTemplateNameEndsWithTheExceptionAndStatusOne() throws Exception {
    String[] result = xuill("no.such.Template");
    assertEquals("1", result[0]);
    assertTrue(result[1].contains("XclException") && result[1].contains("no.such.Template"),
               result[1]);
  }

  @Test
  void aWindowElementIsShownAsItIsAnyOtherInAFrame() throws Exception {
    Path file = mDir.resolve("Win.xml");
    Files.writeString(file, TEMPLATE.replace("<template>",
      "<template><object id=\"Dialog\" class=\"javax.swing.JDialog\"/>"));
    // With element id Other, the frame's content pane holds the button; with Dialog, the window
    // returned is the JDialog itself rather than a frame around it.
    Window frame = Xuill.createLayoutFrame(Xuill.getTemplate(file.toString()), "Other");
    assertTrue(((JFrame) frame).getContentPane().getComponent(0) instanceof JButton);
    Window dialog = Xuill.createLayoutFrame(Xuill.getTemplate(file.toString()), "Dialog");
    assertSame(javax.swing.JDialog.class, dialog.getClass());
    frame.dispose();
    dialog.dispose();
  }
}

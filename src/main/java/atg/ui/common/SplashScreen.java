package atg.ui.common;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.Timer;

/**
 * A borderless window showing an image while an application starts. countdown shows it and
 * closes it by itself after a while; the application may dispose it sooner.
 */
public class SplashScreen
  extends JWindow
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/SplashScreen.java#3 $$Change: 1174377 $";

  /** How long the splash screen stays up at most, in milliseconds */
  static final int DISPLAY_TIME = 10000;

  /**
   * Creates the splash screen for the image named by the given resource key; a missing image
   * leaves the window empty.
   */
  public SplashScreen(String pImageResource)
  {
    ImageIcon image = DevApp.getResourceIcon(pImageResource);
    JLabel label = (image != null) ? new JLabel(image) : new JLabel();
    getContentPane().add(label, BorderLayout.CENTER);
    // Packed to the image's size before positioning, so the window is placed at its final size.
    pack();
    UIUtilities.positionDialog(this);
  }

  /**
   * Shows the splash screen and starts the countdown after which it closes itself.
   */
  public void countdown()
  {
    setVisible(true);
    toFront();
    // A Swing Timer fires on the event dispatch thread, so dispose runs there.
    Timer timer = new Timer(DISPLAY_TIME, new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        dispose();
      }
    });
    // Fires once; each countdown call starts its own timer.
    timer.setRepeats(false);
    timer.start();
  }
}

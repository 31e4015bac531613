package atg.ui.common;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
  * Convenience class for implementing JFrame, adding support for
  * making app-wide busy representations.
  * 
  */
public class DevFrame extends JFrame
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevFrame.java#3 $$Change: 1174377 $";
  /**
   * Shared by all frames; only frames constructed after setFrameIcon pick it up.
   */
  static Image        sFrameIcon  = null;
  JPanel              mGlassPane;

  // _________________________________________________________________________
  public DevFrame()
  {
    initGlassPane();
    if(sFrameIcon != null)
    {
      setIconImage(sFrameIcon);
    }
  }

  // _________________________________________________________________________
  /**
   * Installs a transparent glass pane that swallows mouse and key events
   * while it is visible.
   */
  protected void initGlassPane()
  {
    mGlassPane = new JPanel()
    {
      // Claiming to manage focus keeps Tab and similar keys delivered to the pane instead of
      // moving focus while it is busy.
      public boolean isManagingFocus()
      {
        return true;
      }
    };
    // Empty on purpose: any mouse listener makes the visible pane receive mouse events, so they do
    // not reach the components underneath.
    mGlassPane.addMouseListener(new MouseAdapter() 
    {
    });
    mGlassPane.addKeyListener(new KeyAdapter()
    {
      public void keyPressed(KeyEvent pEvent)
      {
        if (mGlassPane.isVisible())
          pEvent.consume();
      }
    });
    mGlassPane.setOpaque(false);

    setGlassPane(mGlassPane);
  }

  // _________________________________________________________________________
  /** 
   * Utility to change whether the app is "busy" (i.e., off running a command, 
   * loading something, whatever). This method changes the cursor to a standard
   * busy state, and shows a transparent "glassPane" over the entire UI,
   * rendering the GUI inoperable. When "busy", keyboard and mouse events 
   * are intercepted by this glassPane, ensuring that the user isn't doing
   * anything else except waiting for the app to perform some operation.
   *
   */
  public void setBusy(boolean pIsBusy)
  {
    if (pIsBusy)
    {
      Cursor c = Cursor.getPredefinedCursor (Cursor.WAIT_CURSOR);
      setCursor (c);
      mGlassPane.setVisible (true);
      // Focus moves to the pane so its key listener receives key events and consumes them.
      mGlassPane.requestFocus ();
      // The pane covers the whole frame, so the wait cursor must be set on it too.
      mGlassPane.setCursor (c);
    }
    else
    {
      mGlassPane.setCursor (Cursor.getDefaultCursor ());
      mGlassPane.setVisible (false);
      setCursor (Cursor.getDefaultCursor ());
    }
  }

  // _________________________________________________________________________
  /**
   * Overridden to repaint the contentPane after the frame is brought forward.
   */
  public void toFront()
  {
    super.toFront();
    getContentPane().repaint();
  }

  // _________________________________________________________________________
  /**
   * Performs necessary actions for closing this window. The window is
   * hidden and then disposed of.
   */
  public void doClose()
  {
    setVisible(false);
    dispose();
  }

  // _________________________________________________________________________
  /**
   * Static method for setting the icon to use for all DevFrames.
   * Typically, this will be the icon to use for the main window of the app.
   */
  public static void setFrameIcon(ImageIcon pIcon)
  {
    // pIcon must not be null.
    sFrameIcon  = pIcon.getImage();
  }
}

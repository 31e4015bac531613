/*
 * Keeps at most one browser window open and points it at a requested URL. showURL builds the frame
 * and scroller around a BrowserPanel on first use, or brings the existing frame to the front, and
 * then loads the page. The static browser and frame fields are the shared state. The window
 * listener clears both on close, so the next call builds a fresh window. A listener retitles the
 * frame when the panel reports a document title.
 */
package atg.ui.common;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

/**
  * Shared internal HTML browser window.
  */
public class InternalHTMLBrowser extends DevFrame {

static public String CLASS_VERSION =
  "$Id: //product/DAS/version/11.2/Java/atg/ui/common/InternalHTMLBrowser.java#3 $$Change: 1174377 $"; //$NON-NLS-1$

  static BrowserPanel sBrowser = null;
  static JFrame sFrame = null;

  static final String FRAME_TITLE = DevApp.getResourceString("internalBrowserTitle"); //$NON-NLS-1$
  static final Dimension FRAME_SIZE = DevApp.getResourceSize("internalBrowserWindowSize"); //$NON-NLS-1$

  //--------------------------------------------------------------------------
  /**
   * Displays a browser at the given URL.
   */
  static public void showURL (String pURL) {
    // A null browser means no window is open, either on first use or after windowClosing has reset
    // both fields.
    if (sBrowser == null) {
      sFrame = new DevFrame ();

      sBrowser = new BrowserPanel ();
      final JScrollPane scroller = new JScrollPane (sBrowser);
      scroller.setMinimumSize (FRAME_SIZE);
      scroller.setPreferredSize (FRAME_SIZE);
      sFrame.getContentPane().add (scroller, BorderLayout.CENTER);

      // time for cleanup
      sFrame.addWindowListener (new WindowAdapter () {
        public void windowClosing (WindowEvent e) {
          sFrame.dispose ();
          sBrowser = null;
          sFrame = null;
        }
      });
      sBrowser.addPropertyChangeListener (new TitleChangeListener ());

      sFrame.pack ();
      sFrame.show ();
    }
    else {
      sFrame.toFront ();
    }

    try {
      sBrowser.goToPage (pURL);
    } catch (IOException exc) {}
  }

  static class TitleChangeListener implements PropertyChangeListener {
    public void propertyChange (PropertyChangeEvent evt) {
      String name = evt.getPropertyName ();
      Object value = evt.getNewValue ();

      // Example: a documentTitle of Help sets the frame title to the resource title followed by "
      // - Help".
      if ("documentTitle".equals (name)) //$NON-NLS-1$
        sFrame.setTitle (FRAME_TITLE + " - " + value);
    }
  }

}

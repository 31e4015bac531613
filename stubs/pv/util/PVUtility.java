// Stand-in for pv.util.PVUtility: helpers the pv.jfcx widgets use to place their popups.
package pv.util;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Rectangle;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Popup placement helpers.
 */
public class PVUtility {
  /**
   * Returns the frame the component is in (the shared owner frame of option panes if it is in
   * none), and moves pRect to the component's location on the screen.
   */
  public static Frame frame(Component pComponent, Rectangle pRect) {
    if (pComponent.isShowing())
      pRect.setLocation(pComponent.getLocationOnScreen());
    Frame frame = (Frame) SwingUtilities.getAncestorOfClass(Frame.class, pComponent);
    return frame != null ? frame : JOptionPane.getRootFrame();
  }
}

/*
 * Scroll pane whose setBackground override keeps the pane and its viewport the same color, so the
 * area around a smaller view matches the pane.
 */
package atg.ui.common;

import java.awt.Color;

import javax.swing.JScrollPane;

/**
 *  Scroll pane that propagates its background color
 *  to the viewport.
 */

public class 
  DevScrollPane
  extends JScrollPane
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevScrollPane.java#3 $$Change: 1174377 $";
  //-------------------------------------
  //-------------------------------------
  //-------------------------------------
  public void
  setBackground(
    Color pColor
  ){
    // The pane is updated through JScrollPane first, then the viewport receives the identical
    // Color value.
    super.setBackground(pColor);
    //-------------------------------------
    getViewport().setBackground(pColor);
  }
  //-------------------------------------
  //-------------------------------------
  //-------------------------------------
}

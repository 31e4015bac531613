/*
 * Paints a SequencePanel whose whole area is filled, after the inherited painting, with
 * SELECTED_COLOR when getSelected() returns 1 and with BACKGROUND_COLOR for any other value.
 */
package atg.ui.seqeditor.view;

import atg.ui.seqeditor.model.SequenceableNode;

import java.awt.Graphics;

public class CompositePanel extends
    SequencePanel {

  /**
   * Class version string
   */

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/view/CompositePanel.java#3 $$Change: 1174377 $";

  // -------------------------------------
  // constructors
  // -------------------------------------

  public CompositePanel(SequenceableNode pNode, ViewFactory pViewFactory) {
    super(pNode, pViewFactory);
  }

  // ---------------------------------------------------------------------------
  // ---------------------------------------------------------------------------

  /**
   * Paint the node with a background color.
   */
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);

    if (getSelected() == 1) {
      g.setColor(SELECTED_COLOR);
    }
    else {
      g.setColor(BACKGROUND_COLOR);
    }

    // The fill runs after super.paintComponent, so it covers whatever the superclass drew in this
    // component's own bounds; child components are painted afterwards by Swing.
    g.fillRect(0, 0, getWidth(), getHeight());
  }
}

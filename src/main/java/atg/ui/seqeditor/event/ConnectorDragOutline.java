package atg.ui.seqeditor.event;

import atg.ui.seqeditor.common.SequenceConstants;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * A view that does nothing but paint an open bracket from the dragged
 * connector to the current drag position.
 * 
 */
public class ConnectorDragOutline extends JComponent
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/event/ConnectorDragOutline.java#3 $$Change: 1174377 $";

  private Point mOrigin;

  /**
   * Create a new drag outline.
   */
  public ConnectorDragOutline(Component pConnector,
                              Container pPanel,
                              Point pOrigin)
  {
    // The origin is the connector's centre, converted into the panel's coordinates.
    mOrigin = SwingUtilities.convertPoint
      (pConnector,
       SequenceConstants.CONNECTOR_SIZE.width / 2,
       SequenceConstants.CONNECTOR_SIZE.height / 2,
       pPanel);

    dragTo(pOrigin);
  }
     

  // JComponent Methods

  protected void paintComponent(Graphics pGraphics)
  {
    pGraphics.setColor(SequenceConstants.DRAG_OUTLINE_COLOR);

    Dimension d = getSize();
    // Left, bottom and right sides only, leaving the top open.
    pGraphics.drawLine(0, 0, 0, d.height - 1);
    pGraphics.drawLine(0, d.height - 1, d.width - 1, d.height - 1);
    pGraphics.drawLine(d.width - 1, d.height - 1, d.width - 1, 0);
  }

  // Custom Methods

  /**
   * Drag the outline to a new location.
   */
  public void dragTo(Point pEnd)
  {
    // The bracket always spans from the smaller x to the larger, with a fixed height of 50; origin
    // x 100 and end x 60 give x 60, width 40.
    if(pEnd.x < mOrigin.x) {
      setBounds(pEnd.x, mOrigin.y, mOrigin.x - pEnd.x, 50);
    } else {
      setBounds(mOrigin.x, mOrigin.y, pEnd.x - mOrigin.x, 50);
    }
  }
  
}

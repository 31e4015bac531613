/*
 * Paints a radio-style button as text centered at the top over a horizontal bar, with no radio
 * icon drawn. paint lays the text out in shared static rectangles, fills the background if opaque,
 * and draws the text as an HTML view, as plain enabled text or as etched disabled text. It then
 * draws the bar just under the text across the full width, coloured by the selected state.
 * getPreferredSize sizes the button to the text plus fixed padding and the bar height.
 */
package atg.ui.common;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.plaf.basic.BasicRadioButtonUI;
import javax.swing.text.View;

/**
 * RadioButtonUI
 * Similar to the UnderlineButtonUI, but tweaked to support the radio button.
 **/
public class UnderlineRadioButtonUI extends BasicRadioButtonUI
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/UnderlineRadioButtonUI.java#3 $$Change: 1174377 $";    

  /**
   * Colours and bar height are read once from DevApp resources when the class loads; this colour
   * is used while the model is not selected.
   */
  static final Color LINE_COLOR =
    DevApp.getResourceColor("taskDivider.lineColor");
  static final Color SELECTED_LINE_COLOR =
    DevApp.getResourceColor("taskDivider.selectedColor");
  /**
   * Bar thickness in pixels, used both for the painted bar and as extra preferred height.
   */
  static final int LINE_HEIGHT = DevApp.getResourceInt("taskDivider.lineHeight");
  /**
   * Horizontal pixels added to the text width in getPreferredSize; e.g. text 60 pixels wide gives
   * a preferred width of 100.
   */
  static final int PADDING = 40;


  /**
   * create UI
   **/
  public static ButtonUI createUI ()
  {
    // A new UI is returned on each call, but the layout rectangles it paints with are static and
    // shared.
    return new UnderlineRadioButtonUI ();
  }

  /** For efficiency, re-use these objects */
  private static Dimension size = new Dimension ();
  /**
   * Shared by every instance and overwritten on each paint, so their values hold only until the
   * next paint.
   */
  private static Rectangle viewRect = new Rectangle ();
  private static Rectangle iconRect = new Rectangle ();
  private static Rectangle textRect = new Rectangle ();

  /**
   * paint
   **/
  public synchronized void paint (Graphics pGraphics, JComponent pComponent)
  {
    // The cast means this UI only works on AbstractButton components.
    AbstractButton b = (AbstractButton)pComponent;
    ButtonModel model = b.getModel ();
    Font f = pComponent.getFont ();
    pGraphics.setFont (f);
    FontMetrics fm = pGraphics.getFontMetrics ();
    
    // getSize fills the reused Dimension rather than allocating one; the view rectangle then
    // covers the whole button from its own origin.
    size = b.getSize (size);
    viewRect.y = viewRect.x = 0;
    viewRect.width = size.width;
    viewRect.height = size.height;
    // Cleared so nothing left from the previous paint feeds into the layout.
    iconRect.y = iconRect.x = iconRect.width = iconRect.height = 0;
    textRect.y = textRect.x = textRect.width = textRect.height = 0;
    
    // No icon and a zero gap; the text is centered horizontally and placed at the top, the
    // returned string may be shortened to fit, and textRect receives its bounds.
    String text = SwingUtilities.layoutCompoundLabel
    (
      pComponent, fm, b.getText (), null,
      SwingConstants.TOP, SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.CENTER,
      viewRect, iconRect, textRect, 0
    );

    // fill background
    if (pComponent.isOpaque ())
    {
      pGraphics.setColor (b.getBackground ());
      pGraphics.fillRect (0, 0, size.width, size.height);
    }

    // paint text
    if (text != null)
    {
      // For HTML text Swing keeps a rendering View under this key, and it is painted into textRect
      // in place of the plain string.
      View v = (View) pComponent.getClientProperty (BasicHTML.propertyKey);
      if (v != null)
      {
        v.paint (pGraphics, textRect);
      }
      else if (model.isEnabled ())
      {
        pGraphics.setColor (b.getForeground ());
        // The baseline is textRect.y plus the ascent, and drawString underlines the mnemonic
        // character.
        BasicGraphicsUtils.drawString (pGraphics, text, model.getMnemonic (),
                                     textRect.x, textRect.y + fm.getAscent ());
      }
      else
      {
        // Disabled text is drawn twice, a brighter copy shifted one pixel right and down, then a
        // darker copy on top, giving an etched look from the background colour.
        pGraphics.setColor (b.getBackground ().brighter ());
        BasicGraphicsUtils.drawString (pGraphics, text, model.getMnemonic (),
                                     textRect.x+1, textRect.y + fm.getAscent ()+1);
        pGraphics.setColor (b.getBackground ().darker ());
        BasicGraphicsUtils.drawString (pGraphics, text, model.getMnemonic (),
                                     textRect.x, textRect.y + fm.getAscent ());
      }
    }

    // paint line
    if (text != null)
    {
      if (model.isSelected ())
      {
        pGraphics.setColor (SELECTED_LINE_COLOR);
      }
      else
      {
        pGraphics.setColor (LINE_COLOR);
      }
              
      // The bar starts one pixel below the font's largest descent; e.g. textRect.y 0, ascent 12
      // and max descent 3 put it at y 16, spanning the full width for LINE_HEIGHT pixels.
      pGraphics.fillRect (0, textRect.y + fm.getAscent () + fm.getMaxDescent () + 1,
        size.width, LINE_HEIGHT);
    }
  }


  /**
   * getPreferredSize
   * overriden method
   **/
  public Dimension getPreferredSize (JComponent pComponent)
  {
    // Returning null for a button holding child components makes JComponent fall back to its
    // layout manager's preferred size.
    if (pComponent.getComponentCount () > 0) return null;

    AbstractButton b = (AbstractButton) pComponent;
    String text = b.getText ();
    Font font = b.getFont ();
    FontMetrics fm = b.getFontMetrics (font);
    int height = fm.getHeight ();
    int width = SwingUtilities.computeStringWidth (fm, text);
    width += PADDING;
    height += LINE_HEIGHT;
    return new Dimension (width, height);
  }
}

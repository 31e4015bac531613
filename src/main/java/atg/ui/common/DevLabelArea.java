package atg.ui.common;

import java.awt.Color;

/**
 * Specialized <code>DevTextArea</code> used by components of DAS.
 * <P>Using this version of text area will give a consistent look to the
 * text used in name and details panels of the GUI
 * and actually contain a border around the whole of the area.
 * 
 * <PRE>
  * !!! WARNING !!!
  * This class requires a second release and will be prone to major changes.
  * Custom modifications made to this class are to be brought to the 
  * responsibility of DAS/DAF engineers.
  * !!! WARNING !!!
 * </PRE>
 * 
 * @see UIUtilities#createGeneralPaneBorder()
 */
public class DevLabelArea extends DevTextArea
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevLabelArea.java#3 $$Change: 1174377 $";

  public DevLabelArea()
  {
    this(null);
  }

  /**
   * Creates a read-only, word-wrapping label area showing the given text, if any.
   */
  public DevLabelArea(String pText)
  {
    super();

    // Gives the area its look: general pane border, default font, transparent, read-only, wrapping
    // at word boundaries.
    init();

    if (pText != null)
      setText(pText);
  }

  protected void init()
  {
    setBorder(UIUtilities.createGeneralPaneBorder());

    setFont("defaultFont");
    setOpaque(false);

    setEditable(false);

    setLineWrap(true);
    setWrapStyleWord(true);
  }

  public void setForeground(Color pColor)
  {
    super.setForeground(pColor);
    
    // Selected and disabled text use the foreground so selection or disabling causes no visible
    // change.
    setSelectedTextColor(pColor);
    setDisabledTextColor(pColor);
  }

  public void setBackground(Color pColor)
  {
    super.setBackground(pColor);

    // Selection and caret match the background, which hides them.
    setSelectionColor(pColor);
    setCaretColor(pColor);
  }

  public boolean contains(int pX, int pY)
  {
    // Always false, so this area is never the target of mouse events at any point.
    return false;
  }
}

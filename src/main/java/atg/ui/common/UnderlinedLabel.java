/*
 * Shows a label with a bar along its bottom edge, drawn as a matte border whose thickness and
 * colour come from DevApp resources; both constructors call init after the superclass is built.
 */
package atg.ui.common;

import java.awt.Color;

import javax.swing.BorderFactory;

/**
 * UnderlinedLabel
 * A label drawn with an underline border
 **/
public class UnderlinedLabel extends DevLabel
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/UnderlinedLabel.java#3 $$Change: 1174377 $";


  static final Color LINE_COLOR =
    DevApp.getResourceColor("taskDivider.lineColor");
  static final int LINE_HEIGHT = DevApp.getResourceInt("taskDivider.lineHeight");


  /**
   * Constructor
   **/
  public UnderlinedLabel ()
  {
    super ();
    init ();
  }

  /**
   * Constructor
   **/
  public UnderlinedLabel (String pLabelText)
  {
    super (pLabelText);
    init ();
  }

  /**
   * Initialize
   **/
  void init ()
  {
    // Only the bottom inset is non-zero, so the border adds LINE_HEIGHT pixels of height and no
    // width.
    setBorder (BorderFactory.createMatteBorder (0, 0, LINE_HEIGHT, 0, LINE_COLOR));
  }
}

package atg.ui.common;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.text.DateFormat;

import pv.jfcx.JPVCalendar;

/**
 * Extends JPVCalendar to:
 * -- set default font to default GUI font
 * -- draw the selected date next to the buttons
 */
public class DevCalendar
  extends JPVCalendar {
  /**
   * Version id.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevCalendar.java#3 $$Change: 1174377 $";

  /**
   * Creates a Calendar widget using the default look and  feel.
   */
  public DevCalendar() {
    // The superclass constructor may call updateUI before init runs, which is what creates the
    // font support in the sibling widgets; init only sets fonts after construction is complete.
    super();
    init();
  }

  /**
   * Creates a calendar widget, optionally using the UI's default look
   * and feel.
   * @param pUseLAF use Look & Feel
   */
  public DevCalendar(boolean pUseLAF) {
    super(pUseLAF);
    init();
  }

  /**
   * Initializes the Calendar values to the default values.
   */
  public void init() {
    // All three fonts come from the same default so the header, weekday row and list match the
    // rest of the GUI.
    setMonthYearFont(FontUtilities.getDefaultFont());
    setDOWFont(FontUtilities.getDefaultFont());
    setListFont(FontUtilities.getDefaultFont());
    setLocaleStrings(true);
    // dateAt(0) in drawButtons assumes at most one selected date; allowing several would show only
    // the first.
    setMultiSelection(false);
  }

  /**
   * Overridden to draw the selected date next to the buttons.
   * @param pGraphics graphics object
   * @param pHeight height of work area
   * @param pFont pixel level of baseline of drawn characters
   * @param pM month position
   * @param pY year position
   * @param pSel date position
   */
  protected void drawButtons(final Graphics pGraphics,
                             final int pHeight,
                             final int pFont,
                             final int pM, final int pY,
                             final int pSel) {
    super.drawButtons(pGraphics, pHeight, pFont, pM, pY, pSel);

    String date = null;
    // A pSel of zero means there is no position for the date text, so nothing is cleared or drawn.
    if (pSel != 0) {
      if (m_vSel.size() > 0) {
        int packedDate = dateAt(0);
        DateFormat format = DateFormat.getDateInstance(DateFormat.MEDIUM);
        date = format.format(JPVCalendar.unpack(packedDate));
      }

      // The area from pSel to the right edge is cleared with the background colour first so a
      // previously drawn date does not show through.
      pGraphics.setFont(getDOWFont());
      pGraphics.setColor(getBackColor());
      Rectangle rect = new Rectangle(getSize());
      pGraphics.fillRect(pSel - 1, 0, rect.width - pSel, pHeight);
      // Drawing once offset one pixel right in the 3D colour, then at pSel one pixel higher in the
      // foreground, gives an embossed look.
      if (date != null) {
        pGraphics.setColor(getText3DColor());
        // date stays null when the selection is empty, and drawString rejects a null string.
        pGraphics.drawString(date, pSel + 1, pFont);
        pGraphics.setColor(getForeground());
        pGraphics.drawString(date, pSel, pFont - 1);
      }
    }
  }

} // ** end of public class DevCalendar **

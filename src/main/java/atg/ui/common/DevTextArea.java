package atg.ui.common;

import java.awt.Font;

import javax.swing.JTextArea;

/**
 * Text area with the tools' registered default font.
 */
public class DevTextArea
  extends JTextArea
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevTextArea.java#3 $$Change: 1174377 $";

  FontRefreshSupport mSupport;

  // ---------------------------------------------------------------
  public DevTextArea() {
    super();
    // mSupport already exists here, because the JTextArea constructor called updateUI.
    setFont("defaultFont");
  }

  // ---------------------------------------------------------------
  public DevTextArea(String pText) {
    super(pText);
    setFont("defaultFont");
  }

  // ---------------------------------------------------------------
  public DevTextArea(int pRows, int pColumns) {
    super(pRows, pColumns);
    setFont("defaultFont");
  }

  // ---------------------------------------------------------------
  /**
   * The height of a row of text, public so that panels can size an area to a number of rows.
   */
  public int getRowHeight() {
    // Only widens access from protected to public; the value is the superclass's.
    return super.getRowHeight();
  }

  // ---------------------------------------------------------------
  public void setFont(Font pFont) {
    super.setFont(mSupport.setFont(pFont));
  }

  // ---------------------------------------------------------------
  /**
   * registered font name, not an actual font name.
   */
  public void setFont(String pRegisteredFontName) {
    super.setFont(mSupport.setFont(pRegisteredFontName));
  }

  // ---------------------------------------------------------------
  public void updateUI()
  {
    // Runs from the JTextArea constructor before field initializers, so the support object is
    // created here.
    if (mSupport == null)
      mSupport = new FontRefreshSupport(this);
    // The support's font is applied again on every look and feel change.
    super.setFont(mSupport.getFont());
    super.updateUI();
  }
}

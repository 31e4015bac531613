/*
 * A toggle button whose font is routed through a FontRefreshSupport bound to it: each setFont
 * overload passes its argument to the support and applies the font it returns, each constructor
 * applies the registered "defaultFont", and updateUI reapplies the support's current font before
 * the look and feel is reinstalled. The support is created lazily, either in updateUI, which
 * superclass construction runs, or in setFont(Font).
 */
package atg.ui.common;

import java.awt.Font;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JToggleButton;

/**
 * Adds to JToggleButton a convenience way of setting font using a
 * registered name that allows the font to be refreshed
 */
public class DevToggleButton
  extends JToggleButton
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevToggleButton.java#3 $$Change: 1174377 $";

  FontRefreshSupport mSupport;
  
  // -----------------------------------------------------------
  
  public DevToggleButton() {
    super();
    setFont("defaultFont");
  }
  
  // -----------------------------------------------------------
  
  public DevToggleButton(Action a) {
    super(a);
    setFont("defaultFont");
  }
  
  // -----------------------------------------------------------
  
  public DevToggleButton(Icon icon) {
    super(icon);
    setFont("defaultFont");
  }
  
  // -----------------------------------------------------------
  
  public DevToggleButton(Icon icon, boolean selected) {
    super(icon, selected);
    setFont("defaultFont");
  }
  
  // -----------------------------------------------------------
  
  public DevToggleButton(String text) {
    super(text);
    setFont("defaultFont");
  }
  
  // -----------------------------------------------------------
  
  public DevToggleButton(String text, boolean selected) {
    super(text, selected);
    setFont("defaultFont");
  }
  
  // -----------------------------------------------------------
  
  public DevToggleButton(String text, Icon icon) {
    super(text, icon);
    setFont("defaultFont");
  }
  
  // -----------------------------------------------------------
  
  public DevToggleButton(String text, Icon icon, boolean selected) {
    super(text, icon, selected);
    setFont("defaultFont");
  }
  
  // -----------------------------------------------------------
  
  public void setFont(Font pFont) {
    // Unlike the string overloads, this one creates the support itself, so a Font set before
    // updateUI has run does not find mSupport null.
    if (mSupport == null)
      mSupport = new FontRefreshSupport(this);
    super.setFont(mSupport.setFont(pFont));
  }
  
  // ---------------------------------------------------------------

  public void setFont(String pRegisteredFontName) {
    // Relies on mSupport already existing from updateUI or setFont(Font); the constructors call
    // this only after superclass construction has run updateUI.
    super.setFont(mSupport.setFont(pRegisteredFontName));
  }
  
  // ---------------------------------------------------------------

  public void setFont(String pRegisteredFontName, int pStyle) {
    super.setFont(mSupport.setFont(pRegisteredFontName, pStyle));
  }
  
  // ---------------------------------------------------------------

  public void updateUI()
  {
    if (mSupport == null)
      mSupport = new FontRefreshSupport(this);
    // Sets the support's font before super.updateUI so the look and feel installs its UI with that
    // font already in place.
    super.setFont(mSupport.getFont());
    super.updateUI();
  }

  // -----------------------------------------------------------

}

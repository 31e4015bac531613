/*
 * A text field whose font is resolved through a FontRefreshSupport bound to the field, and whose
 * preferred width is the look and feel's width plus an adjustable number of pixels. The support is
 * created in updateUI, which superclass construction runs, so each constructor can then apply the
 * registered "defaultFont" through it. A shared keymap, built once at class load, copies the
 * default text field bindings without ENTER.
 */
package atg.ui.common;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.text.Document;
import javax.swing.text.Keymap;

/**
 * Set font from registry; adjust text field width to allow for more text than
 * is visible in the field.
 */
public class DevTextField
  extends JTextField
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevTextField.java#3 $$Change: 1174377 $";
  /**
   * Flattened copy of the default text field keymap chain with the plain ENTER binding removed;
   * shared by all instances and built once in the static block.
   */
  public static Keymap NO_ENTER_KEYMAP;

  /**
   * Pixels added to the look and feel's preferred width; any int is accepted, so a negative value
   * narrows the field.
   */
  int mWidthAdjustment = 2;

  // ---------------------------------------------------------------

  static {
    // Build a keymap that copies every binding of the default text field
    // keymap chain and then drops the ENTER binding, so no other actions
    // are accidentally disabled.
    Keymap map = new JTextField("").getKeymap();
    NO_ENTER_KEYMAP = JTextField.addKeymap(null, null);
    NO_ENTER_KEYMAP.setDefaultAction(map.getDefaultAction());
    while (map != null) {
      KeyStroke[] keys = map.getBoundKeyStrokes();
      // Maps are visited from the field's own keymap out through its resolve parents, and a key
      // already copied is skipped, so the nearest binding wins as it would in the original chain.
      for (int i = 0; i < keys.length; i++)
        if (NO_ENTER_KEYMAP.getAction(keys[i]) == null)
          NO_ENTER_KEYMAP.addActionForKeyStroke(keys[i], map.getAction(keys[i]));
      map = map.getResolveParent();
    }
    NO_ENTER_KEYMAP.removeKeyStrokeBinding(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
  }
  FontRefreshSupport mSupport;
  // ---------------------------------------------------------------

  public DevTextField() {
    super();
    setFont("defaultFont");
  }

  // ---------------------------------------------------------------

  public DevTextField(Document pDocument, String pText, int pColumns) {
    super(pDocument, pText, pColumns);
    setFont("defaultFont");
  }

  // ---------------------------------------------------------------

  public DevTextField(int pColumns) {
    super(pColumns);
    setFont("defaultFont");
  }

  // ---------------------------------------------------------------

  public DevTextField(String pText) {
    super(pText);
    setFont("defaultFont");
  }

  // ---------------------------------------------------------------

  public DevTextField(String pText, int pColumns) {
    super(pText, pColumns);
    setFont("defaultFont");
  }

  // ---------------------------------------------------------------

  public Dimension getPreferredSize() {
    Dimension d = super.getPreferredSize();
	  // With the default adjustment of 2, a look and feel width of 120 becomes 122 while the
	  // height is kept.
	  return new Dimension(d.width + mWidthAdjustment, d.height);
  }

  // ---------------------------------------------------------------

  public void setWidthAdjustment(int pWidthAdjustment) {
    mWidthAdjustment = pWidthAdjustment;
  }

  // ---------------------------------------------------------------

  public int getWidthAdjustment() {
    return mWidthAdjustment;
  }

  // ---------------------------------------------------------------

  public void setFont(Font pFont) {
    super.setFont(mSupport.setFont(pFont));
  }
  
  // ---------------------------------------------------------------

  public void setFont(String pRegisteredFontName) {
    super.setFont(mSupport.setFont(pRegisteredFontName));
  }
  
  // ---------------------------------------------------------------

  public void setFont(String pRegisteredFontName, int pStyle) {
    super.setFont(mSupport.setFont(pRegisteredFontName, pStyle));
  }
  
  // ---------------------------------------------------------------

  public void updateUI()
  {
    // The superclass constructor calls this before the constructor body runs, so mSupport must be
    // created here; the setFont overloads dereference it without a null check.
    if (mSupport == null)
      mSupport = new FontRefreshSupport(this);
    super.setFont(mSupport.getFont());
    super.updateUI();
  }

  // ---------------------------------------------------------------

}

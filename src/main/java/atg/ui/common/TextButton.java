/*
 * Toggle button that paints its border only while selected or while the mouse is over it, and
 * routes every font change through a FontRefreshSupport helper.
 */
package atg.ui.common;

import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultButtonModel;
import javax.swing.Icon;
import javax.swing.JToggleButton;

/**
 * A toggle button that only paints its border while selected or
 * under the mouse.
 */
public class TextButton
  extends JToggleButton
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/TextButton.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // instance variables
  //-------------------------------------

  FontRefreshSupport mSupport;

  //-------------------------------------
  // constructors
  //-------------------------------------

  public TextButton ()
  {
    this(null, null);
  }

  public TextButton (Icon pIcon)
  {
    this(null, pIcon);
  }

  public TextButton (String pText)
  {
    this(pText, null);
  }

  public TextButton (String pString, Icon pIcon)
  {
    // The superclass constructor already runs updateUI, which creates mSupport, so init can set a
    // font by name; mSupport has no initializer, which keeps that value from being reset once
    // super returns.
    super(pString, pIcon);
    init();
  }

  //-------------------------------------
  // methods
  //-------------------------------------

  /**
   * Sets the button's selection state and paints the border only
   * while the button is selected.
   */
  public void setSelected (boolean pIsSelected)
  {
    super.setSelected(pIsSelected);
    // Border painting follows selection, so a selected button keeps its border after the mouse
    // leaves.
    setBorderPainted(pIsSelected);
  }

  // ...................................................
  // private
  // ...................................................

  private void init()
  {
    setFont("defaultFont");
    setBorderPainted(false);
    setFocusPainted(false);
    resetKeyboardActions();

    // allow borderless with standard functionality
    setModel(new DefaultButtonModel());

    addMouseListener(new MouseAdapter()
      {
        public void mouseEntered (MouseEvent pEvent)
        {
          TextButton.this.setBorderPainted(true);
        }

        public void mouseExited (MouseEvent pEvent)
        {
          // On exit the border stays only if the button is selected, matching setSelected.
          TextButton.this.setBorderPainted(TextButton.this.isSelected());
        }
      });
  }

  // ...................................................
  // font refreshing
  // ...................................................

  public void setFont (Font pFont)
  {
    // Each overload passes the font through mSupport and applies the font it returns.
    super.setFont(mSupport.setFont(pFont));
  }

  public void setFont (String pRegisteredFontName)
  {
    super.setFont(mSupport.setFont(pRegisteredFontName));
  }

  public void setFont (String pRegisteredFontName, int pStyle)
  {
    super.setFont(mSupport.setFont(pRegisteredFontName, pStyle));
  }

  public void updateUI()
  {
    if (mSupport == null)
    {
      // The helper is created here, before super.updateUI, because installing look-and-feel
      // defaults can call the overridden setFont(Font), which uses mSupport.
      mSupport = new FontRefreshSupport(this);
    }

    // The helper's current font is reapplied ahead of the look-and-feel update.
    super.setFont(mSupport.getFont());
    super.updateUI();
  }

} // end of class

package atg.ui.common;

import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

/**
 * DevPopupMenu is a JPopupMenu subclass that uses a platform-dependent
 * Font as default.
 *
 *
 * @see javax.swing.JPopupMenu
 * @see DevMenu
 */

public class DevPopupMenu extends JPopupMenu {
  /** Class version string. */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevPopupMenu.java#3 $$Change: 1174377 $";

  FontRefreshSupport mSupport;

  /**
   * Constructor.  Creates a DevPopupMenu.
   */
  public DevPopupMenu() {
    // This setFont call relies on mSupport, which updateUI created during super construction.
    setFont("defaultFont");
  }

  /**
   * Constructor.  Creates a DevPopupMenu here iterating through
   * the actions and adding them each as JMenuItems.
   */
  public DevPopupMenu(Action actions[]) {
    // Delegates to the no-argument constructor first so the default font is set before any items
    // are added.
    this();
    for( int i = 0; i < actions.length; i++ ){
      add(actions[i]);
    }
  }

  /**
   * Appends a menu item to the end of this menu.
   * A simple menu item is created with the specified text.
   * @param s  the text displayed in the menu item
   * @return the new menu item
   */
  public JMenuItem add(String s) {
    JMenuItem mi = super.add(s);
    // Plain items take this menu's current font, not their own default.
    mi.setFont(getFont());
    return mi;
  }

  /**
   * Appends a new menu item to the end of the menu
   * which dispatches the specified Action object.
   * The new menu item is created with the
   * properties from <code>a</code>.  If
   * <code>a</code> is not an instanceof <code>DevAction</code>
   * or has no menu name, this falls back to <code>super.add(a)</code>.
   *
   * @param a the Action to add to the menu
   * @return  the resulting menu item
   */
  public JMenuItem add(Action a) {
    if( a instanceof DevAction ){
      // DevAction menus use the "MenuName" value; a null name falls through to the standard Swing
      // add.
      String s =(String)a.getValue( "MenuName" );
      if( s != null ){
        // The extended mnemonic marker is removed from the displayed text.
        JMenuItem mi = new DevMenuItem( MenuFactory.getTextMinusExtendedMnemonic( s ), (Icon)a.getValue( "MenuIcon" ) );
        mi.setHorizontalTextPosition( SwingConstants.RIGHT );
        mi.setVerticalTextPosition( SwingConstants.CENTER );
        mi.setEnabled(a.isEnabled());
        mi.addActionListener(a);
        add(mi);
        // The listener keeps the item's text, enabled state and icon in step with later changes to
        // the action.
        a.addPropertyChangeListener(new DevActionChangedListener(mi));
        return mi;
      }
    }
    JMenuItem mi = super.add(a);
    // Items added the Swing way also take this menu's font.
    mi.setFont(getFont());
    return mi;
  }

  private class DevActionChangedListener implements PropertyChangeListener {
    JMenuItem mMenuItem;

    DevActionChangedListener(JMenuItem pMenuItem) {
      mMenuItem = pMenuItem;
    }

    /**
     * This method gets called when a bound property is changed.
     * @param e A PropertyChangeEvent object describing the event source
     *          and the property that has changed.
     */
    public void propertyChange(PropertyChangeEvent e) {
      String prop = e.getPropertyName();
      // Set the text according to the new menu name
      if ( e.getPropertyName().equals("MenuName")) {
        // The new menu name is shown as is, without removing the extended mnemonic marker.
        String text = (String) e.getNewValue();
        mMenuItem.setText(text);
      } else if (prop.equals("enabled")) {
	// Assumes a non-null Boolean; a null value throws a NullPointerException.
	Boolean enabledState = (Boolean)e.getNewValue();
	mMenuItem.setEnabled(enabledState.booleanValue());
      } else if ( e.getPropertyName().equals(Action.SMALL_ICON)) {
        Icon icon = (Icon) e.getNewValue();
        mMenuItem.setIcon(icon);
        // Invalidating and repainting let a new icon size change the layout.
        mMenuItem.invalidate();
        mMenuItem.repaint();
      }
    }
  }

  // 
  // Begin FontRefresh support. 
  //

  /**
   *  Sets the current font.  The font will not be set immediately
   *  if this component is in a hierarchy without a window associated
   *  with it, such as in the case of adding it to a container with no
   *  parent.  In this case, when the top level container is shown, and
   *  this component made visible, the font will be set then.
   *
   *@param  pFont  the desired Font for this component
   *@see #getFont
   */
  public void setFont(Font pFont) {
    // All three overloads depend on mSupport created by updateUI during construction.
    super.setFont(mSupport.setFont(pFont));
  }


  /**
   *  Uses the registered Font with the given name, and sets
   *  this component's font to that style.  The font will not be set
   *  immediately if this component is in a hierarchy without a window
   *  associated with it, such as in the case of adding it to a container
   *  with no parent.  In this case, when the top level container is shown,
   *  and this component made visible, the font will be set then.
   *
   *@param pRegisteredFontName   the name of a registered Font
   */
  public void setFont(String pRegisteredFontName) {
    super.setFont(mSupport.setFont(pRegisteredFontName));
  }


  /**
   *  Uses the registered Font with the given name, and sets
   *  this component's font to that style.  Then derives a new font having
   *  the desired style and assigns it to this component.  The font will
   *  not be set immediately if this component is in a hierarchy without a
   *  window associated with it, such as in the case of adding it to a
   *  container with no parent.  In this case, when the top level container
   *  is shown, and this component made visible, the font will be set then.
   *
   *@param pRegisteredFontName   the name of a registered Font
   *@param pStyle   one of the integeral style constants for the Font class
   */
  public void setFont(String pRegisteredFontName, int pStyle) {
    super.setFont(mSupport.setFont(pRegisteredFontName, pStyle));
  }

  /**
   * Calls the repaint and invalidate methods of JComponent to mark this
   * component for redrawing and validating.  Overriden to update the
   * font from the FontRegistry.
   */
  public void updateUI() {
    if (mSupport == null) {
      mSupport = new FontRefreshSupport(this);
    }
    // Reapplies the stored font on each look-and-feel change.
    super.setFont(mSupport.getFont());
    super.updateUI();
  }

  // 
  // End FontRefresh support. 
  //


}

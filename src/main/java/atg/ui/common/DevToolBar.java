package atg.ui.common;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Hashtable;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

/**
 * Fixes various problems: sets toolbar to non-floatable; sets size so
 * appears nice; sets font to user defaults; provides support for
 * MenuBuilder interface so it can be used with MenuFactory.  Also
 * sets sizes for text-based toolbar buttons.
 */
public class DevToolBar
  extends JToolBar
  implements MenuBuilder
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevToolBar.java#3 $$Change: 1174377 $";

  final static Dimension textButtonMinSize
    = DevApp.getResourceSize("toolBarTextButtonMinSize");
  final static Dimension textButtonMaxSize
    = DevApp.getResourceSize("toolBarTextButtonMaxSize");
  final static Dimension iconButtonMinSize
    = DevApp.getResourceSize("toolBarIconButtonMinSize");
  final static Dimension iconButtonMaxSize
    = DevApp.getResourceSize("toolBarIconButtonMaxSize");

  private int mSeparatorSize = 10;
  /**
   * This toolbar's action listeners, keyed by button; entries stay until remove is called for
   * that button, or the toolbar is discarded.
   */
  private Hashtable mListeners = new Hashtable(19);
  FontRefreshSupport mSupport;
  
  // -----------------------------------------------------------------

  public DevToolBar()
  {
    super();
      
    // Prevent users from undocking and floating the toolbar.
    setFloatable(false);

    // Create a small border around the toolbar so things look better.
    // It would be nice to make empty borders look nice with coloring
    // or embossing or something.
    setBorder(BorderFactory.createEmptyBorder(0,0,5,0));

    // Set the font to default application font specified by the user
    // in the global registry.
    setFont("defaultFont");
  }

  // -----------------------------------------------------------------

  public void setSeparatorSize(int pSize) { mSeparatorSize = pSize; }
  public int getSeparatorSize()           { return mSeparatorSize;  }

  // -----------------------------------------------------------------

  public JButton add(Action pAction)
  {
    // Text actions get the text sizes and a margin; icon-only actions get the icon sizes and lose
    // focus painting and keyboard bindings.
    DevButton button = addDevButton( pAction );

    if ( pAction.getValue( Action.NAME ) != null ) 
    {
      button.setMinimumSize( textButtonMinSize );
      // Preferred size is the text minimum, so text buttons start at their smallest width.
      button.setPreferredSize( textButtonMinSize );
      button.setMaximumSize( textButtonMaxSize );
      button.setMargin( new Insets( 2, 5, 2, 5 ));
    }
    else
    {
      button.setMinimumSize( iconButtonMinSize );
      // Icon buttons prefer their maximum size, unlike text buttons.
      button.setPreferredSize( iconButtonMaxSize );
      button.setMaximumSize( iconButtonMaxSize );
      button.setFocusPainted( false );
      button.resetKeyboardActions();
    }

    // Add the tool tip.
    if ( pAction instanceof DevAction ) {
      // Only DevAction tool tips are shown; the cast fails if the ToolTip value is not a String.
      String tip = (String)pAction.getValue("ToolTip");
      if (tip != null)
        button.setToolTipText(MenuFactory.getTextMinusExtendedMnemonic(tip));
    }

    return button;
  }

  // -----------------------------------------------------------------

  public JButton createActionItem(Action pAction)
  {
    // Same sizing and tool tip rules as add(Action), so buttons look the same whichever entry
    // point builds them.
    DevButton button = addDevButton( pAction );

    if ( pAction.getValue( Action.NAME ) != null ) 
    {
      button.setMinimumSize( textButtonMinSize );
      button.setPreferredSize( textButtonMinSize );
      button.setMaximumSize( textButtonMaxSize );
      button.setMargin( new Insets( 2, 5, 2, 5 ));
    }
    else
    {
      button.setMinimumSize( iconButtonMinSize );
      button.setPreferredSize( iconButtonMaxSize );
      button.setMaximumSize( iconButtonMaxSize );
      button.setFocusPainted( false );
      button.resetKeyboardActions();
    }

    // Add the tool tip.
    if ( pAction instanceof DevAction ) {
      String tip = (String)pAction.getValue("ToolTip");
      if (tip != null)
        button.setToolTipText(MenuFactory.getTextMinusExtendedMnemonic(tip));
    }

    return button;
  }

  // -----------------------------------------------------------------

  public DevButton addFixedWidth(Action pAction, int pWidth)
  {
    DevButton button = addDevButton(pAction);
    // Width is fixed at pWidth for min, max and preferred size while the height follows the text
    // button minimum.
    button.setMinimumSize(new Dimension(pWidth, textButtonMinSize.height));
    button.setMaximumSize(new Dimension(pWidth, textButtonMinSize.height));
    button.setPreferredSize(new Dimension(pWidth, textButtonMinSize.height));
    return button;
  }

  // -----------------------------------------------------------------

  public DevButton addDevButton(Action pAction)
  {
    // Either value may be null, giving an icon-only or text-only button.
    DevButton button = new DevButton((String) pAction.getValue(Action.NAME),
				      (Icon) pAction.getValue(Action.SMALL_ICON));
    // Text is centered under the icon.
    button.setHorizontalTextPosition(SwingConstants.CENTER);
    button.setVerticalTextPosition(SwingConstants.BOTTOM);

    // Copy the enabled state of the action.
    button.setEnabled(pAction.isEnabled());
    // Add the action listener to the button that causes the real
    // action to be called.
    button.addActionListener(pAction);
    // And add the button to the toolbar.
    add(button);
    // Last create an "action listener" that will make the button look
    // right if the action is later changed.
    createActionChangeListener(button, pAction);
    // The listener is registered in the shared map by its constructor, so the return value of
    // createActionChangeListener need not be kept.
    return button;
  }

  // -----------------------------------------------------------------

  public void remove(Component pComponent)
  {
    // Detaches the action listener before removing, otherwise the action keeps the button
    // reachable through the shared map.
    DevActionChangedListener listener
      = (DevActionChangedListener) mListeners.get(pComponent);
    if (listener != null)
      listener.dispose();
    super.remove(pComponent);
  }

  // -----------------------------------------------------------------

  public void addSeparator()
  {
    // Separators are fixed-width empty struts rather than JToolBar separators.
    add(Box.createHorizontalStrut(getSeparatorSize()));
  }

  // -----------------------------------------------------------------
  // Implementation of the MenuBuilder interface

  /** Retrieves the base component for the menu (or toolbar). */
  public Component getRootComponent() { return this; }

  // -----------------------------------------------------------
  /** Adds a menu to the <var>parent</var> menu or panel. */
  public Object addMenu(Object pParent, DevAction pDevAction)
  {
    System.err.println("DevToolBar.addMenu() not supported");
    // Submenus are not built on a toolbar; callers get null.
    return null;
  }

  // -----------------------------------------------------------
  /** Adds a widget to the parent menu or panel.  */
  public void addMenuItem(Object pParent, DevAction pDevAction)
  {
    // Ignore the parent and just add the button.
    add(pDevAction);
  }

  // -----------------------------------------------------------
  /** Adds a separator to the the parent menu or panel. */
  public void addMenuSeparator(Object pParent)
  {
    addSeparator();
  }

  // -----------------------------------------------------------------

  protected PropertyChangeListener createActionChangeListener(JButton pButton,
							       Action pAction)
  {
    // Constructing the listener registers it with the action and the shared map as a side effect.
    return new DevActionChangedListener(pButton, pAction);
  }

  // -----------------------------------------------------------------

  private class DevActionChangedListener
    implements PropertyChangeListener
  {
    JButton button;
    Action action;

    DevActionChangedListener(JButton b, Action a)
    {
      button = b;
      action = a;
      action.addPropertyChangeListener(this);
      mListeners.put(b, this);
    }

    void dispose()
    {
      action.removePropertyChangeListener(this);
      mListeners.remove(button);
    }

    // ---------------------------------------------------------------

    public void propertyChange(PropertyChangeEvent e)
    {
      String propertyName = e.getPropertyName();
      // Name changes update the text without revalidating, so the button keeps its earlier size.
      if (e.getPropertyName().equals(Action.NAME)) {
	String text = (String) e.getNewValue();
	button.setText(text);
	button.repaint();

	// Should check here if the widths have changed and if the button
	// needs to be invalidated and repainted.

      } else if (propertyName.equals("enabled")) {
	Boolean enabledState = (Boolean) e.getNewValue();
	// Auto-unboxing throws if the new enabled value is null.
	button.setEnabled(enabledState);
	button.repaint();

      } else if (e.getPropertyName().equals(Action.SMALL_ICON)) {
	Icon icon = (Icon) e.getNewValue();
	button.setIcon(icon);
	// Invalidated because a new icon can change the button size.
	button.invalidate();
	button.repaint();
      }
    }

    // ---------------------------------------------------------------
  }

  // -----------------------------------------------------------------
  
  public void setFont(Font pFont)
  {
    // Relies on updateUI having created mSupport during superclass construction.
    super.setFont(mSupport.setFont(pFont));
  }
  
  // ---------------------------------------------------------------

  public void setFont(String pRegisteredFontName)
  {
    super.setFont(mSupport.setFont(pRegisteredFontName));
  }
  
  // ---------------------------------------------------------------

  public void setFont(String pRegisteredFontName, int pStyle)
  {
    super.setFont(mSupport.setFont(pRegisteredFontName, pStyle));
  }
  
  // ---------------------------------------------------------------

  public void updateUI()
  {
    if (mSupport == null)
      mSupport = new FontRefreshSupport(this);
    super.setFont(mSupport.getFont());
    // The registered font is set first so the new UI delegate picks it up.
    super.updateUI();
  }

  // -----------------------------------------------------------------

}

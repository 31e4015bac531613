/*
 * Shows a menu name followed by an optional item name, as two transparent labels laid out left to
 * right on one panel. Setting the menu label clears the item label. Foreground and background
 * colours set on the panel are passed on to both labels.
 */
package atg.ui.common.menu;

import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AnimatedMenuTarget
extends JPanel {
	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/menu/AnimatedMenuTarget.java#3 $"+
	                                     "$Change: 1174377 $";

	JLabel mMenuLabel;
	JLabel mMenuItemLabel;

	// -----------------------------------

	public AnimatedMenuTarget() {
		// A left-aligned flow layout keeps the two labels side by side, in the order they are
		// added.
		super( new FlowLayout( FlowLayout.LEFT ) );
		init();
	}

	// -----------------------------------

	private void init() {
		mMenuLabel = new JLabel();	
		mMenuLabel.setOpaque( false );
		mMenuItemLabel = new JLabel();
		mMenuItemLabel.setOpaque( false );

		add( mMenuLabel );
		add( mMenuItemLabel );
	}

	// -----------------------------------

	public void setForeground( Color pColor ) {
		super.setForeground( pColor );
		// The null check is needed because the JPanel constructor can call setForeground and
		// setBackground while installing look-and-feel colours, before init has created the
		// labels.
		if( null != mMenuLabel ) {
			mMenuLabel.setForeground( pColor );
			mMenuItemLabel.setForeground( pColor );
		}
	}

	// -----------------------------------

	public void setBackground( Color pColor ) {
		super.setBackground( pColor );

		if( null != mMenuLabel ) {
			mMenuLabel.setBackground( pColor );
			mMenuItemLabel.setBackground( pColor );
		}
	}

	// -----------------------------------

	public void setMenuLabel( String pText, Icon pIcon ) {
		mMenuLabel.setText( pText );
		mMenuLabel.setIcon( pIcon );
		// Clears any item name left over from a previous menu.
		setMenuItemLabel( "", null );
	}

	// -----------------------------------

	public void setMenuItemLabel( String pText, Icon pIcon ) {
		// A non-empty item name gets a ": " prefix. For example, menu "File" and item "Open" read
		// as "File: Open". Null or empty text leaves the item label blank.
		String text = null != pText && 0 != pText.length() ? ": " + pText : "";
		mMenuItemLabel.setText( text );
		mMenuItemLabel.setIcon( pIcon );
	}

	// -----------------------------------

	public void setContents( String pText, Icon pIcon ) {
		mMenuItemLabel.setText( "" );
		mMenuItemLabel.setIcon( null );
		setMenuLabel( pText, pIcon );
	}
}

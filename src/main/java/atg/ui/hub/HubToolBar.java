package atg.ui.hub;

import atg.ui.common.DevApp;
import atg.ui.common.DevButton;
import atg.ui.common.DevToolBar;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;

/**
 * Tool bar for Hub main window. Used primarily for styling the
 * component to be consistent with the look of the Hub toolbar.
 * 
 */
public class HubToolBar extends DevToolBar {
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/hub/HubToolBar.java#3 $$Change: 1174377 $";

  //-------------------------------------
  /**
   * Member Constants
   */
  protected static int GROUP_SEPARATOR_SIZE = DevApp.getResourceInt(
      "toolbarButton.groupSeparatorSize");

  protected static int BUTTON_SEPARATOR_SIZE = DevApp.getResourceInt(
      "toolbarButton.buttonSeparatorSize");
  
	//-------------------------------------
	/**
	 * Constructor
	*/
	public HubToolBar() 
  {
		super();
    // The superclass setter is called directly because this class's setOpaque override does
    // nothing.
    super.setOpaque ( false );
    setSeparatorSize ( GROUP_SEPARATOR_SIZE );

    setBorder ( BorderFactory.createEmptyBorder( 2, 0, 0, 0 ) );
	}

  /**
   * Ignores every request so the toolbar stays transparent; isOpaque always reports false to
   * match.
   */
  public void setOpaque( boolean pFlag ) 
  {
    // intentionally empty: the toolbar is always transparent
  }

  public boolean isOpaque(  ) 
  {
    return ( false );
  }

  public DevButton addDevButton( Action pAction ) 
  {
    ToolBarButton button = new ToolBarButton( pAction );

    add( button );
    
    // Add some spacing for the button
    add( Box.createHorizontalStrut( BUTTON_SEPARATOR_SIZE ) );
    
    createActionChangeListener( button, pAction );

    return( button );
  }
}

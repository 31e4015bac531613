package atg.ui.hub;

import atg.ui.common.DevAction;
import atg.ui.common.DevActionSet;
import atg.ui.common.DevApp;
import atg.ui.common.DevPopupMenu;
import atg.ui.common.MenuFactory;
import atg.ui.common.UIUtilities;
import atg.ui.common.menu.ItemList;
import atg.ui.common.menu.XuillDevActionSet;
import atg.ui.xuill.Xuill;
import atg.xcl.XclContext;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.LinkedList;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/**
 * Hub Navigator is an internal component class that consists of toolbar that
 * provides back and forward buttons and a menu.
 * 
 */

public class HubNavigator
  extends JPanel
{
  
  //-------------------------------------
  /**
   * Class version string
   */

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/hub/HubNavigator.java#3 $$Change: 1174377 $";

  //-------------------------------------
  /**
   * Member Constants
   */

  private static final Color BACKGROUND_COLOR = DevApp.getResourceColor("hubMenuButton.menuItemColor");
  private static final Insets INSETS = new Insets ( 0, 6, 0, 0 );
  
  static final int HUB_NAVIGATOR_WIDTH = DevApp.getResourceInt("hub.navigatorWidth");
  
  private static final String BACK_TOOLTIP = DevApp.getResourceString("back.text");
  private static final String BACK_TO_TOOLTIP = DevApp.getResourceString("backTo.text");
  private static final String FORWARD_TOOLTIP = DevApp.getResourceString("forward.text");
  private static final String FORWARD_TO_TOOLTIP = DevApp.getResourceString("forwardTo.text");
  private static final int HISTORY_CACHE_SIZE = 10;
  private static final int HISTORY_BUTTON_WIDTH = DevApp.getResourceInt("toolbarButton.historySize");
  private static final ImageIcon NAVIGATOR_ICON = DevApp.getResourceIcon ( "hub.navigatorIcon" );

  //-------------------------------------
  /**
   * Member Variables
   */

  JToolBar mToolbar = null;
  String mMenuItemText; 
  protected NavigationButton mNavigationButton;
  protected ToolBarButton mForwardButton;
  protected ToolBarButton mBackButton;

  DevAction mNavigateAction;
  DevAction mBackAction;
  DevAction mForwardAction;
  DevAction mBackHistoryAction;
  DevAction mForwardHistoryAction;

  /**
   * History entries, oldest first; mCurrentIndex points at the entry for the task now shown, and
   * is -1 until the first label arrives.
   */
  LinkedList mHistory = new LinkedList();
  int mCurrentIndex = -1;

  private boolean mMouseInComponent = false;
  /**
   * Only one of mBack, mForward and mJump is expected to be set; setLabel consumes it so the next
   * label moves within history instead of adding an entry.
   */
  private boolean mBack = false;
  private boolean mForward = false;
  private boolean mJump = false;
  
  //-------------------------------------
  /**
   * Default Constructor
   */

  public HubNavigator() 
  {
    super ( new BorderLayout(  ) );

    setOpaque( false );
  }

  /*
	* Creates the toolbar
  * @return returns toolbar component created
  */
  public JToolBar createToolbar ()
  {
    // Creating the factory also fills the action fields from the template, so the buttons and
    // actions are ready only after this call.
    HistoryToolBar model = new HistoryToolBar();
    MenuFactory factory = createFactory();
    JToolBar toolbar = (JToolBar) factory.createMenu( model );
    toolbar.setOpaque( false );

    mNavigationButton = model.getNavigationButton();
    mForwardButton = model.getForwardButton();
    mBackButton = model.getBackButton();
    
    toolbar.add ( Box.createHorizontalStrut ( 6 ) );
    
    return( toolbar );

  }
	
	/**
   * Creates a menu factory
	 * @return returns the factory created
   */
  private MenuFactory createFactory() 
  {
    MenuFactory factory = new MenuFactory();
    DevActionSet das = null;

    XclContext context = new XclContext();
    context.putElement("HubNavigator", this);
    Xuill.getTemplate("atg.ui.hub.HubNavigatorTemplate").buildContext(context);
    // The context was created just above, so this check is always true.
    if(context != null) 
    {
      mNavigateAction = (DevAction)context.getElement("HubNavigate");
      mBackAction = (DevAction)context.getElement("HubBack");
      mForwardAction = (DevAction)context.getElement("HubForward");
      
      mBackHistoryAction = (DevAction) context.getElement( "BackHistory" );
      mForwardHistoryAction = (DevAction) context.getElement( "ForwardHistory" );

      ItemList il = (ItemList) context.getElement("ToolBar");
      if (il != null) 
      {
        das = new XuillDevActionSet( "ToolBar Definition", il );
      }
      // If the template has no "ToolBar" list, das stays null and a null action set is added.
      factory.addActionSet( das );
    }
    return factory;
  }

	/**
   * Populates any insets on the navigator 
   */
  public Insets getInsets(  ) 
  {
    return ( INSETS );
  }

	/**
   * Displays the label for the navigator menu
	 * @param pText the label text
   */
  public void setLabel( String pText )
  {
  	setLabel(pText, null);

  }

  public void setLabel( String pText, DevAction pAction )
  {
    mMenuItemText = pText;
    String actionKey = ( pAction != null ) ? pAction.getKey() : "";

    // An empty label leaves history, buttons and actions untouched; a null label throws here.
    if ( mMenuItemText.length(  ) == 0 )
    {
			return;
    }

    // The toolbar is built lazily on the first non-empty label, so the action fields stay null
    // until then.
    if ( mToolbar == null )
    {
      mToolbar = createToolbar (  );
      mToolbar.setOpaque( false );
      add( mToolbar, BorderLayout.WEST );
    }

    if ( mBack )
    {
      mBack = false;
      // back() already read the entry at mCurrentIndex - 1, so stepping down here keeps the index
      // on the task now shown.
      mCurrentIndex--;
    }

    else if ( mForward )
    {
      mForward = false;
      mCurrentIndex++;
    }

    else if ( mJump )
    {
      // A popup HistoryAction has already set mCurrentIndex, so only the flag is cleared.
      mJump = false;
    }
    
    else 
    {
      String displayName = ( pAction == null ) ? null : ( String ) pAction.getValue( DevAction.NAME );
      
      displayName = ( displayName == null ) ? mMenuItemText : displayName;
      
      HistoryInfoObject info = new HistoryInfoObject( actionKey, displayName );
      
      mCurrentIndex++;
      
      // Reaching the end means there is no forward history, so the entry is appended and the
      // oldest ones trimmed to keep at most HISTORY_CACHE_SIZE; e.g. with 11 entries one is
      // dropped and the index moves from 10 to 9.
      if ( mCurrentIndex == mHistory.size() )
      {
        // This is a new task
        mHistory.add( mCurrentIndex, info );
        
        // Trim the history cache to prevent unbounded
        // memory usage
        int oversize = mHistory.size() - HISTORY_CACHE_SIZE;
        for ( int i=0; i<oversize; i++ )
        {
          mHistory.removeFirst();
          mCurrentIndex--;
        }
      }
      else
      {
        // Forward history was replaced
        mHistory.set( mCurrentIndex, info );
        
        // Visiting a new task after going back discards everything after it; e.g. size 5, index 1
        // removes the last 3 entries.
        int oversize = mHistory.size() - (mCurrentIndex + 1);
        for ( int i=0; i<oversize; i++ )
        {
          mHistory.removeLast();
        }
      } 
    }

    // Enable forward navigation if there is forward history
    if ( mCurrentIndex < mHistory.size() - 1 )
    {
      mForwardAction.setEnabled( true );
      mForwardHistoryAction.setEnabled( true );
      mForwardButton.setToolTipText( MessageFormat.format( 
        FORWARD_TO_TOOLTIP, 
        ( (HistoryInfoObject) mHistory.get( mCurrentIndex + 1 ) ).getDisplayName() ) );
    }
    
    // Otherwise, disable
    else
    {
      mForwardAction.setEnabled( false );
      mForwardHistoryAction.setEnabled( false );
      mForwardButton.setToolTipText( FORWARD_TOOLTIP );
    }

    // Enable back navigation if there is back history
    if ( mCurrentIndex > 0 )
    {
      mBackAction.setEnabled( true );
      mBackHistoryAction.setEnabled( true );
      mBackButton.setToolTipText( MessageFormat.format( 
        BACK_TO_TOOLTIP,
        ( (HistoryInfoObject) mHistory.get( mCurrentIndex - 1 ) ).getDisplayName() ) );
    }

    // Otherwise, disable
    else
    {
      mBackAction.setEnabled( false );
      mBackHistoryAction.setEnabled( false );
      mBackButton.setToolTipText( BACK_TOOLTIP ) ;
    }
    
    // The navigate action is keyed by the label text, not by pAction's key.
    mNavigateAction.setKey( mMenuItemText );    

    if ( pAction != null )
    {
      String displayName = ( String ) pAction.getValue( DevAction.NAME );
      mNavigateAction.putValue( DevAction.NAME, ( displayName != null ) ? displayName : mMenuItemText );
      
      Icon icon = ( Icon ) pAction.getValue( "Icon" );
      if ( icon != null )
      {
        mNavigationButton.setIcon( icon );
      }
      else
      {
        mNavigationButton.setIcon( NAVIGATOR_ICON );
      }
      mNavigationButton.setToolTipText( ( String ) pAction.getValue( DevAction.SHORT_DESCRIPTION ) );
    }
    else
    {
      mNavigateAction.putValue( DevAction.NAME, mMenuItemText );
    }
  }

	/**
   * Paints the navigator.
	 * @param pGraphics THe graphics context
  */
  public void paint( Graphics pGraphics ) 
  {
    super.paint( pGraphics );
  }

	/**
   * Helper method to identify if the mouse is positioned within
	 * the component - used by listeners
   */
  public boolean isMouseInComponent(  ) 
  {
    return ( mMouseInComponent );
  }
    
  //-------------------------------------
  /**
   * This is fired off when user selects the Navigator in the Hub.
   */
  public void navigate(  )
  {
    Hub.getHub().menuSelected();
  }
    
  //-------------------------------------
  /**
   * This is fired off when user clicks the Back button
   */
  public void back(  )
  {
    mBack = true;
    
    // Assumes mCurrentIndex > 0; the back action is disabled otherwise, so index 0 would fail
    // here.
    HistoryInfoObject info = ( HistoryInfoObject ) mHistory.get( mCurrentIndex - 1 );
    
    Hub.selectTask( info.getKey() );
  }

    
  //-------------------------------------
  /**
   * This is fired off when user clicks the Forward button
   */
  public void forward(  )
  {
    mForward = true;
    
    // Assumes an entry after the current one exists, which setLabel guarantees by enabling forward
    // only then.
    HistoryInfoObject info = ( HistoryInfoObject ) mHistory.get( mCurrentIndex + 1 );
    
    Hub.selectTask( info.getKey() );
  }

  public void closeTransientTask ( )
  {
    // We are leaving the current task - remove it and any instances
    // of it in the history
    
    HistoryInfoObject current = ( HistoryInfoObject ) mHistory.get( mCurrentIndex );
    // The current entry is dropped by moving the index back and then removing every earlier equal
    // entry, the current one included; each removal below the index shifts the index down by one.
    mCurrentIndex--;
    for ( int i=mCurrentIndex; i>=0; i-- )
    {
      HistoryInfoObject hio = ( HistoryInfoObject ) mHistory.get( i );
      if ( hio.equals( current ) )
      {
        mHistory.remove( i );
        mCurrentIndex--;
      }
    }
  }
    
  public void showBackHistory( )
  {
    if ( mCurrentIndex > 0 )
    {
      DevPopupMenu device = new DevPopupMenu();
      
      // Listed newest first, so the nearest back entry is at the top of the popup.
      for ( int i=mCurrentIndex-1; i>=0; i-- )
      {
        HistoryInfoObject info = ( HistoryInfoObject ) mHistory.get( i );
        
        device.add( new HistoryAction( info.getKey(), info.getDisplayName(), i ) );
      }
      
      showHistoryPopup( device, mBackButton );
    }
  }
    
  public void showForwardHistory( )
  {
    if ( mCurrentIndex < ( mHistory.size() - 1 ) )
    {
      DevPopupMenu device = new DevPopupMenu();
      
      for ( int i=mCurrentIndex + 1; i<mHistory.size(); i++ )
      {
        HistoryInfoObject info = ( HistoryInfoObject ) mHistory.get( i );
        
        device.add( new HistoryAction( info.getKey(), info.getDisplayName(), i ) );
      }
      
      showHistoryPopup( device, mForwardButton );
    }
  }
    
  void showHistoryPopup( DevPopupMenu pPopup, Component pComponent )
  {
    // The popup is anchored just below the component's lower-left corner.
    Point p = new Point( 0, pComponent.getHeight() );
    
    pPopup.pack();
    
    Dimension popupSize = pPopup.getSize();
    
    Dimension screenSize = UIUtilities.getScreenSize();
    
    // This is needed for accurate width
    if ( popupSize.height == 0 )
    {
      pPopup.show( pComponent, p.x, p.y );
      pPopup.setVisible( false );
      
      popupSize = pPopup.getSize();
    }
    
    // Adjust the popup position based on available screen size
    
    SwingUtilities.convertPointToScreen( p, pComponent );
    
    // First do vertical adjustment
    if ( (p.y + popupSize.height) > screenSize.height )
    {
      // Snap up the top of the dropdown to the top of the button
      p.y -= popupSize.height;
      
      // Snap to the right of the button
      if ( ((p.x + pComponent.getWidth() + HISTORY_BUTTON_WIDTH) + popupSize.width) > screenSize.width )
      {
        p.x -= popupSize.width;
      }
      else
      {
        p.x += ( pComponent.getWidth() + HISTORY_BUTTON_WIDTH );
      }
    }
    
    // Do horizontal if we're not already adjusted from the vertical
    else if( (p.x + popupSize.width) > screenSize.width )
    {
      p.x -= popupSize.width;
    }
    
    // show() expects coordinates relative to the component, so the adjusted screen point is
    // converted back.
    SwingUtilities.convertPointFromScreen( p, pComponent );

    pPopup.show( pComponent, p.x, p.y );

    pPopup.setSelected( null );
  }

  int getHistorySize(  )
  {
    return( ( mHistory != null ) ? mHistory.size(  ) : 0 );
  }

  //-------------------------------------
  /**
   * Action for an entry in the back or forward history popup.
   * Selecting it jumps directly to the given history position.
   */
  public class HistoryAction
    extends DevAction
  {
    private int mTaskIndex = -1;

    public HistoryAction( String pTaskKey, String pTaskName, int pTaskIndex )
    {
      super( pTaskKey );
      setMenuText( pTaskName );
      mTaskIndex = pTaskIndex;
    }

    public void actionPerformed( ActionEvent pEvent )
    {
      mJump = true;
      // The index is set before the task is selected so the following setLabel, seeing mJump,
      // keeps this position.
      mCurrentIndex = mTaskIndex;
      Hub.selectTask( getKey() );
    }
  }
}

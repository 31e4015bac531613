package atg.ui.hub;

import atg.ui.common.DevApp;
import atg.ui.common.MenuBuilder;
import atg.ui.hub.task.Task;
import atg.ui.hub.task.TaskExtension;
import atg.ui.hub.task.TransientTask;
import atg.ui.hub.task.TransientTaskEvent;
import atg.ui.hub.task.TransientTaskEventListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.EventListenerList;

/**
 * This panel represents the rootmost hub menu for hub dev.
 */

public class HubMenu extends JPanel implements TransientTaskEventListener, MouseListener, FocusListener
{
    //--------------------------------------------------------------------------------
    // constants and static variables

    /**
     * A String that stores version number of this class.
     */
    public static String CLASS_VERSION = 
        "$Id: //product/DAS/version/11.2/Java/atg/ui/hub/HubMenu.java#4 $$Change: 1179550 $";

    /**
     * The color of the left and top edge of this menu.
     */
    private static final Color LEFT_TOP_BORDER_COLOR = DevApp.getResourceColor (
        "hubMenu.leftTopBorderColor");  //$NON-NLS-0$
    
    /**
     * The color of the right and bottom edge of this menu.
     */
    private static final Color RIGHT_BOTTOM_BORDER_COLOR = DevApp.getResourceColor (
        "hubMenu.rightBottomBorderColor");  //$NON-NLS-0$

    /**
     * The inset color of the right and bottom edge of this menu.
     */
    private static final Color RIGHT_BOTTOM_INSET_BORDER_COLOR = DevApp.getResourceColor (
        "hubMenu.rightBottomBorderColor1");  //$NON-NLS-0$            
    
    /**
     * The color of the button menu foreground.
     */
    private static final Color FOREGROUND_COLOR = DevApp.getResourceColor (
        "hubMenu.foregroundColor");  //$NON-NLS-0$            
     
    /**
     * The icon used to represent an unselected menu item.     
     */
    private final static ImageIcon MENU_ITEM_IMAGE = DevApp.getResourceIcon (
        "hubMenu.item");  //$NON-NLS-0$            
    
    /**
     * The icon used to represent a selected menu item, or one that's in rollover.
     */
    private final static ImageIcon SELECTED_MENU_ITEM_IMAGE = DevApp.getResourceIcon (
        "hubMenu.itemSelected");  //$NON-NLS-0$            
    
    /**
     * The insets for this menu panel.
     */
    private static final Insets INSETS = new Insets (0, 6, 0, 0);

    /**
     * The margin to paint around buttons on the main menu.
     */
    private static final Insets MENU_MARGIN = new Insets (0, 0, 0+10, 0);

    /**
     * The margin to paint around menu items.
     */
    private static final Insets MENU_ITEM_MARGIN = new Insets (0, 0, 0, 0);

    //--------------------------------------------------------------------------------
    // properties

    /**
     * The panel that contains all the menu subcomponents (buttons and their sub buttons).
     */
    private JComponent mHubMenuButtonPanel;

    /**
     * The root menu.
     */
    private MenuRoot mRootMenu;

    /**
     * The current menu.
     */
    private Menu mCurrentMenu;

    /**
     * The navigator for easy menu navigation.
     */
    private HubNavigator mHubNavigator;

    /**
     * Notifies subscribed listeners that the selection of a menu item changed.
     */
    private EventListenerList mComponentSelectionListeners;

    /**
     * Color of the menu item's text.
     */
    private Color mMenuItemForeground;

    /**
     * True if we are drawing the background into the cache.
     */
    private boolean mDrawingCachedBackground = false;

    /**
     * A cached version of the menu image when the menu is open.
     */
    private BufferedImage mCachedMenuImage;

    /**
     * True if the mouse is in the component.
     */
    private boolean mMouseInComponent = false;

    /**
     * Height of the tool bar.
     */
    private int mToolBarHeight;

    /**
     * Hub object the menu is associated with.
     */
    private Hub mHub;

    /**
     * A MouseGrabber.
     */
    MouseGrabber mMouseGrabber;

    private GridBagConstraints mHubMenuButtonPanelConstraint;
       
    /**
     * Constructor.
     *
     * @param pHub Hub object the menu is associated with.
     * @param pToolBarHeight The height of the tool bar.
     */
    public HubMenu (Hub pHub, int pToolBarHeight)
    {
        super (new BorderLayout ());
        
        mHub = pHub;
        mToolBarHeight = pToolBarHeight;

        // create a list to keep all listeners that will be notified when the selected
        // component changed
        mComponentSelectionListeners = new EventListenerList ();

        // create and add a mHubMenuButtonPanel w/in the hub menu
        mHubMenuButtonPanel = new MenuButtonPanel ();
        final JScrollPane scroll = new JScrollPane (mHubMenuButtonPanel);

        scroll.setVerticalScrollBarPolicy (
            JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED
        );
        scroll.setHorizontalScrollBarPolicy (
            JScrollPane.HORIZONTAL_SCROLLBAR_NEVER
        );
        scroll.setBorder (BorderFactory.createEmptyBorder ());
        scroll.setOpaque (false);
        scroll.getViewport ().setOpaque (false);
        add (scroll, BorderLayout.CENTER);

        // add our mouse listener
        addMouseListener (this);
        mHubMenuButtonPanel.addMouseListener (this);

        // set the foreground color of the panel
        setForeground (FOREGROUND_COLOR);
        
        
        // set the colors of the menu items
        setMenuItemForeground (FOREGROUND_COLOR);

        // listen for the escape key while the focus is in the menu
        registerKeyboardAction (
            new ActionListener ()
            {
                @Override
                public void actionPerformed (final ActionEvent e)
                {
                    // Escape closes the menu only once the navigator exists and has at least one
                    // history entry, so the first menu shown cannot be dismissed this way.
                    if (mHubNavigator != null && mHubNavigator.getHistorySize () > 0)
                    {
                        mHub.closeHubMenu ();
                    }
                }
            },
            "closeMenu",    //$NON-NLS-0$
            KeyStroke.getKeyStroke (KeyEvent.VK_ESCAPE, 0),
            WHEN_IN_FOCUSED_WINDOW
        );
        
        // The grabber is created after all listeners and the key binding are installed.
        mMouseGrabber = new MouseGrabber();
    }
    
    /**
     * A JPanel for holding buttons in the HubMenu
     */
    public class MenuButtonPanel extends JPanel
    {
        public MenuButtonPanel()
        {
            setLayout(new GridBagLayout());
            setOpaque(false);
            setBorder(new EmptyBorder(1,1,2,2));
            // The constraint object is shared with addRootMenuComponent, which advances gridy
            // after each add, so root buttons and their item panels stack in insertion order. This
            // constructor runs while HubMenu is being built, before the field is used.
            mHubMenuButtonPanelConstraint = new GridBagConstraints ();
            mHubMenuButtonPanelConstraint.fill = GridBagConstraints.HORIZONTAL;
            mHubMenuButtonPanelConstraint.weightx = 1.0;
            mHubMenuButtonPanelConstraint.gridy = 0;
        }

        /**
         * The override only delegates to the superclass, so bounds behave exactly as in JPanel.
         */
        public void setBounds(int x, int y, int width, int height)
        {
            super.setBounds(x, y, width, height);
        }
        
        /**
         * Paint the menu's border.
         *
         * @param pGraphics The graphics context.
         */
        @Override
        public void paint (final Graphics pGraphics)
        {
            // Children are painted first so the bevel lines drawn next stay on top. The 1,1,2,2
            // empty border leaves room for these lines.
            super.paint (pGraphics);


            // draw a border
            final Dimension d = getSize ();
            final int width  = (int) d.getWidth ();
            final int height = (int) d.getHeight ();

            // left, top
            pGraphics.setColor (LEFT_TOP_BORDER_COLOR);
            // The left and top edges are drawn on the outermost pixel row and column, ending one
            // pixel short of the far corner.
            pGraphics.drawLine (0, 0, 0, height - 2);
            pGraphics.drawLine (0, 0, width - 2, 0);

            // right, bottom
            pGraphics.setColor (RIGHT_BOTTOM_BORDER_COLOR);
            // The outer right and bottom edge sits at width-1 and height-1. The inset line below
            // sits one pixel inside it at width-2 and height-2, which forms a two-pixel shadow.
            pGraphics.drawLine (width - 1, 1, width - 1, height - 1);
            pGraphics.drawLine (1, height - 1, width - 1, height - 1);

            pGraphics.setColor (RIGHT_BOTTOM_INSET_BORDER_COLOR);
            pGraphics.drawLine (width - 2, 1, width - 2, height - 2);
            pGraphics.drawLine (1, height - 2, width - 2, height - 2);
        }       
    }
    
    /**
     * Get insets.
     *
     * @return The insets.
     */
    public Insets getInsets ()
    {
        // The same shared Insets instance is returned to every caller, so a caller that changes it
        // changes the insets of every HubMenu.
        return (INSETS);
    }

    /**
     * Set the height of the tool bar.
     *
     * @param pToolBarHeight The height of the tool bar.
     */
    public void setToolBarHeight (final int pToolBarHeight)
    {
        mToolBarHeight = pToolBarHeight;
    }

    /**
     * Get the height of the tool bar.
     *
     * @return The height of the tool bar.
     */
    public int getToolBarHeight ()
    {
        return (mToolBarHeight);
    }

    /**
     * Get an indication of whether or not the mouse is in the component.
     *
     * @return  True if it is.
     */

    public boolean isMouseInComponent ()
    {
        return (mMouseInComponent);
    }    

    /**
     * @param pEvent The task added event from the task
     */
    @Override
    public void addTask (final TransientTaskEvent pEvent)
    {
        // The cast assumes every task in the event is a TransientTask; any other TaskExtension
        // throws ClassCastException.
        TransientTask task = (TransientTask)pEvent.getTransientTask();
        final String taskKey = task.getTaskKey();
        final TransientDevAction action = new TransientDevAction (task);
        final String displayName = task.getTaskDisplayName ();
        // The action's label defaults to the task key, which is set in the TransientDevAction
        // constructor. It is replaced only when the display name differs from the key.
        if (!taskKey.equals (displayName))
        {
            action.putValue (Action.NAME, displayName);
        }
        final String toolTipText = task.getTaskToolTipText ();
        if (toolTipText!=null)
        {
            action.putValue (Action.SHORT_DESCRIPTION, toolTipText);
        }
        final MenuItem menuItem = new MenuItem (action);

        // This assumes a current menu exists. A task added before any menu has been selected
        // throws NullPointerException here.
        if (!mCurrentMenu.contains (menuItem))
        {
            MenuItem currentItem = mCurrentMenu.getCurrentMenuItem ();

            // Depth counts the current item and each MenuItem ancestor above it, starting at 1. An
            // item directly under a menu gives 2, and an item under another item gives 3. At depth
            // 3 the new task goes to the parent item, so tasks never nest more than one item deep.
            int depth = 1;
            MenuComponent comp = currentItem;
            // A null current item gives depth 1, so the item is left as null and the instanceof
            // test below skips the add.
            while (comp instanceof MenuItem)
            {
                ++depth;
                comp = comp.getParent ();
            }
            if (depth == 3)
            {
                currentItem = (MenuItem)currentItem.getParent ();
            }

            if (currentItem instanceof MenuContainer)
            {
                currentItem.addMenuComponent (menuItem);
            }
            
            final Container container = mCurrentMenu.getItemComponent ();
            // The item container is emptied before the rebuild. refresh also clears it, so the two
            // calls do the same work.
            container.removeAll ();

            refresh (mCurrentMenu);
            
            // no item is current, so announce the selection of the menu itself
            if (currentItem == null)
            {
                final HubMenuSelectionEvent event =
                    new HubMenuSelectionEvent (
                        this,
                        "",
                        mCurrentMenu.getMenuWidget (),
                        true);

                fireMenuSelectedEvent (event);
            }
        }
        // The task is selected by key whether or not it was just added, so adding a duplicate only
        // reselects it.
        selectMenu (taskKey);
    }    

    /**
     * Dev button specifically for a transient task.
     */
    public class TransientDevAction extends NavigationAction
    {
        /**
         * Create a transient action
         * @param pTask the task to contain the action
         */
        public TransientDevAction(final Task pTask)
        {
            super(pTask);
            setMenuText(pTask.getTaskKey());
        }
    }
    
    /**
     * @param pEvent The task removed event from the task
     */
    @Override
    public void removeTask (final TransientTaskEvent pEvent)
    {
        final TaskExtension transientTask = pEvent.getTransientTask ();
                      
        MenuItem currentItem = mCurrentMenu.getCurrentMenuItem ();
        // If no child matches the removed task's key, the current item itself is removed instead.
        final MenuItem item = (MenuItem)currentItem.getMenuComponentByKey (transientTask.getTaskKey ());
        if (item != null)
        {
            currentItem = item;
        }
        // The parent is read before removal, so it can be selected afterwards and the user stays
        // in the enclosing menu.
        final MenuComponent parent = currentItem.getParent ();
        if (parent instanceof MenuContainer)
        {
            ((MenuContainer)parent).removeMenuComponent (currentItem);
        }
        final Container container = mCurrentMenu.getItemComponent ();
        container.removeAll ();
        refresh (mCurrentMenu);
        
        // close the transient task in the navigator
        if (mHubNavigator != null)
        {
            // The navigator is only closed if it was already created by getHubNavigator; this
            // method never creates one.
            mHubNavigator.closeTransientTask ();
        }
        selectMenu (parent);
    }

    /**
     * @param pEvent The task renamed event from the task
     */
    @Override
    public void renamedTask (final TransientTaskEvent pEvent)
    {
        final MenuComponent menuComponent = getRootMenu ().getMenuComponentByKey (pEvent.getOldName ());
        if (menuComponent == null) return;
        menuComponent.setMenuComponentByKey (pEvent.getNewName ());
    }
    
    /**
     * Mouse has entered this component.
     *
     * @param pMouseEvent The mouse event.
     */
    @Override
    public void mouseEntered (final MouseEvent pMouseEvent)
    {

        // The property change is fired once per entry, so repeated enter events from child
        // components do not fire it again.
        if (!mMouseInComponent)
        {
            mMouseInComponent = true;
            firePropertyChange ("mouseInComponent", Boolean.FALSE, Boolean.TRUE);
        }
    }

    /**
     * Mouse has exited this component.
     *
     * @param pMouseEvent The mouse event.
     */
    @Override
    public void mouseExited (final MouseEvent pMouseEvent)
    {
        // Any open popup menu path is cleared on every exit event, even one that is not a real
        // exit from the panel.
        MenuSelectionManager.defaultManager().setSelectedPath(null);
        
        // only do something if we were previously in the component
        if (mMouseInComponent) 
        {
            // using the mouse event's source for the translation
            // handles exits fired by child components
            final Point pt =
                SwingUtilities.convertPoint (
                    (Component)pMouseEvent.getSource (),
                    pMouseEvent.getPoint (),
                    this);

            // only set this flag if we exited the panel boundaries
            if (!getVisibleRect ().contains (pt)) 
            {
                // The property changes to false only when the pointer leaves the visible part of
                // the panel, so moving between child buttons does not change it.
                mMouseInComponent = false;
                firePropertyChange ("mouseInComponent", Boolean.TRUE, Boolean.FALSE);
            } 
        } 
    }

    /**
     * A mouse button click has completed.
     *
     * @param pMouseEvent The mouse event.
     */
    @Override
    public void mouseClicked (final MouseEvent pMouseEvent)
    {
    }

    /**
     * A mouse button has been pressed.
     *
     * @param pMouseEvent The mouse event.
     */
    @Override
    public void mousePressed (final MouseEvent pMouseEvent)
    {
    }

    /**
     * A mouse button has been released.
     *
     * @param pMouseEvent The mouse event.
     */
    @Override
    public void mouseReleased (final MouseEvent pMouseEvent)
    {
    }

    /**
     * The component has gained the focus of the system.
     *
     * @param pFocusEvent The even notifing us we got the focus.
     */
    @Override
    public void focusGained (final FocusEvent pFocusEvent)
    {

    }

    /**
     * The component has lost the focus of the system.
     *
     * @param pFocusEvent The event notifying us we lost the focus.
     */
    @Override
    public void focusLost (final FocusEvent pFocusEvent)
    {

    }

    
    /**
     * Process the mouse event.
     *
     * @param pEvent The mouse event to process.
     */
    @Override
    protected void processMouseEvent (final MouseEvent pEvent)
    {

        // eat a mouse exited event if the mouse is still within the visible area
        if (pEvent.getID () == MouseEvent.MOUSE_EXITED
            &&
            getVisibleRect ().contains (pEvent.getPoint ()))
        {
            return;
        }

        super.processMouseEvent (pEvent);
    }

    /**
     * Given a point relative to the mOuter component return the same point but relative
     * to the mInner component.
     *
     * @param pOuter Outer component.
     * @param pInner Inner component.
     * @param pSourcePt The point to convert.
     * @return The converted point.
     */
    public static Point translatePointToComponentSpace (
        final Component pOuter,
        final Component pInner,
        final Point pSourcePt)
    {
        // getLocationOnScreen throws IllegalComponentStateException if either component is not
        // showing.
        final Point ptOuter = pOuter.getLocationOnScreen ();
        final Point ptInner = pInner.getLocationOnScreen ();

        // The result is pInner's screen location minus pOuter's screen location, plus the source
        // point. For example, an outer component at (100,50), an inner one at (130,70) and a point
        // (5,5) give (35,25).
        ptInner.translate (-ptOuter.x+pSourcePt.x, -ptOuter.y+pSourcePt.y);

        return (ptInner);
    }

    /**
     * Get the location of pInner in the coordinate system of pOuter.
     *
     * @param pOuter Outer component.
     * @param pInner Inner component.
     * @return The converted point.
     */
    public static Point getPointInComponentsSpace (
        final Component pOuter,
        final Component pInner){

        final Point ptOuter = pOuter.getLocationOnScreen ();
        final Point ptInner = pInner.getLocationOnScreen ();
        // The result is pInner's offset from pOuter. A new Point is returned, so the argument
        // components are not changed.
        ptInner.translate (-ptOuter.x, -ptOuter.y);
        
        return (ptInner);
    }

    /**
     * Get a reference to our Menu Navigator.
     *
     * @return The navigator.
     */
    public HubNavigator getHubNavigator ()
    {

        if (mHubNavigator == null)
        {
            mHubNavigator = new HubNavigator ();
            // The navigator is created lazily, the first time it is requested. Until then, the
            // null checks in this class skip any navigator updates.
            mHubNavigator.addFocusListener (this);
        }

        return (mHubNavigator);
    }

    
    /**
     * Create a new menu builder.
     *
     * @return The builder.
     */
    public static MenuBuilder getDefaultMenuBuilder ()
    {
        return (new ThisHubMenuBuilder ());
    }


    /**
     * Create a new menu builder.
     *
     * @return The builder.
     */
    public MenuBuilder getMenuBuilder ()
    {
        return (new ThisHubMenuBuilder (this));
    }

    /**
     * Add component selection listener.
     *
     * @param pListener A listener that is notified when the selected component changes.
     */
    public void addMenuSelectionListener (final HubMenuSelectionListener pListener)
    {

        mComponentSelectionListeners.add (HubMenuSelectionListener.class, pListener);
    }

    /**
     * Remove component selection listener.
     *
     * @param pListener A listener that is notified when the selected component changes.
     */
    public void removeMenuSelectionListener (final HubMenuSelectionListener pListener)
    {

        mComponentSelectionListeners.remove (HubMenuSelectionListener.class, pListener);
    }


    /**
     * Fire an event to notify any listeners that the selection of a menu changed.
     *
     * @param pEvent The selection change event.
     */
    protected void fireMenuSelectedEvent (final HubMenuSelectionEvent pEvent)
    {

        // Guaranteed to return a non-null array.
        final Object[] listeners = mComponentSelectionListeners.getListenerList ();

        // EventListenerList stores pairs of a listener class followed by the listener, so the
        // listener sits at i+1. Stepping by one also visits listener slots, but those never equal
        // the class object.
        for (int i=0; i<listeners.length; i++)
        {
            if (listeners[i] == HubMenuSelectionListener.class)
            {
                ((HubMenuSelectionListener)listeners[i+1]).menuComponentSelected (pEvent);
            }
        }
    }

    /**
     * A Menu has been selected.
     *
     * @param pMenu The menu.
     */
    void menuSelected (final MenuComponent pMenu)
    {
        notify (pMenu);
        // The hub is told about the selection only after the menu has been expanded and refreshed.
        mHub.menuItemSelected ();
    }

    /**
     * A Menu has been selected.
     *
     * @param pObject The selected object.
     */
    void notify (final Object pObject)
    {

        Menu menu;

        if (pObject instanceof Menu)
        {
            menu = (Menu)pObject;
        }
        else
        {
            final MenuItem menuItem = (MenuItem)pObject;
            menu = (Menu)menuItem.getParent ();
        }

        // If we're already expanded then collapse first
        if (mCurrentMenu != null)
        {
            if (mCurrentMenu.isExpanded ())
            {
                final JComponent comp = mCurrentMenu.getMenuItemPanel ();
                // Index 0 is the item component that the expand step below added to this menu's
                // item panel. Removing it collapses the menu, so the panel must hold exactly that
                // child while the menu is expanded.
                comp.remove (0);

                mCurrentMenu.setExpanded (false);

                final AbstractButton button = (AbstractButton)mCurrentMenu.getMenuWidget ();
                button.setSelected (false);

                // Selecting the menu that is already expanded only collapses it and returns, so a
                // second selection toggles the menu closed.
                if (mCurrentMenu == menu)
                {
                    return;
                }
            }
        }

        // A menu item is mapped to its parent above, and that cast assumes the item's parent is a
        // Menu. An item nested deeper than one level would fail the cast here.
        mCurrentMenu = menu;

        final JComponent comp = mCurrentMenu.getMenuItemPanel ();
        comp.add (mCurrentMenu.getItemComponent (), BorderLayout.CENTER);

        mCurrentMenu.setExpanded (true);

        // Update the dev button canvas
        refresh (mCurrentMenu);

        
        final MenuItem currentItem = mCurrentMenu.getCurrentMenuItem ();
        // When no item is current, listeners are told that the menu widget itself was selected,
        // with an empty key.
        if (currentItem == null)
        {
            final HubMenuSelectionEvent event =
                new HubMenuSelectionEvent (
                    this,
                    "",
                    mCurrentMenu.getMenuWidget (),
                    true);

            fireMenuSelectedEvent (event);
        }
    }

    /**
     * Refresh the specified menu
     * @param pMenu the menu to refresh
     */
    void refresh(final Menu pMenu)
    {
        // Update the dev button canvas
        final Container container = pMenu.getItemComponent ();
        container.removeAll ();

        // The rows are numbered from 0 for each menu. Each item row is followed directly by its
        // sub-item rows, so sub-items show beneath their parent.
        final GridBagConstraints menuConstraint = new GridBagConstraints ();
        menuConstraint.fill = GridBagConstraints.HORIZONTAL;
        menuConstraint.weightx = 1.0;
        menuConstraint.gridy = 0;
        
        final Vector v = pMenu.getMenuComponents ();
        for (int i=0; i<v.size (); ++i)
        {
            final MenuComponent menuComp = (MenuComponent)v.elementAt (i);
            final JComponent comp = menuComp.getMenuWidget ();
            initMenuItemComponent (comp);

            container.add (comp, menuConstraint);

            ++menuConstraint.gridy;

            // Only one level of sub-items is drawn; anything nested deeper is not shown.
            if (menuComp instanceof MenuContainer)
            {
                final MenuContainer subMenu = (MenuContainer)menuComp;

                final Vector subMenuItems = subMenu.getMenuComponents ();
                
                for (int j=0; j<subMenuItems.size (); ++j)
                {
                    final MenuComponent subMenuComp = (MenuComponent)subMenuItems.elementAt (j);

                    final JComponent subComp = subMenuComp.getMenuWidget ();
                    initSubMenuItemComponent (subComp);
                    container.add (subComp, menuConstraint);

                    ++menuConstraint.gridy;
                }
            }
        }                 
    }
    
    /**
     * Get the selected menu.
     *
     * @return The selected menu.
     */
    public Menu getCurrentMenu ()
    {

        return (mCurrentMenu);
    }

    /**
     * Given a menu identifier make the menu component pointed to by the identifier be
     * the current menu and the selected menu item within that menu be the item pointed
     * to by the identifier.
     *
     * @param pMenuKey The menu selection to make.
     * @return True if a menu was found.
     */
    public boolean selectMenu (final String pMenuKey)
    {
        // Get the menu component we want to select
        final MenuComponent newMenuComponent = getRootMenu ().getMenuComponentByKey (pMenuKey);
        if (newMenuComponent == null)
        {
            return (false);
        }

        MenuComponent parentMenu;

        if (newMenuComponent instanceof MenuItem)
        {
            parentMenu = newMenuComponent.getParent ();
            if (parentMenu != null)
            {
                ((MenuContainer)parentMenu).setCurrentMenuItem ((MenuItem)newMenuComponent);
            }
        }
        else
        {
            parentMenu = newMenuComponent;
        }

        if (parentMenu != null)
        {
            // parentMenu is named incorrectly when compared with getCurrentMenu();
            //   it is accurately named when menuSelected(parentMenu) is called.
            if (getCurrentMenu () == parentMenu
                ||
                getCurrentMenu () == parentMenu.getParent ())
            {
                // get the current menu component and perform it's action
                ((MenuItem)newMenuComponent).select ();
            }
            else
            {
                // When an item's parent is itself an item, the menu above it is the one to expand.
                if (parentMenu instanceof MenuItem)
                {
                    final MenuComponent menuComp = parentMenu.getParent ();
                    menuSelected (menuComp);
                }
                else
                {
                    menuSelected (parentMenu);
                }

                if (newMenuComponent instanceof MenuItem)
                {
                    ((MenuItem)newMenuComponent).select ();
                }
            }
            return (true);
        }
        return (false);
    }

    /**
     * Make the given menu component be the current menu, or, for a menu item, the
     * selected menu item within its menu.
     *
     * @param pComponent The menu selection to make.
     * @return True if a menu was found.
     */
    public boolean selectMenu (final MenuComponent pComponent)
    {

        MenuComponent parentMenu;

        if (pComponent instanceof MenuItem)
        {
            parentMenu = pComponent.getParent ();
            if (parentMenu != null)
            {
                ((MenuContainer)parentMenu).setCurrentMenuItem ((MenuItem)pComponent);
            }
        }
        else
        {
            parentMenu = pComponent;
        }

        if (parentMenu != null)
        {
            // parentMenu is named incorrectly when compared with getCurrentMenu();
            //   it is accurately named when menuSelected(parentMenu) is called.
            if (getCurrentMenu () == parentMenu
                ||
                getCurrentMenu () == parentMenu.getParent ())
            {
                // get the current menu component and perform it's action
                if (pComponent instanceof MenuItem)
                {
                    ((MenuItem)pComponent).select ();
                }
            }
            else
            {
                if (parentMenu instanceof MenuItem)
                {
                    final MenuComponent menuComp = parentMenu.getParent ();
                    menuSelected (menuComp);
                }
                else
                {
                    menuSelected (parentMenu);
                }

                if (pComponent instanceof MenuItem)
                {
                    ((MenuItem)pComponent).select ();
                }
            }
            return (true);
        }
        return (false);
    }

    
    /**
     * Get the image from the containing Hub at the location of the hub menu.
     *
     * @return An image.
     */

    public BufferedImage getHubMenuImage ()
    {
        //Access the HubContentPane.
        final HubContentPane pane = (HubContentPane)mHub.getContentPane ();

        final Insets insets = pane.getInsets ();

        final Dimension size = getSize ();

        // The subimage starts at the toolbar height. Its height subtracts insets.top, not the
        // toolbar height, so a tall menu can go past the pane image and make getSubimage throw
        // RasterFormatException.
        return (
            pane.getHubMenuImage ().getSubimage (
                insets.left,
                mToolBarHeight,
                size.width-insets.left,
                size.height-insets.top));
    }

    /**
     * Get a subimage from the hub content pane given a component.
     *
     * @param pComponent The component to get the subimage of.
     * @return The subimage.
     */
    public BufferedImage getSubimage (final Component pComponent)
    {
        final HubContentPane pane = (HubContentPane)mHub.getContentPane ();
        final Point panePoint = pane.getLocationOnScreen ();
        final Point compPoint = pComponent.getLocationOnScreen ();
        final Dimension size  = pComponent.getSize ();

        // The component's position is measured relative to the content pane on screen, so both
        // must be showing, and the component must lie within the pane image.
        return (
            pane.getHubMenuImage ().getSubimage (
                compPoint.x-panePoint.x, compPoint.y-panePoint.y, size.width, size.height));
    }

    /**
     * Cache a JComponent into an image.
     *
     * @param pComponent The component to cache.
     * @return The image.
     */
    BufferedImage getCachedBackground (final JComponent pComponent)
    {

        final Dimension size = pComponent.getSize ();

        // construct another image if required
        if (mCachedMenuImage == null || size.height != mCachedMenuImage.getHeight ())
        {
            // The cached image is rebuilt only when the component height changes; its width always
            // follows this menu's width, not the component's, so a width change alone reuses the
            // old buffer.
            mCachedMenuImage = (BufferedImage)createImage (getSize ().width, size.height);
        }

        final Graphics2D g2d = mCachedMenuImage.createGraphics ();

        try
        {
            // flag that the cached background is being drawn
            mDrawingCachedBackground = true;

            // The flag stays true only while the component paints into the cache, so painting code
            // can tell a cache pass from a screen pass. If paint throws, the flag is left true,
            // because the reset is not in the finally block.
            pComponent.paint (g2d);

            mDrawingCachedBackground = false;
        }
        finally
        {
            // The graphics context is disposed even when paint throws, but the cached image itself
            // is kept and reused on the next call.
            g2d.dispose ();
        }
        return (mCachedMenuImage);
    }

    /**
     * Set the background of this panel, the button panel and the navigator.
     *
     * @param pColor The background color.
     */
    public void setBackground (final Color pColor)
    {
        super.setBackground (pColor);

        // set the background of the button panel
        if (mHubMenuButtonPanel != null)
        {
            mHubMenuButtonPanel.setBackground (pColor);
        }

        // set the background of the navigator
        if (mHubNavigator != null)
        {
            mHubNavigator.setBackground (pColor);
        }
    }

    /**
     * Set the foreground of this panel, the button panel and the navigator.
     *
     * @param pColor The foreground color.
     */
    public void setForeground (final Color pColor)
    {
        super.setForeground (pColor);


        // set the foreground of the button panel
        if (mHubMenuButtonPanel != null)
        {
            mHubMenuButtonPanel.setForeground (pColor);
        }

        // set the foreground color of the navigator
        if (mHubNavigator != null)
        {
            mHubNavigator.setForeground (pColor);
        }
    }

    /**
     * Set the foreground color of menuItems.
     *
     * @param pColor The default foreground color for menuItems.
     */
    public void setMenuItemForeground (final Color pColor)
    {

        mMenuItemForeground = pColor;
    }

    /**
     * Get the foreground color of menuItems.
     *
     * @return The foreground color.
     */
    public Color getMenuItemForeground ()
    {

        return (mMenuItemForeground);
    }

    


    /**
     * A MenuItem has been selected.
     *
     * @param pMenuItem The menu item.
     */
    void menuItemSelected (final MenuItem pMenuItem)
    {
        // The menu item's parent menu must be the current menu
        MenuComponent parent = pMenuItem.getParent ();
        while (parent != null)
        {
            // Displayed menu?
            if (parent == mCurrentMenu)
            {
                mCurrentMenu.setCurrentMenuItem (pMenuItem);
                break;
            }
            parent = parent.getParent ();
        }

        // Update the navigator with the current menu item
        updateLauncher ();

    }

    /**
     * Get the mRootMenu.
     *
     * @return The root menu.
     */
    MenuContainer getRootMenu ()
    {

        if (mRootMenu == null)
        {
            mRootMenu = new MenuRoot (this);
        }

        return (mRootMenu);
    }


    /**
     * Add a root menu.
     *
     * @param pMenuComponent The menu component to add to the root menu.
     */
    void addRootMenuComponent (final MenuComponent pMenuComponent)
    {

        // Initialize the panel that will represent the menu
        final JComponent comp = pMenuComponent.getMenuWidget ();
        initMenuComponent (comp);
        
        // Each root button is wrapped in its own panel so it can have a background color. The
        // empty item panel that follows it is where notify puts the expanded items.
        final JPanel buttonPanel = new JPanel (new BorderLayout ());
        buttonPanel.add (comp);
        buttonPanel.setBackground(DevApp.getResourceColor ("hubMenuButton.menuItemColor")); //$NON-NLS-0$
        mHubMenuButtonPanel.add (buttonPanel, mHubMenuButtonPanelConstraint);
        ++mHubMenuButtonPanelConstraint.gridy;

        // Create a panel for the menu's items
        final JPanel menuItemPanel = new JPanel (new BorderLayout ());
        pMenuComponent.setMenuItemPanel (menuItemPanel);
        mHubMenuButtonPanel.add (menuItemPanel, mHubMenuButtonPanelConstraint);
        ++mHubMenuButtonPanelConstraint.gridy;
    }


    /**
     * Initialize a component being added to the menu.
     *
     * @param pMenuComponent The component to initialize.
     */
    void initMenuComponent (final JComponent pMenuComponent)
    {

        final HubMenuButton button = (HubMenuButton)pMenuComponent;
        button.setTextColor (getForeground ());
        button.setMargin (MENU_MARGIN);

        // Install mouse listener
        button.removeMouseListener (this);
        button.addMouseListener (this);
        
        button.setColorsForState ();
    }

    /**
     * Initialize a component being added to a menu item.
     *
     * @param pMenuComponent The component to initialize.
     */
    void initMenuItemComponent (final JComponent pMenuComponent)
    {

        final HubMenuItemButton button = (HubMenuItemButton)pMenuComponent;
             
        button.setMargin (MENU_ITEM_MARGIN);
        button.setTextColor (getMenuItemForeground ());

        // Icons and rollover icons already set on a button are kept. Only missing ones are filled
        // with the default images.
        if(button.getIcon() == null)
        {
            button.setIcon (MENU_ITEM_IMAGE);
        }        
        if(button.getRolloverIcon() == null)
        {
            button.setRolloverIcon(SELECTED_MENU_ITEM_IMAGE);            
        }
        //turn on rollover which is off by default otherwise
        button.setRolloverEnabled(true);
        
        // indent the item
        button.setBorder(new EmptyBorder(0,6,0,0));
        
        // Install mouse listener
        button.removeMouseListener (this);
        button.addMouseListener (this);
        
        button.setColorsForState ();
    }

    
    /**
     * Initialize a component being added to a sub menu item.
     *
     * @param pMenuComponent The component to initialize.
     */
    void initSubMenuItemComponent (final JComponent pMenuComponent)
    {
        final HubMenuItemButton button = (HubMenuItemButton)pMenuComponent;
             
        button.setMargin (MENU_ITEM_MARGIN);
        button.setTextColor (getMenuItemForeground ());

        if(button.getIcon() == null)
        {
            button.setIcon (MENU_ITEM_IMAGE);
        }        
        if(button.getRolloverIcon() == null)
        {
            button.setRolloverIcon(SELECTED_MENU_ITEM_IMAGE);            
        }
        //turn on rollover which is off by default otherwise
        button.setRolloverEnabled(true);

        // indent the sub item further than a top-level item
        button.setBorder(new EmptyBorder(0,16,0,0));
        
        // Install mouse listener
        button.removeMouseListener (this);
        button.addMouseListener (this);
        
        button.setColorsForState ();
    }    
    

    /**
     * Update the navigator with the current menu item.
     */
    protected void updateLauncher ()
    {

        // mark the navigator with the current menu item and update it
        if (mHubNavigator != null && mCurrentMenu != null)
        {
            final MenuItem menuItem = mCurrentMenu.getCurrentMenuItem ();
            if (menuItem != null)
            {
                // The label is updated only when an item is current, but the navigator is laid out
                // and repainted in either case.
                mHubNavigator.setLabel (menuItem.getText (), menuItem.getDevAction ());
            }
            
            mHubNavigator.doLayout ();
            mHubNavigator.revalidate ();
            // paintImmediately repaints at once instead of queuing the repaint, so the new label
            // shows before control returns.
            mHubNavigator.paintImmediately(0, 0, mHubNavigator.getSize ().width, mHubNavigator.getSize ().height);

            return;
        }
    }

    /**
     * This is called when a look and feel is updated.  Updates the UI of every menu
     * widget before updating this panel.
     */
    public void updateUI ()
    {

        // The menu widgets are not all child components at all times, since collapsed items are
        // removed. Each one is updated explicitly before this panel.
        final Vector vector = getRootMenu ().getMenuComponents ();
        for (int index=0; index<vector.size (); ++index)
        {
            final MenuComponent menuComponent = (MenuComponent)vector.elementAt (index);
            updateUI (menuComponent);
        }
        super.updateUI ();
    }

    /**
     * Update the UI for this component and all subcomponents.
     *
     * @param pMenuComponent A menu.
     */
    void updateUI (final MenuComponent pMenuComponent)
    {

        final JComponent comp = pMenuComponent.getMenuWidget ();
        comp.updateUI ();
        if (pMenuComponent instanceof MenuContainer)
        {
            final MenuContainer subMenu = (MenuContainer)pMenuComponent;

            final Vector subMenuItems = subMenu.getMenuComponents ();
            for (int index=0; index<subMenuItems.size (); ++index)
            {
                updateUI ((MenuComponent)subMenuItems.elementAt (index));
            }
        }
    }
    
}

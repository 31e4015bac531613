package atg.ui.common;

import atg.ui.common.menu.Item;
import atg.ui.common.menu.ItemFilter;
import atg.ui.common.menu.ItemList;

import java.awt.Component;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JSeparator;

/** Main class for create menus. It builds up a hierarchy of menu items based on
    what action sets are registered against it. Order of registration is
    important to merging of the different hierarchies together.  <p>

    <h3> <strong> Extending the MenuFactory </strong> </h3>

    The frame menu methods use the inner class FrameMenuBuilder, which builds
    a JMenuBar. Other <code>MenuBuilder</code> implementations can be passed
    to <code>createMenu</code> or <code>buildMenu</code>.
*/
public class MenuFactory {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/MenuFactory.java#3 $$Change: 1174377 $";


  /** resource string for left accelerator marker */
  static final String ACCEL_MARKER_LEFT  = DevApp.getResourceString("accelMarkerLeft");

  /** resource string for right accelerator marker */
  static final String ACCEL_MARKER_RIGHT = DevApp.getResourceString("accelMarkerRight");


  /** vector of registered action sets */
  private Vector mActionSets;


  /** map of actions, not used by this class */
  private Hashtable mDevActionMap;


  /** merged master list of <code>DevActionSet</code> */
  private ItemList mRootItemList;


  //-------------------------------------
  /** Main class for create menus. You have to add the action sets you want to
      be used to created the merged menus.
   */
  public MenuFactory() {
    initalize();
  }


  /** Initalize internal structures. Contents of <code>mActionSets</code> will
      be thrown away by <code>reset()</code>.
   */
  private void initalize() {
    // reset() comes here as well. The old vector is replaced, not cleared, so anyone holding the
    // previous one keeps its contents.
    mActionSets = new Vector();
    mDevActionMap = new Hashtable();

    mRootItemList = null;
  }


  //-------------------------------------
  /** Reset the internal structures of menu factory and remove all action sets
    * currently registered.
   */
  public void reset() {
    initalize();
  }


  //-------------------------------------
  /** Add an action set to the set to be used in creating merged menu.
      @param das the <code>DevActionSet</code> to register
   */
  public void addActionSet(DevActionSet das) {

    // if nothing to add just bail
    if (null == das)
      return;

    // Registration order matters. Merging walks the sets in this order, while key lookup walks
    // them in reverse, so later sets are asked first.
    mActionSets.addElement(das);
    // Each set keeps a back-reference to this factory, so a set added to two factories points only
    // at the last one.
    das.setMenuFactory(this);

  }


  //-------------------------------------
  /** Creates a menu of the specified type
   */
  public Component createMenu(MenuBuilder mb) {
    return createMenu(mb, null);
  }


  //-------------------------------------
  /** Create the merged menu with all filters applied to
      each <code>Item</code>
   */
  public Component createMenu(MenuBuilder mb,
                              ItemFilter filter) {

    // get the current root component
    Component rootComponent = mb.getRootComponent();

    // merge all of the hierarchies in to one
    mRootItemList = mergeHierarchies();

    // if we were able to successfully construct a list
    if (null != mRootItemList)
      // build it
      mRootItemList.buildSubItems(rootComponent, mb, filter);

    // return the built menu
    return rootComponent;
  }


  //-------------------------------------
  /** Merge the registered <code>DevActionSet</code> hierarchies together
   */
  public ItemList mergeActionSets() {
    // This replaces the stored root list. It becomes null if any set fails to merge, and buildMenu
    // then builds nothing.
    mRootItemList = mergeHierarchies();
    return mRootItemList;
  }


  //-------------------------------------
  /** Get the root <code>ItemList</code> for this hierachy
      @return <code>ItemList</code>
   */
  public ItemList getRootItemList() {
    return mRootItemList;
  }


  //-------------------------------------
  /** Build the menu using the provided <code>MenuBuilder</code> using all of
      the registered action sets
      @param   pBuilder MenuBuilder to use to build with
      @param   pFilter <code>ItemFilter</code> to use
      @returns the Component that was built
   */
  public Component buildMenu(MenuBuilder pBuilder,
                             ItemFilter  pFilter) {

    // get the builder's root component
    Component rootComponent = pBuilder.getRootComponent();

    // if there is content...
    if (mRootItemList != null) {

      // ...build it
      mRootItemList.buildSubItems(rootComponent, pBuilder, pFilter);
    }

    // return the built menu
    return rootComponent;

  }


  //-------------------------------------
  /** Creates a frame menu, which will be a JMenuBar, using all of the
      registered action sets and no filter
   */
  public JMenuBar createFrameMenu() {
    return createFrameMenu((ItemFilter)null);
  }


  //-------------------------------------
  /** Creates a frame menu, which will be a JMenuBar, using all of the
      registered action sets
      @param  filter ItemFilter to use
   */
  public JMenuBar createFrameMenu(ItemFilter filter) {
    // Each call builds a fresh DevMenuBar.
    return (JMenuBar)createMenu(new FrameMenuBuilder(), filter);
  }


  //-------------------------------------
  /** Create a frame menu from the given <code>JMenuBar</code>, adding menus as
      needed
   */
  public JMenuBar createFrameMenu(JMenuBar menuBar) {
    return createFrameMenu(menuBar, null);
  }


  //-------------------------------------
  /** Create a frame menu from the given <code>JMenuBar</code> with the
      specified filter, adding menus as needed
   */
  public JMenuBar createFrameMenu(JMenuBar menuBar, ItemFilter filter) {
    // Menus are added to the bar passed in, so calling this twice with the same bar adds the
    // merged menus twice.
    FrameMenuBuilder fmb = new FrameMenuBuilder(menuBar);
    return (JMenuBar)createMenu(fmb, filter);
  }


  //-------------------------------------
  /** Get the action for the specified key. Takes two steps to retrieve the
      action. First ask the registered DevActionSet for the contained
      DevAction. If that is unsuccessful the ask the action resolver
      associated with the action set for the DevAction.
      @param  pResourceKey resource key of the action to return
      @return <code>DevAction</code> represented by given key
      @throws MenuKeyNotFoundException if no action is found
   */
  public DevAction getActionForKey(String pResourceKey)
    throws MenuKeyNotFoundException
  {
    return getActionForKey(pResourceKey,  null);
  }


  //-------------------------------------
  /** Get the action for the specified key, searching from the supplied action
      set back to the first registered one. Takes two steps to retrieve the
      action. First ask the registered DevActionSet for the contained
      DevAction. If that is unsuccessful the ask the action resolver
      associated with the action set for the DevAction.
      @param  pResourceKey resource key of the action to return
      @param  pActionSet action set to start searching from, or null for the last one
      @return <code>DevAction</code> represented by given key
      @throws MenuKeyNotFoundException if no action is found
   */
  public DevAction getActionForKey(String pResourceKey, DevActionSet pActionSet)
    throws MenuKeyNotFoundException
  {
    // local data
    int           i;
    DevActionSet  das;
    DevAction     da = null;

    // start from the back
    int index = mActionSets.size() - 1;
    if(null != pActionSet) {
      // An action set that was never registered gives -1 here, so the loop below does not run and
      // the lookup throws MenuKeyNotFoundException. A registered set is searched first, and the
      // search then falls back through every set added before it.
      index = mActionSets.indexOf(pActionSet);
    }

    // for each action set...
    for (i = index ; i >= 0 ; i--) {

      // first cast the object to be a set
      das = (DevActionSet)mActionSets.elementAt(i);

      // ask the set for the action with the given key
      da = das.getAction(pResourceKey);

      // if not found
      if (null == da) {

        // get the action resolver for the set
        DevActionResolver dar = das.getResolver();

        // if one was found...
        if (null != dar) {

          // ...ask it too
          da = dar.resolveDevActionForKey(pResourceKey);

        }

      }


      // if an action was resolved...
      if (null != da)

        // ...return the action
        return da;
    }

    // The message includes the key, so a null key shows up as "null".
    throw new MenuKeyNotFoundException("No DevAction found for key \"" + pResourceKey + "\"");
  }


  //-------------------------------------
  /** Merges the hierarchies of all registered action sets, in registration
      order, into one new ItemList.
      @returns The resulting ItemList, or null if any merge fails
   */
  private ItemList mergeHierarchies() {

    // create a new blank - key less item list
    ItemList root = new ItemList();

    // loop thru all the action sets
    for (int i = 0 ; i < mActionSets.size() ; i++) {

      // get the DevActionSet
      DevActionSet das = (DevActionSet)mActionSets.elementAt(i);

      // if the merge of das setion fails...
      if (!das.mergeHierarchy(root))

        // ...give up
        return null;

    }


    // if we are to print...
    if (Item.sDebug)

      // do so
      root.dump();


    // return the root of the merged hierarchy
    return root;
  }


  //-------------------------------------
  /** Parse the given String object for an accelerator marker, and return
      the Character

      With the following markers:

      ACCEL_MARKER_LEFT  = "("
      ACCEL_MARKER_RIGHT = ")"

      the string "Unit(U)" would return 'U'. This allows users to
      specify an accelerator which is not the first letter, while still
      having a nice (localized) menu name. If only the left marker is set,
      the character following it is returned. If the pattern is broken, or the
      text fails to parse, null is returned.

      @param pText - The source text to parse
      @return mnemonic, or null
   */
  public static Character getMnemonic ( String pText )
  {
    // do not parse null strings...
    if ( pText == null )
      return null;


    // if left marker is null or empty...
    if ( ACCEL_MARKER_LEFT == null || ACCEL_MARKER_LEFT.length() == 0 )
      return null;


    char mnemonic;


    // if the right marker is not specified...
    if ( ACCEL_MARKER_RIGHT == null || ACCEL_MARKER_RIGHT.length() == 0 )
    {
      // With only a left marker set, the mnemonic is the character right after the first marker.
      // For "&Unit" and a left marker of "&", that is 'U'.
      int accelIndex = pText.indexOf ( ACCEL_MARKER_LEFT );
      if ( accelIndex == -1 )
        return null;

      try
      {
        // A marker at the very end of the text makes this index past the end, so charAt throws and
        // the method returns null.
        mnemonic = pText.charAt ( accelIndex + 1 );
        return new Character ( mnemonic );
      }
      catch ( Exception e )
      {
        // oops. Not enough
      }

      return null;
    }

    // left and right markers to seek for...
    int accelIndexLeft  = pText.indexOf ( ACCEL_MARKER_LEFT );
    // Only the first occurrence of each marker counts. In "A(B) (C)" the first markers are at 1
    // and 3, which gives 'B'.
    int accelIndexRight = pText.indexOf ( ACCEL_MARKER_RIGHT );

    // if accel exists, and they are 1 char apart...
    if ( accelIndexLeft == -1 || accelIndexRight == -1 || accelIndexRight - accelIndexLeft != 2 )
      return null;

    try
    {
      // The gap check above means this index always lies inside the text, since the right marker
      // sits after it.
      mnemonic = pText.charAt ( accelIndexLeft + 1 );
      return new Character ( mnemonic );
    }
    catch ( Exception e )
    {
      // oops. Not enough
    }

    return null;
  }


  //-------------------------------------
  /** Remove the accelerator marker from the given string if it is present.
      Only applies when the left marker is set and the right marker is not.

      With the following markers:

      ACCEL_MARKER_LEFT  = "&"
      ACCEL_MARKER_RIGHT = ""

      the string "&Unit" would return "Unit". Otherwise the text is returned
      unchanged.

      @param pText - The source text
      @return The string without markers
   */
  public static String getTextMinusMnemonic ( String pText )
  {
    if ( pText == null )
      return "";

    if ( ACCEL_MARKER_LEFT == null || ACCEL_MARKER_LEFT.length() == 0 )
      return pText;

    if ( ACCEL_MARKER_RIGHT == null || ACCEL_MARKER_RIGHT.length() == 0 )
    {
      // Only the first marker is removed. Later occurrences stay in the returned text.
      int accelIndex = pText.indexOf ( ACCEL_MARKER_LEFT );

      if ( accelIndex == -1 )
        return pText;

      try
      {
        // A marker at the very end gives accelIndex + 1 equal to the length, and substring then
        // returns an empty tail without throwing. "Unit&" becomes "Unit".
        String newText = pText.substring ( 0, accelIndex ); // from 0 up til before the mark
        newText = newText + pText.substring ( accelIndex + 1 ); // restore from one char after the mark
        pText = newText;
      }
      catch ( Exception e )
      {
        // oops. Show whole string
      }

      return pText;
    }

    // When both markers are set this method leaves the text unchanged. Extended removal is done by
    // getTextMinusExtendedMnemonic.
    return pText;
  }


  //-------------------------------------
  /** Remove the accelerator marker text from the given string if it is present.
      If both extended markers are defined, removes them and the text between
      them; otherwise falls back to <code>getTextMinusMnemonic</code>.

      Given "Unit<U>" the following strings would be used:

      ACCEL_MARKER_LEFT  = '<'
      ACCEL_MARKER_RIGHT = '>'

      And tp, the string "Unit<U>" would return "Unit".

      @param pText - The source text
      @return The string without markers
   */
  public static String getTextMinusExtendedMnemonic ( String pText )
  {
    if ( pText == null )
      return "";

    if ( ACCEL_MARKER_LEFT == null || ACCEL_MARKER_LEFT.length() == 0 ||
         ACCEL_MARKER_RIGHT == null || ACCEL_MARKER_RIGHT.length() == 0 )
      return getTextMinusMnemonic ( pText );

    int accelIndexLeft = pText.indexOf ( ACCEL_MARKER_LEFT );
    int accelIndexRight = pText.indexOf ( ACCEL_MARKER_RIGHT );

    // A right marker that comes before the left one leaves the text unchanged, not cut.
    if ( accelIndexLeft == -1 || accelIndexRight == -1 || accelIndexLeft >= accelIndexRight )
      return pText;

    try
    {
      // Everything from the left marker through the right marker is dropped, including the text
      // between them. "Unit(U) x" becomes "Unit x".
      String newText = pText.substring ( 0, accelIndexLeft ); // from 0 up til before the mark
      newText = newText + pText.substring ( accelIndexRight + 1 ); // restore from one char after the mark
      pText = newText;
    }
    catch ( Exception e )
    {
      // oops. Show whole string
    }

    return pText;
  }


  //-------------------------------------
  /**
     Creates a JMenuBar utilizing Menus, MenuItems
   */
  public class FrameMenuBuilder implements MenuBuilder {

    JMenuBar  mRootComponent;

    /**
       Create a new menu builder instance
     */
    public FrameMenuBuilder() {
      mRootComponent = new DevMenuBar();
    }


    /**
       Create a new menu builder instance with the specified JMenuBar
       @param  rootComponent JMenuBar to build
     */
    public FrameMenuBuilder(JMenuBar rootComponent) {
      mRootComponent = rootComponent;
    }


    /** gets the menu's root component
     */
    public Component getRootComponent() {
      return mRootComponent;
    }


    /** Create a new menu.
        @param   parent  component to add menu to
        @param   da      action for which to create the menu
     */
    public Object addMenu(Object parent, DevAction da) {
      DevMenu  newMenu = new DevMenu(da);

      // Any parent that is not a JMenuBar must be a DevMenu, or this cast throws
      // ClassCastException.
      if (parent instanceof JMenuBar) {
        // cast the parent
        JMenuBar bar = (JMenuBar)parent;

        // add the menu
        bar.add(newMenu);
      } // if a menu.
      else {

        // cast the parent
        DevMenu menu = (DevMenu)parent;

        // add the menu
        menu.add(newMenu);
      } // else if menu

      return newMenu;
    }


    /** Create a new menu item.
        @param   parent    component to add menu item to
        @param   da        action for new menu item
     */
    public void addMenuItem(Object parent, DevAction da) {

      // Items cannot hang directly off the bar. They are only reported to stderr and dropped.
      if (!(parent instanceof JMenuBar)) {
        // cast parent
        DevMenu menu = (DevMenu)parent;

        // add item
        menu.add(da);
      } // if not the root
      else {
        // this is an error of sorts
        System.err.println("(Frame)MenuBuilder -  No support for adding items to root, \"" + da.getKey() + "\"");
      } // else if root

    }


    /** Create a new separator.
        @param   parent  component to add separator to
     */
    public void addMenuSeparator(Object parent) {

      // Separators under any parent other than a JMenu are ignored without any message.
      if (parent instanceof JMenu) {
        // cast parent
        JMenu menu = (JMenu)parent;

        // add separator
        menu.add(new JSeparator());
      }

    }

  }

}

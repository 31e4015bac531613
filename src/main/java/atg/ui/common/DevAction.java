package atg.ui.common;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

import org.w3c.dom.Element;

//------------------------------------------
/**
 * This is an abstract action class used by the Dev family of actions.
 *
 * 
 */

public abstract class DevAction extends AbstractAction {

  // ===========================================
  // STATICS

  //------------------------------------------
  /**
   * Class version string.
   */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevAction.java#3 $$Change: 1174377 $";

  //------------------------------------------
  // Keys for Actions' values
  //------------------------------------------
  /**
   * The tool tip of the action
   */

  public static final String TOOL_TIP = "ToolTip";


  /**
   * The name of the action in a menu, this is also used by toolbar
   */

  public static final String MENU_NAME = "MenuName";


  /**
   * The small icon of the action in a menu, this is also used by toolbar
   */

  public static final String MENU_ICON = "MenuIcon";


  /**
   * The mnemonic character of the menu name
   */
  public static final String MNEMONIC = "Mnemonic";


  /**
   * The accelerator key stroke of the action, resolved using KeyStroke.
   */
  public static final String ACCEL = "Accelerator";


  /**
   * The privileges required to be able to execute this action.  If null, there
   * is no requirement for this action.
   */
  public static final String PRIVILEGE = "Privilege";


  //------------------------------------------
  // Keys for properties in resource file
  //------------------------------------------

  /**
   * The name of the action in a menu, this is also used by toolbar
   */
  public static final String RES_TEXT = "Text";

  /**
   * The name of the action in a menu, this is also used by toolbar
   */
  public static final String RES_MENU = "Menu";


  /**
   * The small icon of the action in a menu, this is also used by toolbar
   */

  public static final String RES_ICON = "Icon";

  /**
   * Tool tip
   */
  public static final String RES_TIP = "Tip";

  /**
   * The mnemonic character of the menu name
   */
  public static final String RES_MNEM = "Mnem";


  /**
   * The accelerator key stroke of the action, resolved using KeyStroke.
   */
  public static final String RES_ACCEL = "Accel";


  /**
   * The privileges required to be able to execute this action.  If null, there
   * is no requirement for this action.
   */
  public static final String RES_PRIVILEGE = "Privilege";

  // ===========================================
  // MEMBERS

  //------------------------------------------
  /**
   * The resource key for this instance.
   */


  private String mKey;

  //------------------------------------------
  /**
   * This is the element used to initialize the action from an XML file.
   */

  private Element mElement;


  //------------------------------------------
  // CONTRUCTOR
  //------------------------------------------

  public
  DevAction( String key ) {
    this( key, true );
  } // DevAction()

  public
  DevAction( String resourceKey, boolean pInitFromResourceFile) {
    mKey = resourceKey;

    if( !pInitFromResourceFile) {
      return;
    }

    String val;
    String text;
    Character mnemchar = null;

    // NAME
    text = DevApp.getResourceString(resourceKey + RES_TEXT);
    if (text != null) {
      // The mnemonic is taken from the Text value before the marker is removed from it.
      mnemchar = MenuFactory.getMnemonic(text);
      text = MenuFactory.getTextMinusMnemonic(text);
      putValue(NAME, text);
    }   
   
    // MENU_NAME
    val = DevApp.getResourceString(resourceKey + RES_MENU);
    if(val != null) {
      putValue(MENU_NAME, MenuFactory.getTextMinusMnemonic(val));
      // A Menu value replaces the mnemonic taken from Text, even when Menu gives none, which then
      // sends the lookup to the Mnem fallback.
      mnemchar = MenuFactory.getMnemonic(val);
    } else if(text != null) {
      // Without a Menu value the menu name falls back to the already stripped Text value.
      putValue(MENU_NAME, text);
    }

    // The Mnem resource is consulted only when neither Text nor Menu supplied a mnemonic.
    if (mnemchar == null) {
      mnemchar = DevApp.getResourceCharacter(resourceKey + RES_MNEM);
    } 
       
    if (mnemchar != null)
      putValue(MNEMONIC, mnemchar );
    

    // MENU_ICON
    Icon ico = DevApp.getResourceIcon(resourceKey + RES_ICON);
    if(ico != null)
      putValue(SMALL_ICON, ico);

    // TOOL_TIP
    val = DevApp.getResourceString(resourceKey + RES_TIP);
    if (val != null)
      putValue(TOOL_TIP, val);

    // ACCEL
    KeyStroke acc = DevApp.getResourceKeyStroke(resourceKey + RES_ACCEL);
    if(acc != null)
      putValue(ACCEL, acc);

    // PRIVILEGE
    val = DevApp.getResourceString(resourceKey + RES_PRIVILEGE);
    if(val != null)
      putValue(PRIVILEGE, val);
  } // DevAction()


  //------------------------------------------
  /**
   * This is the default ctor.
   */

  public
  DevAction() {
    // this has not been associated with a resource key yet
    mKey = "";
  }


  //------------------------------------------
  /**
   * This constructor is used to initialize the action from the
   * specified XML element.
   */

  public
  DevAction( Element pElement ) {

    // This form leaves the key null, unlike the no-argument form, which sets it to the empty
    // string.
    mElement = pElement;

  } // DevAction()

  
  //------------------------------------------
  /**
   * Returns the resource key for this instance
   */
  public
  String
  getKey() {

    return(mKey);

  } // getKey()


  //------------------------------------------
  /**
   * This method should be overwritten by subclasses that want to control the
   * enabled and description state of the menu based on the menu's track state.
   *
   * Prior to showing the menu where the action will occur, this method
   * will be invoked, which allows the action to make appropriate changes to its
   * description and/or enabled status.
   *
   */

  public
  void
  onShow() {

  } // onShow()
  

  //------------------------------------------
  /**
   * Set the resource key for this instance
   */
  public
  void
  setKey( String pKey ) {

    mKey = pKey;

  } // setKey()


  //------------------------------------------
  /**
   * Sets the menu text for the action.  This provides a convenient mechanism
   * to avoid having to go all the way through putValue(MENU_NAME, String).
   * 
   */
  
  public
  void
  setMenuText( String pText ) {

    putValue( MENU_NAME, pText );

  } // setMenuText()


  //------------------------------------------
  /**
   * Returns the menu text for the menu item that correponds to this action.
   * This provides a convenient mechanism to avoid having to go all the way
   * through MENU_NAME.
   */
  
  public
  String
  getMenuText() {

    // Any MENU_NAME value that is not a String makes this cast fail.
    return ( (String) getValue(MENU_NAME) );

  } // getMenuItem()


  //------------------------------------------
    /**
   * Returns the privilege requires to execute this action.
   */
  
  public
  String
  getPrivilege() {

    return( (String) getValue(PRIVILEGE) );

  } // getPrivilege()


  //------------------------------------------
  /**
   * This method lets you set the privilege required to perform a given action
   */

  public
  void
  setPrivilege( String pPrivilege ) {

    putValue( PRIVILEGE, pPrivilege );

  } // setPrivilege()

  //------------------------------------------


} // DevAction

/*
 * Groups DevActions under a set name, keyed by resource key, and turns a brace-structured menu
 * hierarchy text into an ItemList tree. The hierarchy text comes from a resource string when a
 * structure key was given, else from setMenuHierarchyString; mergeHierarchy tokenizes it and
 * recursively adds action items and sub-lists to the supplied root, passing this set along with
 * each item. Actions are created through the MenuFactory, which must be set before getActionForKey
 * is used.
 */
package atg.ui.common;

import atg.ui.common.menu.ItemList;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;


public class DevActionSet
{

  //================================================
  // STATICS

  //------------------------------------------------
  // Menu structure tokens and class version string
  //------------------------------------------------

  static final  String MENU_STRUCTURE_IGNORE_TOKENS = "\t\n ";
  /**
   * The tokenizer in mergeHierarchy returns delimiters, so whitespace comes back as one-character
   * tokens to be skipped, while braces come back as tokens that open and close a sub-list.
   */
  static final  String MENU_STRUCTURE_TOKENS = MENU_STRUCTURE_IGNORE_TOKENS + "{}";
  static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevActionSet.java#3 $$Change: 1174377 $";

  private static final int INITIAL_HASHTABLE_SIZE = 10;

  //================================================
  // MEMBERS

  //------------------------------------------------
  // Instance Data
  //------------------------------------------------

  private String          mName;
  private String        mMenuStructureResourceKey; 
  private String        mMenuHierarchyString;

  private Hashtable       mActions;
  private DevActionResolver  mResolver;
  
  // The MenuFactory knows how to build menus using DevActions
  private MenuFactory       mMenuFactory;

  //------------------------------------------------
  // CONSTRUCTORS
  //------------------------------------------------

  public
  DevActionSet(String pName) {

    mName = pName;
    // Every constructor runs clearActions so mActions is non-null before toString, getActions or
    // addAction touch it.
    clearActions();

  } // DevActionSet()

   public
   DevActionSet( String name, String pMenuStructureResourceKey ) {
      mName = name;
      clearActions();
      
      mMenuStructureResourceKey = pMenuStructureResourceKey;
   }

   public
   DevActionSet( String pName,
                 String pMenuStructureResourceKey,
                 DevActionResolver pResolver ) {
      this( pName, pMenuStructureResourceKey );
      setResolver( pResolver );
   }

  //------------------------------------------------
  // CODE
  //------------------------------------------------

  @Override
  public
  String
  toString() {

    return "DevActionSet name = \"" + mName + "\" DevActions count = " + mActions.size();

  } // toString( )


  //---------------
  
  public
  void 
  setMenuHierarchyString( String pHierarchy ) {
    mMenuHierarchyString = pHierarchy;
  }
  
  //---------------
  
  public
  String
  getMenuHierarchyString() {
    return mMenuHierarchyString;
  }

  //---------------
  
   public
   String
   getMenuStructureResourceKey() {
      return mMenuStructureResourceKey;
   }

  //---------------
  
  /**
   * Returns the menu hierarchy string for this DevActionSet.  The hierarchy string
   * can either be loaded from a String property in a resource file or can 
   * be set using setMenuHierarchyString().
   */
    public String
  getMenuHierarchy() {

    String ret = null;
    
    // When a structure key was given it takes precedence, and any string set through
    // setMenuHierarchyString is ignored.
    if( null != getMenuStructureResourceKey() ) {
        ret = DevApp.getResourceString( getMenuStructureResourceKey() );
    }
    else {
        ret = getMenuHierarchyString();
    }
    
    return ( ret );
  } // getMenuHierarchy()  

  //---------------
  // MENUFACTORY METHODS
  
  /**
   * Sets the MenuFactory that is responsible for creating menus using this DevActionSet.
   * This MenuFactory must be set before the getActionForKey() method is called.
   */
  public void setMenuFactory( MenuFactory pMenuFactory )
  { 
    mMenuFactory = pMenuFactory;
  }

  public MenuFactory getMenuFactory()
  {
    return mMenuFactory;
  }

  //---------------
  
  public String
  getName() {
    return mName;
  }

  //---------------
  
  public Vector
  getActions() {
    
    // Copies the values into a fresh Vector, so callers can change it without changing the set;
    // the order follows Hashtable enumeration and is unspecified.
    Vector           v = new Vector( mActions.size() );
    Enumeration  e = mActions.elements();

    while( e.hasMoreElements() ) {
      v.addElement( e.nextElement() );
    }

    return( v );

  } // getActions()
  
  //---------------
  
  public DevAction
  getAction( String pResourceKey ) {
    return (DevAction)mActions.get( pResourceKey );
  }

  //---------------
  
  public void
  addAction( DevAction da ) {
    // Keyed by the action's own key, so a second action with the same key replaces the first; a
    // null key makes Hashtable throw NullPointerException.
    mActions.put( da.getKey( ), da );
  }

  //---------------
  
  public void
  clearActions() {
    // Discards all actions by replacing the table; the size is only an initial capacity.
    mActions = new Hashtable( INITIAL_HASHTABLE_SIZE );
  }

  //---------------
  
  public DevActionResolver
  getResolver() {
    return( mResolver );
  }
    
  //---------------
  
  public void 
  setResolver( DevActionResolver pResolver )
  {
    mResolver    = pResolver;
  }

  //---------------
  
   /**
    * Creates and returns a DevAction for the given resource key.
    */

   public
   DevAction
   getActionForKey( String pResourceKey ) { 
      try {
         // Any exception here, including a NullPointerException when no MenuFactory has been set,
         // is printed and turned into a null return.
         return getMenuFactory().getActionForKey( pResourceKey, this );
      }
      catch( Exception e ) {
         e.printStackTrace();
      }
      
      return null;
         
   } // getActionForKey()
  //---------------
  
   public boolean
   mergeHierarchy( ItemList root) {

     // Returns false when no hierarchy text is found or parsing throws; items merged into root
     // before a parse error stay there.
     String menuHierarchy = getMenuHierarchy();

     if(null == menuHierarchy) {
       System.err.println("MenuFactory:  no menu structure for, \"" + 
                      getName() + "\"");
       return false;
     }

     // With returnDelims true, braces split tokens even without spaces, so "File{Open}" yields
     // File, {, Open and }.
     StringTokenizer st = new StringTokenizer(menuHierarchy, MENU_STRUCTURE_TOKENS, true);

     try {
       mergeHierarchy(st, root);
       return true;

     } catch(Exception e) {
       System.err.println("Error parsing menu hierarchy: " + e.toString() + " in DevActionSet: \"" + getName() + "\"");
       e.printStackTrace();
       return false;
     }
   } // mergeHierarchy()

  //---------------

   private void
   mergeHierarchy( StringTokenizer st, ItemList parent)
      throws Exception {

     // itemName holds a pending name, added only once the next token shows it is a plain item and
     // not a sub-list title; group applies to items added after it at this level. Example "File {
     // Open group io Save }": File is pending, { builds sub-list File and recurses, Open is
     // pending, group adds Open in group "", io sets the group, Save is pending, and } adds Save
     // in group io and returns.
     String token;
     String itemName = null;
     String group = "";
     ItemList il;
     boolean expectingGroupName = false;

     
     while( st.hasMoreTokens() ) {

       token = st.nextToken();

       // skip whitespace delimiters
       if(-1 != MENU_STRUCTURE_IGNORE_TOKENS.indexOf(token))
         continue;

       if(token.equals("{")) {
         // A brace must follow a name; that name becomes the sub-list title instead of an item,
         // and nothing is pending once the nested level returns.
         if(null != itemName) {
           il = parent.getOrCreateItemList(itemName, group);
           mergeHierarchy(st, il);
           itemName = null;

         } else {
           throw new Exception("Got \"" + token + "\" before menu name");
         }
       } else if(token.equals("}")) {
         // A closing brace flushes the pending name and ends this level; at the top level it stops
         // parsing and leaves later tokens unread.
         parent.addActionItem(itemName, group, this);
         return;

       } else {

         if(expectingGroupName) {
           group = token;
           expectingGroupName = false;

         } else if(token.equals("group")) {
           // The keyword flushes the pending name into the old group, and the next token is taken
           // as the new group name.
           parent.addActionItem(itemName, group, this);
           itemName = null;
           expectingGroupName = true;

         } else {
           // The previous pending name, possibly null, is added before this token becomes pending.
           parent.addActionItem(itemName, group, this);
           itemName = token;
         }
       }
     }
     // add the last pending item
     if(!expectingGroupName)
       parent.addActionItem(itemName, group, this);

   } // mergeHierarchy()

  //---------------

} // DevActionSet

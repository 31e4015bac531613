package atg.ui.userdirectory.picker.model;

/**
 * This class is used to represent a user directory node object
 * for the User Directory Picker JTree.
 */

public class OrganizationRootNode extends UserDirectoryDisplayNode {
  //-------------------------------------
  /** Version Id */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/userdirectory/picker/model/OrganizationRootNode.java#3 $$Change: 1174377 $";

  //-------------------------------------
  /** User directory names */
  String[] mUserDirectoryNames;

  //-------------------------------------
  /**
   * Creates a OrganizationRootNode.
   * @beaninfo
   * preferred: false
   */
  public OrganizationRootNode(String[] pUserDirectoryNames, String name) {
    // The fixed "InvisibleRoot" directory name and null key mark this as a synthetic root, not a
    // real directory entry.
    super("InvisibleRoot", name, null);
    mUserDirectoryNames = pUserDirectoryNames;
  }
  
  //========================================================================
  // DevDisplayNode methods
  //========================================================================
  
  /** Returns null, since the root node has no type. */
  public String getType() {
    // The root has no type, unlike the typed nodes beneath it.
    return (String)null;
  }

  //========================================================================
  // Tree node support methods
  //========================================================================
  
  /** Returns organization icon resource name. */
  public String getIconResourceString() {
    return "organizationsIcon";
  }

  /** 
   * Returns the children of the respective user directories. 
   */
  public UserDirectoryDisplayNode[] getChildren(UserDirectoryClient
                                                userDirectoryClient) {
    UserDirectoryDisplayNode[]childNodes = null;
    // A null or empty name array leaves childNodes null, so the root shows no children.
    if (mUserDirectoryNames != null && mUserDirectoryNames.length > 0) {
      
      // With exactly one directory, its level is skipped and that directory's own children are
      // shown at the top.
      if (mUserDirectoryNames.length == 1) {
        // make this node contain the child user directory
        UserDirectoryDisplayNode userDirNode = createUserDirectoryNode
        (mUserDirectoryNames[0], mUserDirectoryNames[0]);
        return userDirNode.getChildren(userDirectoryClient);
      }
        
      // One child per directory, in array order; for example, names {"a","b"} give two nodes, each
      // named after its directory.
      childNodes = new UserDirectoryDisplayNode[mUserDirectoryNames.length];
      for (int i = 0; i < mUserDirectoryNames.length; i++) {
        String userDirName = mUserDirectoryNames[i];
        String name = userDirName;
        childNodes[i] = createUserDirectoryNode(userDirName, name);
      }
    }        

    return childNodes;
  }

  //========================================================================
  // Protected methods
  //========================================================================
  
  /** Returns a new UserDirectoryDisplayNode object. */
  protected UserDirectoryDisplayNode createUserDirectoryNode(String userDirName,
                                                             String name) {
    // Subclasses override this factory to choose the kind of node created for each directory.
    return new UserDirectoryNode(userDirName, name);
  }

} // end of class

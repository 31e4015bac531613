package atg.ui.userdirectory.picker.model;

/**
 * Root that lists every user directory. Each directory shows its users together with its
 * organizations.
 */
public class UserRootNode extends OrganizationRootNode {

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/userdirectory/picker/model/UserRootNode.java#3 $$Change: 1174377 $";

  /**
   * A UserRootNode designed to represent the root of a user directory tree.  This root
   * object is listed rather than just accessing the children of the first directory
   * as an easier mechanism for dealing with multiple user directories.
   * 
   * @param pUserDirectoryNames an array of locally unique user directory names  
   */
  public UserRootNode(String[] pUserDirectoryNames) {
    // The root itself has an empty display name.
    super(pUserDirectoryNames,"");
  }

  /**
   * Builds each directory entry as a node that lists users and organizations.
   */
  protected UserDirectoryDisplayNode createUserDirectoryNode(String userDirName, String name) {
    return new UserDirectoryOrgUserNode(userDirName, name);
  }
}

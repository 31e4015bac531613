package atg.ui.userdirectory.picker.model;

/**
 * This class is used to represent a user directory node object
 * for the User Directory Picker JTree.
 */

public class GroupRootNode extends OrganizationRootNode {
  //-------------------------------------
  /** Version Id */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/userdirectory/picker/model/GroupRootNode.java#3 $$Change: 1174377 $";

  //-------------------------------------
  /**
   * Creates a GroupRootNode.
   * @beaninfo
   * preferred: false
   */
  public GroupRootNode(String[] pUserDirectoryNames, String name) {
    super(pUserDirectoryNames, name);
  }

  /** Creates a UserDirectoryGroupNode. */
  protected UserDirectoryDisplayNode createUserDirectoryNode(String userDirName,
                                                             String name) {
    // Each directory under this root becomes a group node, so expansion lists that directory's
    // groups.
    return new UserDirectoryGroupNode(userDirName, name);
  }

} // end of class

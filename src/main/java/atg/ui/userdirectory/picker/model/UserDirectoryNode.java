package atg.ui.userdirectory.picker.model;

/**
 * Node for one user directory. By default its children are those of the directory's root
 * organization, and subclasses change which children are listed.
 */
public class UserDirectoryNode extends UserDirectoryDisplayNode {
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/userdirectory/picker/model/UserDirectoryNode.java#3 $$Change: 1174377 $";

  /**
   * @param pUserDirectoryName the name of the user directory associated with this node
   * @param pName the name of this node as it should be displayed to the user.
   */
  public UserDirectoryNode(String pUserDirectoryName, String pName) {
    // There is no primary key and getType returns null, so equals is always false for these nodes.
    super(pUserDirectoryName, pName, null);
  }

  /**
   * Rather than set a type, I subclass for specific tree depths. This will allow the overriding
   * class to set the type.
   * @return null
   */
  public String getType() {
    return  (String) null;
  }

  /** @return "userDirectoryIcon" */
  public String getIconResourceString() {
    return "userDirectoryIcon";
  }

  /**
   * @return an array containing the UserDirectoryDisplayNode children 
   * for this node.
   */
  public UserDirectoryDisplayNode[] getChildren(UserDirectoryClient pUserDirectoryClient) {
    UserDirectoryDisplayNode[] childNodes = null;

    // A missing root organization and any exception both yield null.
    try {
      // Find the root organization
      OrganizationNode rootOrganization = pUserDirectoryClient.getRootOrganization(this.getUserDirectoryName());

      // If it exists, return all of the children for this node
      if (rootOrganization != null) childNodes = rootOrganization.getChildren(pUserDirectoryClient);
    } catch (Exception exc) {}

    return childNodes;
  }
}

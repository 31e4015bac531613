/*
 * Maps in both directions between the display-type strings defined on UserDirectoryDisplayNode and
 * the user directory principal classes.
 */
package atg.ui.userdirectory.picker.model;

import atg.userdirectory.DirectoryPrincipal;
import atg.userdirectory.Organization;
import atg.userdirectory.Role;
import atg.userdirectory.User;

public class UserDirectoryNodeUtilities {

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/userdirectory/picker/model/UserDirectoryNodeUtilities.java#3 $$Change: 1174377 $";

  /**
   * Returns Organization, User or Role for a known display type and null for any other string.
   * Both the groups and the roles types map to Role, so the reverse mapping cannot be undone from
   * the class alone.
   */
  public static Class getPrincipalClassType(String displayType) {
    Class type = null;

    if (displayType.equals(UserDirectoryDisplayNode.ORGANIZATION_DISPLAY_TYPE)) {
      type = Organization.class;
    } else if (displayType.equals(UserDirectoryDisplayNode.USER_DISPLAY_TYPE)) {
      type = User.class;
    } else if (displayType.equals(UserDirectoryDisplayNode.GROUP_DISPLAY_TYPE) ||
               displayType.equals(UserDirectoryDisplayNode.ROLE_DISPLAY_TYPE)) {
      type = Role.class;
    }

    return type;
  }

  public static String getDisplayType(DirectoryPrincipal principal) {
    String displayType = null;

    if (principal instanceof Organization) {
      displayType = UserDirectoryDisplayNode.ORGANIZATION_DISPLAY_TYPE;

    } else if (principal instanceof User) {
      displayType = UserDirectoryDisplayNode.USER_DISPLAY_TYPE;

    } else if (principal instanceof Role) {
      Role role = (Role) principal;

      // A Role defaults to the groups type and becomes the roles type only when it is assignable.
      // A principal that is none of the three types yields null.
      displayType = UserDirectoryDisplayNode.GROUP_DISPLAY_TYPE;
      // Assignable roles are shown as roles, the others as groups
      if (role.isAssignable()) {
        displayType = UserDirectoryDisplayNode.ROLE_DISPLAY_TYPE;
      }

    }
    return displayType;
  }
}

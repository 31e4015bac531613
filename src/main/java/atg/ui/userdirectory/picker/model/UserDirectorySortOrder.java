/*
 * Orders display nodes for the picker tree: organization nodes come before all other nodes, and
 * the rest sort by their display text without regard to case.
 */
package atg.ui.userdirectory.picker.model;

import atg.core.util.SortOrder;

public class UserDirectorySortOrder implements SortOrder {

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/userdirectory/picker/model/UserDirectorySortOrder.java#3 $$Change: 1174377 $";

  /**
   * createOrder always hands out this one shared instance.
   */
  static UserDirectorySortOrder USERDIRECTORY_ORDER = new UserDirectorySortOrder();

  public static UserDirectorySortOrder createOrder() {
    return USERDIRECTORY_ORDER;
  }

  public int order(Object pObject1, Object pObject2) {
    UserDirectoryDisplayNode rto1 = (UserDirectoryDisplayNode) pObject1;
    UserDirectoryDisplayNode rto2 = (UserDirectoryDisplayNode) pObject2;

    // Make sure that organizations are first, then let's sort the rest alphabetically
    if (rto1 instanceof OrganizationNode || rto2 instanceof OrganizationNode) {
      return (rto1 instanceof OrganizationNode) ? -1 : 1;
    } else {
      // toString gives the node name in the base class, so "beta" sorts before "Gamma" after
      // lowercasing.
      return rto1.toString().toLowerCase().compareTo(rto2.toString().toLowerCase());
    }
  }
}

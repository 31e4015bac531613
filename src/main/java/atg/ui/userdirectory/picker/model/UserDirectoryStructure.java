/*
 * Declares how a node lists its children through a UserDirectoryClient and names the icon resource
 * shown for it.
 */
package atg.ui.userdirectory.picker.model;

public interface UserDirectoryStructure {
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/userdirectory/picker/model/UserDirectoryStructure.java#3 $$Change: 1174377 $";

  public UserDirectoryDisplayNode[] getChildren(UserDirectoryClient pUserDirectoryClient);

  public String getIconResourceString();
}

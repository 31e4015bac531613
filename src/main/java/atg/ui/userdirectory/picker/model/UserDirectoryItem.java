package atg.ui.userdirectory.picker.model;

/**
 * UserDirectoryDisplayNode.equals compares the type, user directory name and primary key exposed
 * here.
 */
public interface UserDirectoryItem {

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/userdirectory/picker/model/UserDirectoryItem.java#3 $$Change: 1174377 $";

  /**
   * @return the type for this item.
   */
  public String getType();

  /**
   * @return the name for this item.
   */
  public String getName();

  /**
   * @return the folder path for this item.
   */
  public String getPath();

  /**
   * @return the name of the user directory associated with this node.
   */
  public String getUserDirectoryName();

  /**
   * Get a unique key for the user directory node element.
   * 
   * @return a unique key for this node.
   */
  public Object getPrimaryKey();
}

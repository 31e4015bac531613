/*
 * Holds the role folder path conventions: segments are joined with a slash, and the root folder's
 * path is the empty string.
 */
package atg.ui.userdirectory.picker.model;

public class UserDirectoryConstants {

  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.2/Java/atg/ui/userdirectory/picker/model/UserDirectoryConstants.java#3 $$Change: 1174377 $";

  public static String PATH_DELIMITER = "/";

  public static char PATH_DELIMITER_CHAR = '/';

  public static String ROOT_FOLDER_PATH = "";

}

package atg.ui.userdirectory.picker.model;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceMap;
import atg.userdirectory.UserDirectory;

import java.util.Enumeration;
import java.util.Vector;

/******************************************************************************
 * This class maintains an organized structure of user directories.
 */

public class UserDirectoryManager extends GenericService {
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/userdirectory/picker/model/UserDirectoryManager.java#3 $$Change: 1174377 $";

  static final boolean DEBUG = false;

  /**
   * Maps user directory names to UserDirectory components. It must be set before getUserDirectory
   * or listUserDirectories is called, because both dereference it.
   */
  ServiceMap mUserDirectories;

  /***************************************************************************
   * Set the Properties
   * 
   * @beaninfo description: The user directories
   */
  public void setUserDirectories(ServiceMap pUserDirectories) {
    mUserDirectories = pUserDirectories;
  }

  public ServiceMap getUserDirectories() {
    return mUserDirectories;
  }

  /**
   * Start the service
   */
  public void doStartService() {
  }

  /**
   * get the user directory associated with the passed in user directory name.
   * @param pUserDirName the name of a user directory for which a user directory
   * object will be returned.
   * @return the user directory associated with the passed in name.
   */
  public UserDirectory getUserDirectory(String pUserDirName) {
    UserDirectory userDir;
    try {
      // An entry that is not a UserDirectory is logged as an error and reported as null instead of
      // throwing.
      userDir = (UserDirectory) mUserDirectories.get(pUserDirName);
    } catch (ClassCastException cce) {
      if (isLoggingError()) {
        logError(cce);
      }
      return null;
    }
    return userDir;
  }
  
  /**
   * Get a list of all user directories.
   * 
   * @return an array of UserDirectoryNodes representing the user directory Names
   */
  public UserDirectoryNode[] listUserDirectories() {
    UserDirectoryNode[] userDirNodes = null;

    // Keys are cast to String, and each key is used both as the directory name and as the node's
    // display name.
    Enumeration keys = mUserDirectories.keys();
    String userDirectoryName;

    Vector userDirectoryNodes = new Vector();

    while (keys.hasMoreElements()) {
      userDirectoryName = (String) keys.nextElement();
      userDirectoryNodes.add(new UserDirectoryNode(userDirectoryName, userDirectoryName));
    }

    // An empty map gives null rather than a zero-length array.
    if (userDirectoryNodes.size() > 0) {
      userDirNodes = new UserDirectoryNode[userDirectoryNodes.size()];
      userDirectoryNodes.copyInto(userDirNodes);
    }
    
    return userDirNodes;
  }
  
}

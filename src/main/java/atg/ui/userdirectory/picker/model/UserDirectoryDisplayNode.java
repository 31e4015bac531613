package atg.ui.userdirectory.picker.model;

import java.io.Serializable;

/**
 * Base user object for a tree node. Subclasses override getChildren, getIconResourceString,
 * getAllowsChildren and getType to give each tree depth its own behavior. Equality uses the
 * primary key, type and user directory name, never the name or path.
 */
public class UserDirectoryDisplayNode implements UserDirectoryItem, UserDirectoryStructure, Serializable{

  /** DESIGN: UserDirectoryDisplayNode
   * PURPOSE:
   *    This class represents the user data of a TreeNode in the UserDirectoryTree.
   *    The user data is comprised of a name and reference to another class that 
   *    implements child lookup.
   *    UserDirectoryDisplayNode is the base class from which objects which encapsulate
   *    different function sets derive.
   */
  static final long serialVersionUID = -2655837436353197703L;
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/userdirectory/picker/model/UserDirectoryDisplayNode.java#3 $$Change: 1174377 $";

  /** Organization display type */ 
  public static final String ORGANIZATION_DISPLAY_TYPE = "organizations";

  /** Group display type */
  public static final String GROUP_DISPLAY_TYPE = "groups";

  /** Role display type */
  public static final String ROLE_DISPLAY_TYPE = "roles";

  /** User display type */
  public static final String USER_DISPLAY_TYPE = "individuals";

  
  /**
   * holds the name of the user directory used to search for this node
   */
  String mUserDirectoryName;

  /** 
   * Used to keep information about the node.  Must be used in equals
   * and hashing.
   */
  Object mPrimaryKey;

  /** 
   * Used to search user directories for path names.
   */
  String mName = "";

  /**
   * holds the path to this node
   */
  String mPath;

  /**
   * holds the type description for node
   */
  String mType = null;
  

  /**
   * 
   * @param pUserDirName the name of the user directory this is associated 
   * with
   * @param pName the name to display for this node
   * @param pPrimaryKey the primary key of the underlying user directory 
   * object (e.g., user, role, or organization).
   */
  public UserDirectoryDisplayNode(String pUserDirName, String pName,
                                  Object pPrimaryKey) {
    // The path starts as null and can be set later through setPath.
    this(pUserDirName,pName,pPrimaryKey,null);
  }

  /**
   * 
   * @param pUserDirName the name of the user directory this is associated 
   * with
   * @param pName the name to display for this node
   * @param pPrimaryKey the primary key of the underlying user directory 
   * object (e.g., user, role, or organization).
   * @param pPath the user directory path associated with this repository
   * node
   */
  public UserDirectoryDisplayNode(String pUserDirName, 
                                  String pName,
                                  Object pPrimaryKey,
                                  String pPath) {
    mUserDirectoryName = pUserDirName;
    mPrimaryKey = pPrimaryKey;
    mPath = pPath;
    mName = pName;
  }

  /**
   * 
   * @return the name for the user directory this nodes maps to
   */
  public String getUserDirectoryName() {
    return mUserDirectoryName;
  }

  /**
   * sets the user directory name for this node
   * @param pUserDirectoryName
   */
  public void setUserDirectoryName(String pUserDirectoryName) {
    mUserDirectoryName = pUserDirectoryName;
  }

  /**
   * 
   * @return the primary key associated with this node
   */
  public Object getPrimaryKey() {
    return mPrimaryKey;
  }

  /**
   * 
   * @return the name of this node
   */
  public String getName() {
    return mName;
  }

  /**
   * sets the name of this node
   * @param pName
   */
  public void setName(String pName) {
    mName = pName;
  }

  /**
   * 
   * @return the path for this node
   */
  public String getPath() {
    return mPath;
  }

  /**
   * sets the path for this node
   */
  public void setPath(String pPath) {
    mPath = pPath;
  }

  /**
   * @return the type for this node.
   */
  public String getType()
  {
    return mType;
  }

  /**
   * sets the type for this node
   */
  public void setType(String pType)
  {
    mType = pType;
  }

  /**
   * get all of the children for this user directory node.
   *
   * @param pUserDirectoryClient the UserDirectoryClient to be used for accessing
   * the repository data
   * @return an array of UserDirectoryNodes that are the children of this node.
   */
  public UserDirectoryDisplayNode[] getChildren(UserDirectoryClient
                                                pUserDirectoryClient)
  {
    // The base node has no child lookup. A null result means there are no children to insert.
    return null;
  }

  /**
   * @return a string that represents an icon reference to associate with
   * this user component.
   */
  public String getIconResourceString()
  {
    return null;
  }

  /**
   *
   * @return true if another entities (e.g., TreeNode) may have children of its own,
   *  false if no recursion should be allowed.
   */
  public boolean getAllowsChildren()
  {
    // Defaults to true so the node can be expanded before its children are loaded. Leaf subclasses
    // such as UserNode return false.
    return true;
  }

  /**
   * @return the name of this user directory component as its display
   */
  public String toString()
  {
    // The sort order lowercases this value, so any node that gets sorted must have a non-null
    // name.
    return getName();
  }

  /**
   * Determine if this object is equal to another object.
   *
   * @param obj the obj to be tested.
   * @return true if the passed in object is a UserDirectoryDisplayNode
   *  with the same primary key, type and user directory name, false otherwise.
   */
  public boolean equals(Object obj)
  {
    // A null primary key, type or user directory name on this node makes the result false. Values
    // on the other node are passed to equals, so a null there also gives false.
    if(obj instanceof UserDirectoryDisplayNode &&
         getPrimaryKey()!=null &&
         mUserDirectoryName!=null &&
         getType()!=null && 
         getPrimaryKey().equals(((UserDirectoryDisplayNode)obj).getPrimaryKey()) &&
         getType().equals(((UserDirectoryDisplayNode)obj).getType()) &&
         mUserDirectoryName.equals(((UserDirectoryDisplayNode)obj).getUserDirectoryName()))
      return true;
    else
      return false;
  }

  /**
   * @return a hash code built from the primary key, type and user directory name,
   *  consistent with equals.
   */
  public int hashCode()
  {
    int result = (getPrimaryKey() == null) ? 0 : getPrimaryKey().hashCode();
    result = 31 * result + ((getType() == null) ? 0 : getType().hashCode());
    result = 31 * result + ((mUserDirectoryName == null) ? 0 : mUserDirectoryName.hashCode());
    return result;
  }
}

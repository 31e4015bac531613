// Stand-in for the outside registry package: the client's view of one registry item or folder
// (pathname, kind and display flags). Serializable, as it crosses RMI.
package atg.service.registry;

import atg.security.AccessRight;

import java.io.Serializable;

/**
 * One item or folder of a registry. Pathnames use "/" as separator and start with "/"; the
 * root folder is "/".
 */
public class RegistryTreeObject implements Serializable, Comparable {
  static final long serialVersionUID = 1L;

  String mPathname;
  boolean mDirectory;
  boolean mSecured;
  boolean mCheckedOut;
  boolean mAdded;
  boolean mHasSubdirectories;
  String mDescription;
  AccessRight[] mAccessRights = new AccessRight[0];

  public RegistryTreeObject(String pPathname, boolean pDirectory) {
    mPathname = pPathname;
    mDirectory = pDirectory;
  }

  public String getPathname() {
    return mPathname;
  }

  /** The last element of the pathname; the root is named "/". */
  public String getName() {
    int idx = mPathname.lastIndexOf('/');
    if (idx < 0 || mPathname.equals("/")) return mPathname;
    return mPathname.substring(idx + 1);
  }

  public String getDisplayName() {
    return getName();
  }

  public String getDescription() {
    return mDescription;
  }

  public void setDescription(String pDescription) {
    mDescription = pDescription;
  }

  public boolean isDirectory() {
    return mDirectory;
  }

  /** Only folders hold children. */
  public boolean getAllowsChildren() {
    return mDirectory;
  }

  public String getParentPathname() {
    return getParentPathname(mPathname);
  }

  /** The parent of pPathname: "/a/b" gives "/a", "/a" and "/" give "/". */
  public static String getParentPathname(String pPathname) {
    int idx = pPathname.lastIndexOf('/');
    if (idx <= 0) return "/";
    return pPathname.substring(0, idx);
  }

  /** The pathname of the child pName of this folder. */
  public String getChildPathname(String pName) {
    if (mPathname.endsWith("/")) return mPathname + pName;
    return mPathname + "/" + pName;
  }

  public boolean getHasSubdirectories() {
    return mHasSubdirectories;
  }

  public void setHasSubdirectories(boolean pHasSubdirectories) {
    mHasSubdirectories = pHasSubdirectories;
  }

  /** True if the registry guards this object with an ACL. */
  public boolean isSecured() {
    return mSecured;
  }

  public void setSecured(boolean pSecured) {
    mSecured = pSecured;
  }

  /** The rights the current user has on a secured object. */
  public void setAccessRights(AccessRight[] pRights) {
    mAccessRights = pRights;
  }

  /** True if the object is not secured or the user has the right pRight on it. */
  public boolean hasAccess(AccessRight pRight) {
    if (!mSecured) return true;
    for (int i = 0; i < mAccessRights.length; i++)
      if (mAccessRights[i].getName().equals(pRight.getName())) return true;
    return false;
  }

  /**
   * True if the object lives in another layer than the one updates go to: never, as the registry
   * has one folder.
   */
  public boolean isForeign() {
    return false;
  }

  public boolean isCheckedOut() {
    return mCheckedOut;
  }

  public void setCheckedOut(boolean pCheckedOut) {
    mCheckedOut = pCheckedOut;
  }

  public boolean isAdded() {
    return mAdded;
  }

  public void setAdded(boolean pAdded) {
    mAdded = pAdded;
  }

  /** Orders objects by display name (the explorer's item table sorts them so). */
  public int compareTo(Object pOther) {
    return getDisplayName().compareTo(((RegistryTreeObject) pOther).getDisplayName());
  }

  public String toString() {
    return getDisplayName();
  }
}

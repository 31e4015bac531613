// Stand-in for the outside virtual file package: a path inside a virtual file system, held as a
// list of names so that it does not depend on any one separator.
package atg.vfs;

import java.util.ArrayList;
import java.util.List;

/**
 * An absolute path in a virtual file system, e.g. "/docs/index.jsp" is the names "docs" and
 * "index.jsp"; the root has no names. Empty names and "." are dropped and ".." removes the name
 * before it, so a path never leaves its file system's root.
 */
public class VirtualPath {
  String[] mNames;

  /** Splits pPath at every occurrence of pSeparator. */
  public VirtualPath(String pPath, String pSeparator) {
    List<String> names = new ArrayList<>();
    int start = 0;
    while (start <= pPath.length()) {
      int end = pPath.indexOf(pSeparator, start);
      if (end < 0)
        end = pPath.length();
      String name = pPath.substring(start, end);
      if (name.equals("..")) {
        if (!names.isEmpty())
          names.remove(names.size() - 1);
      } else if (name.length() > 0 && !name.equals(".")) {
        names.add(name);
      }
      start = end + pSeparator.length();
    }
    mNames = names.toArray(new String[0]);
  }

  VirtualPath(String[] pNames) {
    mNames = pNames;
  }

  /** Returns the names joined with pSeparator, without a leading separator; "" for the root. */
  public String getPath(String pSeparator) {
    return String.join(pSeparator, mNames);
  }

  /** Returns the last name, or "" for the root. */
  public String getName() {
    return (mNames.length == 0) ? "" : mNames[mNames.length - 1];
  }

  /** Returns the path of the enclosing directory, or null for the root. */
  public VirtualPath getParent() {
    if (mNames.length == 0)
      return null;
    String[] names = new String[mNames.length - 1];
    System.arraycopy(mNames, 0, names, 0, names.length);
    return new VirtualPath(names);
  }

  /** Returns this path followed by pPath, which is read with "/" as separator. */
  public VirtualPath append(String pPath) {
    return new VirtualPath(getPath("/") + "/" + pPath, "/");
  }

  /** True if the names of pPrefix begin this path's names (a path starts with itself). */
  public boolean startsWith(VirtualPath pPrefix) {
    if (pPrefix.mNames.length > mNames.length)
      return false;
    for (int i = 0; i < pPrefix.mNames.length; i++) {
      if (!mNames[i].equals(pPrefix.mNames[i]))
        return false;
    }
    return true;
  }

  /** Returns the path with "/" before each name, or "/" for the root. */
  public String toString() {
    return "/" + getPath("/");
  }
}

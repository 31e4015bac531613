// Stand-in for the outside URL helpers: splitting URI paths into directory and file name,
// resolving relative paths against a directory, and writing a host name into a URL.
package atg.core.net;

import java.util.ArrayList;
import java.util.List;

/** URI path helpers. */
public class URLUtils {

  /** Everything up to and including the last '/', or "" when there is none. */
  public static String URIDirectory(String pURI) {
    if (pURI == null) return null;
    int i = pURI.lastIndexOf('/');
    return (i < 0) ? "" : pURI.substring(0, i + 1);
  }

  /** Everything after the last '/'. */
  public static String URIFilename(String pURI) {
    if (pURI == null) return null;
    return pURI.substring(pURI.lastIndexOf('/') + 1);
  }

  /**
   * Resolves the relative path pPath against the directory pDirectory, removing "." and ".."
   * steps; a trailing '/' of pPath is kept. Throws IllegalArgumentException when ".." climbs
   * above the top of pDirectory.
   */
  public static String resolvePureRelativePath(String pPath, String pDirectory)
    throws IllegalArgumentException
  {
    String dir = (pDirectory == null) ? "" : pDirectory;
    if (dir.length() > 0 && !dir.endsWith("/")) dir += "/";
    String all = dir + (pPath == null ? "" : pPath);
    boolean absolute = all.startsWith("/");
    boolean trailing = all.endsWith("/") || all.endsWith("/.") || all.endsWith("/..");
    List<String> out = new ArrayList<>();
    for (String seg : all.split("/")) {
      if (seg.length() == 0 || seg.equals(".")) continue;
      if (seg.equals("..")) {
        if (out.isEmpty())
          throw new IllegalArgumentException("Path " + pPath + " leaves " + pDirectory);
        out.remove(out.size() - 1);
      } else {
        out.add(seg);
      }
    }
    StringBuilder sb = new StringBuilder(absolute ? "/" : "");
    sb.append(String.join("/", out));
    if (trailing && !out.isEmpty()) sb.append('/');
    return sb.toString();
  }

  /** The host as it goes into a URL: an IPv6 literal gets square brackets. */
  public static String getAddressForUrl(String pHost) {
    if (pHost != null && pHost.indexOf(':') >= 0 && !pHost.startsWith("["))
      return "[" + pHost + "]";
    return pHost;
  }
}

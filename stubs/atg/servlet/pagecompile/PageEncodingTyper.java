// Stand-in for atg.servlet.pagecompile.PageEncodingTyper: the server component that names the
// character encoding of the pages under a document root, by path prefix with a default.
package atg.servlet.pagecompile;

import java.util.Map;

/**
 * Gives the character encoding of a page from its path: the encoding of the longest matching
 * prefix in the encoding map, else the default encoding.
 */
public class PageEncodingTyper {
  private String mDefaultEncoding;
  private Map<String, String> mEncodingMap;

  public String getDefaultEncoding() {
    return mDefaultEncoding;
  }

  public void setDefaultEncoding(String pDefaultEncoding) {
    mDefaultEncoding = pDefaultEncoding;
  }

  /** Path prefix (e.g. "/ja/") to encoding name. */
  public Map<String, String> getEncodingMap() {
    return mEncodingMap;
  }

  public void setEncodingMap(Map<String, String> pEncodingMap) {
    mEncodingMap = pEncodingMap;
  }

  /** The encoding of the page at the given path, or null if none is configured. */
  public String getEncodingType(String pPath) {
    String best = null;
    String encoding = mDefaultEncoding;
    if (mEncodingMap != null && pPath != null) {
      for (Map.Entry<String, String> e : mEncodingMap.entrySet()) {
        String prefix = e.getKey();
        if (pPath.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
          best = prefix;
          encoding = e.getValue();
        }
      }
    }
    return encoding;
  }
}

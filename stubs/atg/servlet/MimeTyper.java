// Stand-in for the outside servlet package: the component that maps a file name to its MIME
// type.
package atg.servlet;

import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The type of a file name is the one mimeTypes gives its extension (entries "ext=type", e.g.
 * "jsp=dynamo-internal/html"), else the JDK's file name map's, else "dynamo-internal/default".
 */
public class MimeTyper {
  Map<String, String> mTypes = new HashMap<>();
  String[] mMimeTypes = new String[0];
  String mDefaultMimeType = "dynamo-internal/default";

  public void setMimeTypes(String[] pEntries) {
    mMimeTypes = (pEntries == null) ? new String[0] : pEntries;
    Map<String, String> types = new HashMap<>();
    for (String entry : mMimeTypes) {
      int eq = entry.indexOf('=');
      if (eq > 0)
        types.put(entry.substring(0, eq).trim().toLowerCase(Locale.ROOT),
                  entry.substring(eq + 1).trim());
    }
    mTypes = types;
  }

  public String[] getMimeTypes() {
    return mMimeTypes;
  }

  /** The MIME type of the file pFileName (a name or path). */
  public String getMimeType(String pFileName) {
    String name = pFileName.substring(pFileName.lastIndexOf('/') + 1);
    int dot = name.lastIndexOf('.');
    if (dot >= 0) {
      String type = mTypes.get(name.substring(dot + 1).toLowerCase(Locale.ROOT));
      if (type != null) return type;
    }
    FileNameMap map = URLConnection.getFileNameMap();
    String type = map.getContentTypeFor(name);
    return (type != null) ? type : mDefaultMimeType;
  }
}

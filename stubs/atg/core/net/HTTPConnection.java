// Stand-in for the outside HTTP client connection: performs a GET of the URL on construction
// and gives the response header fields by name.
package atg.core.net;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/** One HTTP request whose response headers can be read. */
public class HTTPConnection {

  URLConnection mConnection;
  Map<String, List<String>> mHeaders;

  /** Opens the connection and reads the response headers. */
  public HTTPConnection(URL pURL) throws IOException {
    mConnection = pURL.openConnection();
    if (mConnection instanceof HttpURLConnection)
      ((HttpURLConnection) mConnection).setInstanceFollowRedirects(false);
    mConnection.connect();
    mHeaders = mConnection.getHeaderFields();
  }

  /**
   * The values of the header pName (any case): null if absent, the String if there is one, a
   * Vector of Strings if there are several.
   */
  public Object getHeaderFields(String pName) {
    List<String> values = null;
    for (Map.Entry<String, List<String>> e : mHeaders.entrySet()) {
      if (e.getKey() != null && e.getKey().equalsIgnoreCase(pName)) {
        if (values == null) values = new Vector<>();
        values.addAll(e.getValue());
      }
    }
    if (values == null || values.isEmpty()) return null;
    if (values.size() == 1) return values.get(0);
    return values;
  }

  /** Closes the connection. */
  public void close() {
    if (mConnection instanceof HttpURLConnection)
      ((HttpURLConnection) mConnection).disconnect();
  }
}

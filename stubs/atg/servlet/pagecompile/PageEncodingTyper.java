// Stand-in for atg.servlet.pagecompile.PageEncodingTyper: the server component that names the
// character encoding of the pages under a document root.
package atg.servlet.pagecompile;

/** Gives the character encoding of a page: the default encoding, whatever its path. */
public class PageEncodingTyper {
  private String mDefaultEncoding;

  public String getDefaultEncoding() {
    return mDefaultEncoding;
  }

  public void setDefaultEncoding(String pDefaultEncoding) {
    mDefaultEncoding = pDefaultEncoding;
  }

  /** The encoding of the page at the given path, or null if none is configured. */
  public String getEncodingType(String pPath) {
    return mDefaultEncoding;
  }
}

// Stand-in for the outside servlet package: the locale a request is served in.
package atg.servlet;

import java.util.Locale;

/** The locale of a request. */
public class RequestLocale {
  Locale mLocale;

  public RequestLocale(Locale pLocale) {
    mLocale = pLocale;
  }

  public Locale getLocale() {
    return mLocale;
  }
}

// Stand-in for the outside date-parsing exception thrown when a date is typed with a two-digit
// year, which the date editors refuse as ambiguous.
package atg.core.util;

/** A date text had a two-digit year. */
public class TwoDigitYearException extends IllegalArgumentException {
  public TwoDigitYearException(String pMessage) {
    super(pMessage);
  }

  public String toString() {
    return getMessage();
  }
}

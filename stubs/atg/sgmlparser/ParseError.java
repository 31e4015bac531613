// Stand-in for atg.sgmlparser.ParseError: the checked exception thrown when a page cannot be
// scanned or parsed, and by the page editor's element validation.
package atg.sgmlparser;

/**
 * A page could not be parsed, or a parsed element is not valid.
 */
public class ParseError extends Exception {
  public ParseError(String pMessage) {
    super(pMessage);
  }
}

// Stand-in for the server framework's ValueFormatter: an object that gives its own display text.
package atg.nucleus;

/**
 * Implemented by values that format themselves for display, in a short and a detailed form.
 */
public interface ValueFormatter {
  public String formatValue();
  public String formatLongValue();
}

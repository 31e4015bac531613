// Stand-in for atg.sgmlparser.AttributeValue: the value of a tag attribute, null for an
// attribute written without a value.
package atg.sgmlparser;

/**
 * The value of a tag attribute without its enclosing quotes. A back-quoted value keeps its back
 * quotes; an attribute written without "=" has a null value.
 */
public class AttributeValue {
  private String mValue;

  public AttributeValue(String pValue) {
    mValue = pValue;
  }

  public String getValue() {
    return mValue;
  }

  /** True if the value holds a back-quoted (Java expression) part. */
  public boolean hasBackquote() {
    return mValue != null && mValue.indexOf('`') >= 0;
  }

  public String toString() {
    return mValue;
  }
}

// Stand-in for atg.sgmlparser.Attribute: one name/value pair of a tag.
package atg.sgmlparser;

/**
 * One attribute of a tag. The value object is never null; its string is null when the attribute
 * has no value.
 */
public class Attribute {
  private AttributeName mName;
  private AttributeValue mValue;

  public Attribute(AttributeName pName, AttributeValue pValue) {
    mName = pName;
    mValue = pValue;
  }

  public AttributeName getName() {
    return mName;
  }

  public AttributeValue getValue() {
    return mValue;
  }

  public String toString() {
    String value = mValue.getValue();
    return value == null ? mName.getName() : mName.getName() + "=\"" + value + "\"";
  }
}

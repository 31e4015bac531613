// Stand-in for atg.sgmlparser.Attributes: the attributes of a tag, SSI or JSP directive in the
// order they were written, looked up by name ignoring case.
package atg.sgmlparser;

import java.util.ArrayList;
import java.util.List;

/**
 * The ordered attributes of a tag.
 */
public class Attributes {
  private List<Attribute> mAttributes = new ArrayList<Attribute>();

  void addAttribute(Attribute pAttribute) {
    mAttributes.add(pAttribute);
  }

  public int numAttributes() {
    return mAttributes.size();
  }

  public Attribute getAttribute(int pIndex) {
    return mAttributes.get(pIndex);
  }

  /**
   * Returns the value of the first attribute with the given name (ignoring case), or null if
   * there is none or it has no value.
   */
  public String getAttributeStringValue(String pName) {
    for (Attribute attr : mAttributes) {
      if (attr.getName().getName().equalsIgnoreCase(pName))
        return attr.getValue().getValue();
    }
    return null;
  }

  public String toString() {
    StringBuilder sb = new StringBuilder();
    for (Attribute attr : mAttributes) {
      if (sb.length() > 0) sb.append(' ');
      sb.append(attr);
    }
    return sb.toString();
  }
}

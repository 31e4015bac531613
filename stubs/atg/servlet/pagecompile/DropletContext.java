// Stand-in for atg.servlet.pagecompile.DropletContext: tells which attribute values of a tag page
// are evaluated when the page is served (param:, bean: and property: references).
package atg.servlet.pagecompile;

import atg.sgmlparser.AttributeValue;

/**
 * Knowledge of the droplet attribute values of tag pages.
 */
public class DropletContext {
  private static final String[] sPrefixes = { "param:", "bean:", "property:" };

  /**
   * True if the value refers to a param, bean or property ("param:name", "bean:/a/B.prop",
   * "property:..."), ignoring case.
   */
  public static boolean isDropletAttribute(AttributeValue pValue) {
    String value = pValue == null ? null : pValue.getValue();
    if (value == null)
      return false;
    for (String prefix : sPrefixes)
      if (value.regionMatches(true, 0, prefix, 0, prefix.length()))
        return true;
    return false;
  }
}

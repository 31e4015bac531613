// Stand-in for atg.droplet.DropletNames: splits a page name such as "/atg/a/B.prop.items[2]"
// into the component path and the property names that follow it.
package atg.droplet;

import java.util.ArrayList;
import java.util.List;

/**
 * Name handling for bean references in pages. The component path ends at the first '.' after
 * the last '/' of the name; the properties after it are separated by '.' outside brackets.
 */
public class DropletNames {
  /** The end of the component part of pName. */
  private static int componentEnd(String pName) {
    int bracket = pName.indexOf('[');
    int lastSlash = pName.lastIndexOf('/', bracket < 0 ? pName.length() : bracket);
    int dot = pName.indexOf('.', lastSlash + 1);
    int end = dot < 0 ? pName.length() : dot;
    return bracket >= 0 && bracket < end ? bracket : end;
  }

  /** The component path of the name ("/atg/a/B" for "/atg/a/B.prop"), or null if it has none. */
  public static String getComponentPath(String pName) {
    if (pName == null)
      return null;
    int end = componentEnd(pName);
    return end == 0 ? null : pName.substring(0, end);
  }

  /**
   * The component path followed by the property names: {"/atg/a/B", "prop", "items[2]"}. An index
   * stays with its property name.
   */
  public static String[] getPathNames(String pName) {
    List<String> names = new ArrayList<String>();
    int end = componentEnd(pName);
    names.add(pName.substring(0, end));
    int depth = 0;
    int start = end < pName.length() && pName.charAt(end) == '.' ? end + 1 : end;
    for (int i = start; i < pName.length(); i++) {
      char c = pName.charAt(i);
      if (c == '[') depth++;
      else if (c == ']') depth--;
      else if (c == '.' && depth == 0) {
        names.add(pName.substring(start, i));
        start = i + 1;
      }
    }
    if (start < pName.length())
      names.add(pName.substring(start));
    return names.toArray(new String[names.size()]);
  }
}

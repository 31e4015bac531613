// Stand-in for atg.servlet.pagecompile.RewriteURLSGMLTree: the parse tree node of a tag that
// carries a URL attribute (img src, frame src, link href, ...), and the table of those tags.
package atg.servlet.pagecompile;

import atg.sgmlparser.TagSGMLTree;

import java.util.HashMap;
import java.util.Map;

/**
 * A tag whose URL attribute may be rewritten when the page is served.
 */
public class RewriteURLSGMLTree extends TagSGMLTree {
  /** Lower-case tag name to the name of its URL attribute. */
  private static final Map<String, String> sRewriteAttributes = new HashMap<String, String>();

  static {
    String[] pairs = {
      "a", "href", "area", "href", "link", "href", "base", "href",
      "img", "src", "frame", "src", "iframe", "src", "script", "src", "embed", "src",
      "input", "src", "form", "action", "body", "background", "applet", "codebase"
    };
    for (int i = 0; i < pairs.length; i += 2)
      sRewriteAttributes.put(pairs[i], pairs[i + 1]);
  }

  /** The name of the URL attribute of the given lower-case tag name, or null if it has none. */
  public static String getRewriteAttribute(String pTagName) {
    return sRewriteAttributes.get(pTagName);
  }
}

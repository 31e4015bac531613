// Stand-in for atg.sgmlparser.TagSGMLTree: a tag with no end tag in the parse tree.
package atg.sgmlparser;

/**
 * A tag node: its offsets run from its '&lt;' to its '&gt;'.
 */
public class TagSGMLTree extends SGMLTree {
  public String getTagName() {
    return mName;
  }

  /** True for tags whose content runs up to an end tag ({@link EnclosingTagSGMLTree}). */
  public boolean expectsEndTag() {
    return false;
  }
}

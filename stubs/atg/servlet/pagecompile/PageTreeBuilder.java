// Stand-in for atg.servlet.pagecompile.PageTreeBuilder: the tree builder for pages; its root is a
// RootSGMLTree and the content of java tags is not parsed for tags.
package atg.servlet.pagecompile;

import atg.sgmlparser.Attributes;
import atg.sgmlparser.EnclosingTagSGMLTree;
import atg.sgmlparser.SGMLTreeBuilder;

/**
 * Builds the parse tree of a page. Subclasses map tag names, comments and SSI directives to tree
 * classes.
 */
public class PageTreeBuilder extends SGMLTreeBuilder {
  public PageTreeBuilder() {
  }

  public PageTreeBuilder(int pInitialOffset) {
    super(pInitialOffset);
  }

  public EnclosingTagSGMLTree getRootNode() {
    return new RootSGMLTree();
  }

  /** Returns true for a java tag, whose content is Java code up to its end tag. */
  public boolean handleStartTag(String pTagName, int pStartOffset, int pEndOffset,
                                int pStartLine, int pEndLine, Attributes pAttrs) {
    super.handleStartTag(pTagName, pStartOffset, pEndOffset, pStartLine, pEndLine, pAttrs);
    return getTop() instanceof JavaSGMLTree && getTop().getStartOffset() == pStartOffset;
  }
}

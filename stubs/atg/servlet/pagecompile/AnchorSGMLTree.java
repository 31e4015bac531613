// Stand-in for atg.servlet.pagecompile.AnchorSGMLTree: the parse tree node of an anchor tag (a), which encloses its link text.
package atg.servlet.pagecompile;

import atg.sgmlparser.EnclosingTagSGMLTree;

/**
 * An anchor tag and the content up to its end tag.
 */
public class AnchorSGMLTree extends EnclosingTagSGMLTree {
}

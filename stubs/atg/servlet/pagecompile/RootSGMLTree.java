// Stand-in for atg.servlet.pagecompile.RootSGMLTree: the root node of a page's parse tree.
package atg.servlet.pagecompile;

import atg.sgmlparser.EnclosingTagSGMLTree;

/**
 * The root of a page's parse tree; it has no tag name and spans the whole text parsed.
 */
public class RootSGMLTree extends EnclosingTagSGMLTree {
}

// Stand-in for atg.servlet.pagecompile.ServletSGMLTree: the parse tree node of a servlet tag, which encloses its params.
package atg.servlet.pagecompile;

import atg.sgmlparser.EnclosingTagSGMLTree;

/**
 * A servlet tag and the content up to its end tag.
 */
public class ServletSGMLTree extends EnclosingTagSGMLTree {
}

// Stand-in for atg.servlet.pagecompile.NucleusSGMLTree: the parse tree node of a nucleus tag (a component import block).
package atg.servlet.pagecompile;

import atg.sgmlparser.EnclosingTagSGMLTree;

/**
 * A nucleus tag and the content up to its end tag.
 */
public class NucleusSGMLTree extends EnclosingTagSGMLTree {
}

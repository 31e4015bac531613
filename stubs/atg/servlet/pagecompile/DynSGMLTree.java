// Stand-in for atg.servlet.pagecompile.DynSGMLTree: the parse tree node of a comment starting with "dyn".
package atg.servlet.pagecompile;

import atg.sgmlparser.SGMLTree;

/**
 * A comment starting with "dyn"; its name is the comment text.
 */
public class DynSGMLTree extends SGMLTree {
}

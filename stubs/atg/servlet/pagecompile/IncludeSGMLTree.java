// Stand-in for atg.servlet.pagecompile.IncludeSGMLTree: the parse tree node of an include SSI directive.
package atg.servlet.pagecompile;

import atg.sgmlparser.SGMLTree;

/**
 * An include SSI directive, with its file or virtual attribute.
 */
public class IncludeSGMLTree extends SGMLTree {
}

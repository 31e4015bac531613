// Stand-in for atg.servlet.pagecompile.BackquoteSGMLTree: a parse tree node for back-quoted (Java expression) content.
package atg.servlet.pagecompile;

import atg.sgmlparser.SGMLTree;

/**
 * Back-quoted content of a page.
 */
public class BackquoteSGMLTree extends SGMLTree {
}

// Stand-in for atg.servlet.pagecompile.ExecSGMLTree: the parse tree node of an exec SSI directive.
package atg.servlet.pagecompile;

import atg.sgmlparser.SGMLTree;

/**
 * An exec SSI directive, with its cmd or cgi attribute.
 */
public class ExecSGMLTree extends SGMLTree {
}

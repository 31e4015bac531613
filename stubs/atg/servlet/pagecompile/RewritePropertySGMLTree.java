// Stand-in for atg.servlet.pagecompile.RewritePropertySGMLTree: the parse tree node of any other tag with an attribute whose name or value is back-quoted or refers to a param, bean or property.
package atg.servlet.pagecompile;

import atg.sgmlparser.TagSGMLTree;

/**
 * A tag with an attribute computed when the page is served.
 */
public class RewritePropertySGMLTree extends TagSGMLTree {
}

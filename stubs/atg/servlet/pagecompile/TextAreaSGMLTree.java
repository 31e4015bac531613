// Stand-in for atg.servlet.pagecompile.TextAreaSGMLTree: the parse tree node of a textarea tag, which encloses its text.
package atg.servlet.pagecompile;

import atg.sgmlparser.EnclosingTagSGMLTree;

/**
 * A textarea tag and the content up to its end tag.
 */
public class TextAreaSGMLTree extends EnclosingTagSGMLTree {
}

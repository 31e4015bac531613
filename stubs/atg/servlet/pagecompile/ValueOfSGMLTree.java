// Stand-in for atg.servlet.pagecompile.ValueOfSGMLTree: the parse tree node of a valueof tag, which encloses its default text.
package atg.servlet.pagecompile;

import atg.sgmlparser.EnclosingTagSGMLTree;

/**
 * A valueof tag and the content up to its end tag.
 */
public class ValueOfSGMLTree extends EnclosingTagSGMLTree {
}

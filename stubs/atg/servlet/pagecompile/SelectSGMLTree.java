// Stand-in for atg.servlet.pagecompile.SelectSGMLTree: the parse tree node of a select tag, which encloses its options.
package atg.servlet.pagecompile;

import atg.sgmlparser.EnclosingTagSGMLTree;

/**
 * A select tag and the content up to its end tag.
 */
public class SelectSGMLTree extends EnclosingTagSGMLTree {
}

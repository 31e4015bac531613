// Stand-in for atg.servlet.pagecompile.AreaSGMLTree: the parse tree node of an area tag (no end tag).
package atg.servlet.pagecompile;

import atg.sgmlparser.TagSGMLTree;

/**
 * An area tag of an image map.
 */
public class AreaSGMLTree extends TagSGMLTree {
}

// Stand-in for atg.servlet.pagecompile.ParamSGMLTree: the parse tree node of a param tag (no end tag).
package atg.servlet.pagecompile;

import atg.sgmlparser.TagSGMLTree;

/**
 * A param tag: a name and a value passed to a droplet or servlet.
 */
public class ParamSGMLTree extends TagSGMLTree {
}

// Stand-in for atg.servlet.pagecompile.OParamSGMLTree: the parse tree node of an oparam tag, which encloses the output of a droplet parameter.
package atg.servlet.pagecompile;

import atg.sgmlparser.EnclosingTagSGMLTree;

/**
 * An oparam tag and the content up to its end tag.
 */
public class OParamSGMLTree extends EnclosingTagSGMLTree {
}

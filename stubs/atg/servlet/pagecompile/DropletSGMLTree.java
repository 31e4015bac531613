// Stand-in for atg.servlet.pagecompile.DropletSGMLTree: the parse tree node of a droplet tag (or a JSP include tag), which encloses its param and oparam tags.
package atg.servlet.pagecompile;

import atg.sgmlparser.EnclosingTagSGMLTree;

/**
 * A droplet tag and the content up to its end tag.
 */
public class DropletSGMLTree extends EnclosingTagSGMLTree {
}

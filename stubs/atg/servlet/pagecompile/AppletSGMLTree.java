// Stand-in for atg.servlet.pagecompile.AppletSGMLTree: the parse tree node of an applet or object tag, which encloses its params.
package atg.servlet.pagecompile;

import atg.sgmlparser.EnclosingTagSGMLTree;

/**
 * An applet or object tag and the content up to its end tag.
 */
public class AppletSGMLTree extends EnclosingTagSGMLTree {
}

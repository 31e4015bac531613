// Stand-in for atg.servlet.pagecompile.InputSGMLTree: the parse tree node of an input tag (no end tag).
package atg.servlet.pagecompile;

import atg.sgmlparser.TagSGMLTree;

/**
 * An input tag of a form.
 */
public class InputSGMLTree extends TagSGMLTree {
}

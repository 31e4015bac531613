// Stand-in for atg.servlet.pagecompile.OptionSGMLTree: the parse tree node of an option tag (its end tag is optional and not looked for).
package atg.servlet.pagecompile;

import atg.sgmlparser.TagSGMLTree;

/**
 * An option tag of a select.
 */
public class OptionSGMLTree extends TagSGMLTree {
}

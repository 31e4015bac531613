// Stand-in for atg.servlet.pagecompile.SetValueSGMLTree: the parse tree node of a setvalue tag (no end tag).
package atg.servlet.pagecompile;

import atg.sgmlparser.TagSGMLTree;

/**
 * A setvalue tag.
 */
public class SetValueSGMLTree extends TagSGMLTree {
}

// Stand-in for atg.servlet.pagecompile.FormSGMLTree: the parse tree node of a form tag, which encloses its inputs.
package atg.servlet.pagecompile;

import atg.sgmlparser.EnclosingTagSGMLTree;

/**
 * A form tag and the content up to its end tag.
 */
public class FormSGMLTree extends EnclosingTagSGMLTree {
}

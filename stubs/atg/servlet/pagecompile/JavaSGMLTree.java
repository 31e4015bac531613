// Stand-in for atg.servlet.pagecompile.JavaSGMLTree: the parse tree node of a java tag, whose content is Java code and is not parsed for tags.
package atg.servlet.pagecompile;

import atg.sgmlparser.EnclosingTagSGMLTree;

/**
 * A java tag; its content is Java code (foreign content) up to its end tag.
 */
public class JavaSGMLTree extends EnclosingTagSGMLTree {
}

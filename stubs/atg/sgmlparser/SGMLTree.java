// Stand-in for atg.sgmlparser.SGMLTree: a node of the parse tree that SGMLTreeBuilder builds
// from a page (a tag, or a comment, SSI or JSP part that the builder maps to a class).
package atg.sgmlparser;

/**
 * A node of a page's parse tree: its name (tag, SSI or JSP name, or comment text), attributes,
 * and the offsets of its first and last character (both inclusive) and their lines.
 * toString prints the node and, for enclosing nodes, its children, one per line and indented.
 */
public class SGMLTree {
  String mName;
  Attributes mAttributes;
  int mStartOffset;
  int mEndOffset;
  int mStartLine;
  int mEndLine;

  /** Sets the name, attributes and position; called by the tree builder. */
  void init(String pName, Attributes pAttributes, int pStartOffset, int pEndOffset,
            int pStartLine, int pEndLine) {
    mName = pName;
    mAttributes = pAttributes != null ? pAttributes : new Attributes();
    mStartOffset = pStartOffset;
    mEndOffset = pEndOffset;
    mStartLine = pStartLine;
    mEndLine = pEndLine;
  }

  public int getStartOffset() {
    return mStartOffset;
  }

  public int getEndOffset() {
    return mEndOffset;
  }

  public int getStartLine() {
    return mStartLine;
  }

  public int getEndLine() {
    return mEndLine;
  }

  public Attributes getAttributes() {
    return mAttributes;
  }

  public String toString() {
    StringBuilder sb = new StringBuilder();
    print(sb, 0);
    return sb.toString();
  }

  /** Appends this node (and its children) to pOut, indented by pDepth levels. */
  void print(StringBuilder pOut, int pDepth) {
    for (int i = 0; i < pDepth; i++) pOut.append("  ");
    pOut.append(getClass().getName().substring(getClass().getName().lastIndexOf('.') + 1));
    if (mName != null) pOut.append(' ').append(mName);
    if (mAttributes != null && mAttributes.numAttributes() > 0)
      pOut.append(" (").append(mAttributes).append(')');
    pOut.append(" [").append(mStartOffset).append(", ").append(mEndOffset).append(']');
  }
}

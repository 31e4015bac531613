// Stand-in for atg.sgmlparser.EnclosingTagSGMLTree: a tag with content and an end tag in the
// parse tree; it holds the nodes found between the two.
package atg.sgmlparser;

import java.util.ArrayList;
import java.util.List;

/**
 * A tag that encloses content up to its end tag. Its start and end offsets are those of its
 * start tag; the close offsets are those of its end tag ('&lt;' to '&gt;'). A tag closed by
 * "/&gt;" has an empty end tag just after it. As the root of a parse the node spans the whole
 * text parsed, its end offset being one past the last character.
 */
public class EnclosingTagSGMLTree extends TagSGMLTree {
  private List<SGMLTree> mNodes = new ArrayList<SGMLTree>();
  private boolean mClosed;
  private int mCloseStartOffset = -1;
  private int mCloseEndOffset = -1;

  public boolean expectsEndTag() {
    return true;
  }

  void addNode(SGMLTree pNode) {
    mNodes.add(pNode);
  }

  public int numNodes() {
    return mNodes.size();
  }

  public SGMLTree getNode(int pIndex) {
    return mNodes.get(pIndex);
  }

  /** True once the end tag has been found. */
  public boolean isClosed() {
    return mClosed;
  }

  void close(int pCloseStartOffset, int pCloseEndOffset) {
    mClosed = true;
    mCloseStartOffset = pCloseStartOffset;
    mCloseEndOffset = pCloseEndOffset;
  }

  public int getCloseStartOffset() {
    return mCloseStartOffset;
  }

  public int getCloseEndOffset() {
    return mCloseEndOffset;
  }

  void print(StringBuilder pOut, int pDepth) {
    super.print(pOut, pDepth);
    if (!mClosed) pOut.append(" (unclosed)");
    for (SGMLTree node : mNodes) {
      pOut.append('\n');
      node.print(pOut, pDepth + 1);
    }
  }
}

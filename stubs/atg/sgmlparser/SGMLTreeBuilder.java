// Stand-in for atg.sgmlparser.SGMLTreeBuilder: an SGMLTagsProcessor that builds the parse tree
// of a page, asking its subclasses which tree class each tag, comment, SSI and JSP directive gets.
package atg.sgmlparser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * Builds a tree of {@link SGMLTree} nodes from the callbacks of {@link SGMLTagsParser}. Each start
 * tag becomes a node of the class {@link #getTagClass} names (a plain {@link TagSGMLTree} if it
 * names none) inside the innermost open enclosing tag; an enclosing node stays open until its end
 * tag. An end tag closes the innermost open node of its name (ignoring case), leaving the nodes
 * opened inside it unclosed; an end tag that matches no open node is kept as text. Comments, SSI
 * and JSP directives become nodes only when a class is named for them.
 */
public class SGMLTreeBuilder implements SGMLTagsProcessor {
  private EnclosingTagSGMLTree mRoot;
  /** The open enclosing nodes, the root first. */
  private List<EnclosingTagSGMLTree> mOpen = new ArrayList<EnclosingTagSGMLTree>();

  /** A builder whose root starts at offset 0. */
  public SGMLTreeBuilder() {
    this(0);
  }

  /** A builder whose root starts at pInitialOffset, the offset the parse is given. */
  public SGMLTreeBuilder(int pInitialOffset) {
    mRoot = getRootNode();
    mRoot.init(null, null, pInitialOffset, pInitialOffset, 1, 1);
    mOpen.add(mRoot);
  }

  /** Makes the root node; subclasses return their own root class. */
  public EnclosingTagSGMLTree getRootNode() {
    return new EnclosingTagSGMLTree();
  }

  /** The root of the tree: after the parse it spans the whole text parsed. */
  public EnclosingTagSGMLTree getRoot() {
    return mRoot;
  }

  /** The innermost open node, the one new nodes go into; the root once the parse is over. */
  public EnclosingTagSGMLTree getTop() {
    return mOpen.get(mOpen.size() - 1);
  }

  //-------------------------------------
  // Class lookups, for subclasses

  /** The tree class for a start tag, or null for a plain TagSGMLTree. */
  public Class getTagClass(String pTagName, Attributes pAttributes) {
    return null;
  }

  /** The tree class for a comment starting with the given name, or null. */
  public Class getCommentClass(String pCommentName) {
    return null;
  }

  /** The comment names that {@link #getCommentClass} knows. */
  public Enumeration getCommentsEnumeration() {
    return Collections.emptyEnumeration();
  }

  /** The tree class for an SSI directive, or null to leave it out of the tree. */
  public Class getSSIClass(String pTagName, Attributes pAttributes) {
    return null;
  }

  /** The tree class for a JSP directive or scripting element, or null to leave it out. */
  public Class getJSPClass(String pTagName, Attributes pAttributes) {
    return null;
  }

  /** Makes a node of the given class, which must have a public no-argument constructor. */
  protected SGMLTree createNode(Class pClass) {
    try {
      return (SGMLTree) pClass.getDeclaredConstructor().newInstance();
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot create a " + pClass.getName(), e);
    }
  }

  /** Adds a node to the innermost open node, and opens it if it encloses content. */
  private SGMLTree addNode(Class pClass, String pName, Attributes pAttrs, int pStartOffset,
                           int pEndOffset, int pStartLine, int pEndLine) {
    SGMLTree node = createNode(pClass);
    node.init(pName, pAttrs, pStartOffset, pEndOffset, pStartLine, pEndLine);
    getTop().addNode(node);
    if (node instanceof EnclosingTagSGMLTree)
      mOpen.add((EnclosingTagSGMLTree) node);
    return node;
  }

  //-------------------------------------
  // SGMLTagsProcessor implementation

  public boolean handleStartTag(String pTagName, int pStartOffset, int pEndOffset,
                                int pStartLine, int pEndLine, Attributes pAttrs) {
    Class c = getTagClass(pTagName, pAttrs);
    addNode(c != null ? c : TagSGMLTree.class, pTagName, pAttrs, pStartOffset, pEndOffset,
            pStartLine, pEndLine);
    return false;
  }

  /** Foreign content ends at the end tag of the node it is in. */
  public boolean shouldEndForeignContent(String pEndTagName) {
    String name = getTop().getTagName();
    return name != null && name.equalsIgnoreCase(pEndTagName);
  }

  public void handleEndTag(String pTagName, int pStartOffset, int pEndOffset,
                           int pStartLine, int pEndLine) {
    // The empty end tag of a tag closed by "/>" closes only that tag, if it encloses content.
    int last = pStartOffset > pEndOffset ? mOpen.size() - 1 : 1;
    if (last == mOpen.size() - 1 && pStartOffset > pEndOffset &&
        getTop().getEndOffset() != pEndOffset)
      return;
    for (int i = mOpen.size() - 1; i >= last && i > 0; i--) {
      EnclosingTagSGMLTree open = mOpen.get(i);
      if (pTagName.equalsIgnoreCase(open.getTagName())) {
        open.close(pStartOffset, pEndOffset);
        while (mOpen.size() > i)
          mOpen.remove(mOpen.size() - 1);
        return;
      }
    }
  }

  public void handleStartJSP(String pJSPName, int pStartOffset, int pEndOffset,
                             int pStartLine, int pEndLine, Attributes pAtts) {
    Class c = getJSPClass(pJSPName, pAtts);
    if (c != null)
      addNode(c, pJSPName, pAtts, pStartOffset, pEndOffset, pStartLine, pEndLine);
  }

  public void handleEndJSP(String pImage, int pStartOffset, int pEndOffset,
                           int pStartLine, int pEndLine) {
  }

  public void handleSSI(String pSSIName, int pStartOffset, int pEndOffset,
                        int pStartLine, int pEndLine, Attributes pAttrs) {
    Class c = getSSIClass(pSSIName, pAttrs);
    if (c != null)
      addNode(c, pSSIName, pAttrs, pStartOffset, pEndOffset, pStartLine, pEndLine);
  }

  /** A comment whose text starts with a known comment name becomes a node of its class. */
  public void handleComment(String pText, int pStartOffset, int pEndOffset,
                            int pStartLine, int pEndLine) {
    String text = pText.trim();
    for (Enumeration e = getCommentsEnumeration(); e.hasMoreElements(); ) {
      String name = (String) e.nextElement();
      if (text.startsWith(name)) {
        Class c = getCommentClass(name);
        if (c != null) {
          addNode(c, text, null, pStartOffset, pEndOffset, pStartLine, pEndLine);
          return;
        }
      }
    }
  }

  public void handleJSPComment(String pText, int pStartOffset, int pEndOffset,
                               int pStartLine, int pEndLine) {
  }

  public void handleMarkup(String pText, int pStartOffset, int pEndOffset,
                           int pStartLine, int pEndLine) {
  }

  public void handleContent(String pContent, int pStartOffset, int pEndOffset,
                            int pStartLine, int pEndLine) {
  }

  /** Ends the root at the end of the text; nodes still open stay unclosed. */
  public void handleEOF(int pOffset, int pLine) {
    while (mOpen.size() > 1)
      mOpen.remove(mOpen.size() - 1);
    mRoot.mEndOffset = pOffset;
    mRoot.mEndLine = pLine;
    mRoot.close(pOffset, pOffset - 1);
  }

  /** False: errors only stop the parse with a ParseError. */
  public boolean handleErrors() {
    return false;
  }

  public void handleError(int pStartLine, int pEndLine, String pString, String[] pExpected) {
  }

  public Object getContext() {
    return null;
  }
}

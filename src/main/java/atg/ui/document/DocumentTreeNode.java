package atg.ui.document;

import atg.ui.document.model.DocumentTreeObject;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A class representing a node in the document directory tree.
 * The value of the node is a DocumentTreeObject.<br>
 * In addition, this class has a "populated" flag, which is set 
 * whenever the node is populated,  so that the initial population
 * of the tree is done lazily.  
 *
 * <P>
 * @see atg.ui.document.model.DocumentTreeObject
 **/

public class DocumentTreeNode extends DefaultMutableTreeNode
{
  // Constants:

  /** Identifies the latest version of this Java and its source */
  static final long serialVersionUID = -8370367698375959041L;
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/DocumentTreeNode.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // Member variables
  //-------------------------------------
  

  boolean mPopulated = false;


  //-------------------------------------
  // Constructors
  //-------------------------------------
  public DocumentTreeNode() {
    super();
  }

  public DocumentTreeNode( DocumentTreeObject obj )
  {
    super(obj);
  }


  //-------------------------------------
  // Member functions
  //-------------------------------------
  public DocumentTreeObject getDocumentTreeObject()
  {
    return (DocumentTreeObject) getUserObject();
  }

  public void setDocumentTreeObject( DocumentTreeObject obj )
  {
    setUserObject(obj);
  }

  public boolean isPopulated()
  {
    return mPopulated;
  }

  public void setPopulated( boolean flag )
  {
    mPopulated = flag;
  }
  
  /**
   * Needs a DocumentTreeObject as the user object; the no-argument constructor leaves none. A
   * document with an associated components array counts as expandable, even an empty one. Only
   * null means none.
   */
  public boolean getAllowsChildren() {
    if (getDocumentTreeObject().isDirectory()) 
      return true;
    else if (getDocumentTreeObject().getAssociatedComponents() != null)
      return true;
    else
      return false;
    
  }

}

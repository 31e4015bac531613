/*
 * Shows an SGML document's element structure as a tree inside a scroll pane and links it to an
 * editor and its frame. When the tree's selection changes, the selected node's element is handed
 * to the frame's editElement. Releasing the mouse over the tree selects that element's text range
 * in the editor, then returns focus to the editor and refreshes the frame's status. setDocument
 * fills the tree, and dispose detaches the listeners that the constructor registered.
 */
package atg.ui.document.sgmleditor;

import atg.ui.common.UIUtilities;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Element;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**<pre>
 * Tree view of the the SGML document
 *
 *
 * Representation of the document's tree structure.
 *
 *  @see DynamoPageEditorFrame
 *  @see SGMLElementTreeNode
 **/
public class SGMLOutlineView extends JPanel {

  //-----------------------------------------------------------------------------------------------------
  public static String	CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/sgmleditor/SGMLOutlineView.java#3 $$Change: 1174377 $";

  //-----------------------------------------------------------------------------------------------------
  // member variables
  //-----------------------------------------------------------------------------------------------------
  // private variables
  /** The document model for us **/
  private SGMLWrapperDocument			mDocument;
  /** Ther tree for us **/
  private SGMLElementTree               mTree;
  /** The editor **/
  private EditorComponent		        mEditor;
  /** The frame **/
  private DynamoPageEditorFrame         mFrame;
  /** The ElementSelectionListener **/
  private ElementSelectionListener      mElementSelectionListener;
  /** The MouseAdapter **/
  private MouseAdapter                  mMouseAdapter;

  //-----------------------------------------------------------------------------------------------------
  /**
   * Constructor
   */
  public SGMLOutlineView(DynamoPageEditorFrame pFrm, EditorComponent pEditor) {

    mFrame = pFrm;
    mEditor = pEditor;

    setLayout(new BorderLayout());

    // create tree
    mTree = new SGMLElementTree(mEditor);

    // Kept in a field, with the mouse adapter, so that dispose can remove these exact instances
    // from the tree.
    mElementSelectionListener =  new ElementSelectionListener();

    mTree.addTreeSelectionListener(mElementSelectionListener);

    // select the element's text in the editor when a tree node is clicked
    mMouseAdapter = new MouseAdapter() {
    	public void mouseReleased(MouseEvent mEvent) {

    		// The lead node must be a DefaultMutableTreeNode whose user object is an Element,
    		// because the casts below rely on it.
    		Object lObj = mTree.getLastSelectedPathComponent ();

    		if (lObj != null) {
    			DefaultMutableTreeNode selNode = (DefaultMutableTreeNode) lObj;
    			Element el = (Element) selNode.getUserObject();

    			// setCaretPosition places both mark and dot at the start, and moveCaretPosition
    			// then moves only the dot. For offsets 10 and 25 this selects 15 characters.
    			mEditor.setCaretPosition(el.getStartOffset());
    			mEditor.moveCaretPosition(el.getEndOffset());
    			// Focus goes back to the editor so that the new selection is visible and can be
    			// typed over. The status message is refreshed afterwards.
    			mFrame.setFocusOnEditor();
    			mFrame.setStatusMessage();
    		}
    		
    	}
    };

    mTree.addMouseListener(mMouseAdapter);

    // add to scrollpane and place
    add("Center", UIUtilities.createScrollPane(mTree));

  }

  public void cleanup() {
    // Clears only the frame reference. The tree listeners stay attached until dispose is called.
    mFrame = null;
  }

  //-----------------------------------------------------------------------------------------------------
  public Dimension getMinimumSize() {
    // Reports a fixed 40 by 40 pixel minimum, whatever size the tree prefers, so enclosing layouts
    // can shrink the panel that far.
    return new Dimension(40, 40);
  }

  //-----------------------------------------------------------------------------------------------------
  public void setDocument(SGMLWrapperDocument pDocument) {
    mDocument = pDocument;
    // The tree gets both the wrapper document and the editor's own document, so setDocument should
    // be called after the editor holds its document.
    mTree.setDocument(pDocument, mEditor.getDocument());
  }

  //-----------------------------------------------------------------------------------------------------
  public void addTreeSelectionListener(TreeSelectionListener pListener) {
    // Outside listeners are registered on the inner tree itself, so they receive the same events
    // as the internal ElementSelectionListener.
    mTree.addTreeSelectionListener(pListener);
  }

  //-----------------------------------------------------------------------------------------------------
  public void removeTreeSelectionListener(TreeSelectionListener pListener) {
    mTree.removeTreeSelectionListener(pListener);
  }

  public void dispose () {
    if (mTree != null) {
      mTree.removeTreeSelectionListener (mElementSelectionListener);
      mTree.removeMouseListener (mMouseAdapter);
      mTree.dispose();
    }
  }
  //-----------------------------------------------------------------------------------------------------
  class DumpAction extends AbstractAction {

    SGMLElement mElement;

    public DumpAction (SGMLElement pElement) {
      super ("Dump");
      mElement = pElement;
    }

    /**
     * Writes the element's subtree to standard output with no indent. The element must be an
     * AbstractDocument.AbstractElement.
     */
    public void actionPerformed (ActionEvent pEvent) {
      ((AbstractDocument.AbstractElement) mElement).dump (System.out, 0);
    }

  }

  //-----------------------------------------------------------------------------------------------------
  /**
   * This class listens to the reports from our Jtree and forwards them to the frame
   *
   */
  class ElementSelectionListener implements TreeSelectionListener{

    public ElementSelectionListener() {
    }

 //-----------------------------------------------------------------------------------------------------
 public void valueChanged(TreeSelectionEvent e) {
	  TreePath tp = e.getPath();
	  TreePath ttp = e.getOldLeadSelectionPath();
	  
	  // editElement is called only when there was no previous lead path or when the lead node has
	  // actually changed. A selection event that keeps the same lead node does not reload the
	  // element.
	  if (ttp == null || tp == null || tp.getLastPathComponent() != ttp.getLastPathComponent()) {
	      SGMLElementTreeNode mNode = (SGMLElementTreeNode)e.getPath().getLastPathComponent();
		  mFrame.editElement((SGMLElement)mNode.getUserObject());
	 }
  }
  }
}

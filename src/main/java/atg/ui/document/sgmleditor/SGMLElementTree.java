package atg.ui.document.sgmleditor;

import atg.ui.common.DevApp;
import atg.ui.common.DevTree;

import java.awt.Dimension;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreePath;

/**
  This class is a hierarchical tree-based view of an SGMLDocument.
 */
public class SGMLElementTree extends DevTree {

  //---------------------------------------------------------------------------
  // Instance variables
  //---------------------------------------------------------------------------
  
  // class version string
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/sgmleditor/SGMLElementTree.java#3 $$Change: 1174377 $";

  SGMLElementTreeModel mModel;
  JTextComponent       mEditor;
  SelectorListener     mSelectorListener;
  
  //---------------------------------------------------------------------------
  // Constructor
  //---------------------------------------------------------------------------
  /**
     Construct a schema tree editor without a default document model.
  */
  public SGMLElementTree(JTextComponent pEditor)
  {
    // The caret listener stays registered on the editor until dispose() is called.
    mEditor = pEditor;
    mSelectorListener = new SelectorListener();
    mEditor.addCaretListener(mSelectorListener);

    setCellRenderer(new SGMLTreeCellRenderer());
  }

  /**
     Set the document model for this module
   */
  public void setDocument(SGMLWrapperDocument d, Document textDoc)
  {
    // The old model is disposed first so it stops listening to the document it was built for.
    if(mModel != null)
        mModel.dispose();

    mModel = new SGMLElementTreeModel(d, new SGMLElementTreeNode(d.getDefaultRootElement()));
    // The listener is attached before setModel, so structure changes fired from the start are
    // caught.
    mModel.addTreeModelListener(new ExpanderListener());
    setModel(mModel);
    expandRow(0);
  }

  public void dispose()
  {
    // The caret listener must be removed here, or the text editor keeps this tree reachable and
    // keeps driving its selection.
    mEditor.removeCaretListener(mSelectorListener);
    if(mModel != null)
        mModel.dispose();
  }

  public void updateTreeSelection()
  {
    // Add tree selection...
    clearSelection();
    int start = mEditor.getSelectionStart();
    // The selection end is exclusive, so one is subtracted to get the last selected character. For
    // example, selecting offsets 10 to 14 gives start 10 and end 13.
    int end = mEditor.getSelectionEnd() - 1;
    addSelectionPaths(getPathsAt(start, end));
  }

    public TreePath[] getPathsAt(int offset)
    {
    if(mModel == null)
        return new TreePath[0];

    // e can be null here if the only text in the
    // file is white space that isn't bound to an element
    Element e = mModel.getSGMLWrapperDocument().getSGMLElementAt(offset);

    // skip hidden elements up to the nearest visible ancestor
    while(e instanceof SGMLElement && ((SGMLElement) e).isHidden())
        e = e.getParentElement();

    return mModel.getElementPaths(e);
    }

    public TreePath[] getPathsAt(int start, int end) {
        if(mModel == null)
            return new TreePath[0];

        // e can be null here if the only text in the
        // file is white space that isn't bound to an element
        Element e = mModel.getSGMLWrapperDocument().getSGMLElementAt(start,
          end);

        // skip hidden elements up to the nearest visible ancestor
        while(e instanceof SGMLElement && ((SGMLElement) e).isHidden())
            e = e.getParentElement();

        return mModel.getElementPaths(e);
    }

  class SelectorListener implements CaretListener
  {
    public void caretUpdate(CaretEvent e)
    {
      updateTreeSelection();
    }
  }

  //-------------------------------------------------------- getPreferredScrollableViewportSize() ...
  /**
     Returns the preferred size of the viewport for a view component.
     @return the "dynamoPageOutlineSize" resource size
   */
  public Dimension getPreferredScrollableViewportSize() {
    return DevApp.getResourceSize("dynamoPageOutlineSize");
  }

  /**
   * Only structure changes are handled, because JTree collapses the affected subtree on such a
   * change.
   */
  class ExpanderListener implements TreeModelListener
  {
    public void treeNodesChanged(TreeModelEvent e)
    {
    }
    public void treeNodesInserted(TreeModelEvent e)
    {
    }
    public void treeNodesRemoved(TreeModelEvent e)
    {
    }
    public void treeStructureChanged(TreeModelEvent e)
    {
      // Expanding comes before reselecting, so paths inside the rebuilt subtree are visible when
      // they are selected.
      expandPath(e.getTreePath());
      updateTreeSelection();
    }
  }
}

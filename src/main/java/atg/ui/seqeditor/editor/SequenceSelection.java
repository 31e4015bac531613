package atg.ui.seqeditor.editor;

import atg.ui.seqeditor.model.SequenceableNode;

import javax.swing.tree.TreePath;

/**
 * This class represents an arbitrary block of sibling nodes selected
 * in the Sequence Editor.  If a user makes an illegal selection, e.g.
 * choosing three detail nodes out of a sequence of five, validate() will
 * return false.
 * 
 */
public class SequenceSelection
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/editor/SequenceSelection.java#3 $$Change: 1174377 $";

  private SequenceableNode mParentNode;
  private int mStart;
  private int mEnd;
  private boolean[] mSeenChild;
  private boolean mValid = true;
  
  /**
   * Builds a selection from tree paths, all of which must be children of the first path's parent.
   * With no paths the parent stays null and the range is empty, which validates as true.
   */
  public SequenceSelection(TreePath[] pPaths)
  {
    if(pPaths == null || pPaths.length <= 0) {
      return;
    }

    TreePath parent = pPaths[0].getParentPath();
    mParentNode = (SequenceableNode)parent.getLastPathComponent();
    mSeenChild = new boolean[mParentNode.getChildCount()];
    // Start past the end and end before the start so the first added index sets both bounds.
    mStart = mSeenChild.length;
    mEnd = -1;
    
    addPaths(pPaths);
  }

  /**
   * pEnd is exclusive; every child in [pStart, pEnd) is marked selected, e.g. 1 and 4 mark
   * children 1, 2 and 3.
   */
  public SequenceSelection(SequenceableNode pParentNode, int pStart, int pEnd)
  {
    mParentNode = pParentNode;
    mStart = pStart;
    mEnd = pEnd;

    mSeenChild = new boolean[mParentNode.getChildCount()];
    for(int i = mStart; i < mEnd; i++) {
      mSeenChild[i] = true;
    }
  }

  /**
   * @return The parent node of the selection.
   */
  public SequenceableNode getParentNode()
  {
    return mParentNode;
  }
  
  public SequenceableNode getChildAt(int pIndex)
  {
    return (SequenceableNode)mParentNode.getChildAt(pIndex);
  }

  /**
   * Return an array of the selected nodes.
   */
  public SequenceableNode[] getNodes()
  {
    SequenceableNode[] nodes = new SequenceableNode[mEnd - mStart];
    for(int i = mStart; i < mEnd; i++) {
      nodes[i - mStart] = (SequenceableNode)mParentNode.getChildAt(i);
    }

    return(nodes);
  }

  /**
   * Return a deep copy of the selected nodes.
   */
  public SequenceableNode[] deepCopyNodes()
   {
    SequenceableNode[] nodes = new SequenceableNode[mEnd - mStart];
    for(int i = mStart; i < mEnd; i++) {
      nodes[i - mStart] = ((SequenceableNode)mParentNode.getChildAt(i)).deepCopy();
    }
    return(nodes);
  }

  /**
   * Return an array of indices that could be used with
   * mParentNode.getChildAt() to return the selected nodes.
   */
  public int[] getIndices()
  {
    int[] indices = new int[mEnd - mStart];
    for(int i = mStart; i < mEnd; i++) {
      indices[i - mStart] = i;
    }
    return(indices);
  }

  /**
   * Return the index of the first sequence selection in the parent's child
   * nodes.
   */
  public int getStartIndex()
  {
    return mStart;
  }

  /**
   * Return one past the index of the last sequence selection in the parent's
   * child nodes.
   */
  public int getEndIndex()
  {
    return mEnd;
  }

  public int getLength()
  {
    return(mEnd - mStart);
  }

  /**
   * Return whether the sequence selection includes an
   * ancestor of the given node.
   */
  public boolean includesAncestorOf(SequenceableNode pNode)
  {
    for(int i = mStart; i < mEnd; i++) {
      if(pNode.isNodeAncestor((SequenceableNode)mParentNode.getChildAt(i))) {
        return true;
      }
    }

    return false;
  }

  /**
   * Widens the range to cover each new child. Children 1 and 3 of five give the range [1, 4) with
   * child 2 unseen, so validate fails. A child of another parent marks the whole selection
   * invalid.
   */
  public void addPaths(TreePath[] pPaths)
  {
    for(int i = 0; i < pPaths.length; i++) {
      SequenceableNode childNode = (SequenceableNode)pPaths[i].getLastPathComponent();
      if(!mParentNode.equals(childNode.getParent())) {
        mValid = false;
        return;
      }
      
      int index = mParentNode.getIndex(childNode);
      
      if(index < mStart) {
        mStart = index;
      }
      if(index >= mEnd) {
        mEnd = index + 1;
      }
      mSeenChild[index] = true;
    }
  }

  public void removePaths(TreePath[] pPaths)
  {
    for(int i = 0; i < pPaths.length; i++) 
    {
      SequenceableNode childNode = (SequenceableNode)pPaths[i].getLastPathComponent();
      if(!mParentNode.equals(childNode.getParent())) {
        mValid = false;
        return;
      }
      
      int index = mParentNode.getIndex(childNode);
      mSeenChild[index] = false;

      // Removing an end child shrinks that bound past any unselected neighbours; removing an inner
      // child only leaves a gap, which validate rejects.
      if(index == mStart) {
        while(mStart < mEnd && !mSeenChild[mStart]) {
          mStart++;
        }
      }
      if(index + 1 == mEnd) {
        while(mEnd > mStart && !mSeenChild[mEnd - 1]) {
          mEnd--;
        }
      }
    }
  }
  
  /**
   * Valid only if every path shared the parent and the range [start, end) has no unselected child.
   */
  public boolean validate()
  {
    if(!mValid) {
      return false;
    }

    for(int j = mStart; j < mEnd; j++) {
      if(!mSeenChild[j]) {
        return false;
      }
    }

    return true;
  }
}

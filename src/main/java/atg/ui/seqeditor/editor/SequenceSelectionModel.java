/*
 * Restricts tree selections to a gap-free run of siblings under one parent. With
 * CONTIGUOUS_TREE_SELECTION set, DefaultTreeSelectionModel consults the three overridden checks
 * below. Each check builds a SequenceSelection from the proposed paths and asks it to validate.
 */
package atg.ui.seqeditor.editor;

import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

/**
 * This class ensures that only "legal" selections are made.
 * (See SequenceSelection.)
 * 
 */
public class SequenceSelectionModel extends DefaultTreeSelectionModel
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/editor/SequenceSelectionModel.java#3 $$Change: 1174377 $";

  // Constructors

  public SequenceSelectionModel()
  {
    super();
    setSelectionMode(CONTIGUOUS_TREE_SELECTION);
  }

  // Custom Methods

  protected boolean arePathsContiguous(TreePath[] pPaths)
  {
    SequenceSelection selection = new SequenceSelection(pPaths);
    return selection.validate();
  }
  
  protected boolean canPathsBeAdded(TreePath[] pPaths)
  {
    // Here selection is the inherited array of current paths; when it is null, nothing is selected
    // yet and the change is allowed.
    if(pPaths == null || pPaths.length == 0 || selection == null) {
      return true;
    }

    // Example: children 1 and 2 are selected; adding 4 stretches the run to end at 5 with index 3
    // unseen, so validate fails.
    SequenceSelection selection = new SequenceSelection(getSelectionPaths());
    selection.addPaths(pPaths);
    return selection.validate();
  }

  protected boolean canPathsBeRemoved(TreePath[] pPaths)
  {
    if(pPaths == null || pPaths.length == 0 || selection == null) {
      return true;
    }

    // Removing child 2 from children 1..3 leaves a gap and is rejected, while removing child 1
    // just moves the start to 2.
    SequenceSelection selection = new SequenceSelection(getSelectionPaths());
    selection.removePaths(pPaths);
    return selection.validate();
  }

  /**
   * Return a SequenceSelection representing the model's current selection.
   */
  public SequenceSelection getSequenceSelection()
  {
    TreePath[] paths = getSelectionPaths();
    if(paths != null && paths.length > 0) {
      return new SequenceSelection(paths);
    }

    return null;
  }
}

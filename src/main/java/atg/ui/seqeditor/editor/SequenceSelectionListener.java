/*
 * Mirrors tree selection changes into the editor. Removed paths are deselected in a first pass and
 * added paths selected in a second, after any simple selection is cleared.
 */
package atg.ui.seqeditor.editor;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public class SequenceSelectionListener implements TreeSelectionListener
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/editor/SequenceSelectionListener.java#3 $$Change: 1174377 $";

  private SequenceEditor mEditor;
    
    
  public SequenceSelectionListener(SequenceEditor pEditor) {
    mEditor = pEditor;
  }
    
    
  public void valueChanged(TreeSelectionEvent pEvent) {
    mEditor.clearSimpleSelection();
    
    TreePath[] paths = pEvent.getPaths();
    for(int i = 0; i < paths.length; i++) {
      if(!pEvent.isAddedPath(paths[i])) {
        mEditor.deselectPath(paths[i]);
      }
    }

    // Runs only after every removed path is handled, so old views are deselected before new ones
    // are selected.
    for(int i = 0; i < paths.length; i++) {
      if(pEvent.isAddedPath(paths[i])) {
        mEditor.selectPath(paths[i]);
      }
    }

    mEditor.updateActionStatus();
  }
}

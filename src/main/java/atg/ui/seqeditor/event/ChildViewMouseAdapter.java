/*
 * Mouse handling for a component nested inside a sequenceable view. Highlighting and selection are
 * redirected to the mouse target's parent component. The tooltip lists the node's validation
 * problems.
 */
package atg.ui.seqeditor.event;

import atg.ui.seqeditor.editor.SequenceEditor;
import atg.ui.seqeditor.model.SequenceableNode;
import atg.ui.seqeditor.view.DetailedView;
import atg.ui.seqeditor.view.SequenceableNodeView;
import atg.ui.seqeditor.view.SequenceableView;

import java.util.Collection;
import java.util.Iterator;

public class ChildViewMouseAdapter extends SequenceableViewMouseAdapter
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/event/ChildViewMouseAdapter.java#3 $$Change: 1174377 $";

  public ChildViewMouseAdapter(SequenceEditor pEditor,
                               SequenceableView pView)
  {
    super(pEditor, pView);
  }

  protected SequenceableView getHighlightableView()
  {
    return getParentView();
  }

  protected SequenceableView getSelectableView()
  {
    return getParentView();
  }

  /**
   * Gives no tooltip while a detailed view is editing its details. Otherwise it joins the
   * validation exception messages one per line, so two exceptions give "msgA\nmsgB". It returns
   * null when there are none.
   */
  protected String getToolTipText()
  {
    SequenceableView view = getSequenceableView();
    if(view instanceof DetailedView) {
      DetailedView dv = (DetailedView)view;
      if(dv.isEditingDetails()) {
        return null;
      }
    }
    
    SequenceableNode node = ((SequenceableNodeView)getSequenceableView()).getSequenceableNode();
    Collection excs = node.getValidationExceptions();

    if(excs != null && !excs.isEmpty()) {
      StringBuffer sb = new StringBuffer();
      Iterator iter = excs.iterator();
      boolean first = true;
      while(iter.hasNext()) {
        if(first) {
          first = false;
        } else {
          sb.append('\n');
        }
        Exception e = (Exception)iter.next();
        sb.append(e.getMessage());
      }

      return sb.toString();
    }

    return null;
  }

  /**
   * The cast requires the mouse target's parent to be a SequenceableView.
   */
  private SequenceableView getParentView()
  {
    return (SequenceableView)getMouseTarget().getParent();
  }
}

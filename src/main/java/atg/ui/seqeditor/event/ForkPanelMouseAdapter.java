package atg.ui.seqeditor.event;

import atg.ui.seqeditor.editor.SequenceEditor;
import atg.ui.seqeditor.view.ForkPanel;

import java.awt.Component;

/**
 * Mouse handling for a fork panel, routed through its left endpoint.
 */
public class ForkPanelMouseAdapter extends SequenceableViewMouseAdapter
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/event/ForkPanelMouseAdapter.java#3 $$Change: 1174377 $";

  public ForkPanelMouseAdapter(SequenceEditor pEditor,
                               ForkPanel pView)
  {
    super(pEditor, pView);
  }

  /**
   * Return the left endpoint of the fork panel, so that mouse handling
   * is restricted to it rather than the whole panel.
   */
  protected Component getMouseTarget()
  {
    // The constructor only takes a ForkPanel, so this cast holds.
    return ((ForkPanel)getSequenceableView()).getLeftEndpoint();
  }
}

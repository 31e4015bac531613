package atg.ui.seqeditor.view;

/**
 * A standard SequenceableView whose DetailedEditor view can be closed.
 *
 */
public interface ClosableDetailedView 
  extends DetailedView 
{
  public static final
    String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/view/ClosableDetailedView.java#3 $$Change: 1174377 $";

  /**
  * Called by the framework when the detail-editor view is being closed.
  */
  public void closePanel();
}

package atg.ui.seqeditor.view;

/**
 * A detail editor panel that encapsulates editing of a node.
 * The editor has to implement ok() and cancel() to support SequenceableView
 * cancel() and close() operations.
 *
 */
public interface DetailEditor extends SequenceableView {

  /** Class version string */
  public static final
    String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/view/DetailEditor.java#3 $$Change: 1174377 $";

  /**
   * Commits the editor's changes to the SequenceableModel and updates
   * the editor's views.
   */
  public void ok();

  /**
   * Cancels the editor's changes to the SequenceableModel.
   */
  public void cancel();

}

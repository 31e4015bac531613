package atg.ui.seqeditor.view;

/**
 * Same as the standard SequenceableView, but this view can edit its
 * details in place. On startEditingDetails, this view may display
 * its editor, and on stopEditingDetails, the view may display its
 * Sequenceable Node view.
 *
 */
public interface DetailedView extends SequenceableView {

  /**
   * Class version string
   */

  public static final
    String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/view/DetailedView.java#3 $$Change: 1174377 $";

	/**
	 * Called by the framework when detail editing for the view's Sequenceable Node
	 * starts.
	 */
	public void startEditingDetails();

	/**
	 * Called by the framework when detail editing for the view's Sequenceable
	 * Node stops.
	 */
	public void stopEditingDetails(boolean pCommitChanges);

	/**
	 * Whether this view is editing details.
	 */
	public boolean isEditingDetails();
}

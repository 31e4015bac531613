package atg.ui.common;

/**
 * This interface is used to notify an editor that it needs to stop editing
 * the data in the editor and apply the changes to the underlying model.
 *
 */
public interface CommittableEditor {

  /**
   * Version stamp only. Callers use stopEditing to push pending edits into the model.
   */
  public final static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/CommittableEditor.java#3 $$Change: 1174377 $";

  /**
   * Notifies the editor that it should stop editing the data and apply
   * the changes to the underlying model.
   */
  public void stopEditing();

}

package atg.ui.common.propeditor;

import java.beans.PropertyChangeListener;

/**
 * <p>
 * An editor component that notifies registered
 * <code>PropertyChangeListener</code>s whenever it is modified.
 */
public interface ModifyOnUpdateComponent {

  /**
   * Implementations fire events on every modification, including row inserts and removals.
   */
  String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/ModifyOnUpdateComponent.java#3 $$Change: 1174377 $";

  /**
   * Adds a PropertyChangeListener to the editor that will be invoked whenever
   * the editor is somehow modified.
   * 
   * @param listener
   *          new listener of property changes
   */
  public void addPropertyChangeListener(PropertyChangeListener listener);

  /**
   * Removes a PropertyChangeListener from the editor
   * 
   * @param listener
   *          listener to remove from list of property change listeners
   */
  public void removePropertyChangeListener(PropertyChangeListener listener);
}

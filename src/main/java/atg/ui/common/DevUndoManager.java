package atg.ui.common;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

/**
 * DevUndoManager is used by DCC to manage the "undo history" of the currently
 * active Document. It contains two DevAction objects (one for undo, another for
 * redo) to allow easy setup of the edit menu.
 *
 * The class also notifies registered DevUndoableEditListeners whenever an
 * undo or redo has been performed.
 *
 */

public class DevUndoManager extends UndoManager
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevUndoManager.java#3 $$Change: 1174377 $";

  /**
   * Both actions start disabled because a new manager has no edits; updateUndoStatus enables them
   * once edits arrive.
   */
  public DevUndoManager() {
    mUndoAction.setEnabled(false);
    mRedoAction.setEnabled(false);
  }


  //-------------------------------------
  /**
   * The menu action for performing an undo command.
   */
  Action mUndoAction = new DevAction("undo", true) {
    // Routes through this manager's undo so the menu state refreshes and listeners are told, not
    // just the edit list.
    public void actionPerformed(ActionEvent e) {
      DevUndoManager.this.undo();
    }
  };


  //-------------------------------------
  /**
   * The menu action for performing a redo command.
   */
  Action mRedoAction = new DevAction("redo", true) {
    // Routes through this manager's redo so the menu state refreshes and listeners are told.
    public void actionPerformed(ActionEvent e) {
      DevUndoManager.this.redo();
    }
  };


  //-------------------------------------
  /**
   * Return the menu action for performing an undo command.
   */
  public Action getUndoAction() {
    return mUndoAction;
  }


  //-------------------------------------
  /**
   * Return the menu action for performing a redo command.
   */
  public Action getRedoAction() {
    return mRedoAction;
  }


  //-------------------------------------
  /**
   * Updates the undo and redo menus so they look appropriate based on the
   * current undo/redo situation.
   */
  protected void updateUndoStatus() {
    // Both actions are recomputed together after every change to the edit list, so the menu never
    // shows a stale label or enabled state.
    mUndoAction.setEnabled(canUndo());
    mUndoAction.putValue("MenuName", getUndoPresentationName());

    mRedoAction.setEnabled(canRedo());
    mRedoAction.putValue("MenuName", getRedoPresentationName());
  }


  //-------------------------------------
  /**
   * Redefined undo to do more work.
   */
  public void undo() throws CannotUndoException {
    // If super.undo throws CannotUndoException, neither the status refresh nor the listener notice
    // happens.
    super.undo();
    updateUndoStatus();
    fireDevUndoableEditHappened();
  }


  //-------------------------------------
  /**
   * Redefined redo to do more work.
   */
  public void redo() throws CannotRedoException {
    // If super.redo throws CannotRedoException, neither the status refresh nor the listener notice
    // happens.
    super.redo();
    updateUndoStatus();
    fireDevUndoableEditHappened();
  }


  //-------------------------------------
  /**
   * Redefined addEdit to do more work.
   */
  public boolean addEdit(UndoableEdit anEdit) {
    // Listeners are not told here, only on undo and redo; the menu state is still refreshed
    // whether or not the edit was accepted.
    boolean result = super.addEdit(anEdit);
    updateUndoStatus();
    return result;
  }


  //-------------------------------------
  /**
   * Redefined discardAllEdits to do more work.
   */
  public void discardAllEdits() {
    // After discarding, canUndo and canRedo are false, so both actions become disabled.
    super.discardAllEdits();
    updateUndoStatus();
  }


  //-------------------------------------
  /**
   * Returns the next edit to be undone.
   */
  public UndoableEdit editToBeUndone() {
    // Overridden only to make the inherited protected method public.
    return super.editToBeUndone();
  }


  //-------------------------------------
  /**
   * Returns the next edit to be redone.
   */
  public UndoableEdit editToBeRedone() {
    // Overridden only to make the inherited protected method public.
    return super.editToBeRedone();
  }


  //-------------------------------------
  /**
   * Vector storing the list of objects who want to know when something
   * changes in the UndoManager.
   */
  private Vector mDevUndoableEditListeners = new Vector();


  //-------------------------------------
  /**
   * Adds an listener for the DevUndoableEditHappened event.
   * @param pListener listener to be added
   */

  public void addDevUndoableEditListener(DevUndoableEditListener pListener) {
    // don't bother adding the same listener twice
    if (mDevUndoableEditListeners.contains(pListener) == false)
      mDevUndoableEditListeners.addElement(pListener);
  }


  //-------------------------------------
  /**
   * Removes a listener for the DevUndoableEditHappened event.
   * @param pListener an existing listener to be removed
   */

  public void removeDevUndoableEditListener(DevUndoableEditListener pListener) {
    // if the listener does not exist, no need to remove
    if (mDevUndoableEditListeners.contains(pListener))
      mDevUndoableEditListeners.removeElement(pListener);
  }

  //-------------------------------------
  /**
   * Notify the listeners that the DevUndoableEditHappened event has happened.
   */

  public void fireDevUndoableEditHappened() {
    // Listeners are called in the order they were added; an exception from one stops the rest.
    Enumeration e = mDevUndoableEditListeners.elements();
    while (e.hasMoreElements())
      ((DevUndoableEditListener)e.nextElement()).devUndoableEditHappened();
  }
}

package atg.ui.common;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * An instance of this class will hold a unit of work that can be redone or undone.
 */
public class DevUndoableCommand extends AbstractUndoableEdit
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevUndoableCommand.java#3 $$Change: 1174377 $";

  /**
   * Instantiates an object.
   * @param pPresentationName The name that will be displayed in the UI to identify this operation (a sentence frag)
   * @param pRedoCommand The command to be run if the operation is re-done.
   * @param pUndoCommand The command to be run if the operation is un-done.
   */
  public DevUndoableCommand(String pPresentationName, Runnable pRedoCommand, Runnable pUndoCommand) {
    // Edits built this way are significant by default.
    this(pPresentationName, pRedoCommand, pUndoCommand, true);
  }


  /**
   * Instantiates an object.
   * @param pPresentationName The name that will be displayed in the UI to identify this operation (a sentence frag)
   * @param pRedoCommand The command to be run if the operation is re-done.
   * @param pUndoCommand The command to be run if the operation is un-done.
   * @param pSignificant only significant edits are revealed to the user (and "Undo" item in the edit menu)
   */
  public DevUndoableCommand(String pPresentationName, Runnable pRedoCommand, Runnable pUndoCommand, boolean pSignificant) {
    // Either command may be null; a null command is skipped when run.
    mPresentationName = pPresentationName;
    mRedoCommand = pRedoCommand;
    mUndoCommand = pUndoCommand;
    mSignificant = pSignificant;
  }

  /**
   * The manager uses this name to build the undo and redo menu labels.
   */
  public String getPresentationName() {
    return mPresentationName;
  }
  String mPresentationName;

  /**
   * Runs the redo command directly, with none of the inherited state checks, so it can be used for
   * the first execution.
   */
  public void run() {
    if (mRedoCommand != null)
      mRedoCommand.run();
  }
  Runnable mRedoCommand;

  /**
   * Performs the undo operation. This method cannot be called directly since
   * it may leave the Undo/Redo manager in an inconsistent state.
   * <p>
   * Subclasses can implement custom Undo/Redo support by overriding this
   * method. The default implementation is mostly book-keeping of what
   * operations are pending.
   *
   * @throws  CannotUndoException  if UndoableEdit cannot be undone.
   */
  public void undo() throws CannotUndoException {
    // The inherited state check runs first and throws if this edit cannot be undone, so the undo
    // command never runs in that case.
    super.undo();
    if (mUndoCommand != null)
      mUndoCommand.run();
  }
  Runnable mUndoCommand;

  //-------------------------------------------------------------------------
  /**
   * Performs the redo operation. This method cannot
   * be called directly since it may leave the Undo/Redo
   * manager in an inconsistent state.
   * <p>
   * Subclasses can implement custom Undo/Redo support by overriding this
   * method. The default implementation is mostly book-keeping of what
   * operations are pending.
   *
   * @throws  CannotRedoException  if UndoableEdit cannot be redone.
   */
  public void redo() throws CannotRedoException {
    // The inherited state check runs first and throws if this edit cannot be redone, so the redo
    // command never runs in that case.
    super.redo();
    if (mRedoCommand != null)
      mRedoCommand.run();
  } // redo()


  /**
   * Only significant edits are revealed to the user (and "Undo" item in the edit menu). Usually, things that
   * change the state of the document qualify to be specified as isSignificant, but calculated values of the document
   * do not.
   */
  public boolean isSignificant() {
    // An insignificant edit is undone and redone together with the nearest significant one rather
    // than as its own step.
    return mSignificant;
  }
  boolean mSignificant;

}

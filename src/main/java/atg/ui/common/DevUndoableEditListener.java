/*
 * Callback that DevUndoManager invokes, with no arguments, after each undo or redo it performs.
 */
package atg.ui.common;

public interface DevUndoableEditListener {

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevUndoableEditListener.java#3 $$Change: 1174377 $";

  public void devUndoableEditHappened();

}

/*
 * Replaces the undo and redo labels of Swing's UndoManager with application resource strings. Both
 * presentation-name getters pass the superclass label through one mapping method.
 */
package atg.ui.document.sgmleditor;

import atg.ui.common.DevApp;

import javax.swing.undo.UndoManager;

/**
 * Just like UndoManager. Redefines getUndoPresentationName and getRedoPresentationName
 * so the names are internationalized
 * <p>
 */
class EditorUndoManager extends UndoManager {
  
  //------------------------------------
  // member variables

  private static final String REDO_ADDITION =
    DevApp.getResourceString("dynamoPageRedoAddition");
  private static final String REDO_DELETION =
    DevApp.getResourceString("dynamoPageRedoDeletion");
  private static final String UNDO_ADDITION =
    DevApp.getResourceString("dynamoPageUndoAddition");
  private static final String UNDO_DELETION =
    DevApp.getResourceString("dynamoPageUndoDeletion");


  //------------------------------------
  //------------------------------------

  // Maps Swing's English undo/redo names to resource strings
  private String internationalizeUndoRedoString(String pString) {
    // Matching is exact and case-sensitive against Swing's English labels. Any other label, such
    // as one in another locale or a custom edit name, is returned unchanged.
    if (pString.equals("Undo addition"))
      return UNDO_ADDITION;
    else if (pString.equals("Undo deletion"))
      return UNDO_DELETION;
    else if (pString.equals("Redo addition"))
      return REDO_ADDITION;
    else if (pString.equals("Redo deletion"))
      return REDO_DELETION;
    else
      return pString;
  }

  public String getUndoPresentationName() {
    return internationalizeUndoRedoString(super.getUndoPresentationName());
  }

  public String getRedoPresentationName() {
    return internationalizeUndoRedoString(super.getRedoPresentationName());
  }
}

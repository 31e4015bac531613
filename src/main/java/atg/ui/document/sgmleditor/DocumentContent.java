package atg.ui.document.sgmleditor;

import java.io.Serializable;

import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Position;
import javax.swing.text.Segment;
import javax.swing.undo.UndoableEdit;

/**
 * Custom implementation of Content interface.
 *
 */
public class DocumentContent implements AbstractDocument.Content, Serializable {

  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/sgmleditor/DocumentContent.java#3 $$Change: 1174377 $";
  
  /**
   * Kept fixed so serialized instances still load after recompiling. The wrapped document is
   * written along with this object, so it must be serializable too.
   */
  static final long serialVersionUID = 1259904389640060000L;

  /** The document. */
  private Document mDocument;

  /**
   * Constructor.
   *
   * @param document The document.
   */
  public DocumentContent(Document document) {
    // Nothing is copied. Every method forwards to this document, so this content always reflects
    // the document's current text. A null document makes every later call fail.
    mDocument = document;
  }

  public Document getDocument() {
    return mDocument;
  }
  // ----------------------------------------------------------------------------
  /**
   * Creates a position within the content that will track change as the content is
   * mutated.
   *
   * @param offset The offset in the content to track. This should be a value
   * greater than or equal to 0 and less than or equal to length().
   * @return The position object.
   * @exception BadLocationException If the given position does not represent a valid
   * location in the associated document.
   */
  public Position createPosition(int offset) throws BadLocationException {
    // Positions come from the wrapped document and move with its edits.
    return mDocument.createPosition(offset);
  }

  /**
   * Returns the length of the content, in characters.
   *
   * @return The length.
   */
  public int length() {
    return mDocument.getLength();
  }

  /**
   * Inserts a string into the content.
   *
   * @param where The starting position in the content. This should be a value
   * greater than or equal to 0 and less than or equal to length().
   * @param text The string to insert.
   * @return Always null.
   * @exception BadLocationException If the given position does not represent a valid
   * location in the associated document.
   */
  public UndoableEdit insertString(int where, String text) throws BadLocationException {
    mDocument.insertString(where, text, null);
    // Returning null means no content-level undoable edit is recorded for this insertion.
    return null;
  }

  /**
   * Removes part of the content.
   *
   * @param where The starting position in the content. This should be a value
   * greater than or equal to 0 and less than or equal to length().
   * @param nitems The number of items to remove. This should be a value greater than or
   * equal to 0 and less than or equal to length().
   * @return Always null.
   * @exception BadLocationException If the given position does not represent a valid
   * location in the associated document.
   */
  public UndoableEdit remove(int where, int nitems) throws BadLocationException {
    mDocument.remove(where, nitems);
    // As with insertString, no undoable edit is returned for the removal.
    return null;
  }

  /**
   * Retrieve a string of characters from the document.
   *
   * @param where The starting position in the content. This should be a value
   * greater than or equal to 0 and less than or equal to length().
   * @param len The length of the content to retrieve. This should be a value greater
   * than or equal to 0 and less than or equal to length().
   * @return The string.
   * @exception BadLocationException If the given position does not represent a valid
   * location in the associated document.
   */
  public String getString(int where, int len) throws BadLocationException {
    // Offsets outside the document raise BadLocationException from the wrapped document.
    return mDocument.getText(where, len);
  }

  /**
   * Retrieve a string of characters from the document.
   *
   * @param where The starting position in the content. This should be a value
   * greater than or equal to 0 and less than or equal to length().
   * @param len The length of the content to retrieve. This should be a value greater
   * than or equal to 0 and less than or equal to length().
   * @param txt The segment that receives the characters.
   * @exception BadLocationException If the given position does not represent a valid
   * location in the associated document.
   */
  public void getChars(int where, int len, Segment txt) throws BadLocationException {
    // The Document contract lets the segment point at the document's own storage, so callers
    // should not change its array.
    mDocument.getText(where, len, txt);
  }
}

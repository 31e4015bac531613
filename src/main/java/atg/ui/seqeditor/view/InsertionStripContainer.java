package atg.ui.seqeditor.view;

import javax.swing.JComponent;

/** 
 * Defines a view that has an insertion strip and insertion index
 * for the insertion of child views.
 *
 */
public interface InsertionStripContainer {

  /** Class version string */
  public static final
      String CLASS_VERSION =
          "$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/view/InsertionStripContainer.java#3 $$Change: 1174377 $";

  /**
   * Returns the component that represents the insertion strip.  As a
   * drag cursor moves up or down over this component, the index of this
   * view's children nodes are used to determine where new children
   * should be inserted.
   */
  public JComponent getInsertionStrip();

  /** 
   * Sets the index where children should be inserted and highlights
   * the insertion point.
   */
  public void setInsertionIndex(int pIndex);

  /** Returns the last value set by setInsertionIndex */
  public int getInsertionIndex();

  /** Returns the index to insert children based on the given Y position. */
  public int calculateInsertionIndex(int pY);

}

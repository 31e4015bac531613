package atg.ui.document.sgmleditor;

import atg.ui.common.model.ProjectModel;

/**
 * An interface for editors that work on specific tags
 * (elements) of a page.
 * <p>
 */

public interface ElementEditor {

  //---------------------------------------
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/sgmleditor/ElementEditor.java#3 $$Change: 1174377 $";

  /**
   * pDocumentChanged tells the editor whether the page text changed since the element was last
   * set.
   */
  public void setElement(ProjectModel pModel, SGMLElement pElem, boolean pDocumentChanged);

  public SGMLElement getElement();

  public void setPageEditorFrame(DynamoPageEditorFrame pef);

  /**
   * Called when the editor's window closes, so the editor can release the element and frame it
   * holds.
   */
  public void frameClosing();
}

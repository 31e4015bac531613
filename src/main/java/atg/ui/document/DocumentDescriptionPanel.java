package atg.ui.document;

import atg.nucleus.PropertyEditors;
import atg.ui.common.DescriptionPanel;
import atg.ui.common.DevApp;
import atg.ui.document.model.DocumentTreeObject;

import java.beans.PropertyEditor;

//-------------------------------------------------------------------------------------
/**
 * This class will show the description of a document.  It will display the
 * path name and title.
 *
 */
public class DocumentDescriptionPanel extends DescriptionPanel
{
  //---------------------------------------------------------------------------
  /**
   * The version control revision id
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/DocumentDescriptionPanel.java#3 $$Change: 1174377 $";

  DocumentTreeObject mDocument = null;
  /**
   * Not used by the methods here.
   */
  PropertyEditor mClassEditor = new PropertyEditors.ClassPropertyEditor();

  //---------------------------------------------------------------------------
  public DocumentTreeObject getDocumentTreeObject()
  {
    return(mDocument);
  }

  //---------------------------------------------------------------------------
  public void setDocumentTreeObject(DocumentTreeObject doc)
  {
    // Null clears the text and also clears the stored document below.
    if (doc == null)
      setText("");
    else
    {
      StringBuffer sb = new StringBuffer();
      sb.append(doc.getPathname());
      String title = doc.getTitle();
      // The separator resource is added only when a title exists; an empty, non-null title still
      // adds the separator followed by nothing.
      if (title != null)
        sb.append(DevApp.getResourceString("documentDescriptionPanelTitle"))
          .append(title);
      setText(sb.toString());                                                  
    }

    // Set after the text, so the getter and the displayed text always refer to the same document.
    mDocument = doc;
  }
  
  /**
   * Returns a description of the given document for viewing in the
   * finder control.  If pDocument is null, returns the empty string.
   */

  public String getDescriptionForFinder(DocumentTreeObject pDocument)
  {
    // Unlike setDocumentTreeObject, this changes neither the panel text nor the stored document.
    if (null == pDocument)
    {
      return("");
    }

    StringBuffer sb = new StringBuffer();
    // Built the same way as the panel text: pathname, then separator and title when the title is
    // non-null.
    sb.append(pDocument.getPathname());

    String title = pDocument.getTitle();
    if (title != null)
      sb.append(DevApp.getResourceString("documentDescriptionPanelTitle"))
        .append(title);

    return(sb.toString());                                                  
  }


} // end of class DocumentDescriptionPanel

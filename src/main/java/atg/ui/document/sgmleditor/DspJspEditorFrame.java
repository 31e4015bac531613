package atg.ui.document.sgmleditor;

import atg.core.jhtml2jsp.Jhtml2Jsp;
import atg.sgmlparser.ParseError;
import atg.ui.common.model.DynamoValue;
import atg.ui.document.model.DocumentClient;

import java.awt.Point;
import java.io.IOException;

import javax.swing.text.Element;

/**
 * This is the DynamoPageEditorFrame for editing jsp/dsp files.
 */
public class DspJspEditorFrame
  extends DynamoPageEditorFrame
{
  /** Revision info */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/sgmleditor/DspJspEditorFrame.java#3 $$Change: 1174377 $";

  /**
   * The constructor
   */
  public DspJspEditorFrame(DynamoPageEditor pEditor) { super(pEditor); }

  /**
   * Gets the tag prefix used for this editor
   */
  public String getTagPrefix() {
    DspJspDocument currentDoc = (DspJspDocument)getDocument();
    return currentDoc.getTagPrefix();
  }
  
  /**
   * This creates a dsp document from the passed in doccontent and root name.
   */
  protected DynamoPageDocument createDPD(DocumentContent c, DocumentClient dc, String rootName) throws ParseError {
    return new DspJspDocument(c, dc,rootName);
  }

  /**
   * Convert the string to a jsp before replacing it.
   */
  public void replaceSelection(String s, String editName) {
    // convert the string to jsp before calling replace
    super.replaceSelection(convertToJsp(s), editName);
  }

  /**
   * Overrides the super to handle the value element differently for JSP.
   */
  public void insertValueElement(SGMLElement element, DynamoValue value, String undoText) {
    // With no quote point in the tag, the base handling is used, the same as inside a value
    // element.
    Point pt = getQuotePointInTag();
    // If it is already in a value element, then call super
    if (isInValueElement(element) || pt == null) {
      super.insertValueElement(element, value, undoText);
    }
    // We are going to put a valueof tag around the value.
    else {
      String text = null;
      // If the element is a dynamo page element then go ahead and put in
      // a valueof tag.
      if (element instanceof DynamoPageDocument.DynamoPageElement) {
        text = value.asDspValueOfTag();
        // If this isn't a selected range already, then we want to add
        // quotes around the value.
        if (!isSelectedRange()) {
          // The value is wrapped in quotes only when inserting at a point; a selected range is
          // assumed to sit inside existing quotes.
          text = "\""+text+"\"";
          // Insert the value at the point.
          replaceTextAt(text, undoText, pt);
        }
        else {
          // This goes through the overridden replaceSelection, so the text is run through the JSP
          // converter first.
          replaceSelection(text, undoText);
        }
      }
      // Otherwise we want to insert a getvalueof around the element
      // and reference the value through a scriptlet bound to the variable
      // dynamicValue.
      else {
        text = "<%=dynamicValue%>";
        // If this isn't a selected range already, then we want to add
        // quotes around the value.
        if (!isSelectedRange()) {
          text = "\""+text+"\"";
          // Insert the value at the point.
          replaceTextAt(text, undoText, pt);
        }
        else {
          replaceSelection(text, undoText);
        }
        // The prefix follows the document's tag prefix, which keeps its colon. The variable
        // name must match the scriptlet inserted above.
        String tag = "<" + getTagPrefix() + "getvalueof id=\"dynamicValue\" idtype=\"java.lang.String\" "+
                     value.getJspParamTagKey() + "=\""+value.getValueAndProperties()+"\">\n  ";
        // Insert the opening tag before the element.
        insertTextAt(tag, null, element.getStartOffset());
        tag = "\n</" + getTagPrefix() + "getvalueof>";
        // Insert the closing tag after the element.
        insertTextAt(tag, null, element.getEndOffset());
      }
    }
  }

  /**
   * Converts the request string to a jsp string using the prefix
   * of the parent tag,  if there is no tag parent, which may happen
   * when dropping a tag from the palette, then the document prefix 
   * is used.  This is important because someone may have named 
   * their taglibs directive with a prefix other than the standard.
   */
  String convertToJsp(String jhtmlText) {
    String jspText = null;
    Jhtml2Jsp converter = new Jhtml2Jsp();
    String prefix = null;
    // WE need to make sure that we use the correct tag prefix
    // when doing the convert and its appropriate to use the tag
    // prefix of the tag that cursor was found within
    int pos = getTextEditor().getSelectionStart();
    // This is the paragraph element at the caret; only when it is a JspElement does its own prefix
    // take priority.
    Element parentElement = getDocument().getParagraphElement(pos);
    if (parentElement instanceof JspElement)
      prefix = ((JspElement)parentElement).getTagPrefix();
    // If we were not inside a tag, then just use the default document prefix
    if (prefix == null)
      prefix = getTagPrefix();

    // try to do the conversion.
    try {
      jspText = converter.convertString(jhtmlText, prefix);
    }
    catch(IOException e) {
      e.printStackTrace();
      // On failure, an empty string is returned, so the selection is replaced with nothing rather
      // than with unconverted text.
      jspText = "";
    }
    return jspText;
  }
}

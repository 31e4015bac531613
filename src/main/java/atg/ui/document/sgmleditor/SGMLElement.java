package atg.ui.document.sgmleditor;

import atg.sgmlparser.ParseError;

import javax.swing.Icon;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;

//-0----------------------------------------------- Interface Declaration----8
/**
 * Conventional extensions the base javax.swing.text.Element class to model
 * XML tags and entities.
 *
 * <BR>This interface is intended to wrap or replace the javax.swing.text.Element interface
 * providing additional function or documentation for Elements used within the
 * SGMLDocument specification.
 *
 * <p>Interpretation of various elements in SGMLDocuments is historically bound
 * to and limited by javax.swing.text.Element which is a very cumbersome hybrid
 * of pieces and parts masquerading as a data node. For this reason interpretation
 * of an Element in an SGMLDocument, to the extent possible is guided by implementation
 * classes provided with the SGML Document. If no Element specific implementation
 * is provided with the document it is assumed that Elements are navigated
 * and/or edited only with code designed specifically for the purpose. 
 * Generic code for manipulation of Elements in SGML documents cannot be
 * guaranteed to be useful for any purpose beyond reading tags off the document
 * tree.
 *  
 * @see Element
 * @see SGMLDocument
 * @see javax.swing.text.Document
 * 
 */

public interface SGMLElement extends Element {
  //---------------------------------------------------------------------------
  // Constants and data
  //---------------------------------------------------------------------------

  public final static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/sgmleditor/SGMLElement.java#3 $$Change: 1174377 $";

  // -------------------------------------------------------- isLeaf() ...
  /** 
   * Checks whether this Element is a leaf node.  
   * @return true if this is a leaf node.
   * @see TreeNode#isLeaf
   */
  public boolean isLeaf();

  // -------------------------------------------------------- isHidden() ...
  /** 
   * Checks whether this Element should be hidden for purposes of
   * navigation (e.g. Element trees) and editing.
   * @return true if this Element is hidden.
   * @see #isLeaf
   */

  public boolean isHidden();

  // -------------------------------------------------------- getIcon() ...
  public Icon getIcon();
  
  // -------------------------------------------------------- getEditorClass() ...
  /**
   * Returns the default editor class for this element.
   * @return A class that implements PageEditor
   * @see PageEditor
   */
  public Class getEditorClass();

  // -------------------------------------------------------- replaceAttributes() ...
  /** 
   * Replace the current set of attributes for the this Element 
   * with a new attribute set. If the Element already has an attribute set,
   * its contents will be removed.
   * @param attributes - new attribute set for the Element. 
   */
  public void replaceAttributes(AttributeSet attributes);
  
  // -------------------------------------------------------- validate() ...
  /**
   * Validate the state of the entire SGMLElement by validating each
   * tag, atribute, Element within the SGMLElement. The failure of any
   * component to verify its validity will result in the failure of
   * the SGMLElement.
   * @exception ParseError - valid parser, compilation, and symbol resolution error conditions
   */
  public void validate() throws ParseError;
  
  // -------------------------------------------------------- getSGMLWrapperDocument() ...
  /** Returns the root SGMLWrapperDocument subtree that this is a part of.
   */
  public SGMLWrapperDocument getSGMLWrapperDocument();
}

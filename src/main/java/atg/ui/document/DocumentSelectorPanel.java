package atg.ui.document;

import atg.ui.document.model.DocumentClient;
import atg.ui.document.model.DocumentTreeObject;

import javax.swing.JPanel;

/**
 * A base class for an interface to selecting a path to a document.  This
 * class defines four methods:
 * <UL>
 * <LI> getDocumentClient() - gets the client for getting access to the document 
 * object
 * <LI> getDocumentTree() - the tree the documents are selected from.
 * <LI> getSelectedDocument() - the selected document.
 * <LI> getSelectedRootInfo() - the DocumentRootInfo object of the selected path.
 * </UL>
 * These pieces of information allow a program to get access to a served
 * component.<P>
 * <p>
 */


public abstract class DocumentSelectorPanel extends JPanel
{
  // Constants:

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/DocumentSelectorPanel.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // Constructors
  //-------------------------------------

  public DocumentSelectorPanel() {
    super();
  }


  //-------------------------------------
  // Member functions
  //-------------------------------------

  public abstract DocumentClient getDocumentClient();

  /**
   * Subclasses return the tree the documents are picked from, so callers can attach selection
   * listeners to it.
   */
  public abstract DocDirectoryTree getDocumentTree();

  /**
   * The document currently selected in the tree returned by getDocumentTree.
   */
  public abstract DocumentTreeObject getSelectedDocument();
 
  /**
   * Describes the root that the selected document's path is relative to.
   */
  public abstract DocumentRootInfo getSelectedRootInfo();

}

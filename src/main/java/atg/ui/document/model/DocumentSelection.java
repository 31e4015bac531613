/*
 * Wraps an array of document tree objects as a clipboard transferable that can be read as a
 * comma-separated string of pathnames, as a reader over that string, or as the selection object
 * itself. When created escrowed, the constructor asks the document client to mark each document's
 * pathname escrowed, and releaseFromEscrow reverses that once. The client reference is transient,
 * and it is the only route by which escrow changes reach the documents.
 */
package atg.ui.document.model;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;

/**
 * The documents transferred to the clipboard.
 **/
public class DocumentSelection 
  implements Transferable, Serializable 
{
  //-------------------------------------
  static final long serialVersionUID = -4854625435743345484L;

  //-------------------------------------
  /**
   * Class version string
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/model/DocumentSelection.java#3 $$Change: 1174377 $";

  //-------------------------------------
  /**
   * The data flavor for dynamo doc objects.
   */
  public static final DataFlavor documentSelectionFlavor = new DataFlavor(DocumentSelection.class, "Dynamo Documents");
  
  //-------------------------------------
  static final int STRING = 0;
  /**
   * These indexes must match the positions in flavors, because getTransferData picks each flavor
   * as flavors[index]; reordering the array without them would return the wrong representation.
   */
  static final int PLAIN_TEXT = 1;
  static final int DOCUMENT_SELECTION = 2;

  //-------------------------------------
  /**
   * The data flavors this selection supports.
   */
  DataFlavor[] flavors = {
    DataFlavor.stringFlavor,
    DataFlavor.plainTextFlavor,
    DocumentSelection.documentSelectionFlavor
  };
  //-------------------------------------
  /**
   * The actual document data the data flavor represents.
   */
  DocumentTreeObject[] mDocuments;
  boolean mEscrowed;
  private transient DocumentClient mDocumentClient;

  /**
   * Creates a DocumentSelection pointing to a given set of documents
   */
  public DocumentSelection(DocumentClient pDocumentClient,
                           DocumentTreeObject[] pDocuments, boolean pEscrowed) {
    mDocumentClient = pDocumentClient;
    mDocuments = pDocuments;
    mEscrowed = pEscrowed;
    // Escrow is pushed to the client only when requested, so a non-escrowed selection makes no
    // client calls at construction.
    if (mEscrowed) {
      setEscrowed(true);
    }
  }

  public synchronized DataFlavor[] getTransferDataFlavors() {
    return flavors;
  }

  private DocumentClient getDocumentClient() {
    return mDocumentClient;
  }

  public boolean isDataFlavorSupported(DataFlavor flavor) {
    boolean match = false;
    for(int i = 0; i < flavors.length; i++) {
      if(flavor.equals(flavors[i])) {
        match = true;
        break;
      }
    }
    return match;
  }

  public synchronized Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
    if (flavor.equals(flavors[STRING])) {
      return toString();
    }
    else if (flavor.equals(flavors[PLAIN_TEXT])) {
      // Each call builds a fresh StringReader, so two readers never share a read position.
      return new StringReader(toString());
    }
    else if (flavor.equals(flavors[DOCUMENT_SELECTION])) {
      return this;
    } else throw new UnsupportedFlavorException(flavor);
  }
    
  public DocumentTreeObject[] getDocuments() {
    return mDocuments;
  }
  public boolean isEscrowed() {
    return mEscrowed;
  }
  public void releaseFromEscrow() {
    // The guard makes a second release do nothing; the client is cleared before the local flag.
    if (mEscrowed) {
      setEscrowed(false);
      mEscrowed = false;
    }
  }
  
  /**
   * Joins pathnames with commas and no spaces, e.g. /a.jsp and /b/c.jsp give "/a.jsp,/b/c.jsp".
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < mDocuments.length; i++) {
      if (i > 0) sb.append(',');
      sb.append(mDocuments[i].getPathname());
    }
    return sb.toString();
  }
  
  /**
   * Sends the same flag for every document in array order, one client call per pathname.
   */
  void setEscrowed(boolean flag) {
    for (int i = 0; i < mDocuments.length; i++) {
      getDocumentClient().setEscrowed(mDocuments[i].getPathname(), flag);
    }
  }
}

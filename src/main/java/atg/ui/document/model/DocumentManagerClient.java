/*
 * Declares how to get a DocumentClient for a document root path; the lookup may throw
 * FileNotFoundException.
 */
package atg.ui.document.model;

import java.io.FileNotFoundException;

/**
 *  Client interface for obtaining clients of DocumentManangers.
 */

public interface DocumentManagerClient {

  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/model/DocumentManagerClient.java#3 $$Change: 1174377 $";

  public DocumentClient getDocumentClient( String pDocumentRoot ) throws FileNotFoundException;

}

/*
 * Defines a checked exception for failures while parsing a document, which can carry an underlying
 * cause.
 */
package atg.ui.document.model;

/**
 *  Exception to indicate a problem parsing of a document.
 */

public class DocumentParseException extends Exception 
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/model/DocumentParseException.java#3 $$Change: 1174377 $";

  ///--------------------------------------------------
  /// Properties
  ///--------------------------------------------------

  Throwable mRootCause;

  ///--------------------------------------------------
  /// Constructors
  ///--------------------------------------------------

  public DocumentParseException() {
    super();
  }
  
  public DocumentParseException( String pString ) {
    super ( pString );
  }
  
  public DocumentParseException( String pString, Throwable pRootCause ) {
    super( pString );
    // The cause is kept only in this field and is not passed to the Exception constructor, so
    // callers read it through getRootCause; the other constructors leave it null.
    mRootCause = pRootCause;
  }
  
  //------------------------
  // properties
  
  public Throwable getRootCause() { return mRootCause; }

  
}

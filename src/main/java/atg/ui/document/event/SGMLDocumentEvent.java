package atg.ui.document.event;

import atg.ui.document.sgmleditor.SGMLElement;
import atg.ui.document.sgmleditor.SGMLWrapperDocument;

import java.util.EventObject;

/**
 * SGMLDocumentEvent encapsulates an SGML document event.
 */
public class SGMLDocumentEvent extends EventObject
{
  //-------------------------------------
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/event/SGMLDocumentEvent.java#3 $$Change: 1174377 $";

  /** serialVersionUID */
  static final long serialVersionUID = -4539209118026424269L;

  /** Stores whether element was added, updated or deleted */
  int mId;

  /** Indicates the addition of an element **/
  public static final int ADDED = 0;

  /** Indicates the update of an element **/
  public static final int UPDATED = 1;

  /** Indicates the deletion of an element **/
  public static final int DELETED = 2;

  /** Indicates the invalidation of the entire document **/
  public static final int INVALIDATED = 3;

  /** Indicates the document is reloaded **/
  public static final int RELOADED = 4;

  /**
   * After the four-argument constructor mNewDocument stays null; only the reload constructor sets
   * it.
   */
  SGMLWrapperDocument    mDocument;
  SGMLWrapperDocument    mNewDocument;
  /**
   * Element is null for reload events, and it may also be null for an INVALIDATED event that
   * covers the whole document.
   */
  SGMLElement mElement;

  //-------------------------------------
  /**
   * Constructor
   * @param source the object that causes the event
   * @param document the document that is affected
   * @param element the element that causes the event
   * @param type the type of event. - e.g. ADDED, UPDATED or DELETED
   */
  public SGMLDocumentEvent(Object source, SGMLWrapperDocument document, SGMLElement element, 
                           int type)
  {
    super(source);
    mDocument = document;
    mElement = element;
    // The type is stored without checking; passing RELOADED here leaves mNewDocument null, unlike
    // the reload constructor.
    mId = type;
  }

  //-------------------------------------
  /**
   * Constructor that creates a reload event.
   * @param source the object that causes the event
   * @param currentDoc the document currently loaded
   * @param newDoc the document to be created by the reload
   */
  public SGMLDocumentEvent(Object source, SGMLWrapperDocument currentDoc,
                           SGMLWrapperDocument newDoc)
  {
    super(source);
    mDocument = currentDoc;
    mNewDocument = newDoc;
    // The reload constructor always sets the type to RELOADED and never sets an element.
    mId = RELOADED;
  }

  //-------------------------------------
  /**
   * Returns the document affected by the event
   * @returns the SGMLWrapperDocument affected by the event
   */
  public SGMLWrapperDocument getDocument()
  {
    return mDocument;
  }

  //-------------------------------------
  /**
   * Returns the element that was affected by the event
   * @returns an SGMLElement
   */
  public SGMLElement getElement()
  {
    return mElement;
  }

  //-------------------------------------
  /**
   * Returns the type of event - e.g. ADDED, UPDATED or DELETED
   * @returns the type of event
   * @see ADDED
   * @see UPDATED
   * @see DELETED
   */
  public int getType()
  {
    return mId;
  }

  //-------------------------------------
  /**
   * Converts this object to a String for debugging purposes
   * @returns a String describing this object
   */
  public String toString()
  {
    // For a reload event the element prints as "null" and the type as 4.
    return "[SGMLDocumentEvent element: " + mElement + " type: " + mId + "]";
  }

  //-------------------------------------
  /**
   * Returns the document to be created if this was a reload
   * event
   * @returns the SGMLWrapperDocument to be created in a reload
   */
  public SGMLWrapperDocument getNewDocument()
  {
    // This returns null for every event type except RELOADED.
    return mNewDocument;
  }


}

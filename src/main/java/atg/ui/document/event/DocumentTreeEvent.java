package atg.ui.document.event;

import atg.ui.document.model.DocumentTreeObject;

import java.util.EventObject;

/**
 * A DocumentTreeEvent is an event that runs through the document tree.
 */
public class DocumentTreeEvent extends EventObject
{
  //-------------------------------------
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/event/DocumentTreeEvent.java#3 $$Change: 1174377 $";

  /** serialVersionUID */
  static final long serialVersionUID = -3943376837366130540L;

  /** Stores whether document was updated (written) or deleted*/
  int mId;

  /** Stores the manager ID that this event originated in*/
  private String mManagerId;

  /** The type of event that causes a document to be updated */
  public static final int UPDATED = 0;

  /** The type of event that causes a document to be deleted */
  public static final int DELETED = 1;


  /** The document tree object that is the subject of a document tree event */
  DocumentTreeObject mDocument;

  //-------------------------------------
  /**
   * Constructor that gets called when a document in the tree gets updated
   * or deleted
   * @param source the object that causes the event
   * @param document the document that triggered the event firing
   * @param id the type of event
   * @param pManagerId the manager ID that this event originated in
   */
  public DocumentTreeEvent(Object source, DocumentTreeObject document, 
                           int id, String pManagerId)
  {
    // EventObject rejects a null source with IllegalArgumentException, so the source must be given
    // even when no document is set.
    super(source);
    mDocument = document;
    // The id is stored without checking, so a value other than UPDATED or DELETED passes through
    // to listeners unchanged.
    mId = id;
    // Listeners can use the manager ID to tell which manager an event came from, since events from
    // several managers may reach the same listener.
    mManagerId = pManagerId;
  }

  //-------------------------------------
  /**
   * Returns the document tree object that the event happened to
   * @returns a document tree object which was updated/deleted
   */
  public DocumentTreeObject getDocumentTreeObject()
  {
    return mDocument;
  }

  //-------------------------------------
  /**
   * Returns whether the document was deleted or updated.
   * @returns an integer representing whether the document will be
   * deleted or updated in this event
   */
  public int getId()
  {
    return mId;
  }

  //-------------------------------------
  /**
   * Returns the ID for the manager that this event originated in.
   * @returns String representing the manager ID.
   */
  public String getManagerId()
  {
    return mManagerId;
  }

}

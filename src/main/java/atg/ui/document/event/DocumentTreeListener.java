package atg.ui.document.event;

/**
 * The DocumentTreeListener defines an interface that classes can
 * use if they wish to listen to DocumentTreeEvents.  A DocumentTreeEvent is
 * fired when a document in the ATG Control Center is updated or
 * deleted 
 */
public interface DocumentTreeListener
{
  //-------------------------------------
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/event/DocumentTreeListener.java#3 $$Change: 1174377 $";


  //-------------------------------------
  /**
   * Called when a document is updated.
   * @param e DocumentTreeEvent that refers to the DocumentTreeObject
   *  which has been updated
   */
  public void documentUpdated(DocumentTreeEvent e);


  //-------------------------------------
  /**
   * Called when a document is deleted.
   * @param e DocumentTreeEvent that refers to the DocumentTreeObject
   *  which has been deleted
   */
  public void documentDeleted(DocumentTreeEvent e);


}

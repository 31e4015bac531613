package atg.ui.document.event;

/**
 * The SGMLDocumentListener defines an interface that classes can
 * implement if they wish to listen to SGMLDocumentEvents.  An 
 * SGMLDocumentEvent is fired when an SGML document changes.
 */
public interface SGMLDocumentListener
{
  //-------------------------------------
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/event/SGMLDocumentListener.java#3 $$Change: 1174377 $";


  //-------------------------------------
  /**
   * Called when an element is updated.
   * @param e an SGMLDocumentEvent object that was fired.
   */
  public void elementUpdated(SGMLDocumentEvent e);

  //-------------------------------------
  /**
   * Called when an element or a subelement was invalidated.
   * @param e an SGMLDocumentEvent object that was fired.
   */
  public void elementInvalidated(SGMLDocumentEvent e);


}

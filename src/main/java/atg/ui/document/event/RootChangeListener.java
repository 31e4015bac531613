package atg.ui.document.event;

/**
 * Interface implemented by objects that need to be informed
 * when the document context (selected appserver root)
 * changes.
 */
public interface RootChangeListener
{
  //-------------------------------------
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/event/RootChangeListener.java#3 $$Change: 1174377 $";


  //-------------------------------------
  /**
   * Takes appropriate action when document context (appserver root)
   * changes.
   * @param pEvent a RootChangeEvent describing the change
   */
  public void rootChanged(RootChangeEvent pEvent);

} // end of class RootChangeListener

package atg.ui.document.event;

import atg.ui.document.DocumentRootInfo;
import atg.ui.document.DocumentSelector;

import java.util.EventObject;

/**
 * This class encapsulates the information about a change in document
 * context.  The change consists of seeing the old and new document
 * roots, and from there the old and new document selectors may
 * be gleaned.
 *
 */
public class RootChangeEvent extends EventObject
{
  //-------------------------------------
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/event/RootChangeEvent.java#3 $$Change: 1174377 $";


  //-------------------------------------
  // properties
  //-------------------------------------
  private DocumentRootInfo  mOldRoot;
  /**
   * Both roots are kept exactly as given; either one may be null, and nothing here compares them.
   */
  private DocumentRootInfo  mNewRoot;

  /**
   * Returns the old root information 
   * @returns old root information
   */
  public DocumentRootInfo getOldRoot()
  {
    return mOldRoot;
  }

  /**
   * Returns the new root information
   * @returns new root information
   */
  public DocumentRootInfo getNewRoot()
  {
    return mNewRoot;
  }

  /**
   * Returns the old document selector
   * @returns old document selector
   */
  public DocumentSelector getOldSelector()
  {
    // This throws NullPointerException when the event was built without an old root, for example
    // on the first root selection.
    return mOldRoot.getDocumentSelector();
  }

  /**
   * Returns the new document selector
   * @returns new document selector
   */
  public DocumentSelector getNewSelector()
  {
    // This throws NullPointerException when the new root is null, so check getNewRoot before
    // calling it.
    return mNewRoot.getDocumentSelector();
  }

  //-------------------------------------
  /** 
   * Constructor.
   * @param eventSource object firing the event
   * @param oldRoot old root information 
   * @param newRoot new root information 
   */
  public RootChangeEvent(Object eventSource, DocumentRootInfo oldRoot, 
                         DocumentRootInfo newRoot)
  {
    super(eventSource);
    mOldRoot = oldRoot;
    mNewRoot = newRoot;
  }

} // end of class RootChangeEvent

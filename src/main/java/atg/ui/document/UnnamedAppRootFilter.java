package atg.ui.document;

/**
 * An implementation of a DocumentRootFilter which selectively grays-out those
 * roots which represent an unnamed web application root.
 */
public class UnnamedAppRootFilter
  implements DocumentRootFilter 
{
  //-------------------------------------
  // class constants
  //-------------------------------------
  /** Current class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/UnnamedAppRootFilter.java#3 $$Change: 1174377 $";

  //-------------------------------------
  /**
   * Accepts all roots except unnamed webapp roots.
   * @param pInfo the DocumentRootInfo to be checked
   * @return false if the root has an unnamed web application, true otherwise.
   */
  public boolean acceptRoot(DocumentRootInfo pInfo) 
  {
    // A null info throws NullPointerException here, so callers must never hand this filter a null
    // root.
    return ! pInfo.hasUnnamedWebApp();
  }

} // end of class UnnamedAppRootFilter

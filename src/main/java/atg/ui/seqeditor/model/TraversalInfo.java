package atg.ui.seqeditor.model;

/**
 * Basic information packet for traversal pass information.
 */
public class TraversalInfo
  implements Cloneable
{
  /**
   * Packaged-up class version ID.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/model/TraversalInfo.java#3 $$Change: 1174377 $";


  /**
   * Traversal proceeds normally.
   */
  public static final int STATUS_NORMAL = 0;

  /**
   * Traversal was halted; nodes after this point are unreachable.
   */
  public static final int STATUS_HALTED = 1;

  /**
   * The node was not reached by the traversal.
   */
  public static final int STATUS_UNREACHABLE = 2;

  /**
   * Highest status value.
   */
  protected static final int STATUS_MAX = 2;

  /**
   * Instance variable for holding the traversal status.
   */
  private int mStatus = STATUS_NORMAL;

  /**
   * Whether an invalid node has been found.
   */
  private boolean mInvalid;

  // Methods

  /**
   * Get the status.
   *
   * @return current status
   */
  public int getStatus()
  {
    return mStatus;
  }
  //----------------------------------------------------------------------

  /**
   * Set the status.
   */
  public void setStatus(int pStatus)
  {
    mStatus = pStatus;
  }
  //----------------------------------------------------------------------

  public void setInvalid(boolean pInvalid)
  {
    mInvalid = pInvalid;
  }

  public boolean isInvalid()
  {
    return mInvalid;
  }
  //----------------------------------------------------------------------
  /**
   * Create a new cloned copy of this pass information object.
   *
   * @return Cloned object as the TraversalInfo class
   */
  public TraversalInfo createClone()
  {
    // The class implements Cloneable, so clone() cannot throw here. The copy is shallow, which is
    // enough for the primitive fields shown.
    try
    {
      return (TraversalInfo) clone();
    }
    catch (CloneNotSupportedException e)
    {
    }

    // This return is reached only if clone() throws, which does not happen for this class.
    return null;  // should never ever happen.
  }

  /**
   * Merge the given traversal info into this one.  Does nothing by default.
   */
  public void merge(TraversalInfo pTraversalInfo)
  {
  }
  //----------------------------------------------------------------------
}

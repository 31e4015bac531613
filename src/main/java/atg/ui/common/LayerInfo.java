package atg.ui.common;

/**
 * Holds the name and display name of a layer.
 **/

public class LayerInfo  {

static public String CLASS_VERSION =
  "$Id: //product/DAS/version/11.2/Java/atg/ui/common/LayerInfo.java#3 $$Change: 1174377 $"; //$NON-NLS-1$

  private String mDisplayName;

  private String mName;

  /**
   * Constructor initializes the values
   * @param pName the name for the layer
   * @param pDisplayName the display name for the layer
   */
  public LayerInfo(String pName , String pDisplayName )
  {
    // Neither name is checked, and there are no setters, so both stay as given for the object's
    // life.
    mName = pName;
    mDisplayName = pDisplayName;
  }

  //--------------------------------------------------------------------------
  /**
   * returns the display name for the layer
   */
  public String getDisplayName() {
    return mDisplayName;
  }

  //--------------------------------------------------------------------------
  /**
   * returns the name for the layer
   */
  public String getName() {
    return mName;
  }
}

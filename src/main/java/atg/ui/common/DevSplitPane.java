package atg.ui.common;

import java.awt.Component;

import javax.swing.JSplitPane;

  /**
   *  A simple extension to JSplitPane that allows the initial divider to
   *  be positioned as a percentage when the panel is first displayed.
   */
public class
  DevSplitPane
  extends JSplitPane
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevSplitPane.java#3 $$Change: 1174377 $";
  /**
   * A negative proportion means no pending divider placement; -1 is the unset value.
   */
  double
    mDividerProportion = -1.0;
  //-------------------------------------
  //-------------------------------------
  /**
   *  Create a new instance with no chance of configuring the
   *  divider until the frame is set to be displayed.
   */
  public
    DevSplitPane()
  {
    super();
  }
  //-------------------------------------
  /**
   *  Create a new instance with no chance of configuring the
   *  divider until the frame is set to be displayed.
   *
   *  @param pOrientation    HORIZONTAL_SPLIT or VERTICAL_SPLIT
   */
  public
   DevSplitPane(
    int pOrientation
  ){
    super(pOrientation);
  }
  //-------------------------------------
  /**
   *  Create a new instance with no chance of configuring the
   *  divider until the frame is set to be displayed.
   *
   *  @param pOrientation        HORIZONTAL_SPLIT or VERTICAL_SPLIT
   *  @param pLeftComponent      The component to add to the left of the
   *                             Split.
   *  @param pRightComponent     The component to add to the right of the
   *                             Split.
   */
  public
    DevSplitPane(
    int pOrientation,
    Component pLeftComponent,
    Component pRightComponent
  ){
    super(pOrientation,pLeftComponent,pRightComponent);
  }
  //-------------------------------------
  //-------------------------------------
  //-------------------------------------
  /**
   *  The proportion the divider is placed within the panel when that panel
   *  is first displayed.
   */
  public void
  setDividerProportion(
    double pInitialProportion
  ){
    // Takes effect at the next reshape and is then used up; a negative value cancels any pending
    // placement.
    mDividerProportion = pInitialProportion;
  }
  //-------------------------------------
  public double
  getDividerProportion()
  {
    return mDividerProportion;
  }
  //-------------------------------------
  //-------------------------------------
  //-------------------------------------
  /**
   *  Overridden to set the position of the divider if the divider
   *  proportion has been set.
   */
  public void 
  reshape(
    int x, 
    int y, 
    int width, 
    int height
  ){
    // The divider is placed only after the pane has its new size, since a proportion is resolved
    // against the current size.
    super.reshape(x,y,width,height);
    //-------------------------------------
    if(mDividerProportion >= 0){
      setDividerLocation(mDividerProportion);
      // Resetting makes the proportion apply once, so later resizes or user drags keep their
      // divider position.
      mDividerProportion = -1.0;
    }
  }
  //-------------------------------------
  //-------------------------------------
  //-------------------------------------  
}

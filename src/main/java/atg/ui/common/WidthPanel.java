package atg.ui.common;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * 
 * A panel which always tries to be the provided width.
 */
public class WidthPanel extends JPanel
{
  //-----------------------------------
  /**
   ** Class version ID.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/WidthPanel.java#3 $$Change: 1174377 $";
  
  /**
   * Zero until set. A panel from the no-argument constructor therefore has a preferred and minimum
   * width of 0 unless mExpand is true.
   */
  int     mFixedWidth;
  boolean mExpand;

  //-----------------------------------
  /**
   * Creates a <code>WidthPanel</code>
   */
  public WidthPanel() 
  {
    super();
    setLayout(new BorderLayout());
  }

  //-----------------------------------
  /**
   * Creates a <code>WidthPanel</code> and sets its default (and minimum) size.
   *
   * @param pWidth  horizontal size of this component
   */
  public WidthPanel(int pWidth) 
  {
    super();
    setLayout(new BorderLayout());
    setFixedWidth(pWidth);
  }

  //-----------------------------------
  /**
   * Sets the (default) horizontal size of the panel.
   *
   * @param pWidth  horizontal size the panel should try to be
   */
  public void setFixedWidth(int pWidth) 
  { 
    mFixedWidth = pWidth; 
  }

  //-----------------------------------
  /**
   * Gets the (default) horizontal size of this panel.
   *
   * @return  the width the panel tries to be
   */
  public int getFixedWidth() { return mFixedWidth; }

  //-----------------------------------
  /**
   * Controls whether or not the panel will expand to fit if its preferred
   * size is larger than the current default size. By default, this is false.
   *
   * @param pExpand  a boolean indicating whether the panel will expand
   */
  public void setExpand(boolean pExpand) 
  { 
    mExpand = pExpand; 
  }

  //-----------------------------------
  /**
   * Returns whether the panel will expand to fit if its preferred
   * size is larger than the default size.
   *
   * @return  a boolean indicating whether the panel will expand
   */
  public boolean isExpand() { return mExpand; }

  //-----------------------------------
  /**
   * Gets the maximum size for this panel.
   *
   * @return  a <code>Dimension</code> containing the maximum size
   */
  public Dimension getMaximumSize() 
  {
    Dimension super_max = super.getMaximumSize();
    // The maximum width is never below the fixed width, so layouts that honour maximum size can
    // still give the panel that width.
    return new Dimension(Math.max(super_max.width, mFixedWidth), 
                         super_max.height);
  }
  
  //-----------------------------------
  /**
  * Gets the preferred size for this panel.
  *
  * @return  a <code>Dimension</code> containing the preferred size
  */
  public Dimension getPreferredSize() 
  {
    Dimension super_pref = super.getPreferredSize();
    // Without expand, the preferred width is exactly the fixed width whatever the children need;
    // height always follows the layout. Example: fixed 200 and children wanting 250 give 200, or
    // 250 with expand.
    if (!mExpand)
      return new Dimension(mFixedWidth, super_pref.height);
    else
      return new Dimension(Math.max(super_pref.width, mFixedWidth), 
                           super_pref.height);
  }
  
  //-----------------------------------
  /**
   * Gets the minimum size for this panel.
   *
   * @return  a <code>Dimension</code> containing the minimum size
   */
  public Dimension getMinimumSize() 
  {
    Dimension super_min = super.getMinimumSize();
    // Minimum width follows the same rule as preferred width.
    if (!mExpand)
      return new Dimension(mFixedWidth, super_min.height);
    else
      return new Dimension(Math.max(super_min.width, mFixedWidth), 
                           super_min.height);
  }
}

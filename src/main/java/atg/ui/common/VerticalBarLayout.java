package atg.ui.common;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;

import javax.swing.SwingConstants;

/**
 *  This class serves as a layout manager to arrange buttons vertically
 *  given a JComponent.  Supports components with custom widths.
 *
 *  As an example, the following code can be used on a JPanel object with
 *  a VerticalBarLayout manager:<br><br>
 *  <code><pre>
 *    panel.add (new JButton ("c"), VerticalBarLayout.VERTICAL);
 *    panel.add (new JButton ("C++"), VerticalBarLayout.VERTICAL);
 *    panel.add (new JButton ("Java"), VerticalBarLayout.VERTICAL);
 *    panel.add (new JButton ("SmallTalk"), VerticalBarLayout.VERTICAL);
 *  </pre></code><br>
 *
 *  In this case, four buttons are added to the panel, aligned to top.
 */
public class VerticalBarLayout
  implements LayoutManager2, SwingConstants
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/VerticalBarLayout.java#3 $$Change: 1174377 $";


  /**
   * Constructor
   */  
  public VerticalBarLayout () 
  {
    // Defaults: top alignment, no gap, every component stretched to the container width.
    this (TOP, 0, true);
  }


  /**
   * Constructor
   */  
  public VerticalBarLayout (int align) 
  {
    this (align, 0, true);
  }


  /**
   * Constructor
   */  
  public VerticalBarLayout (int align, int gap) 
  {
    this (align, gap, true);
  }


  /**
   * Constructor
   */  
  public VerticalBarLayout (int align, int gap, boolean pUniformWidth) 
  {
    mAlign = align;
    mGap = gap;
    mUniformWidth = pUniformWidth;
  }


  /**
   * Sets whether all components are given the container's width.
   */
  public void setUniformWidth (boolean pUniformWidth)
  {
    mUniformWidth = pUniformWidth;
  }


  /**
   * Returns whether all components are given the container's width.
   */
  public boolean isUniformWidth ()
  {
    return mUniformWidth;
  }


  /**
   * Calculates the preferred size dimensions for the specified panel
   * given the components in the specified parent container.
   * @param pParent  the Container to be laid out
   */
  public Dimension preferredLayoutSize (Container pParent)
  {
    // Preferred size is the widest component and the summed heights with gaps, plus insets.
    VerticalBarLayoutInfo info = new VerticalBarLayoutInfo (pParent);
    Insets insets = pParent.getInsets ();
    return new Dimension (info.getWidth () + insets.left + insets.right,
                       info.getHeight() + insets.top + insets.bottom);
  }
        

  /**
   * Lays out the components of the specified container.
   * @param pParent  the Container to be laid out
   */
  public void layoutContainer (Container pParent)
  {
    VerticalBarLayoutInfo info = new VerticalBarLayoutInfo (pParent);
    Insets insets = pParent.getInsets ();
    int x = insets.left;
    int y = insets.top;
    // Available width inside the insets; used for every component when mUniformWidth is true.
    int width = pParent.getBounds ().width - (insets.left + insets.right);

    // This adjusts the initial offset, if TOP position is not selected
    if (mAlign == BOTTOM)
    {
      // Shifts everything down by the spare height; e.g. a 200-pixel container with 150 of content
      // and insets puts the first component 50 lower. With too little room the offset is negative
      // and the top is clipped.
      y += pParent.getBounds ().height - 
        (info.getHeight () + insets.top + insets.bottom);
    }
    else if (mAlign == CENTER)
    {
      // Half the spare height; integer division rounds toward zero.
      y += (pParent.getBounds().height - 
        (info.getHeight() + insets.top + insets.bottom)) / 2;
    }

    for (int i = 0; i < pParent.getComponentCount (); i++)
    {
     Component c = pParent.getComponent (i);
     Dimension d = c.getPreferredSize ();
      // Height is always the preferred height; only the width depends on mUniformWidth.
      c.setBounds
      (
        x, y,
        mUniformWidth ? width : d.width,
        d.height
      );
      
      // The gap is added after every component, including the last, but nothing follows it.
      y += d.height + mGap;
    }
  }


  /**
   * This does nothing.
   */
  public void addLayoutComponent (Component pComponent, Object pConstraints)
  {

  }
  

  /**
   * This does nothing.
   */
  public void addLayoutComponent (String pName, Component pComponent)
  {

  }
  

  /**
   * This does nothing.
   */
  public void removeLayoutComponent (Component pComponent)
  {

  }
  

  /**
   * Calculates the minimum size dimensions for the specified panel
   * given the components in the specified parent container.
   * @param pParent  the Container to be laid out
   */
  public Dimension minimumLayoutSize (Container pParent)
  {
    return preferredLayoutSize (pParent);
  }


  /**
   * Returns the preferred width with an unbounded height.
   * @param pContainer  the Container to be laid out
   */
  public Dimension maximumLayoutSize (Container pContainer)
  {
    // Width is fixed at the preferred width; Short.MAX_VALUE leaves the height open.
    return new Dimension (preferredLayoutSize (pContainer).width, Short.MAX_VALUE);
  }


  /**
   * Always returns 0.
   * @param pContainer  the Container to be laid out
   */
  public float getLayoutAlignmentX (Container pContainer)
  {
    return 0;
  }
  

  /**
   * Always returns 0.
   * @param pContainer  the Container to be laid out
   */
  public float getLayoutAlignmentY (Container pContainer)
  {
    return 0;
  }


  /**
   * This does nothing.
   * @param pContainer  the Container to be laid out
   */
  public void invalidateLayout (Container pContainer)
  {
  }
  

  // private members

  /**
   * The vertical gap between components
   */  
  int mGap = 0;


  /**
   * Defines the type of alignment 
   */
  int mAlign = TOP;


  /**
   * Whether all components are given the container's width
   */  
  boolean mUniformWidth = true;

    
  /**
   * Class containing information regarding the layout
   */
  class VerticalBarLayoutInfo
  {
    int width = 0;
    int height = 0;

    /**
     * Recomputed on each sizing or layout call, since invalidateLayout caches nothing.
     */
    VerticalBarLayoutInfo (Container pParent)
    {

      for (int i = 0; i < pParent.getComponentCount (); i++)
      {
        Component c = pParent.getComponent (i);
        Dimension d = c.getPreferredSize ();
        // Every component adds its gap; the last gap is taken off after the loop.
        height += d.height + mGap;

        // Width is the largest preferred width, whatever mUniformWidth says.
        if (d.width > width)
        {
          width = d.width;
        }

      }

      // Remove the extra gap on the bottom component
      height -= mGap;
    }


    int getWidth ()
    {
      return width;
    }

    int getHeight ()
    {
      return height;
    }
  }
}

package atg.ui.common;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;

import javax.swing.SwingConstants;

/**
 * Layout manager that arranges components horizontally with alignment
 * options.
*/
public class HorizontalBarLayout 
  implements LayoutManager2, SwingConstants
{
  /*** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/HorizontalBarLayout.java#3 $$Change: 1174377 $";

///////////////////////////////////////////////////////////////////////////////
// Private member variables
///////////////////////////////////////////////////////////////////////////////
  int mGap = 0;
  int mAlign = LEFT;

///////////////////////////////////////////////////////////////////////////////
// Public methods
///////////////////////////////////////////////////////////////////////////////

  /***
   * Constructs a new <code>HorizontalBarLayout</code> with
   * <code>LEFT</code> alignment and no gaps between components.
   * 
   */
  public HorizontalBarLayout()
  {
    this(LEFT, 0);
  }

  /***
   * Constructs a new <code>HorizontalBarLayout</code> with the specified
   * alignment and no gaps between components.
   * 
   * @param pAlign Alignment to lay out components (LEFT, RIGHT, CENTER).
   */
  public HorizontalBarLayout(int pAlign)
  {
    this(pAlign, 0);
  }

  /***
   * Constructs a new <code>HorizontalBarLayout</code> with the specified
   * alignment and gap for components.
   * 
   * @param pAlign  alignment to lay out components (LEFT, RIGHT, CENTER)
   * @param pGap Horizontal gap for components
  */
  public HorizontalBarLayout(int pAlign, int pGap)
  {
    mAlign = pAlign;
    mGap = pGap;
  }

///////////////////////////////////////////////////////////////////////////////
// LayoutManager2 implementation
///////////////////////////////////////////////////////////////////////////////
  
  public Dimension preferredLayoutSize(Container pParent) 
  {
    HorizontalBarLayoutInfo info = new HorizontalBarLayoutInfo(pParent);
    Insets insets = pParent.getInsets();
    return new Dimension(info.getWidth() + insets.left + insets.right,
      info.getHeight() + insets.top + insets.bottom);
  }
  
  /**
   * Each child gets its preferred width and the full parent height, ignoring insets, with mGap
   * pixels between children.
   */
  public void layoutContainer(Container pParent) 
  {
    HorizontalBarLayoutInfo info = new HorizontalBarLayoutInfo(pParent);
    Insets insets = pParent.getInsets();
    Component c = null;
    int         x = pParent.getInsets().left;
    int         y = pParent.getInsets().top;
    int        height = pParent.getBounds().height;

    // RIGHT moves the row right by the spare width and CENTER by half of it; if the children are
    // too wide, the offset is negative and they run off the left edge.
    if      (mAlign == RIGHT)
      x += pParent.getBounds().width -
           (info.getWidth() + insets.left + insets.right);
    else if (mAlign == CENTER)
      x += (pParent.getBounds().width -
            (info.getWidth() + insets.left + insets.right)) / 2;

    for (int i=0; i<pParent.getComponentCount(); i++) 
    {
      c = pParent.getComponent(i);
      Dimension d = c.getPreferredSize();
      c.setBounds(x, y, d.width, height);
      x += d.width + mGap;
    }
  }
  
  public void addLayoutComponent(Component pComponent,
                                 Object pConstraints)
  {
    // no constraints
  }

  public void addLayoutComponent(String pName, Component pComponent)
  {
    // no constraints
  }
  
  public void removeLayoutComponent(Component pComponent)
  {
    // no constraints
  }
  
  public Dimension minimumLayoutSize(Container pParent)
  {
     return preferredLayoutSize(pParent);
  }
  
  /**
   * Any width is allowed, but the height stays fixed at the preferred height.
   */
  public Dimension maximumLayoutSize(Container pContainer) 
  {
    return new Dimension(Short.MAX_VALUE, 
                         preferredLayoutSize(pContainer).height);
  }
  
  public float getLayoutAlignmentX(Container pContainer)
  {
    return 0.0f;
  }

  public float getLayoutAlignmentY(Container pContainer)
  {
    return 0.0f;
  }
  
  public void invalidateLayout(Container pContainer)
  {
    // no action
  }
  
////////////////////////////////////////////////////////////////////////////
// Layout information holder class
////////////////////////////////////////////////////////////////////////////  

  class HorizontalBarLayoutInfo 
  {
    /**
     * Preferred width is the sum of widths plus gaps between children; for widths 40 and 60 with
     * gap 5 it is 105.
     */
    int width = 0;
    int height = 0;
    HorizontalBarLayoutInfo(Container pParent) 
    {
      for (int i=0; i<pParent.getComponentCount(); i++) 
      {
        // Add up the widths of all the components, each followed by a gap
        Component c = pParent.getComponent(i);
        Dimension d = c.getPreferredSize();
        width += d.width + mGap;
        if (d.height > height)
          height = d.height;
      }
      // Cut down the last gap
      width -= mGap;
    }
    
    int getWidth() 
    {
      return width;
    }
    
    int getHeight() 
    {
      return height;
    }
    
    
  }

}

package atg.ui.common;

import java.awt.Component;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * The TransparentPanel is a non-opaque panel that only reports hits
 * over its child components unless hits are allowed.
 */
public class TransparentPanel
  extends JPanel
{
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/TransparentPanel.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // instance variables
  //-------------------------------------

  /**
   * Controls whether mouse events over components should hit
   */
  private boolean mAllowHits;

  //-------------------------------------
  // constructors
  //-------------------------------------

  /**
   * Creates a transparent panel with a double buffer
   * and a flow layout.
   */
  public TransparentPanel ()
  {
    // The default constructor of JPanel still applies, so the layout is FlowLayout.
    setOpaque(false);
  }
    
  /**
   * Creates a transparent panel with the given layout manager.
   */
  public TransparentPanel (LayoutManager pMgr)
  {
    super(pMgr);
    setOpaque(false);
  }
  
  //-------------------------------------
  // methods
  //-------------------------------------

  /**
   * Determine which component should be selected
   */
  public Component getComponentAt (int x, int y)
  {
    // use the default hit test when hits are allowed
    if (mAllowHits)
      return super.getComponentAt(x, y);

    // find component that mouse is over
    int n = getComponentCount();
    // The count is read before the array is taken.
    Component[] components = getComponents();

    for (int i = 0; i < n; i++) {
      Component comp = components[i];
      // The point is translated into the child's own coordinates before testing.
      if (comp != null 
          && comp.contains(x - comp.getLocation().x, 
                           y - comp.getLocation().y))
        return comp;
    }

    // An empty area reports no component, so the mouse passes through the gaps between children.
    return null;
  }

  /**
   * Returns the component at the given location.
   */
  public Component locate (int x, int y)
  {
    return getComponentAt(x, y);
  }

  /**
   * Override the use of the default contains() method
   * if mAllowHits == false.
   */
  public boolean contains (int x, int y)
  {
    // use the default hit test when hits are allowed
    if (mAllowHits)
      return super.contains(x, y);

    // Without hits allowed, the panel contains only points that lie over a child.
    return locate(x, y) != null;
  }

  /**
   * Use this to enable the component to receive mouse events
   */
  public void setAllowHits (boolean pAllowHits)
  {
    mAllowHits = pAllowHits;
  }

} // end of class

package atg.ui.component;

import atg.ui.component.model.ComponentTreeObject;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 *  A cell renderer for components.  Displays the name/pathname of the component
 *  and sets an icon on the left side of the cell.
 */
public class ComponentListCellRenderer extends DefaultListCellRenderer {
  //-------------------------------------
  // class members
  //-------------------------------------

  /**
   *  Class version string
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/component/ComponentListCellRenderer.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // member variables
  //-------------------------------------

  // usePathname    Should we print the pathname or the name?
  boolean mUsePathname = false;
  
  //-------------------------------------
  // constructor/initialization
  //-------------------------------------

  /**
   *  Default constructor
   */
  public ComponentListCellRenderer () {
    super();
  }

  /**
   *  Create a cell renderer.
   *
   * @param pUsePathname A boolean indicating whether the full pathname of the 
   * component should be used instead of just the name
   */
  public ComponentListCellRenderer (boolean pUsePathname) {
    super();
    mUsePathname = pUsePathname;
  }

  //-------------------------------------
  // member functions
  //-------------------------------------

  /** 
   * Return the appropriate component for a component object from the list.
   * This implementation does not wrap the text.
   *
   * @param pList          The list the object is from
   * @param pValue         The value of the cell
   * @param pIndex         The index of the cell
   * @param pIsSelected    Is it selected?
   * @param pCellHasFocus  Does it have focus?
   *
   * @return The component that can be set into the list.
   */
  public Component getListCellRendererComponent(JList   pList,
                                                Object  pValue,
                                                int     pIndex,
                                                boolean pIsSelected,
                                                boolean pCellHasFocus)
  {
    // The superclass sets colours and text from pValue.toString(); this renderer changes only the
    // text and the icon.
    super.getListCellRendererComponent(pList, pValue, pIndex, pIsSelected, pCellHasFocus);

    // Clears any icon left over from an earlier cell, because the same renderer instance is reused
    // for every row.
    setIcon(null);

    if (pValue instanceof ComponentTreeObject) {
      ComponentTreeObject comp = (ComponentTreeObject)pValue;

      // Use the pathname if this renderer is configured to do so
      if (mUsePathname)
        setText(comp.getPathname());

      // Non-ComponentTreeObject values keep the default text and get no icon.
      setIcon(ComponentTreeCellRenderer.getComponentIcon(comp));
    }

    // The superclass configures and returns this same label, so returning this matches it.
    return this;
  }
}

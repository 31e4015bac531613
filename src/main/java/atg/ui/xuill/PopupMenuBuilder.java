/*
 * Builds a DevPopupMenu and fills it with children, which may be Actions, ready-made menu items or
 * other components. The popup needs no configuration, and addToContainer picks the JPopupMenu add
 * overload that matches each child's type.
 */
package atg.ui.xuill;

import atg.ui.common.DevPopupMenu;
import atg.xcl.ContainerBuilder;
import atg.xcl.ContextBuilder;
import atg.xcl.ObjectBuilder;
import atg.xcl.XclException;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.w3c.dom.Element;

public class PopupMenuBuilder implements ObjectBuilder, ContainerBuilder {

  //----------------------------------------------------------------------------
  // CONSTANTS
  //----------------------------------------------------------------------------
  /** Version string. */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/xuill/PopupMenuBuilder.java#3 $$Change: 1174377 $";

  //----------------------------------------------------------------------------
  // METHODS
  //----------------------------------------------------------------------------

  public Object buildObject(ContextBuilder pBuilder,
                            Element pElement)
  {
    // A new popup for each element, so separate elements never share entries.
    DevPopupMenu menu = new DevPopupMenu();
    return(menu);
  }

  public void configureContainer(ContextBuilder pBuilder,
                                 Object pParent,
                                 Element pContainerElement)
  {
    // Does nothing.
  }

  public void addToContainer(ContextBuilder pBuilder,
                             Object pParent,
                             Object pChild,
                             Element pComponentElement)
    throws XclException
  {
    // An Action becomes a new menu item through JPopupMenu.add(Action). A JMenuItem is added as it
    // is. Any other object goes to the generic Component add, which throws ClassCastException when
    // the child is not a Component. The parent must be a JPopupMenu.
    if (pChild instanceof Action) {
      ((JPopupMenu) pParent).add((Action) pChild);
    } else if (pChild instanceof JMenuItem) {
      ((JPopupMenu) pParent).add((JMenuItem) pChild);
    } else {
      ((JPopupMenu) pParent).add((Component) pChild);
    }
  }

}

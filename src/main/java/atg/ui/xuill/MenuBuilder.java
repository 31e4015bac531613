/*
 * Builds a DevMenu and fills it with children, which may be Actions, ready-made menu items or
 * other components. The menu needs no configuration, and addToContainer picks the JMenu add
 * overload that matches each child's type.
 */
package atg.ui.xuill;

import atg.ui.common.DevMenu;
import atg.xcl.ContainerBuilder;
import atg.xcl.ContextBuilder;
import atg.xcl.ObjectBuilder;
import atg.xcl.XclException;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.w3c.dom.Element;

public class MenuBuilder implements ObjectBuilder, ContainerBuilder {

  //----------------------------------------------------------------------------
  // CONSTANTS
  //----------------------------------------------------------------------------
  /** Version string. */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/xuill/MenuBuilder.java#3 $$Change: 1174377 $";

  //----------------------------------------------------------------------------
  // METHODS
  //----------------------------------------------------------------------------

  public Object buildObject(ContextBuilder pBuilder,
                            Element pElement)
  {
    DevMenu menu = new DevMenu();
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
    // An Action becomes a new menu item through JMenu.add(Action). A JMenuItem is added as it is
    // through its own overload. Any other object goes to the generic Component add, which throws
    // ClassCastException when the child is not a Component. The parent must be a JMenu.
    if (pChild instanceof Action) {
      ((JMenu) pParent).add((Action) pChild);
    } else if (pChild instanceof JMenuItem) {
      ((JMenu) pParent).add((JMenuItem) pChild);
    } else {
      ((JMenu) pParent).add((Component) pChild);
    }
  }

}

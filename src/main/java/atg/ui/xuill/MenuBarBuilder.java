/*
 * Creates an empty JMenuBar and fills it with menus. The bar needs no configuration, and each
 * child menu is appended after the menus already added.
 */
package atg.ui.xuill;

import atg.xcl.ContainerBuilder;
import atg.xcl.ContextBuilder;
import atg.xcl.ObjectBuilder;
import atg.xcl.XclException;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

import org.w3c.dom.Element;

public class MenuBarBuilder implements ObjectBuilder, ContainerBuilder {

  //----------------------------------------------------------------------------
  // CONSTANTS
  //----------------------------------------------------------------------------
  /** Version string. */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/xuill/MenuBarBuilder.java#3 $$Change: 1174377 $";

  //----------------------------------------------------------------------------
  // METHODS
  //----------------------------------------------------------------------------

  public Object buildObject(ContextBuilder pBuilder,
                            Element pElement)
  {
    // A new bar for each element, so no two frames share a bar built here.
    return(new JMenuBar());
  }

  public void configureContainer(ContextBuilder pBuilder,
                                 Object pParent,
                                 Element pContainerElement)
  {
    // Does nothing.
  }

  /**
   * Only JMenu children are allowed. Anything else, such as a bare menu item or an Action, fails
   * the cast with ClassCastException.
   */
  public void addToContainer(ContextBuilder pBuilder,
                             Object pParent,
                             Object pChild,
                             Element pComponentElement)
    throws XclException
  {
    ((JMenuBar) pParent).add((JMenu) pChild);
  }

}

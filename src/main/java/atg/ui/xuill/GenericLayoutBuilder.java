/*
 * Installs a layout manager chosen by class name in the markup. configureContainer loads the class
 * named by the container element's layout-class attribute through the builder's context and sets a
 * new instance on the container. addToContainer then adds each child with no constraint object.
 */
package atg.ui.xuill;

import atg.xcl.ContainerBuilder;
import atg.xcl.ContextBuilder;
import atg.xcl.XclException;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;

import org.w3c.dom.Element;

public class GenericLayoutBuilder implements ContainerBuilder {

  //----------------------------------------------------------------------------
  // CONSTANTS
  //----------------------------------------------------------------------------
  /** Version string. */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/xuill/GenericLayoutBuilder.java#3 $$Change: 1174377 $";

  //----------------------------------------------------------------------------
  // METHODS
  //----------------------------------------------------------------------------

  public void configureContainer(ContextBuilder pBuilder,
                                 Object pParent,
                                 Element pContainerElement)
    throws XclException
  {
    // Every failure here is reported as one XclException wrapping the cause: the class not found,
    // no accessible no-argument constructor, the class not being a LayoutManager, or the parent
    // not being a Container.
    try {
      Class cl = pBuilder.getContext().loadClass(pContainerElement.getAttribute("layout-class"));
      ((Container) pParent).setLayout((LayoutManager) cl.newInstance());
    } catch (Exception exc) {
      throw new XclException(exc);
    }
  }

  /**
   * Children get no constraints, so a layout installed above that needs a constraint per child
   * cannot get one through this builder.
   */
  public void addToContainer(ContextBuilder pBuilder,
                             Object pParent,
                             Object pChild,
                             Element pComponentElement)
    throws XclException
  {
    ((Container) pParent).add((Component) pChild);
  }

}

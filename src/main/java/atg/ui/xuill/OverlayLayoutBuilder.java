/*
 * Stacks a container's children on top of one another with Swing's OverlayLayout. Children are
 * added with no constraints, and their own alignment values decide how they line up.
 */
package atg.ui.xuill;

import atg.xcl.ContainerBuilder;
import atg.xcl.ContextBuilder;
import atg.xcl.XclException;

import java.awt.Component;
import java.awt.Container;

import javax.swing.OverlayLayout;

import org.w3c.dom.Element;

public class OverlayLayoutBuilder implements ContainerBuilder {

  //----------------------------------------------------------------------------
  // CONSTANTS
  //----------------------------------------------------------------------------
  /** Version string. */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/xuill/OverlayLayoutBuilder.java#3 $$Change: 1174377 $";

  //----------------------------------------------------------------------------
  // METHODS
  //----------------------------------------------------------------------------

  public void configureContainer(ContextBuilder pBuilder,
                                 Object pParent,
                                 Element pContainerElement)
    throws XclException
  {
    Container c = (Container) pParent;
    // OverlayLayout is tied to the container passed to its constructor and refuses to lay out any
    // other, so each container gets its own instance.
    c.setLayout(new OverlayLayout(c));
  }


  /**
   * The parent must be the container configured above, since its OverlayLayout only serves that
   * container.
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

/*
 * Installs a BoxLayout on a container along the axis given by the container element's 'axis'
 * attribute. It then adds children with no constraints, so the order of addToContainer calls is
 * their order along the axis.
 */
package atg.ui.xuill;

import atg.xcl.ContainerBuilder;
import atg.xcl.ContextBuilder;
import atg.xcl.XclException;

import java.awt.Component;
import java.awt.Container;

import javax.swing.BoxLayout;

import org.w3c.dom.Element;

/**
 * This builder creates a BoxLayout on its parent container.  Children
 * are oriented using the 'axis' attribute, 'x-axis' or 'y-axis'.
 *
 * @see javax.swing.BoxLayout
 */
public class BoxLayoutBuilder
  implements ContainerBuilder
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/xuill/BoxLayoutBuilder.java#3 $$Change: 1174377 $";

  public BoxLayoutBuilder()
  {
  }

  public void configureContainer(ContextBuilder pBuilder,
                                 Object        pParent,
                                 Element       pContainerElement)
    throws XclException
  {
    String axis = pContainerElement.getAttribute("axis");
    // The axis is required: an empty value throws the 'Missing' exception, and any value other
    // than 'x-axis' or 'y-axis' throws 'Invalid', so there is no default axis.
    if (axis != null && axis.length() > 0) {
      if (axis.equals("x-axis")) {
        ((Container)pParent).
          setLayout(new BoxLayout((Container)pParent, BoxLayout.X_AXIS));
      } else if (axis.equals("y-axis")) {
        ((Container)pParent).
          setLayout(new BoxLayout((Container)pParent, BoxLayout.Y_AXIS));
      } else
        throw new XclException("Invalid axis value for BoxLayout: "+axis);
    } else {
      throw new XclException("Missing axis value for BoxLayout");
    }
  }

  /**
   * Children go straight onto the parent, so the BoxLayout from configureContainer must already be
   * in place.
   */
  public void addToContainer(ContextBuilder pBuilder,
                             Object        pParent,
                             Object        pChild,
                             Element       pComponentElement)
    throws XclException
  {
    ((Container)pParent).add((Component)pChild);
  }
}

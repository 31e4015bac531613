/*
 * Installs a CardLayout on a container and adds each child under the name given by its element's
 * 'cardname' attribute, the name CardLayout.show later uses to bring that card forward.
 */
package atg.ui.xuill;

import atg.xcl.ContainerBuilder;
import atg.xcl.ContextBuilder;
import atg.xcl.XclException;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;

import org.w3c.dom.Element;

/**
 * This builder creates a CardLayout on it parent container.
 *
 * @see     java.awt.CardLayout
 */
public class CardLayoutBuilder
  implements ContainerBuilder
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/xuill/CardLayoutBuilder.java#3 $$Change: 1174377 $";
 
  public CardLayoutBuilder()
  {
  }

  /**
   * Any previous layout is replaced, and no attributes of the container element are read.
   */
  public void configureContainer(ContextBuilder pBuilder,
                                 Object        pParent,
                                 Element       pContainerElement)
    throws XclException
  {
    ((Container)pParent).setLayout(new CardLayout());
  }

  public void addToContainer(ContextBuilder pBuilder,
                             Object        pParent,
                             Object        pChild,
                             Element       pComponentElement)
    throws XclException
  {
    // A missing 'cardname' yields an empty string, so all such children share that one name.
    String name = pComponentElement.getAttribute("cardname");
    ((Container)pParent).add((Component)pChild, name);
  }
}

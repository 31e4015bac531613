package atg.ui.xuill;

import atg.ui.common.CardPanel;
import atg.xcl.ContainerBuilder;
import atg.xcl.ContextBuilder;
import atg.xcl.ObjectBuilder;
import atg.xcl.XclException;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import org.w3c.dom.Element;

/**
 * This ObjectBuilder creates a CardPanel and adds child components using
 * the child's 'card' attribute as the card name.
 * @see atg.ui.common.CardPanel
 */
public class CardPanelBuilder
  implements ObjectBuilder, ContainerBuilder
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/xuill/CardPanelBuilder.java#3 $$Change: 1174377 $";

  /**
   * Construct a CardPanelBuilder.
   */
  public CardPanelBuilder()
  {}

  /**
   * Build an object.
   * @param pBuilder The current context builder.
   * @param pElement The XML Element (with possible children)
   *                 to convert into a (e.g.) JList instance.
   * @return The constructed object.
   */
  public Object
  buildObject(ContextBuilder pBuilder,
              Element        pElement)
    throws XclException
  {
    // A gap attribute selects CardPanel's gap constructor; otherwise its defaults apply.
    Dimension gap = XuillUtils.parseDimension(pElement.getAttribute("gap"));
    if (gap != null)
      return new CardPanel(gap.width, gap.height);
    else
      return new CardPanel();
  }

  /**
   * Configure the child container.
   * @param pBuilder The current context builder.
   * @param pParent  The parent component.
   * @param pContainerElement The XML element that specifies
   *                          properties to be assigned to the
   *                          container.
   */
  public void configureContainer(ContextBuilder pBuilder,
                                 Object        pParent,
                                 Element       pContainerElement)
    throws XclException
  {
  }

  /**
   * Add a component to the container.  The child element's 'card'
   * attribute gives the name of the card.
   * @param pBuilder The current context builder.
   * @param pParent     The parent component.
   * @param pChild      The child component.
   * @param pComponentElement The XML element that specifies
   *                          attributes needed to add the
   *                          child to the container.
   */

  public void addToContainer(ContextBuilder pBuilder,
                             Object        pParent,
                             Object        pChild,
                             Element       pComponentElement)
    throws XclException
  {
    ((Container)pParent).add((Component)pChild,
                             pComponentElement.getAttribute("card"));
	}
}

/*
 * Builds an empty combo box model and fills it with the objects built from child elements,
 * appending each one in document order through DefaultComboBoxModel.addElement.
 */
package atg.ui.xuill;

import atg.ui.common.DevDefaultComboBoxModel;
import atg.xcl.ContainerBuilder;
import atg.xcl.ContextBuilder;
import atg.xcl.ObjectBuilder;
import atg.xcl.XclException;

import javax.swing.DefaultComboBoxModel;

import org.w3c.dom.Element;

/**
 * This builder creates a combo box model and adds its children to it.
 *
 * @see javax.swing.DefaultComboBoxModel
 * @see javax.swing.DefaultComboBoxModel#addElement
 */
public class ComboBoxModelBuilder
  implements ObjectBuilder, ContainerBuilder
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/xuill/ComboBoxModelBuilder.java#3 $$Change: 1174377 $";
 
  public ComboBoxModelBuilder()
  {
  }

  public
  Object buildObject(ContextBuilder pBuilder,
                     Element        pElement)
    throws XclException
  {
    // The element's attributes are not read. addToContainer casts the parent to
    // DefaultComboBoxModel, so this returned model must be one.
    return new DevDefaultComboBoxModel();
  }

  public void configureContainer(ContextBuilder pBuilder,
                                 Object        pParent,
                                 Element       pContainerElement)
  {
  }

  /**
   * Children of any type become items; DefaultComboBoxModel selects the first item added while
   * nothing is selected yet.
   */
  public void addToContainer(ContextBuilder pBuilder,
                             Object        pParent,
                             Object        pChild,
                             Element       pComponentElement)
    throws XclException
  {
    ((DefaultComboBoxModel)pParent).addElement(pChild);
  }
}

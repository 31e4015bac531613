/*
 * Creates a JDialog, owned by the frame around a component named in the builder's context when one
 * is found, and adds each child to the dialog's content pane.
 */
package atg.ui.xuill;

import atg.ui.common.UIUtilities;
import atg.xcl.ContainerBuilder;
import atg.xcl.ContextBuilder;
import atg.xcl.ObjectBuilder;
import atg.xcl.XclException;

import java.awt.Component;

import javax.swing.JDialog;

import org.w3c.dom.Element;

/**
 * This builder creates a JDialog, owned by the frame of the 'owner'
 * component if one is given, and adds children to its content pane.
 */
public class DialogBuilder
  implements ObjectBuilder, ContainerBuilder
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/xuill/DialogBuilder.java#3 $$Change: 1174377 $";
 
  public DialogBuilder()
  {
  }

  public
  Object buildObject(ContextBuilder pBuilder,
                     Element        pElement)
  {
    // The 'owner' attribute names an element stored in the builder's context; whatever is stored
    // under that name must be a Component, or the cast fails.
    Component owner = (Component) pBuilder.getContext().getElement(
      pElement.getAttribute("owner"));
    // With no owner found, the dialog is created unowned.
    if (owner != null)
      return new JDialog(UIUtilities.getFrameAncestor(owner));
    else
      return new JDialog();
  }

  public void
  configureContainer(ContextBuilder pBuilder,
                     Object        pParent,
                     Element       pContainerElement)
  {
  }

  /**
   * Children are added without constraints, so where they land depends on the content pane's
   * current layout.
   */
  public void addToContainer(ContextBuilder pBuilder,
                             Object        pParent,
                             Object        pChild,
                             Element       pComponentElement)
    throws XclException
  {
    ((JDialog)pParent).getContentPane().add((Component)pChild);
  }
}

package atg.ui.common;

import atg.beans.DynamicPropertyDescriptor;

/**
 * Renders tree nodes of bean properties, from their
 * DynamicPropertyDescriptor: the node's name, with the short description as its tool tip.
 */
public class PropertyTreeCellRenderer
  extends ParamTreeCellRenderer
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/PropertyTreeCellRenderer.java#3 $$Change: 1174377 $";

  protected String getToolTip(Object pUserObject)
  {
    // Replaces the parameter lookup, so a ParamDescriptor user object gets no tip from this
    // renderer.
    return (pUserObject instanceof DynamicPropertyDescriptor) ?
      ((DynamicPropertyDescriptor)pUserObject).getShortDescription() : null;
  }
}

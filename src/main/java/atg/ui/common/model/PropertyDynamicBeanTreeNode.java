package atg.ui.common.model;

import atg.beans.DynamicBeanInfo;
import atg.beans.DynamicPropertyDescriptor;

import java.beans.IntrospectionException;

/**
 * A tree node for one property of a bean. Its children are the properties of the property's
 * type.
 */
public class PropertyDynamicBeanTreeNode
  extends DynamicParamTreeNode
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/PropertyDynamicBeanTreeNode.java#3 $$Change: 1174377 $";

  /**
   * Fixed, so serialized nodes still match this class after compatible changes.
   */
  static final long serialVersionUID = 3954238616203581722L;

  /**
   * Constructs a node for the property described by pDpd; the descriptor is the user object.
   */
  public PropertyDynamicBeanTreeNode(DynamicPropertyDescriptor pDpd)
  {
    super(pDpd);
  }

  public DynamicPropertyDescriptor getDynamicPropertyDescriptor()
  {
    return (DynamicPropertyDescriptor) getUserObject();
  }

  /**
   * The bean info of the property's type, or null when the type cannot be introspected.
   */
  public DynamicBeanInfo getDynamicBeanInfo()
  {
    try {
      // Callers get null in place of an IntrospectionException and must allow for it.
      return getDynamicPropertyDescriptor().getPropertyBeanInfo();
    } catch (IntrospectionException exc) {
      return null;
    }
  }

  /**
   * The property name, which is also the path element of the node.
   */
  public String toString()
  {
    return getDynamicPropertyDescriptor().getName();
  }
}

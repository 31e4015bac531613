package atg.ui.common.model;

import atg.beans.DynamicBeanInfo;
import atg.droplet.ParamDescriptor;

/**
 *
 * A tree node for ParamDescriptors.
 */
public class ParamDynamicBeanTreeNode
  extends BeanDynamicBeanTreeNode {
  
  //-------------------------------------
  // Class version string
  //-------------------------------------

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/ParamDynamicBeanTreeNode.java#3 $$Change: 1174377 $";

  static final long serialVersionUID = 2288481936263254800L;

  /**
   * Constructs a ParamDynamicBeanTreeNode from a ParamDescriptor
   * and DynamicBeanInfo.
   **/
  public ParamDynamicBeanTreeNode (ParamDescriptor pd, DynamicBeanInfo dbi) {
    super (pd.getDisplayName(), dbi);
    // The descriptor becomes the user object, so code reading the node's user object gets the
    // ParamDescriptor; the display name only goes to the superclass.
    setUserObject (pd);
  }
}

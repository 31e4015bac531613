/*
 * Abstract tree node that pairs a display name with a DynamicBeanInfo. The name serves as both the
 * toString text and the getName result, and the info object is returned as given.
 */
package atg.ui.common.model;

import atg.beans.DynamicBeanInfo;

//----------------------------------------------------------
/**
 * A named tree node that describes a bean by its DynamicBeanInfo.
 */
public abstract class BeanDynamicBeanTreeNode extends DynamicParamTreeNode
{
    public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/BeanDynamicBeanTreeNode.java#3 $$Change: 1174377 $";

    static final long serialVersionUID = 8688960225270819771L;

    DynamicBeanInfo mDynamicBeanInfo;
    String mName;

    public BeanDynamicBeanTreeNode(String name, DynamicBeanInfo dbi)
    {
        mName = name;
        mDynamicBeanInfo = dbi;
    }

    @Override
    public String toString()
    {
        // Tree views that render nodes through toString show this name; a null name gives null.
        return mName;
    }

    public String getName()
    {
        return mName;
    }

    @Override
     public DynamicBeanInfo getDynamicBeanInfo()
    {
        return mDynamicBeanInfo;
    }

}

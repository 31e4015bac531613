/*
 * Wraps a ComponentTreeObject as a tree node and lazily resolves its DynamicBeanInfo. The project
 * model's component client is asked first, by the component's pathname. If that throws, the info
 * is taken from the component's class. A non-null result is cached in mBeanInfo for later calls.
 */
package atg.ui.component.model;

import atg.beans.DynamicBeanInfo;
import atg.beans.DynamicBeans;
import atg.ui.common.model.DynamicParamTreeNode;
import atg.ui.common.model.ProjectModel;

import java.beans.IntrospectionException;

public class ComponentDynamicBeanTreeNode
  extends DynamicParamTreeNode
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/component/model/ComponentDynamicBeanTreeNode.java#3 $$Change: 1174377 $";

  static final long serialVersionUID = 8219122107790471420L;

  //---------------------------------------------------------------------------
  ProjectModel mProjectModel;
  /**
   * Once set, this field is returned without another lookup, so later changes to the wrapped
   * component are not picked up.
   */
  DynamicBeanInfo mBeanInfo;

  //---------------------------------------------------------------------------
  public ComponentDynamicBeanTreeNode(ProjectModel pProjectModel)
  {
    mProjectModel = pProjectModel;
  }

  //---------------------------------------------------------------------------
  public ComponentDynamicBeanTreeNode(ProjectModel pProjectModel, ComponentTreeObject cto)
  {
    super(cto);
    mProjectModel = pProjectModel;
  }

  //---------------------------------------------------------------------------
  public ComponentTreeObject getComponentTreeObject()
  {
    return (ComponentTreeObject) getUserObject();
  }

  //---------------------------------------------------------------------------
  // returns the associated dynamic bean info for the object
  public DynamicBeanInfo getDynamicBeanInfo()
  {
    ComponentTreeObject cto = getComponentTreeObject();

    // A lookup runs only when nothing is cached yet. If both lookups fail, the field stays null,
    // so the next call tries both again.
    if (cto != null && mBeanInfo == null) {
      try {
        mBeanInfo = mProjectModel.getComponentClient().getBeanInfo(cto.getPathname());
      } catch (IntrospectionException exc) {
        // fall back to the bean info of the component's class
        try {
          mBeanInfo = DynamicBeans.getBeanInfoFromType(cto.getComponentClass());
        } catch (IntrospectionException exc2) {
          // nothing could be found
        }
      }
    }

    return mBeanInfo;
  }}

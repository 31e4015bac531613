/*
 * Pairs an AWT component with its document layout constraints, keeping the constraints only when
 * they are a DocumentConstraints.
 */
package atg.ui.component;

import atg.ui.document.DocumentConstraints;

import java.awt.Component;

/**
 * Wrapper class for components that are added to page
**/

public class ComponentConstraints {


  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/component/ComponentConstraints.java#3 $$Change: 1174377 $";

  DocumentConstraints mConstr=null;
  Component mComp=null;

  /**
   * Leaves both fields null until the setters are called.
   */
  ComponentConstraints () {}
  public ComponentConstraints(Component cmp, Object cnstr)
  {
    mComp=cmp;
    // Constraints of any other type are dropped, so getConstraints can return null.
    if (cnstr instanceof DocumentConstraints)
      mConstr=(DocumentConstraints) cnstr;
  }


  public Component getComponent()
  {
    return mComp;
  }
  public void setComponent(Component cmp)
  {
    mComp=cmp;
  }
  public DocumentConstraints getConstraints()
  {
    return mConstr;
  }
  public void setConstraints(DocumentConstraints cnstr)
  {
    mConstr=cnstr;
  }
}

/*
 * Orders component tree objects so that name contexts come before other components, then by each
 * object's sort string.
 */
package atg.ui.component.model;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders name contexts before other components, then by sort string.
 **/
public class ComponentComparator implements Comparator,Serializable
{
  //-------------------------------------
  /**
   * Class version string
   **/

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/component/model/ComponentComparator.java#3 $$Change: 1174377 $";

  //-------------------------------------
  static ComponentComparator COMPONENT_ORDER = new ComponentComparator();

  //-------------------------------------
  public static ComponentComparator createOrder(){
    // Always returns the one shared instance; the comparator has no fields, so sharing it does not
    // affect results.
    return COMPONENT_ORDER;
  }

  //-------------------------------------
  public int compare(Object pObject1, Object pObject2){
    // Both arguments must be ComponentTreeObject; anything else throws ClassCastException.
    ComponentTreeObject cto1 = (ComponentTreeObject)pObject1;
    ComponentTreeObject cto2 = (ComponentTreeObject)pObject2;

    // The XOR is true only when exactly one side is a name context. For example, a name context
    // compared with a plain component returns -1, which puts the context first. Two contexts, or
    // two plain components, fall through to the sort-string comparison.
    if (cto1.isNameContext() ^ cto2.isNameContext()){
      return cto1.isNameContext()?-1:1;
    }
    return cto1.getSortString().compareTo(cto2.getSortString());
  }
};

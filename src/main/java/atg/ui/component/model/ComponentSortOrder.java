package atg.ui.component.model;

import atg.core.util.SortOrder;

/**
 * This class implements SortOrder for component tree objects.
 **/

public class 
ComponentSortOrder
 implements SortOrder
{

  /**
   * The version of this class
  */

  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.2/Java/atg/ui/component/model/ComponentSortOrder.java#3 $$Change: 1174377 $";

  static ComponentSortOrder COMPONENT_ORDER = new ComponentSortOrder();

  public static ComponentSortOrder 
  createOrder() {
    return COMPONENT_ORDER;
  }

  //--------------------------------------------------------------------------
  // implementation methods

  /**
   * Compare two components in sorting order.
   * If the two are not the same comparison type
   * (i.e. one is a context and the other isn't) 
   * contexts come before non contexts. Otherwise, compare each based
   * on its name.
   * @param pObject1     First tree object to compare
   * @param pObject2     Second tree object to compare
   */

  public int 
  order(Object pObject1, Object pObject2) {
    ComponentTreeObject cto1 = (ComponentTreeObject)pObject1;
    ComponentTreeObject cto2 = (ComponentTreeObject)pObject2;

    // XOR is true only when exactly one is a context; that one sorts first.
    if (cto1.isNameContext() ^ cto2.isNameContext())
      return (cto1.isNameContext()?-1:1);
    // Names are compared lowercased, so "Foo" and "foo" compare equal and their order is left to
    // the sort.
    return cto1.getSortString().compareTo(cto2.getSortString());
  }

}

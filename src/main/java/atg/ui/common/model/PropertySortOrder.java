package atg.ui.common.model;

import atg.beans.DynamicPropertyDescriptor;
import atg.core.util.SortOrder;

/**
 * Sorts DynamicPropertyDescriptors alphabetically by name, ignoring case.
 */
public class PropertySortOrder
  implements SortOrder
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/PropertySortOrder.java#3 $$Change: 1174377 $";

  /**
   * Both arguments must be DynamicPropertyDescriptors; anything else throws ClassCastException.
   */
  public int order(Object pObject1, Object pObject2)
  {
    // Names differing only in case keep the order of a plain comparison, so the result is stable.
    String name1 = ((DynamicPropertyDescriptor) pObject1).getName();
    String name2 = ((DynamicPropertyDescriptor) pObject2).getName();
    // For example, "Name", "age" and "name" sort as age, Name, name, because on a case-insensitive
    // tie the upper-case letter compares lower.
    int result = name1.compareToIgnoreCase(name2);
    return (result != 0) ? result : name1.compareTo(name2);
  }
}

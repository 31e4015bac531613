/*
 * Read-only, string-typed pseudo property that stands for a category heading; categories sort by
 * ascending priority, then by name under the table model's shared collator.
 */
package atg.ui.common.propeditor;

import atg.beans.DynamicPropertyDescriptor;

import java.text.CollationKey;

/**
 * A property descriptor used when adding Categories to a Dynamic Bean
 */

public class CategoryPropertyDescriptor extends DynamicPropertyDescriptor implements
  Comparable {

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/CategoryPropertyDescriptor.java#3 $$Change: 1174377 $";
  CollationKey collationKey;

  /**
   * Package-visible and mutable: the table model sets it to -1 after construction for categories
   * holding required or preferred properties.
   */
  int priority;

  CategoryPropertyDescriptor (String pCategory, int pPriority) {
    super (pCategory);
    setPropertyType (String.class);
    setReadable (true);
    setWritable (false);
    collationKey = CategorizedDynamicBeanTableModel.COLLATOR.
      getCollationKey (pCategory);
    priority = pPriority;
  }

  public int compareTo (Object o) {
    CategoryPropertyDescriptor cpd = (CategoryPropertyDescriptor) o;
    if (priority < cpd.priority)
        return -1;
    if (priority > cpd.priority)
        return 1;
    // Equal priorities fall back to name order, so two categories at 100 sort by their collation
    // keys, which ignore case and accents.
    return collationKey.compareTo (cpd.collationKey);
  }
}

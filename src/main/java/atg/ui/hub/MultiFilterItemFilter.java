/*
 * Filters an item when any given filter does, asked in array order and stopping at the first; an
 * empty array filters nothing.
 */
package atg.ui.hub;

import atg.ui.common.menu.Item;
import atg.ui.common.menu.ItemFilter;

class MultiFilterItemFilter implements ItemFilter
{
  private ItemFilter[] mItemFilters;

  MultiFilterItemFilter(ItemFilter[] pItemFilters)
  {
    mItemFilters = pItemFilters;
  }

  public boolean filterItem(Item pItem)
  {
    for(int i=0; i < mItemFilters.length; i++)
      if(mItemFilters[i].filterItem(pItem))
        return true;
    return false;
  }
}

// Stand-in for the outside navigation history: a back/forward list like a browser's.
package atg.core.util;

import java.util.ArrayList;
import java.util.List;

/** Back/forward history; adding after going back drops the forward part. */
public class History {

  List<Object> mItems = new ArrayList<>();
  int mCurrent = -1;

  /** Makes pItem the current item, after the present one. */
  public void add(Object pItem) {
    while (mItems.size() > mCurrent + 1) mItems.remove(mItems.size() - 1);
    mItems.add(pItem);
    mCurrent = mItems.size() - 1;
  }

  public boolean canGoBack() {
    return mCurrent > 0;
  }

  public boolean canGoForward() {
    return mCurrent < mItems.size() - 1;
  }

  /** Steps back and returns the new current item (null if there is none). */
  public Object back() {
    if (!canGoBack()) return null;
    return mItems.get(--mCurrent);
  }

  /** Steps forward and returns the new current item (null if there is none). */
  public Object forward() {
    if (!canGoForward()) return null;
    return mItems.get(++mCurrent);
  }
}

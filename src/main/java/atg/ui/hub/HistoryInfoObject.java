/*
 * Pairs a key with a display name, and counts two pairs equal only when both match.
 */
package atg.ui.hub;

class HistoryInfoObject
{
  private String mKey;
  private String mDisplayName;
  
  public HistoryInfoObject(String pKey, String pDisplayName)
  {
    mKey = pKey;
    mDisplayName = pDisplayName;
  }
  
  public String getKey()
  {
    return mKey;
  }
  
  public String getDisplayName()
  {
    return mDisplayName;
  }
  
  public boolean equals(Object obj)
  {
    if (obj instanceof HistoryInfoObject) {
      HistoryInfoObject hio = (HistoryInfoObject)obj;
      // This object's fields are the receivers, so a null key or name here throws
      // NullPointerException.
      if (mKey.equals(hio.getKey()) &&
          mDisplayName.equals(hio.getDisplayName())) {
        return true;
      }
    }
    return false;
  }
}

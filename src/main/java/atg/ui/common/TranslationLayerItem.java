package atg.ui.common;

/**
 * A TranslationLayerItem is an item that can be displayed in a TranslationList
 */
public class TranslationLayerItem
{
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/TranslationLayerItem.java#3 $$Change: 1174377 $";
  
  //-------------------------------------
  // instance variables
  //-------------------------------------

  /**
   * The item in untranslated form
   */
  Object mUntranslated;

  /**
   * The item in translated form
   */
  String mTranslated;

  //-------------------------------------
  // constructors
  //-------------------------------------

  public TranslationLayerItem (Object pUntranslated, String pTranslated)
  {
    mUntranslated = pUntranslated;
    mTranslated = pTranslated;
  }

  //-------------------------------------
  // methods
  //-------------------------------------

  /**
   * Return the object's string representation
   */
  public String toString ()
  {
    return mTranslated;
  }

  /**
   * Determines if two objects are the same
   */
  public boolean equals (Object pItem)
  {
    // Equality compares only the untranslated values, so two items with different display text but
    // the same underlying object are equal.
    if (pItem instanceof TranslationLayerItem) {
      TranslationLayerItem tli = (TranslationLayerItem)pItem;
      if (tli.getUntranslated().equals(getUntranslated()))
        return true;
    }

    return false;
  }

  public Object getUntranslated ()
  {
    return mUntranslated;
  }

} // end of class

package atg.ui.common;

import javax.swing.DefaultListModel;

/**
 * The TranslationList is a list that
 * manages a translation layer.
 */
public class TranslationList
  extends DevList
{
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/TranslationList.java#3 $$Change: 1174377 $";
  
  //-------------------------------------
  // constructors
  //-------------------------------------

  public TranslationList ()
  {
    super();
  }

  public TranslationList (DefaultListModel pModel)
  {
    super(pModel);
  }

  //-------------------------------------
  // methods
  //-------------------------------------

  /**
   * Get the currently selected value
   */
  public Object getSelectedValue ()
  {
    // Callers receive the underlying object, not the translation wrapper.
    Object object = super.getSelectedValue();
    if (object instanceof TranslationLayerItem)
      return ((TranslationLayerItem)object).getUntranslated();
    else
      return object;
  }

} // end of class

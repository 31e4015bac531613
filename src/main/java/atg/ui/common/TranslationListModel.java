/*
 * List model that stores String, Module and Template items wrapped in TranslationLayerItem objects
 * carrying a display name from resources, so the list shows translated text while elementAt and
 * indexOf still deal in the original objects. Items of any other type are not added.
 */
package atg.ui.common;

import atg.service.modules.Module;
import atg.service.modules.Template;

import javax.swing.DefaultListModel;

/**
 * The TranslationListModel is a list model that
 * manages a translation layer.
 */
public class TranslationListModel
  extends DefaultListModel
{
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/TranslationListModel.java#3 $$Change: 1174377 $";
  
  //-------------------------------------
  // instance variables
  //-------------------------------------

  /**
   * The resource bundle prefix
   */
  String mPrefix = null;

  //-------------------------------------
  // constructors
  //-------------------------------------

  public TranslationListModel (String pPrefix)
  {
    mPrefix = pPrefix;
  }

  //-------------------------------------
  // methods
  //-------------------------------------

  /**
   * Adds an element to the list model
   */
  public void addElement (Object pItem)
  {
    if (pItem instanceof String
        || pItem instanceof Module
        || pItem instanceof Template)
    {
      String item = pItem.toString();
      // Spaces become underscores in the lookup key: with prefix beanModuleName_, an item whose
      // text is My Module is looked up as beanModuleName_My_Module, and without that resource it
      // is shown as My Module.
      item = item.replace(' ', '_');
      
      String translated = DevApp.getResourceString(mPrefix + item);
      
      if (translated == null) {
        translated = pItem.toString();
      }
      
      TranslationLayerItem translationLayerItem = 
        new TranslationLayerItem(pItem, translated);
      
      super.addElement(translationLayerItem);
    }
  }

  /**
   * Returns the location of the first item
   */
  public int indexOf (Object pItem)
  {
    if (pItem instanceof String
        || pItem instanceof Module
        || pItem instanceof Template)
    {
      String item = pItem.toString();
      item = item.replace(' ', '_');
      
      String translated = DevApp.getResourceString(mPrefix + item);
      
      if (translated == null) {
        translated = pItem.toString();
      }
      
      // Because TranslationLayerItem equality compares only the untranslated objects, this new
      // wrapper matches the stored one whatever its display text.
      TranslationLayerItem translationLayerItem = 
        new TranslationLayerItem(pItem, translated);
      
      return super.indexOf(translationLayerItem);
    }
    
    return -1;
  }

  /**
   * Return the element at the given index
   */
  public Object elementAt (int pIndex)
  {
    // Only elementAt unwraps; getElementAt, which the list uses for rendering, still returns the
    // wrapper, whose toString is the translated text.
    Object object = super.elementAt(pIndex);
    
    if (object instanceof TranslationLayerItem)
      return ((TranslationLayerItem)object).getUntranslated();
    else
      return object;
  }
  
} // end of class

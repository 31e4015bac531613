package atg.ui.common.registry.explorer;

import atg.ui.common.DevResourceBundle;
import atg.ui.common.LocaleString;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/*=====================================================================
 * Resource keys used in this package:
 *
 *   Name                                   What it is
 *   -----------------------------------------------------------------
 *   tableLabelFormat                       Format of the "table label"
 *   foldersLabel.text                      "Folders"
 *   tableColumnTitles.itemName             Name
 *   tableColumnTitles.folder               Folder
 *---------------------------------------------------------------------*/

public class RegistryExplorerResources {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/registry/explorer/RegistryExplorerResources.java#3 $$Change: 1174377 $";

  /*--------------------------------------------------------------------------------------
   * Static Fields
   *-------------------------------------------------------------------------------------*/
    
  /**
   *  Stores the resources.
   **/
  
  public static DevResourceBundle BUNDLE = DevResourceBundle.getBundle("atg.ui.common.registry.explorer.RegistryExplorerResources");
  
  /*--------------------------------------------------------------------------------------
   * Static Methods
   *-------------------------------------------------------------------------------------*/

  /**
   *  Get a string from the bundle.  Return null if it's not there.
   **/
  
  public static final String getString(String pResourceKey) {
    try {
      // A missing key gives null instead of an exception. Callers pass that null on as a label
      // format or a column title.
      return BUNDLE.getString(pResourceKey);
    } catch (MissingResourceException mre) {
      return null;
    }
  }

  /**
   *  Get a localizable/localized string from the bundle.  Returns
   *    null if it's not found.
   **/
  
  public static final LocaleString getLocaleString(String pResourceKey) {
    try {
      // A MissingResourceException raised while building the LocaleString is turned into null.
      return new LocaleString(BUNDLE, pResourceKey);
    } catch (MissingResourceException mre) {
      return null;
    }
  } // end getLocaleString()

  /**
   *  Convenience method, returns the DevResourceBundles
   *    embedded ResourceBundle.
   **/
  
  public static final ResourceBundle getBundle() {
    return BUNDLE.getBundle();
  }

} // end class

package atg.ui.support;

import atg.ui.common.DevResourceBundle;

import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Vector;

//--------------------------------------------------------------------------------
/**
 * This class holds the ResourceBundles for the support module.
 * 
 * @version $Id: //product/DAS/version/11.2/Java/atg/ui/support/SupportResources.java#3 $
 */
public class SupportResources {

  // Constants
  //----------------------------------------

  public static String CLASS_VERSION =
  "$Id: //product/DAS/version/11.2/Java/atg/ui/support/SupportResources.java#3 $$Change: 1174377 $";

  //----------------------------------------

  // Statics
  //----------------------------------------
  static Vector mResourceList = new Vector();
  /**
   * Bundle names are kept in parallel with mResourceList to prevent duplicate registration.
   * Lookups search the bundles in the order they were added.
   */
  static Vector mResourceBundleNameList = new Vector();
  /**
   * Parsed arrays and maps are cached per key and never cleared, so later changes to a bundle are
   * not seen once a key has been parsed.
   */
  static Map mParsedResourceArrays = new HashMap(); 
  static Map mParsedResourceMaps = new HashMap(); 
  
  static
  {
    // The module's own bundle is always registered first, so its keys win over those of bundles
    // added later.
    addResourceBundle("atg.ui.support.SupportResources");
  }

  //----------------------------------------

  // Methods
  //----------------------------------------

  //--------------------------------------------------------------------------------
  /** 
   * Attempts to lookup a ResourceBundle and adds it to the resource list
   */
  public static void addResourceBundle(String pBundleName)
  {
    try 
    {
      // The name is recorded before the bundle is loaded. If loading fails, the name stays
      // recorded, no bundle is added, and later calls with the same name do nothing.
      if(!mResourceBundleNameList.contains(pBundleName))
      {
        mResourceBundleNameList.addElement(pBundleName);
        mResourceList.addElement(DevResourceBundle.getBundle(pBundleName));
      }
    }
    catch (Throwable t)
    {
      // A failure to load a bundle is only printed, so callers go on with the bundles that did
      // load.
      t.printStackTrace(System.out);
    }      
  }

  //--------------------------------------------------------------------------------
  /**
   * Looks for the key value in every resource bundle we've instantiated,
   * returns the first match or throws a MissingResourceException if no resource 
   * is found that contains the resource key
   *
   * @param pLookupKey the resource key
   * @return the value that corresponds to the resource key
   */
  public static final String getString(String pLookupKey) throws MissingResourceException
  {
    // Looks for the key value in every resource bundle we've instantiated,
    // returns the first match or throws a MissingResourceException if no resource 
    // is found that contains the resource key
    for (int i=0; i < mResourceList.size(); i++)
    {
      try 
      {
        // The first bundle that contains the key wins. A bundle that lacks the key moves the
        // search on to the next one.
        return ((DevResourceBundle)mResourceList.elementAt(i)).getString(pLookupKey);
      }
      catch (MissingResourceException mre)
      {
        continue;
      }
    }       
    // This is reached only when no registered bundle has the key, including when the list is
    // empty.
    throw new MissingResourceException("Could not find the requested resource: " + 
                                        pLookupKey, 
                                        "atg.ui.support.SupportResources", pLookupKey);
  }

  // --------------------------------------------------------------------------------
  /**
   * Returns the property value as a map.  
   * The String array from getStringArray
   * is used to create the map, the entries are key=value
   */
  public static final Map getMap(String pKey)
  {
    // A cached map is returned directly, so callers share it, and changes they make to it are seen
    // by later callers.
    if (mParsedResourceMaps.get(pKey) != null)
      return (Map)mParsedResourceMaps.get(pKey);

    String [] keyValues = getStringArray(pKey);
    if (keyValues == null)
      return null;

    Map m = new HashMap();
    for (int i = 0; i < keyValues.length; i++)
    {
      // Each entry is split at its first '='. For example, "a=b=c" gives key "a" and value "b=c".
      // An entry with no '=' throws StringIndexOutOfBoundsException.
      String key = keyValues[i].substring(0,keyValues[i].indexOf('='));
      String value = keyValues[i].substring(keyValues[i].indexOf('=')+1);
      m.put(key, value);
    }
    mParsedResourceMaps.put(pKey, m);
    return m;
  }
  
    // --------------------------------------------------------------------------------
  /** 
   * Returns the property value as a string array, separated by commas.
   * Returns null if the property is not present or empty.
   */  
  public static final String[] getStringArray(String pKey) 
  {
    try
    {
      // try to retrieve it from mParsedResourceArrays - if it's there, great
      if (mParsedResourceArrays.get(pKey) != null)
        return (String[])mParsedResourceArrays.get(pKey);

      String rawValue = getString(pKey);
      // Blank or missing values are turned into null and are not cached, so they are looked up
      // again on each call.
      if (rawValue == null || rawValue.trim().equals("")) return null;

      // Otherwise, break them up into an array
      String[] delimeters = {","};
      // Values are split on commas, for example "x,y" becomes two entries.
      String[] values = SupportCaseUtils.parseStringArray(rawValue, delimeters);

      mParsedResourceArrays.put(pKey, values);
      return values;
    }
    catch(MissingResourceException mre)
    {
      return null;
    }
  }
  
  //----------------------------------------
}

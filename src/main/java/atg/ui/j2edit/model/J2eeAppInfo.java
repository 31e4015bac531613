package atg.ui.j2edit.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * This object represents the web applications contained in an j2ee module.  To extract
 * the displayName for the application in the web.xml you must use the getWarModuleProperty(String, String)
 * method and pass it the WEB_DISPLAY_NAME constant value as the parameter.
 */
public class J2eeAppInfo implements Serializable
{
  /** Serialization ID */
  static final long serialVersionUID = -369809867386767952L;

  //-------------------------------------
  // constants
  //-------------------------------------
  public final static String PATH = "path";
  /**
   * Use these constants as property names; addWebModuleToAppInfo stores PATH, WEB_CONTEXT_ROOT and
   * WEB_DISPLAY_NAME under them.
   */
  public final static String WEB_CONTEXT_ROOT = "contextRoot";
  public final static String WEB_DISPLAY_NAME = "displayName";
  
  //-------------------------------------
  // member variables
  //-------------------------------------
  public final static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/j2edit/model/J2eeAppInfo.java#3 $$Change: 1174377 $";

  private String mApplicationRootPath;
  /**
   * Maps module name to that module's property map. The TreeMap makes getWarModuleNames iterate in
   * sorted name order.
   */
  private TreeMap mWarModules = new TreeMap ();

  //-------------------------------------
  // constructors
  //-------------------------------------

  public J2eeAppInfo ()
  {
  }
  
  public J2eeAppInfo (String pAppRoot)
  {
    setApplicationRoot (pAppRoot);
  }
  
  //-------------------------------------
  // accessors
  //-------------------------------------
  public void setApplicationRoot (String pRoot)
  {
    mApplicationRootPath = pRoot;
  }

  public String getApplicationRoot ()
  {
    return mApplicationRootPath;
  }

  /**
   * Adds a web module to the application.
   *
   * @param pModuleName The name for the web module.
   *
   * @return The map that holds properties of the module.
   */
  public Map addWarModule (String pModuleName)
  {
    // Replaces any existing entry for this name with an empty map, discarding its properties.
    // addWarModuleProperty calls it only when no entry exists.
    HashMap properties = new HashMap ();
    mWarModules.put (pModuleName, properties);
    return properties;
  }

  /**
   * @return a set of the modules defined for the application.
   */
  public Set getWarModuleNames ()
  {
    if (mWarModules != null) {
      // Returns the live key view, so removing from the set removes the module.
      return mWarModules.keySet ();
    } else {
      return null;
    }
  }

  /**
   * Adds a property to a module.
   *
   * @param pModuleName The name of the module.
   * @param pPropertyName The name of the property.
   * @param pProperty The property.
   */
  public void addWarModuleProperty (String pModuleName, String pPropertyName, Object pProperty)
  {
    Map properties = (Map)mWarModules.get (pModuleName);
    if (properties == null) {
      properties = addWarModule (pModuleName);
    }
    // A second value for the same property name replaces the first.
    properties.put (pPropertyName, pProperty);
  }

  /**
   * Returns a property of a module.
   *
   * @param pWarModuleName The name of the module.
   * @param pPropertyName The name of the propety. You must use the PATH, WEB_CONTEXT_ROOT and
   * WEB_DISPLAY_NAME constants when storing and retrieving properties relating to modules.
   *
   * @return The module property value.
   */
  public Object getWarModuleProperty (String pWarModuleName, String pPropertyName)
  {
    Object result = null;

    // Returns null both for an unknown module and for an unset property; callers cannot tell
    // which.
    Map properties = (Map)mWarModules.get (pWarModuleName);
    if (properties != null) {
      result = properties.get (pPropertyName);
    }

    return result;
  }

  public void dump ()
  {
    System.out.println ("Application Root Path: " + getApplicationRoot ());

    if (mWarModules.size () > 0) {
      System.out.println ("War Modules:");

      Iterator i = mWarModules.keySet ().iterator ();
      while (i.hasNext ()) {
        String key = (String)i.next ();
        // Each value is the module's whole property map, printed with the map's own toString.
        System.out.println ("key: " + key + " value: " + mWarModules.get (key));
      }
    }
  }  
}

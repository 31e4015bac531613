package atg.ui.component.model;

import atg.core.util.BeanUtils;
import atg.core.util.ClassAlias;
import atg.naming.NameContext;
import atg.nucleus.Configuration;
import atg.nucleus.PropertyConfiguration;
import atg.ui.common.beans.ComponentBeanInfo;
import atg.ui.common.model.UnknownServerObject;

import java.beans.BeanInfo;
import java.io.Serializable;
import java.rmi.Remote;
import java.util.Hashtable;

/**
 * A tree object used for folders and components.
 */
public class
ComponentTreeObject
  implements Serializable
{

  //--------------------------------------------------------------------------
  // Static variables

  static final long serialVersionUID = 9203475021714726811L;

  /**
   * The version of this class
   */

  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.2/Java/atg/ui/component/model/ComponentTreeObject.java#3 $$Change: 1174377 $";

  /**
   * The scope returned when no scope was set
   */

  public static final String DEFAULT_SCOPE = "global";

  //--------------------------------------------------------------------------
  // member variables

  /**
   * The fully qualified pathname of the component
   */

  String mPathname;

  /**
   * The class alias for the class used to implement this object
   */

  ClassAlias mComponentClassAlias;

  /**
   * A description string (possibly null)
   */

  String mDescription;

  /**
   * A scope string (possibly null; getScope() then returns 'global')
   */

  String mScope;

  /**
   * The module name where the component is found
   */

  String mModuleName;

  /**
   * true if the configuration is a PropertyConfiguration
   */

  boolean mConfigurable = false;

  /**
   * Flag to inidicate whether the component is started or not
   */
  
  boolean mStarted = false;

  /**
   * cached reference to this component's functional category name
   */

  transient String mFunctionalCategoryName = null;

  /**
   * cached reference to this component's feature category name
   */

  transient String mFeatureCategoryName = null;

  /**
   * set to true if this componet is escrowed
   */

  transient boolean mEscrowed = false;

  /**
   * The bean info object
   */

  transient BeanInfo mBeanInfo = null;

  /**
   * The sorted string fo this object
   */

  transient String mSortString = null;

  /**
   * A static hashtable we use for caching bean infos
   */

  static Hashtable sBeanInfoCache = new Hashtable();

  /**
   * The name of this object
   */

  String mName;

  //--------------------------------------------------------------------------
  // constructors

  /**
   * Instantiate a tree object
   * @param pParentName - the parent name
   * @param pName - the final 'base' name of this object; appended to parent name
   * @param pClass - the class object for the implemented object
   * @param pDescription - the description of the configuration
   * @param pScope - the scope string (may be null)
   * @param pConfigurable - whether the object corresponds to a configuration (or a nameContext)
   */

  public
  ComponentTreeObject(String pParentName, String pName, Class pClass,
                      String pDescription, String pScope, boolean pConfigurable) {
    // A parent ending in "/" (like the root "/") gets no second slash: ("/", "x") gives "/x",
    // ("/a", "x") gives "/a/x".
    if (pParentName.endsWith("/"))
      mPathname = pParentName + pName;
    else
      mPathname = pParentName + "/" + pName;
    // A null class leaves mComponentClassAlias unset; getComponentClass then returns
    // UnknownServerObject.
    setComponentClass(pClass);
    mDescription = pDescription;
    mScope = pScope;
    mConfigurable = pConfigurable;
    mModuleName = "";
    mName = pName;
  }

  /**
   * Used when the full name is known and no module was specified
   */

  public
  ComponentTreeObject(String pPathname, Class pClass, 
                      String pDescription, String pScope, boolean pConfigurable) {
    setPathname(pPathname);
    setComponentClass(pClass);
    mDescription = pDescription;
    mScope = pScope;
    mConfigurable = pConfigurable;
    mModuleName = "";
  }

  /**
   * Create a tree object based on a configuration
   * @param config - a configuration for the object
   */

  public 
  ComponentTreeObject(Configuration config, String pModuleName, String pParentName, String configName) {
    // Only a PropertyConfiguration counts as configurable.
    this(pParentName, configName, config.getServiceClass(), config.getDescription(), 
         config.getScope(), (config instanceof PropertyConfiguration));
    mModuleName = pModuleName;
  }

  /**
   * Create a tree object based on a configuration
   * @param config - a configuration for the object
   */

  public 
  ComponentTreeObject(Configuration config, String pModuleName, String pPathname) {
    this(pPathname, config.getServiceClass(), config.getDescription(), 
         config.getScope(), (config instanceof PropertyConfiguration));
    mModuleName = pModuleName;
  }

  /**
   * Create a tree object for the given path, with no class set
   * @param pPathname    A fully qualified pathname
   */

  public 
  ComponentTreeObject(String pPathname) {
    this(pPathname, null, null, null, false);
  }

  //--------------------------------------------------------------------------
  // Access method

  /**
   * Return the implementation class for this component
   */

  public Class 
  getComponentClass() {
    // when the aliased class can't be resolved,
    // we return a reference to the UnknownServerObject.
    Class cl = (mComponentClassAlias == null) ? null : mComponentClassAlias.getAliasedClass();
    if (cl == null) {
      // An unresolvable alias maps to UnknownServerObject, so callers always get a class they can
      // test with isAssignableFrom.
      return UnknownServerObject.class;
    } else {
      return cl;
    }
  }

  /**
   * Set the component class alias from an actual class instance
   * @param pClass
   */

  public void 
  setComponentClass(Class pClass) {
    if (pClass != null)
      mComponentClassAlias = new ClassAlias(pClass);
  }

  /**
   * Return the description of this object
   */

  public String 
  getDescription() {
    return mDescription;
  }

  /**
   * Set the description of this object
   */

  public void 
  setDescription(String pDescription) {
    mDescription = pDescription;
  }

  /**
   * Return the scope for this object
   */

  public String 
  getScope() {
    return (mScope != null)?mScope:DEFAULT_SCOPE;
  }

  /**
   * Return the pathname for this object
   */

  public String 
  getPathname() {
    return mPathname;
  }

  /**
   * Set the pathname of this object
   */

  public void 
  setPathname(String pPathname) {
    mPathname = pPathname;
    int idx = mPathname.lastIndexOf("/");
    // A trailing slash, e.g. "/", leaves idx+1 at the end, so the whole path becomes the name.
    if ((idx >= 0) && (idx+1 < mPathname.length()))
      mName = mPathname.substring(idx+1);
    else
      mName = mPathname;  // it's the root
    // Clearing the cached sort key makes getSortString recompute from the new name.
    mSortString = null; // name or path has probably changed.
  }

  /**
   * Return true if this object corresponds to a context (a folder)
   * and false otherwise. This flag is used as a quick means of
   * determining the visual treatment for this node.
   */

  public boolean 
  isNameContext() {
    return (NameContext.class.isAssignableFrom(getComponentClass()));
  }

  /**
   * Return true if this object is a configuration 
   * (e.g. some kind of component) and false otherwise.
   *
   * @return true if this corresponds to a configuration false otherwise.
   */

  public boolean 
  isConfigurable() {
    return mConfigurable;
  }

  /**
   * Set the started state of the component
   */

  public void 
  setStarted(boolean pStarted) {
    mStarted = pStarted;
  }

  /**
   * Return true if this component is started
   */

  public boolean 
  isStarted() {
    return mStarted;
  }

  /**
   * Set the escrow state of this object
   */

  public void 
  setEscrowed(boolean pEscrowed) {
    mEscrowed = pEscrowed;
  }

  /**
   * Return the escrow state of this object
   */

  public boolean 
  isEscrowed() {
    return mEscrowed;
  }

  /**
   * Return the name of this object
   */

  public String 
  getName() {
    return mName;
  }

  /**
   * Return the module name of this configuration
   */

  public String
  getModuleName() {
    return mModuleName;
  }

  /**
   * Return the functional category name for the component associated
   * with this object
   */
     
  public String
  getFunctionalCategoryName() {
    if (mFunctionalCategoryName == null) {
      BeanInfo bi = getBeanInfo();
      if (bi != null) {
        mFunctionalCategoryName = ComponentBeanInfo.getFunctionalComponentCategory(bi);
      }
    }
    return mFunctionalCategoryName;
  }

  /**
   * Return the feature category name for the component associated
   * with this object
   */

  public String
  getFeatureCategoryName() {
    if (mFeatureCategoryName == null) {
      BeanInfo bi = getBeanInfo();
      if (bi != null) {
        mFeatureCategoryName = ComponentBeanInfo.getFeatureComponentCategory(bi);
      }
    }
    return mFeatureCategoryName;
  }

  //--------------------------------------------------------------------------
  // other methods

  /**
   * Return the parent path name for this object
   * If no parent can be constructed, return the root path, e.g. /
   */

  public String
  getParentPathname() {
    int idx = mPathname.lastIndexOf('/');
    // Both "/a" (idx 0) and a path without any slash give "/" as parent.
    if (idx <= 0) {
      return "/";
    } else {
      return mPathname.substring(0, idx);
    }
  }

  /**
   * Return the path for the child
   */

  public String
  getChildPathname(String name) {
    // Same slash rule as the constructor, so child paths never contain "//".
    if (mPathname.endsWith("/")) {
      return mPathname+name;
    } else {
      return mPathname+"/"+name;
    }
  }

  /**
   * Two tree objects are equal if their pathnames are equal
   */

  public boolean 
  equals(Object obj) {
    // hashCode is overridden alongside this equals, so hashing is by pathname as well.
    return ((obj != null) && (obj instanceof ComponentTreeObject) &&
            (mPathname.equals(((ComponentTreeObject)obj).getPathname())));
  }

  /**
   * Hash code consistent with equals, based on the pathname
   */

  public int
  hashCode() {
    return mPathname.hashCode();
  }

  /**
   * return the BeanInfo object associated with this component,
   * computing and caching it if necessary
   *
   * @return The first instance of the bean info for a component class
   */

  public BeanInfo
  getBeanInfo() {
    if (mBeanInfo == null) {
      // The static cache is keyed by class, so all objects of one class share one BeanInfo lookup.
      mBeanInfo = (BeanInfo) sBeanInfoCache.get(getComponentClass());
      if (mBeanInfo == null) {
        try {
          mBeanInfo = BeanUtils.getBeanInfo(getComponentClass());
          // A null result is not cached, so failing classes are looked up again on every call.
          if (mBeanInfo != null)
            sBeanInfoCache.put(getComponentClass(), mBeanInfo);
        } 
        catch (Throwable exc) {
          // we swallow any errors here; we just won't have a bean info object
          // for this component.
        }
      }
    }
    return mBeanInfo;
  }

  /**
   * return the BeanInfo object associated with this component, but only if it has
   * already been computed (and is cached).
   * @return The first instance of the bean info for a component class
   */

  public BeanInfo
  getCachedBeanInfo() {
    if (mBeanInfo == null) {
      // Reads the shared cache only and never triggers a BeanUtils lookup, so it may return null.
      mBeanInfo = (BeanInfo) sBeanInfoCache.get(getComponentClass());
    }
    return mBeanInfo;
  }

  /**
   * String the name associated with this component
   */

  public String
  toString() {
    return getName();
  }

  /**
   * Return the string used for sorting by component name
   */

  public String
  getSortString() {
    if (mSortString == null) {
      // Lowercased so sorting ignores case; uses the default locale.
      mSortString = getName().toLowerCase();
    }
    return mSortString;
  }

  /**
   * Dump the component information
   */

  public void
  dump() {
    System.out.println("path=" + mPathname + 
                       ", class=" + getComponentClass() +
                       ", isNameContext=" + isNameContext());
  }

  /**
   * Whether we allow changing a component to a live state or not.
   * (for remote components this is not allowed.)
   *
   */

  public boolean
  isChangeToLiveStateAllowed() {
    Class c = getComponentClass();
    // Remote implementations may not be switched to a live state.
    if (Remote.class.isAssignableFrom(c))
      return false;
    return true;
  }
}

package atg.ui.document.sgmleditor;

import atg.beans.DynamicBeanInfo;
import atg.beans.DynamicBeans;

import java.util.Hashtable;

import javax.swing.Icon;

/**
 * Tree object for a parameter bean property.
 */
public class ParamTreeObject {
    //---------------------------------------------------------------------------
    // Constants
    //---------------------------------------------------------------------------
    
    // class version string
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/sgmleditor/ParamTreeObject.java#3 $$Change: 1174377 $";
    
    // Construction
    //---------------------------------------------------------------------------

    public ParamTreeObject() {
      // No name is set, so an object built here reports isRoot() as true.
      mPathname = "/";
    }
    
    /** Specialized constructor
     * @param name the component name
     * @param path the path
     * @param beanClass the bean class for this module
     */
      
    public ParamTreeObject(String name, String path, Class beanClass) {
      mName = name;
      mPathname = path;
      setBeanClass(beanClass);
    }
    
    /**
     * Only a null name makes an object the root. The pathname plays no part.
     */
    public boolean isRoot() {
        return null == mName;
    }
    
    // Instance Variables
    //---------------------------------------------------------------------------
    
    /**
     * Contains the class of the object
     */
    Class mClass;
      
    /** 
     * The nucleus scope
     */
    String mScope;
      
    /**
     * The nucleus path of this resource
     */
    String mPathname;
      
    /**
     * The name/value of this component
     */
    String mName;
    
    // This is the category that should be shown in the nav tree
    transient String mCategoryName = null;
      
    /**
     * Indicates if the bean should be started
     */
    transient boolean mStarted;
 
    /**
     * Include a cache of the bean info 
     */
    transient DynamicBeanInfo mDynamicBeanInfo;
      
    /**
     * Include a cache of the icon to use for this object
     */
    transient Icon mIcon = null;

    /**
     * Indicates if the icon has already been looked up
     */
    transient boolean mIconLookedUp = false;
      
    /**
     * Cache of bean info by bean type.
     */
    static Hashtable sBeanInfoCache = new Hashtable();

    /**
     * Keep a global cache of the icons for the beans
     */
    static Hashtable sBeanIconCache = new Hashtable();

    /**
     * Keep a cache to save the defaultIcon
     */
    static Icon      sDefaultIcon = null;
      
    //---------------------------------------------------------------------------
    // Accessors / Modifiers
    //---------------------------------------------------------------------------
    
    /**
     * Get the scope
     */
    public String getScope() {
        return mScope;
    }

    public String getPathname() {
        return mPathname;
    }
                
    public String getName() {
        return mName;
    }
    
    /**
     * Equality depends only on the pathname. Name and bean class are ignored.
     */
    public boolean equals(Object obj) {
        return obj != null
               && (obj instanceof ParamTreeObject)
               && mPathname.equals(((ParamTreeObject)obj).getPathname());
    }
    
    /**
     * Get the bean information for the bean
     */
    public DynamicBeanInfo getDynamicBeanInfo() {
        // Any exception from the bean-info lookup is swallowed and yields null. Callers treat null
        // as having no properties.
        DynamicBeanInfo dbi = null;
        try {
            dbi = DynamicBeans.getBeanInfoFromType(getBeanClass());
        }  // end of try
        catch( Exception exception ) {
        }  // end of catch
        return dbi;
    }
      
    /**
     * Get the bean class
     */
    public Class getBeanClass() {
        return mClass;
    }
    
    /**
     * Set the bean class
     */
    public void setBeanClass(Class newClass) {
        mClass = newClass;
    }
      
    //---------------------------------------------------------------------------
    // Methods
    //---------------------------------------------------------------------------
    
    /**
     * Get the icon for the component
     */
    public Icon getIcon() {
        // check to see if we should lookup the icon
        if (! mIconLookedUp) {
            // The lookup happens once per object. Later changes to the shared icon cache or the
            // default icon do not reach an object that has already looked up its icon.
            mIcon = (Icon)sBeanIconCache.get(getBeanClass());
            if (mIcon == null)
                mIcon = sDefaultIcon;
            mIconLookedUp = true;
        }
        return mIcon;
    }
    
    /**
     * returns the name of this object
     */
    public String toString() {
        // This returns null for a root object, which has no name.
        return getName();
    }
      
    //---------------------------------------------------------------------------
    // Utility methods
    //---------------------------------------------------------------------------
    public static void setDefaultIcon(Icon pIcon)
    {
        sDefaultIcon = pIcon;
    }
}

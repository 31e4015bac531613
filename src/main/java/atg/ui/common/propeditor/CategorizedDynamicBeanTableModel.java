package atg.ui.common.propeditor;

import atg.adapter.gsa.DatePropertyDescriptor;
import atg.adapter.gsa.GSAItemDescriptor;
import atg.beans.DynamicBeanInfo;
import atg.beans.DynamicPropertyDescriptor;
import atg.ui.common.DevApp;
import atg.ui.common.LocaleUtilities;
import atg.ui.common.model.PropertyFilter;

import java.lang.ref.SoftReference;
import java.text.CollationKey;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.WeakHashMap;

/**
 * This class extends DynamicBeanTableModel to provide Property
 * Category support. DynamicBeans may specify a property category name
 * ('propertyCategory') or a resource bundle key to resolve the category
 * of a given property. This TableModel will add a category property
 * descriptor for each category present among the properties. 
 * 
 * <P>DynamicBeans may also indicate a '&lt;category&gt;Priority' attribute.
 * Categories are sorted in ascending order based upon their value for this
 * attribute. Properties within a Category may also indicate their sort
 * priority (propertySortPriority). This will be used to sort properties within
 * a category. Otherwise, the categories and properties are sorted alphabetically.
 * 
 */
public class CategorizedDynamicBeanTableModel
  extends DynamicBeanTableModel
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/CategorizedDynamicBeanTableModel.java#3 $$Change: 1174377 $";

  public static final String BUNDLE_ATTRIBUTE_NAME = "resourceBundle";
  public static final String LOCALE_ATTRIBUTE_NAME = "locale";

  public static final String PRIORITY_SUFFIX = "Priority";

  static final String
    GROUPS_CATEGORY_NAME = DevApp.getResourceString("groupCategoryName");
  static final String ANONYMOUS_CATEGORY_NAME =
    DevApp.getResourceString("anonymousCategoryName");
  boolean mHasCategories;

  
  /**
   * Creates a CategorizedDynamicBeanTableModel object.
   *
   * @param pDynamicBean the object to business with.
   * @param pFilter a filter for the properties in the bean.
   * (may be null)
   */
  public CategorizedDynamicBeanTableModel(Object pDynamicBean,
                                          PropertyFilter pFilter)
  {
    super(pDynamicBean, pFilter);
  }


  /**
   * Builds mDescriptors as sorted category header rows, each followed by its properties. Full-bean
   * results are cached per bean info and expert mode; lists built from pPropertyNames are never
   * cached.
   */
  protected void initializePropertyInfo(DynamicBeanInfo pBeanInfo,
                                        String[] pPropertyNames,
                                        PropertyFilter pFilter)
  {
    mDynamicBeanInfo = pBeanInfo;
    boolean useSpecificProperties = pPropertyNames != null &&
      pPropertyNames.length > 0;
    
    if (mDynamicBeanInfo != null) 
    {
      List descriptors;
    
      // Walk the descriptor cache to see if we have a cache entry for this info
      if (!useSpecificProperties)
      {
        DescriptorCacheEntry ref = (DescriptorCacheEntry)
          sDescriptorCache.get(mDynamicBeanInfo);
        
        if (ref != null) 
        {
          // make sure the cache entry agrees about the expert mode
          if (ref.showExpertProperties ==
              DevApp.getDeveloperPreferences().isExpert()) 
          {
            mDescriptors = (DynamicPropertyDescriptor[])ref.get();
            mHasCategories = ref.hasCategories;
          
            // The cache entry is a SoftReference, so the list may already have been collected. In
            // that case it is rebuilt below.
            if (mDescriptors != null) 
            {
              return;
            }
          }
          else 
          {
            sDescriptorCache.remove(mDynamicBeanInfo);
          }
        }
      }
    
      // We don't have a cached entry, so scan the properties one by one
      if (useSpecificProperties)
      {
        descriptors = new ArrayList(pPropertyNames.length);
        for (int i = 0; i < pPropertyNames.length; ++i)
        {
          DynamicPropertyDescriptor d = 
            mDynamicBeanInfo.getPropertyDescriptor(pPropertyNames[i]);
          // Names with no descriptor are skipped silently.
          if (d != null)
          {
            descriptors.add(d);
          }
        }
      }
      else
      {
        descriptors =
          Arrays.asList(mDynamicBeanInfo.getPropertyDescriptors());
      }
      Map collationMap = new HashMap();
    
      Map categoryDescriptors = new HashMap ();
      mHasCategories = false;
      
      for (Iterator i = descriptors.iterator(); i.hasNext();)
      {
        DynamicPropertyDescriptor dpd = (DynamicPropertyDescriptor)i.next();
        if (pFilter == null || pFilter.acceptProperty(dpd))
        {
          // Get property priority if it's supplied
          int propPriority = 0;
          String propPriorityValue =
            (String)dpd.getValue("propertySortPriority");
          if (propPriorityValue != null) 
          {
            try 
            {
              // A malformed value leaves the priority at 0.
              propPriority = Integer.parseInt (propPriorityValue);
            }
            catch (NumberFormatException nfe) 
            {
              // notify an error but don't hold it against the user
              System.out.println ("Incorrect priority value " + propPriorityValue 
                                  + " specified for "
                                  + dpd.getDisplayName() + " in " 
                                  + mDynamicBeanInfo.getBeanDescriptor().
                                  getDisplayName());
            }
          }
        
          // Figure out category for this property
          String catName = null;
          String catResource = (String)dpd.getValue
            ("propertyCategoryResource");
        
          if (catResource != null) 
          {
            ResourceBundle bundle =
              dpd.getResourceBundle ();
            if (bundle != null) 
            {
              try 
              {
                catName = bundle.getString(catResource);
              }
              catch (MissingResourceException mre) 
              {
                // couldn't find the key; notify user but don't be upset
                String bundleName = (String)dpd.getValue(BUNDLE_ATTRIBUTE_NAME);
                System.out.println ("Missing resource " + catResource 
                                    + " in resource bundle "
                                    + bundleName + " for " + mDynamicBeanInfo.
                                    getBeanDescriptor().getDisplayName());
                // The raw resource key is used as the category name when lookup fails.
                catName = catResource;
              }
            }
            else 
            {
              catName = catResource;
            }
          }
          else 
          {
            catName = (String)dpd.getValue("propertyCategory");
          }
          
          int catPriority;          
          boolean catPriorityAttributeExists = false;
          
          if (catName == null) 
          {
            // group properties share a common category
            if (dpd.getValue("GroupName") != null) 
            {
              catName = GROUPS_CATEGORY_NAME;
              // Fixed ranks place unnamed categories after named ones that use the default 100:
              // named first, then anonymous (200), then groups (300).
              catPriority = 300;
              mHasCategories = true;
            }
            else 
            {
              catName = ANONYMOUS_CATEGORY_NAME;
              catPriority = 200;            
            }
          }
          else 
          {
            // The priority attribute is keyed by the resource key when one exists, so
            // "fooPriority" applies to every locale.
            String catId = catResource != null ? catResource : catName;
            String attributeName = catId + PRIORITY_SUFFIX;
            // look for the priority attribute up the inheritance
            // chain
            String propertyCatPriority = null;
            if (mDynamicBeanInfo instanceof GSAItemDescriptor) 
            {
              GSAItemDescriptor desc = (GSAItemDescriptor)mDynamicBeanInfo;
              // Walks GSA item-descriptor parents until some ancestor defines the attribute.
              while (desc != null) 
              {
                propertyCatPriority = (String)desc.
                  getBeanDescriptor().getValue(attributeName);
                if (propertyCatPriority != null) 
                {
                  break;
                }
                desc = desc.getParentDescriptor();
              }
            }
            else 
            {
              propertyCatPriority = (String)mDynamicBeanInfo.getBeanDescriptor().
                getValue(attributeName);
            }
            if (propertyCatPriority != null) 
            {
              // A non-numeric priority throws NumberFormatException here; unlike the property
              // priority, it is not caught.
              catPriority = Integer.parseInt(propertyCatPriority);
              catPriorityAttributeExists = true;
            }
            else
            {
              catPriority = 100;
            }
            mHasCategories = true;           
          }
          // see if the property to be displayed in different locale.
          String locale = (String)dpd.getValue (LOCALE_ATTRIBUTE_NAME);
          if (locale != null)
          {
            // A locale suffix makes a separate category, for example "General (fr)".
            catName = catName + " (" + locale + ")";            
          }
        
          // see if we have a created a descriptor for this category
          CategoryPropertyDescriptor cpd = (CategoryPropertyDescriptor)
            categoryDescriptors.get(catName);
          if (cpd == null) 
          {
            // this is the first time we met this category... create the 
            // descriptor for it
            cpd = new CategoryPropertyDescriptor (catName, catPriority);
            categoryDescriptors.put(catName, cpd);
            // add it to the list of descriptors
            collationMap.put (cpd, new DescriptorCollationKey
                              (cpd, Integer.MIN_VALUE, cpd));
          }
          // set the category priority as -1 if the priority is not specified and the description 
          // specifies that its a required or preferred property
          collationMap.put(dpd, new DescriptorCollationKey (dpd, propPriority,
                                                            cpd));
          if (dpd.isRequired() || dpd.isPreferred()) 
          {
            if(!catPriorityAttributeExists) 
            {
              // Once created, a descriptor object is shared, so a single required or preferred
              // property moves the whole category to -1, ahead of the defaults. An explicit
              // priority attribute prevents this.
              cpd.priority=-1;
            }
        }
        }
      }
    
      // When every property is anonymous, no header row is shown.
      if (!mHasCategories) 
      {
        // if there are no categories at all - we'll remove the AnonymousCategory
        // descriptor so that it doesn't display in the ProperyTableModel
        collationMap.remove (categoryDescriptors.get (ANONYMOUS_CATEGORY_NAME));
      }
    
      // done, now sort them
      ArrayList values = new ArrayList (collationMap.values ());
      Collections.sort (values);

      // copy the descriptors into the mDescriptors array
      int len = values.size ();
      mDescriptors = new DynamicPropertyDescriptor[len];
      for (int i = 0; i < len; i++) 
      {
        mDescriptors[i] = ((DescriptorCollationKey)values.get(i)).descriptor;
        
        // set the editor to LocaleInteractiveSQLDateEditor for datetime fields
        if (mDescriptors[i] instanceof DatePropertyDescriptor) 
        {
          DatePropertyDescriptor desc = 
            (DatePropertyDescriptor)mDescriptors[i];
          // Data type 2 is the date-time case that receives the locale-aware editor.
          if (desc.getDataType() == 2) 
          {
            mDescriptors[i].setPropertyEditorClass(PropertyTable.LocaleInteractiveSQLDateEditor.class);
          }
        }
      }
    
      if (!useSpecificProperties)
      {
        sDescriptorCache.put(mDynamicBeanInfo, new DescriptorCacheEntry
                               (mDescriptors, mHasCategories, 
                                DevApp.getDeveloperPreferences().isExpert()));
      }
    }
    // If it's null, we'll just show nothing.
    else
    {
      mDescriptors = new DynamicPropertyDescriptor[0];
    }
  }  


  public boolean hasCategories()
  {
    return mHasCategories;
  }


  public boolean isCategory(int pIndex)
  {
    return mDescriptors[pIndex] instanceof CategoryPropertyDescriptor;
  }


  public boolean isCellEditable(int rowIndex, int columnIndex)
  {
    // Column 1 holds values; category header rows show "" and cannot be edited.
    if (columnIndex == 1 &&
        mDescriptors[rowIndex] instanceof CategoryPropertyDescriptor)
    {
      return false;
      }
    else
    {
      return super.isCellEditable(rowIndex, columnIndex);
    }
  }


  public Object getValueAt(int rowIndex, int columnIndex)
  {
    if (rowIndex < 0 || rowIndex >= mDescriptors.length)
    {
      return null;
      }
    else
    {
      if (columnIndex == 1 &&
          mDescriptors[rowIndex] instanceof CategoryPropertyDescriptor)
      {
        return "";
        }
        else
        {
          return super.getValueAt(rowIndex, columnIndex);
        }
    }
  }

  
  public void setValueAt(Object aValue, int rowIndex, int columnIndex)
  {
    if (columnIndex == 1 &&
        mDescriptors[rowIndex] instanceof CategoryPropertyDescriptor)
    {
      return;
      }
    else
    {
      super.setValueAt(aValue, rowIndex, columnIndex);
    }
  }
  

  /**
   * Header rows are skipped, so a category name never matches. Returns -1 when the name is not
   * found.
   */
  public int indexOfName(String propName)
  {
    for (int i = 0; i < mDescriptors.length; ++i)
    {
      DynamicPropertyDescriptor dpd = mDescriptors[i];
      if (!(dpd instanceof CategoryPropertyDescriptor))
      {
        if (dpd.getName().equals(propName))
        {
          return i;
        }
      }
    }
    return -1;
  }
  

  /**
   * Sort key ordering first by category, then by priority, then by display name under the
   * collator.
   */
  static class DescriptorCollationKey implements Comparable 
  {
    DynamicPropertyDescriptor descriptor;
    CollationKey displayNameKey;
    int priority;
    CategoryPropertyDescriptor cpd;
    
    
    DescriptorCollationKey 
      (DynamicPropertyDescriptor pDescriptor, int pPriority, 
       CategoryPropertyDescriptor pCategoryDescriptor) 
    {
      descriptor = pDescriptor;
      displayNameKey = COLLATOR.getCollationKey
        (pDescriptor.getDisplayName());
      priority = pPriority;
      cpd = pCategoryDescriptor;
    }
    
    public int compareTo (Object o) 
    {
      DescriptorCollationKey cv = (DescriptorCollationKey)o;
      // first compare by category
      int catCompare = cpd.compareTo (cv.cpd);
      if (catCompare != 0)
      {
        return catCompare;
      }
      
      if (priority < cv.priority) 
      {
        return -1;
      }
      if (priority > cv.priority) 
      {
        return 1;
      }
      return displayNameKey.compareTo (cv.displayNameKey); 
    }
  }

  
  /**
   * Soft reference to the descriptor array. Its flags record the state in which the array was
   * built.
   */
  static class DescriptorCacheEntry extends SoftReference 
  {
    boolean hasCategories;
    boolean showExpertProperties;
    
    DescriptorCacheEntry (DynamicPropertyDescriptor [] pDescriptors, 
                          boolean pHasCategories, boolean pShowExpertProperties)
    {
      super (pDescriptors);
      hasCategories = pHasCategories;
      showExpertProperties = pShowExpertProperties;
    }
  }
  
  /**
   * Keys are weak, so an entry disappears once its bean info is no longer referenced.
   */
  static Map sDescriptorCache = new WeakHashMap ();

  static Collator COLLATOR = Collator.getInstance (LocaleUtilities.getClientLocale());

  static 
  {
    // Use primary strength: only differences between base letters matter,
    // case and accents are ignored.
    COLLATOR.setStrength(Collator.PRIMARY);
  }
}

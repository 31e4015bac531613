package atg.ui.common.propeditor;

import atg.beans.DynamicBeanInfo;
import atg.beans.DynamicBeans;
import atg.beans.DynamicPropertyDescriptor;
import atg.beans.PropertyNotFoundException;
import atg.ui.common.DevApp;
import atg.ui.common.model.PropertyFilter;

import java.beans.IntrospectionException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

//------------------------------------------------------------------------------
/**
 * A tableModel for a DynamicBean.
 * 
 */

public class DynamicBeanTableModel extends AbstractTableModel implements PropertyTableModel
{
  static final long serialVersionUID = -5843090439874311722L;
  
  //-------------------------------------
  /**
   * Class version string
   */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/DynamicBeanTableModel.java#3 $$Change: 1174377 $";

    //-------------------------------------
    //  "Resource" Constants:
    //-------------------------------------

  /**
   * Report property column.
   */
  public static final int REP_PROPERTY_COLUMN = 0;

  /**
   * Report value column.
   */
  public static final int REP_VALUE_COLUMN = 1;

  /**
   * Output string for report property column.
   */
  public static final String REP_PROPERTY_COLUMN_NAME = DevApp.getResourceString("dynamicBeanPropertyColumnText");

  /**
   * Output string for report value column.
   */
  public static final String REP_VALUE_COLUMN_NAME = DevApp.getResourceString("dynamicBeanValueColumnText");  
  
  /**
   * Descriptor attribute naming the DisplayDescriptor class of a property
   */
  public static final String sDisplayDescriptorAttribute = "displayDescriptorName";
  
   /**
   * Descriptor attribute holding the dynamic gray controller string of a property
   */
  public static final String sDynamicGrayControllerAttribute = "dynamicGrayControllerString";
  
  /**
   * sGrayControllerPropertyDelimiter
   */
  public static final String sGrayControllerPropertyDelimiter = ",";
  
  /**
   * sGrayControllerValueDelimiter
   */
  public static final String sGrayControllerValueDelimiter = "=";
  
  /**
   * sGrayControllerDelimiter
   */
  public static final String sGrayControllerDelimiter = ":";
  
  public static final String sDynamicGrayControllerStringParseError = 
    DevApp.getResourceString("dynamicGrayControllerStringParseError");

  //-------------------------------------
  //  Member Variables
  //-------------------------------------


  /**
   * descriptor array
   */
  protected DynamicPropertyDescriptor[] mDescriptors;

  /**
   * dynamicBeanInfo
   */
  protected DynamicBeanInfo mDynamicBeanInfo;

  /**
   * changeSupport
   */
  private PropertyChangeSupport changeSupport;
 
  /**
   * Checks if table model's value have been modified
   */
  protected boolean mModified;

  /**
   * DynamicBean bean
   */
  protected Object mBean;

  /**
   * display only flag
   */
  protected boolean mDisplayOnly = false;

  /**
   * property filter
   */
  PropertyFilter mPropertyFilter = null;

  /**
   * Name for of the name column.
   */
  String mNameColumnTitle = null;

  /**
   * Name for of the value column.
   */
  String mValueColumnTitle = null;
  
  /**
   * ReadOnlyProperties
   */
  private String [] mReadOnlyProperties;

  /**
   * ReadOnlyPropertiesChecklist
   */
  private boolean [] mReadOnlyPropertiesChecklist;
  
  /**
   * DisplayDescriptors
   */
  private Map mDisplayDescriptors;
  
  /**
   * mDynamicGrayList is the composite of all gray-listed properties at any given time.
   * It is updated on startup and when properties change state. 
   */
  private List mDynamicGrayList = new Vector();
  
  /**
   * mDynamicGrayMap is a multi-level hash that associates a property name with a map of values and gray-list string arrays.
   * Values represent states in which the corresponding gray-list array of property names
   * should be gray-listed in the parent properties sheet.
   */
  private Map mDynamicGrayMap;

  //-------------------------------------
  /**
   * Creates a table model for a null DynamicBean.
   */

  protected DynamicBeanTableModel ()
  {
    this ((Object) null);
  }

  //-------------------------------------
  /**
   * Creates a table model for given DynamicBean.
   *
   * @param pBean The DynamicBean to display.
   */

  protected DynamicBeanTableModel (Object pBean)
  {
    this (pBean, null);
  }

  //-------------------------------------
  /**
   * Creates a table model for given DynamicBean. <p>
   * Filters the displayed properties.
   *
   * @param pBean The DynamicBean to display.
   * @param pFilter The filter used to restrict the displayed properties.
   */

  public DynamicBeanTableModel (final Object pBean, final PropertyFilter pFilter)
  {
    // The change support must exist before the listener below is added. With a null bean nothing
    // is loaded, so mDescriptors stays null and the model shows zero rows.
    changeSupport = new PropertyChangeSupport(this);
    mBean = pBean;
    mPropertyFilter = pFilter;

    if (mBean != null) {
        try {
        	// An introspection failure is only printed. mDescriptors then stays null, getRowCount
        	// returns 0, and the two steps below find no rows.
        	initializePropertyInfo(DynamicBeans.getBeanInfo (mBean), null, pFilter);
        } catch (IntrospectionException exc) {
          exc.printStackTrace();
        }
       // Order matters: this step walks the rows loaded above, and initializeDynamicGrayList reads
       // the mDynamicGrayMap filled here.
       gatherPropertySpecificDisplayInfo();
       initializeDynamicGrayList();
    }
    
    // The model listens to its own change support, so every value written through setValueAt
    // updates the gray list.
    addPropertyChangeListener(new PropertyChangeListener()
      {
        public void propertyChange(final PropertyChangeEvent pEvent){
          updateDynamicGrayList (pEvent);
        }
      });
  }

  //-------------------------------------

  /**
   * Load Property Descriptors from the bean.
   *
   * @param pBeanInfo Bean Info for the bean.
   * @param pPropertyNames Filter the list of properties
   * @param pFilter The filter to use for which properties to display
   */

  protected void initializePropertyInfo (DynamicBeanInfo pBeanInfo, String[] pPropertyNames, PropertyFilter pFilter)
  {
    mDynamicBeanInfo = pBeanInfo;

    if (mDynamicBeanInfo != null) {
      // A null or empty name list means all properties, ordered by display sort string. An
      // explicit list keeps the caller's order unsorted.
      if ((pPropertyNames == null) || (pPropertyNames.length == 0)) {
        DynamicPropertyDescriptor [] allDescriptors = mDynamicBeanInfo.getPropertyDescriptors ();

        //Sort the allDescriptors array by display sort string.  
        Arrays.sort(allDescriptors, new Comparator() {
        
        public int compare(Object pObject1, Object pObject2){

          return ((DynamicPropertyDescriptor)pObject1).getDisplaySortString().
              compareTo(((DynamicPropertyDescriptor)pObject2).getDisplaySortString());
          }
        });  
         
        pPropertyNames = new String [allDescriptors.length];
        for (int i = 0; i < allDescriptors.length; i++) {
          pPropertyNames[i] = allDescriptors [i].getName ();
        }
      }
      
      List l = new ArrayList (pPropertyNames.length);
      for (int i = 0; i < pPropertyNames.length; i++) {
        // Names with no descriptor, and descriptors the filter rejects, are dropped without
        // notice.
        DynamicPropertyDescriptor pd = mDynamicBeanInfo.getPropertyDescriptor (pPropertyNames[i]);

        if (pd != null) {
          if ((pFilter == null) || pFilter.acceptProperty (pd)) {
          
            l.add(pd);
          }
        }
      }

      mDescriptors = new DynamicPropertyDescriptor [l.size ()];
      l.toArray(mDescriptors);

    } else {
      mDescriptors = new DynamicPropertyDescriptor [0];
    }

   // The read-only checklist is indexed in parallel with mDescriptors, so it must be rebuilt
   // whenever the rows change.
   if (mReadOnlyProperties != null) {
      setReadOnlyProperties (mReadOnlyProperties);
    }
  }
  
  //-------------------------------------fill mDisplayDescriptors and mDynamicGrayMap upon row construction  
  private void gatherPropertySpecificDisplayInfo(){

    //create the Map
    mDisplayDescriptors = new Hashtable();
    
    //create the mDynamicGrayMap
    mDynamicGrayMap = new HashMap();
  
    //fill Map
    for (int i = 0; i < getRowCount(); i++){
        // The column argument is ignored; every column maps to the row's descriptor.
        DynamicPropertyDescriptor propDescriptor = getDynamicPropertyDescriptor(i,REP_PROPERTY_COLUMN);
        
        //Update mDisplayDescriptors if an appropriate attribute exists
        String ddClassName = (String)propDescriptor.getValue(sDisplayDescriptorAttribute); 
        // The named class is loaded and instantiated through its no-argument constructor. If it is
        // not found or cannot be instantiated, the error is printed and the property gets no
        // DisplayDescriptor.
        if(ddClassName != null){
           
           try {
              //Create the DisplayDescriptor and add it to the map
              DisplayDescriptor dd = (DisplayDescriptor) Class.forName(ddClassName).newInstance();
              mDisplayDescriptors.put (propDescriptor.getName(), dd);
            
           } catch(ClassNotFoundException e){
              e.printStackTrace();
           } catch(InstantiationException e){
              e.printStackTrace();
           } catch(IllegalAccessException e){
              e.printStackTrace();
           }
        }
        //Update mDynamicGrayMap if an appropriate attribute exists
        String dynamicGrayString =  
               (String) propDescriptor.getValue(sDynamicGrayControllerAttribute); 
              
        if (dynamicGrayString != null){ 
         
          //attempt to build the mDynamicGrayMap parameter 
          Map grayListMap = buildGrayListMap(dynamicGrayString);
          
          // buildGrayListMap returns a map even when no pair parses, so an empty map can be stored
          // here.
          if(grayListMap != null){
            //add this property's valued dependant graylist to the mDynamicGrayMap
            mDynamicGrayMap.put(propDescriptor.getName(), grayListMap);
          }
        }
    }
  }

  /**
   * Fills mDynamicGrayList with the gray lists that match the current value
   * of each gray controlling property, then notifies the table.
   */
  public void initializeDynamicGrayList() {
    
    // Without gray controllers the list stays empty and no table event is fired.
    if((mDynamicGrayMap == null) || mDynamicGrayMap.size() == 0){
      return;
    }
    //Initialize mDynamicGrayList with all of the arrays found in the mDynamicGrayMap. 
    Set keys = mDynamicGrayMap.keySet();
    Iterator iter = keys.iterator();

    while(iter.hasNext()){
      String propertyName = (String) iter.next();
      //get the proper String value to search the mDynamicGrayMap with
      
      int row =  indexOfName(propertyName); 
      
      String currentValue = 
               convertToString(propertyName, getValueAt(row, REP_VALUE_COLUMN));
       
      //get the map of relevant values and gray lists for this row
      Map valueToGrayMap = (Map) mDynamicGrayMap.get(propertyName);
      
      //use the proper String value to extract the gray-list from the valueToGrayMap.
      String [] grayList = (String []) valueToGrayMap.get(currentValue);
    
      if(grayList != null){
        for(int i = 0; i < grayList.length; i++){
          // The list is added to without being cleared, and it may hold duplicates when two
          // controllers gray the same name. Each entry is later removed one occurrence at a time.
          mDynamicGrayList.add(grayList[i]);
        }
      }
    }
     fireTableDataChanged();
  }
      
  /**
   *   This method evaluates the property change event and adds or removes 
   *   the appropriate string names to the mDynamicGrayList
   * 
   */
  public void updateDynamicGrayList(PropertyChangeEvent pEvent){
     
    //Verify that we are interested in this event type
    String property = pEvent.getPropertyName();
    
    //get the map of relevant values and graylists for this row
    Map valueToGrayMap = (Map) mDynamicGrayMap.get(property);
      
    //Verify that we are interested in this event type
    if(valueToGrayMap == null){ return; }
    
    //Extract the oldValue and newValue as objects
    Object oldValueObj = pEvent.getOldValue();
    // Events for properties that are not gray controllers returned above. Only controllers reach
    // this point.
    Object newValueObj = pEvent.getNewValue();
    
    String oldValueStr = null;
    String newValueStr = null;
    
    //Extract the old and new values as strings
    oldValueStr = convertToString(property, oldValueObj);
    // Both values go through the property editor, so they match map keys only when the editor's
    // text equals the text written in the controller string.
    newValueStr = convertToString(property, newValueObj);   
    //Search the value-to-gray list map for the proper key, old value
    String [] oldGrayList = (String []) valueToGrayMap.get(oldValueStr);
    
    if( oldGrayList != null ){
      //remove all strings that compose the old gray list.
      for(int i = 0; i < oldGrayList.length; i++){
        // Vector.remove drops only the first occurrence. A name still listed by another controller
        // therefore stays gray.
        mDynamicGrayList.remove(oldGrayList[i]);
      }
      
    }
    //Search the value-to-gray list map for the proper key, new value
    String [] newGrayList = (String []) valueToGrayMap.get(newValueStr);
    
    if(newGrayList != null){
      for(int i = 0; i < newGrayList.length; i++){
        //add all strings from the new gray list to the mDynamicGrayList
        mDynamicGrayList.add(newGrayList[i]);
      }
    }
    
    //Notify the PropertySheet to redraw the graylisted properties appropriately.
    if(oldGrayList != null || newGrayList != null){
      // Fires only when the old or the new value had a gray list; other value changes leave the
      // table alone.
      fireTableDataChanged();
    }
  }
  
   /**
    *   This method builds the grayListMap parameter that associates property values
    *   with corresponding gray lists. Pairs of the declaration that lack the
    *   proper syntax are reported and skipped.
    * 
    */
  private Map buildGrayListMap(String dynamicGrayString){
    // Format is value=name,name:value=name. For example "true=a,b:false=c" gives {"true" -> [a,
    // b], "false" -> [c]}. A repeated value keeps the later list.
    Map grayList = new HashMap();
   
     //Parse once using the list to split the different property-value pairs.   
      StringTokenizer valueAndListPairs = 
                               new StringTokenizer(dynamicGrayString, sGrayControllerDelimiter);
  
      //Parse each pair into its value and its list of property names.   
      while(valueAndListPairs.hasMoreTokens()){
        try{
        String valueAndList = valueAndListPairs.nextToken();
        // Without "=" the index is -1 and substring throws StringIndexOutOfBoundsException. That
        // exception is caught below, so only this pair is skipped.
        int seperatorIndex = valueAndList.indexOf(sGrayControllerValueDelimiter);
        String value = valueAndList.substring(0, seperatorIndex);
      
        String list = valueAndList.substring(seperatorIndex + 1);
        // StringTokenizer skips empty tokens, so "a,,b" yields two names, and "x=" yields an empty
        // array that is still stored.
        StringTokenizer propertyNames = new StringTokenizer(list, sGrayControllerPropertyDelimiter);
        String[] hideProperties = new String [propertyNames.countTokens()];
        for(int i = 0; i < hideProperties.length; i++){
           hideProperties[i] = propertyNames.nextToken(); 
        }
        grayList.put(value, hideProperties);
      }
        //Catch and display the parse error for the dynamicGrayControllerString
        catch(IndexOutOfBoundsException e){
          // The message shows the whole controller string, not just the pair that failed.
          Object[] args = new Object[] { dynamicGrayString };
          String msg = MessageFormat.format(sDynamicGrayControllerStringParseError, args);
          System.err.println("\n" + msg);
        }
      }
    return grayList;
   }   
   
   
  /**
   * A utility method that the updateDynamicGrayList method uses to extract String
   * values out of CONFIG type Objects using the corresponding property editors
   */
private String convertToString(String pPropertyName, Object pValue){
    
      // A null value maps to null, and null never matches a key parsed from the controller string.
      if(pValue == null){
        return null;
      }
     
      // The column argument is not used by getDynamicPropertyDescriptor; the row's descriptor is
      // returned.
      DynamicPropertyDescriptor descriptor = 
             getDynamicPropertyDescriptor(indexOfName(pPropertyName),REP_VALUE_COLUMN);
        
      PropertyEditor editor = descriptor.getUIPropertyEditor();

      Class type = descriptor.getPropertyType();
 
      String val = PropertyUtils.convertToString(pValue, editor, type);
        
      // When the editor cannot produce text, toString is used instead.
      if (val == null) {
        val = pValue.toString();
      }
      return val;
   }
   
  //-------------------------------------
  /** Return the DisplayDescriptor associated with this property.
   * If there is no DisplayDescriptor associated with this property then null is returned
   *
   * @param pPropertyName String
   *
   *@return DisplayDescriptor
   */
  

   public Object getDisplayDescriptor(String pPropertyName){ 
   
     // The map is null until gatherPropertySpecificDisplayInfo runs, which happens only when a
     // bean was given.
     if (mDisplayDescriptors == null) {
      return null;
     } 
     return mDisplayDescriptors.get(pPropertyName);
   }    

  //-------------------------------------
  /**
   * Set the selected properties for the table model to display and care about.
   *
   * @param pPropertyNames The names of the properties to display.
   */

  public void setSelectedProperties (String [] pPropertyNames)
  {
     // Only the rows and the read-only checklist are rebuilt. Display descriptors, gray maps and
     // table events are not touched here.
     initializePropertyInfo (mDynamicBeanInfo, pPropertyNames, mPropertyFilter);
  }

  //-------------------------------------
  /**
   * Remove the excluded properties from the current property list.
   *
   * @param pExcludedPropertyNames The names of the properties to remove
   */

  public void setExcludedProperties (String [] pExcludedPropertyNames)
  {
    if ((pExcludedPropertyNames == null) || (pExcludedPropertyNames.length == 0)) {
      // No exclusions restores all properties in display sort order.
      initializePropertyInfo (mDynamicBeanInfo, null, mPropertyFilter);

    } else {
      if (mDynamicBeanInfo != null) {
        DynamicPropertyDescriptor [] allDescriptors = mDynamicBeanInfo.getPropertyDescriptors ();
        String [] propertyNames = new String [allDescriptors.length];
        for (int i = 0; i < allDescriptors.length; i++) {
          propertyNames[i] = allDescriptors [i].getName ();
        }

        // Names are compared with equals. The remaining names keep the bean info order, because an
        // explicit list is not re-sorted.
        List l = new ArrayList (Arrays.asList (propertyNames));
        l.removeAll (Arrays.asList (pExcludedPropertyNames));

        propertyNames = new String [l.size ()];
        l.toArray(propertyNames);

        if ((propertyNames != null) && (propertyNames.length != 0)) {
          initializePropertyInfo (mDynamicBeanInfo, propertyNames, mPropertyFilter);
        } else {
          // When every property is excluded, the model is emptied directly.
          mDescriptors = new DynamicPropertyDescriptor [0];
        }
      }
    }
  }

  //-------------------------------------
  /**
   * Set the read only properties for the table model to display,
   * in readOnly mode.
   *
   * @param pPropertyNames The names of the properties to display in readOnly mode
   */

  public void setReadOnlyProperties (String [] pPropertyNames)
  {
    mReadOnlyProperties = pPropertyNames;
    if (mDescriptors != null) {
      // The checklist is recomputed from the stored names against the current rows. Matching is by
      // exact name, and names not among the rows are ignored.
      mReadOnlyPropertiesChecklist = new boolean [mDescriptors.length];
      Arrays.fill(mReadOnlyPropertiesChecklist, false);

      for (int i = 0; i < mDescriptors.length; i++) {
        for (int j = 0; j < pPropertyNames.length; j++) {
          if (mDescriptors [i].getName ().equals (pPropertyNames [j])) {
            mReadOnlyPropertiesChecklist[i] = true;
          }
        }
      }
    }
  }

  //-------------------------------------
  /**
   * Set to true to make the table model uneditable.
   *
   * @param pDisplayOnly
   */

  public void setDisplayOnly (boolean pDisplayOnly)
  {
    mDisplayOnly = pDisplayOnly;
  }

  //-------------------------------------
  /**
   * Add a PropertyChangeListener to the listener list.
   * The listener is registered for all properties.
   *
   * @param listener The PropertyChangeListener to be added
   */

  public void addPropertyChangeListener (PropertyChangeListener listener)
  {
    changeSupport.addPropertyChangeListener(listener);
  }

  //-------------------------------------
  /**
   * Remove a PropertyChangeListener from the listener list.
   * This removes a PropertyChangeListener that was registered
   * for all properties.
   *
   * @param listener The PropertyChangeListener to be removed
   */

  public void removePropertyChangeListener (PropertyChangeListener listener)
  {
    changeSupport.removePropertyChangeListener(listener);
  }

  //-------------------------------------
  /**
   * Sets the name of the name column.
   *
   * @param pName Value for name column.
   */

  public void setNameColumnTitle (String pName)
  {
    mNameColumnTitle = pName;
  }

  //-------------------------------------
  /**
   * Sets the name of the value column.
   *
   * @param pName Value for value column.
   */

  public void setValueColumnTitle (String pName)
  {
    mValueColumnTitle = pName;
  }

  //-------------------------------------
  
  /**
   * Returns the name of the model's columns.
   *
   * @param column Column index.
   * @return Name of column.
   */
  
  public String getColumnName (int column)
  {
    switch (column) {
      case REP_PROPERTY_COLUMN:
        // Titles set by the caller take precedence over the resource strings. Any column other
        // than 0 or 1 gets null.
        return ((mNameColumnTitle == null) ? REP_PROPERTY_COLUMN_NAME : mNameColumnTitle);

      case REP_VALUE_COLUMN:
        return ((mValueColumnTitle == null) ? REP_VALUE_COLUMN_NAME : mValueColumnTitle);
    }

    return null;
  }

  //-------------------------------------
  
  /**
   * Returns the data type of the values for a given column index.
   */

  public Class getColumnClass (int columnIndex)
  {
    switch (columnIndex) {
      case REP_PROPERTY_COLUMN:
        return String.class;

      case REP_VALUE_COLUMN:
        return Object.class;
    }

    return null;
  }

  /**
   * Returns the number of columns for this model.
   * 
   * @return the number of columns
   */
  
  public int getColumnCount ()
  {
    // Only REP_PROPERTY_COLUMN and REP_VALUE_COLUMN exist.
    return 2;
  }

  /**
   * Returns the number of rows for this model.
   * 
   * @return the number of rows
   */
  
  public int getRowCount ()
  {
    if (mDescriptors != null) {
      return mDescriptors.length;
    }

    return 0;
  }

  //-------------------------------------
  /**
   * Get the DynamicPropertyDescriptor at a particular index.
   *
   * @param pRow Index of the property to get descriptor.
   * @param pColumn Column of property to get descriptor 
   * @return the DynamicPropertyDescriptor
   */

  public DynamicPropertyDescriptor getDynamicPropertyDescriptor (int pRow, int pColumn)
  {
    if (mDescriptors != null) {
      return mDescriptors [pRow];
    }

    return null;
  }

  //-------------------------------------
  /**
   * Get the property name at a particular model index.
   *
   * @param pRow Index of property.
   * @param pColumn Column of property to get name 
   * @return The name of the property at index.
   */

  public String getPropertyName (int pRow, int pColumn)
  {
    return mDescriptors [pRow].getName ();
  }

  //-------------------------------------
  /**
   * Get the property display name at a particular model index.
   * Required properties are marked with " *".
   *
   * @param pIndex Index of property
   * @return The display name of the property at index.
   */

  public String getPropertyDisplayName(int pIndex)
  {
    String displayName = null;
    
    // Required properties get a " *" suffix. The name column therefore shows display text, not the
    // property name.
    if(!isRequired(pIndex, REP_PROPERTY_COLUMN)){
      displayName = mDescriptors [pIndex].getDisplayName ();
    } else {
      displayName = mDescriptors [pIndex].getDisplayName () + " *";
    }

    return displayName;
  }

  //-------------------------------------
  /**
   * Get the property editor for a particular table cell.
   *
   * @param pRow Index of property.
   * @param pCol Column of the property.
   * @return The PropertyEditor.
   */

  public PropertyEditor getPropertyEditor (int pRow, int pCol)
  {
    if (pCol == REP_VALUE_COLUMN) {
      return mDescriptors [pRow].getUIPropertyEditor ();
    }

    return null;
  }

  /**
   * Checks if model cell is editable.
   * 
   * @param rowIndex
   * @param columnIndex
   * @return boolean if cell is editable
   */

  public boolean isCellEditable (int rowIndex, int columnIndex)
  {
    if (columnIndex == REP_VALUE_COLUMN) {
      return !isReadOnly (rowIndex, columnIndex);
    }

    return false;
  }

  //-------------------------------------
  /**
   * Returns the value of the table cell.
   * 
   * @param rowIndex
   * @param columnIndex
   * @return Object value of cell.
   */

  public Object getValueAt (int rowIndex, int columnIndex)
  {
    // Out-of-range rows, including the -1 from indexOfName, give null instead of throwing.
    if ((rowIndex < 0) || (rowIndex >= mDescriptors.length)) {
      return null;
    }

    switch (columnIndex) {
      case REP_PROPERTY_COLUMN:
        return getPropertyDisplayName (rowIndex);

      case REP_VALUE_COLUMN:
        try {
          // A property the bean does not have reads as null.
          return DynamicBeans.getPropertyValue (mBean, mDescriptors [rowIndex].getName ());
        } catch (PropertyNotFoundException e) {
        }
    }

    return null;
  }

  //-------------------------------------
  /**
   * Set the cell's value.
   * 
   * @param aValue
   * @param rowIndex
   * @param columnIndex
   */

  public void setValueAt (Object aValue, int rowIndex, int columnIndex)
  {
    if (columnIndex == REP_VALUE_COLUMN) {
      Object oldValue = getValueAt (rowIndex, columnIndex);
      // Nothing is written when the new value equals the old one, so re-entering a value fires no
      // events and leaves mModified unchanged.
      if (((oldValue != null) && !oldValue.equals (aValue)) ||
          ((oldValue == null) && (aValue != null))) {
        try {
          String propertyName = mDescriptors [rowIndex].getName ();
          // The bean is written before any event fires, so listeners see the new value. A
          // PropertyNotFoundException skips the events and leaves mModified as it was.
          DynamicBeans.setPropertyValue (mBean, propertyName, aValue);

          // This event drives updateDynamicGrayList through the listener added in the constructor.
          changeSupport.firePropertyChange (propertyName, oldValue, aValue);
          fireTableChanged (new TableModelEvent (this, rowIndex, rowIndex, columnIndex));

          mModified = true;
        } catch (PropertyNotFoundException e) {
        }
      }
    }
  }

  //-------------------------------------
  /**
   * Returns the datatype of the callers object at the index.
   *
   * @param rowIndex
   * @param colIndex
   * @return data type of object.
   */

  public Class getPropertyType (int rowIndex, int colIndex)
  {
    if (colIndex == REP_PROPERTY_COLUMN) {
      return String.class;
    } else {
      return mDescriptors [rowIndex].getPropertyType ();
    }
  }

  /* (non-Javadoc)
   * @see atg.ui.common.propeditor.PropertyTableModel#isNameColumn(int)
   */

  public boolean isNameColumn (int colIndex)
  {
    return (colIndex == REP_PROPERTY_COLUMN);
  }

  /* (non-Javadoc)
   * @see atg.ui.common.propeditor.PropertyTableModel#isReadOnly(int, int)
   */

  public boolean isReadOnly (int pRowIndex, int pColumnIndex)
  {
    if (mDescriptors == null) {
      return true;
    }
   // The checklist is null until read-only properties have been set while rows exist.
   if (mReadOnlyPropertiesChecklist != null) {
         
      // A cell is read-only when any of these holds: display-only mode, a non-writable descriptor,
      // a property marked not UI-writable, a read-only listing, or a name currently on the gray
      // list.
      return (mDisplayOnly ||
              !mDescriptors [pRowIndex].isWritable () ||
              !PropertyDescriptorUtilities.isPropertyUIWritable (mDescriptors [pRowIndex]) ||
              mReadOnlyPropertiesChecklist[pRowIndex]|| 
              mDynamicGrayList.contains(getPropertyName (pRowIndex, pColumnIndex)));
    }

    return (mDisplayOnly ||
            !mDescriptors [pRowIndex].isWritable () ||
            !PropertyDescriptorUtilities.isPropertyUIWritable (mDescriptors [pRowIndex]) ||
            mDynamicGrayList.contains(getPropertyName (pRowIndex, pColumnIndex)));
  }

  /**
   * Checks if the cell's property is required.
   * 
   * @param pRowIndex Index of the row.
   * @param pColumnIndex Index of the column.
   * @return true if the property is required.
   */

  public boolean isRequired (int pRowIndex, int pColumnIndex)
  {
    return mDescriptors [pRowIndex].isRequired ();
  }
  
  //-------------------------------------
  /**
   * @return index of the property in the table, or -1 if it is not there.
   * @param propName The name of the property in question.
   */

  public int indexOfName (String propName)
  {
    for (int i = 0; i < mDescriptors.length; i++) {
      if (mDescriptors [i].getName ().equals (propName)) {
        return i;
      }
    }

    // Callers passing -1 on to mDescriptors would index out of bounds; getValueAt tolerates -1.
    return -1;
  }

  //-------------------------------------
  /**
   * Checked if the displayed bean's properties have changed.
   *
   * @return True if one or more of the properties in the displayed bean changed.
   */

  public boolean isModified ()
  {
    return mModified;
  }
  
  //-------------------------------------
  /**
   * @return the DynamicBean this table model is wrapping
   */
  
  public Object getBean()
  {
    return mBean;
  }  
} // End of DynamicBeanTableModel class definition

package atg.ui.common.propeditor;

import atg.beans.DynamicPropertyDescriptor;
import atg.core.util.BeanUtils;
import atg.nucleus.ComponentState;
import atg.nucleus.ConfigurationProperty;
import atg.nucleus.ConfigurationState;
import atg.nucleus.annotation.Hidden;
import atg.ui.common.DevApp;

import java.beans.IntrospectionException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

//--------------------------------------------------------------------------------
/**
 * Table model showing a component's property names with their configured
 * and live values.
 */

public class ConfigSheetModel extends AbstractTableModel 
                              implements LinkablePropertyTableModel,
					 PropertyChangeListener {

  /**
   * Version Id
   **/
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/ConfigSheetModel.java#3 $$Change: 1174377 $";

  // ---------------------------------------
  // static variables
  // ---------------------------------------
  
  static final long serialVersionUID = 4104954148386414611L;
  
  public static final int PROPERTY_COLUMN = 0;

  public static final String PROPERTY_COLUMN_NAME = 
  DevApp.getResourceString("propSheetPropertyColumnText");

  public static final String CONFIG_VALUE_COLUMN_NAME = 
  DevApp.getResourceString("propSheetConfigValueColumnText");
  
  public static final String LIVE_VALUE_COLUMN_NAME = 
  DevApp.getResourceString("propSheetLiveValueColumnText");

  //-----------------------------------
  // member variables
  //-----------------------------------
    
  DynamicPropertyDescriptor[] mDescriptors;

  ComponentState mLiveState;
  ConfigurationState mConfigurationState;
  ComponentState mBasicState;
  
  PropertyChangeSupport changeSupport;
  
  boolean mCanEditLiveState;
  
//--------------------------------------------------------------------------------
  /**
   * Constructs a new config sheet model for the given component
   **/


  public ConfigSheetModel(ConfigurationState pConfigState, 
                          ComponentState pLiveState,
                          boolean pDisplayNonWritableProperties, 
                          boolean pDisplayExpertProperties,
                          boolean pCanEditLiveState) {
    mLiveState = pLiveState;
    if (mLiveState != null)
      mLiveState.addPropertyChangeListener(this);

    mConfigurationState = pConfigState;
    
    // set base state to be configuration if there is one on top of live
    if (mConfigurationState != null) {
      mConfigurationState.addPropertyChangeListener(this);
      // Live values still get their own column; the configuration only takes over as the source of
      // property names and descriptors, so annotation lookup and row filtering follow it. If both
      // states are null, the following code throws NullPointerException.
      mBasicState = mConfigurationState;
    }
    else
      mBasicState = mLiveState;
    
    changeSupport = new PropertyChangeSupport(this);
    mCanEditLiveState = pCanEditLiveState;
    
    // figure out if there are any properties to be hidden via annotation
    Set<String> annotationProperties = null;
    try {
      // When introspection fails the set stays null and no property is hidden by annotation; the
      // per-descriptor checks below still apply.
      annotationProperties = BeanUtils.getPropertiesWithAnnotation(mBasicState.getComponentClass(), Hidden.class);
    } catch (IntrospectionException ie) {
      //noop, the set is just null
    }
    
    List descriptorList = new ArrayList();

    // Gather the descriptors
    for (Enumeration propertyNames = mBasicState.listPropertyNames(); propertyNames.hasMoreElements();) {
      String propName = (String) propertyNames.nextElement();
      
      // go to next property if this one is in the hidden set
      if (annotationProperties != null && annotationProperties.contains(propName))
        continue;
      
      PropertyDescriptor pd = mBasicState.getPropertyDescriptor(propName);
      
      // A property is dropped if it is hidden by annotation, hidden by its descriptor, read-only
      // while non-writable properties are off, expert while expert properties are off, or named
      // "class".
      if (pd.isHidden()) {
        continue;
      }
      
      if (!pDisplayNonWritableProperties && (pd.getWriteMethod() == null)) {
        continue;
      }
      if (!pDisplayExpertProperties && (pd.isExpert())) {
        continue;
      }
      // Class is a hidden property, so exclude it:
      if (pd.getName().equals("class")) {
        continue;
      }
      
      DynamicPropertyDescriptor dpd = new DynamicPropertyDescriptor(pd);
      descriptorList.add(dpd);
    }
    
    mDescriptors = new DynamicPropertyDescriptor[descriptorList.size()];
    descriptorList.toArray(mDescriptors);
    
    // Rows are ordered by display sort string rather than by the enumeration order of the state,
    // so row indexes match this sorted array and no longer follow the state's own order.
    Arrays.sort(mDescriptors,
                new Comparator() {
                  public int compare(Object pObject1, Object pObject2) {
                    return ((DynamicPropertyDescriptor)pObject1).getDisplaySortString().
                    compareTo(((DynamicPropertyDescriptor)pObject2).getDisplaySortString());
                  }
                });
  }

  /**
   *  Return current component state
   **/

  public ComponentState getComponentState() {
    // Returns the configuration state even when a live state exists; this is null when the model
    // was built without configuration.
    return mConfigurationState;
  }

  /**
   *  Return column where live values appear, depends on whether configuration state exists
   **/
  
  public int getLiveColumnIndex() {
    // Columns are laid out as name, then configuration, then live, skipping absent states. For
    // example, with both states live is column 2, with live only it is column 1, and without live
    // it is -1.
    if (mLiveState != null) 
      return (mConfigurationState != null) ? 2 : 1;
    else
      return -1;
  }

  /**
   *  Column constant for configuration (first) column
   **/
  
  public int getConfigColumnIndex() {
    // Configuration is always column 1 when present; -1 never matches a real column, so
    // comparisons against it fail.
    return (mConfigurationState != null) ? 1 : -1;
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    changeSupport.addPropertyChangeListener(listener);
  }
  
  public void removePropertyChangeListener(PropertyChangeListener listener) {
    changeSupport.removePropertyChangeListener(listener);
  }
  

  //---------------------------------------------------------------
  /**
   * TableModel Methods
   **/

  public String getColumnName(int column) {
    if (column == PROPERTY_COLUMN) {
      return PROPERTY_COLUMN_NAME;
    } else if (column == getConfigColumnIndex()) {
      return CONFIG_VALUE_COLUMN_NAME;
    } else if (column == getLiveColumnIndex()) {
      return LIVE_VALUE_COLUMN_NAME;
    } else {
      return null;
    }
  }

  public Class getColumnClass(int column) {
    if (column == PROPERTY_COLUMN) {
      return String.class;
    } else if (column == getConfigColumnIndex()) {
      return Object.class;
    } else if (column == getLiveColumnIndex()) {
      return Object.class;
    } else {
      return null;
    }
  }

  public int getColumnCount() {
    // Stays consistent with the index methods: 1 column for names plus one per non-null state,
    // giving at most 3.
    int count = 1;
    if (mLiveState != null)
      count++;
    if (mConfigurationState != null) {
      count++;
    }
    return count;
  }

  public int getRowCount() {
    return mDescriptors.length;
  }

  /**
   * The column argument is ignored; every column of a row shares one descriptor.
   */
  public DynamicPropertyDescriptor getDynamicPropertyDescriptor(int pRow, int pColumn) {
                return mDescriptors[pRow];
             }

  public String getPropertyName(int pRow, int pColumn) {
	return mDescriptors[pRow].getName();
  }
    
  public String getPropertyDisplayName(int pIndex) {
    return mDescriptors[pIndex].getDisplayName();
  }

  public PropertyEditor getPropertyEditor(int pRow, int pCol) {
    if (pCol == PROPERTY_COLUMN) {
      return null;
    }
    return mDescriptors[pRow].getUIPropertyEditor();
  }

  public boolean isCellEditable(int rowIndex, int columnIndex) {
    int liveIndex = getLiveColumnIndex();
    // if this is the property column or if it is the live column and live
    // editing is not allowed
    if ((columnIndex == PROPERTY_COLUMN) ||
        ((liveIndex != -1) && (liveIndex == columnIndex) && !mCanEditLiveState)) {
      return false;
    }
    // if the property isn't writable there's no sense to editing the cell
    if (!mDescriptors[rowIndex].isWritable()) {
      return false;
    }
    // otherwise return true
    return true;
  }

  public Object getValueAt(int rowIndex, int columnIndex) {
    if (columnIndex == PROPERTY_COLUMN) {
      return mDescriptors[rowIndex].getDisplayName();
    }
    
    String propName = mDescriptors[rowIndex].getName();
    
    if (columnIndex == getConfigColumnIndex()) {
      // Only reached when the configuration state exists, because its column index is otherwise
      // -1.
      return mConfigurationState.getProperty(propName);
    }
    else if (columnIndex == getLiveColumnIndex()) {
      return mLiveState.getProperty(propName);
    }
    else
      return null;
  }

  public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
 	 String  name   = mDescriptors[rowIndex].getName();
    // The returned descriptor is discarded.
    mBasicState.getPropertyDescriptor(name);
    
    // Only ConfigurationProperty values are stored; any other value type, or the name column,
    // leaves both states untouched.
    if (aValue instanceof ConfigurationProperty) {
      ConfigurationProperty prop = (ConfigurationProperty)aValue;
      if (columnIndex == getConfigColumnIndex()) {
      	
	       mConfigurationState.setProperty(name, prop);
      }
      else if (columnIndex == getLiveColumnIndex())
	      mLiveState.setProperty(name, prop);
    }
  }

  public void propertyChange(PropertyChangeEvent event) {
    // The event doesn't carry the row or column of the changed cell, so we
    // search all of our descriptors for the one with the same name.
    if (event.getPropertyName() != null) {
      int row = -1;
      // Linear scan by name; the first match fires an update for that single row. Null-named
      // events, which can signal bulk changes, are ignored.
      for (int i = 0; i < mDescriptors.length; i++) {
        if (mDescriptors[i].getName().equals(event.getPropertyName())) {
          // Notify listeners that this property's row changed.
          fireTableChanged(new TableModelEvent(this, i, i));
          return;
        }
      }
    }
  }

  //--------------------------------------------------------------------------------
  /**
   * LinkablePropertyTableModel methods
   **/
  
  public Class getPropertyType(int rowIndex, int colIndex) {
    if (colIndex == PROPERTY_COLUMN) {
      return String.class;
    }
    return mDescriptors[rowIndex].getPropertyType();
  }
  
  public boolean isNameColumn(int colIndex) {
    return (colIndex == PROPERTY_COLUMN);
  }

  /**
   * The mirror image of isCellEditable, except that the name column counts as not read-only here
   * although it is never editable there.
   */
  public boolean isReadOnly(int rowIndex, int colIndex) {
    int liveIndex = getLiveColumnIndex();
    // the property column is not read-only
    if (colIndex == PROPERTY_COLUMN) {
      return false;
    }
    // the live column is read-only if live editing is not allowed
    if ((liveIndex != -1) && (liveIndex == colIndex) && !mCanEditLiveState) {
      return true;
    }
    // if the property isn't writable there's no sense to editing the cell
    if (!mDescriptors[rowIndex].isWritable())
      return true;

    // otherwise return false
    return false;
  }
  
  public boolean isRequired(int rowIndex, int colIndex) {
    if (colIndex == PROPERTY_COLUMN)
      return false;
    return mDescriptors[rowIndex].isRequired();
  }
  
  public boolean isLinkableColumn(int colIndex) {
    // Links can only be made in the configuration column; without configuration, no column is
    // linkable.
    return (colIndex == getConfigColumnIndex());    
  }
  
  //--------------------------------------------------------------------------------
  
  
}

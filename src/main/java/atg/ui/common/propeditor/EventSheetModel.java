package atg.ui.common.propeditor;

import atg.beans.DynamicPropertyDescriptor;
import atg.core.util.ArraySorter;
import atg.nucleus.ComponentState;
import atg.nucleus.ConfigurationProperty;
import atg.nucleus.ConfigurationState;
import atg.ui.common.DevApp;

import java.beans.EventSetDescriptor;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/**
 * The event sheet model. Contains code that translates component state into a
 * sensible table format.
 */
public class EventSheetModel extends AbstractTableModel implements
    LinkablePropertyTableModel, PropertyChangeListener
{
  /** CLASS_VERSION */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/EventSheetModel.java#3 $$Change: 1174377 $";

  /** serialVersionUID */
  static final long serialVersionUID = -8548337411300407421L;

  /** PROPERTY_COLUMN */
  public static final int PROPERTY_COLUMN = 0;

  /** LISTENERS_COLUMN */
  public static final int LISTENERS_COLUMN = 1;

  /** PROPERTY_COLUMN_NAME */
  public static final String PROPERTY_COLUMN_NAME = DevApp.getResourceString("propSheetEventSetColumnText");

  /** LISTENERS_COLUMN_NAME */
  public static final String LISTENERS_COLUMN_NAME = DevApp.getResourceString("propSheetListenersColumnText");

  /** mEventNames */
  String[] mEventNames;

  /**
   * Configuration state whose event sets are shown.
   */
  ConfigurationState mConfigurationState;

  /** changeSupport */
  PropertyChangeSupport changeSupport;

  public EventSheetModel(ConfigurationState pConfigState,
      boolean pShowExpertEvents)
  {
    mConfigurationState = pConfigState;
    // The model receives this state's property changes through propertyChange, which refreshes the
    // matching row.
    mConfigurationState.addPropertyChangeListener(this);
    changeSupport = new PropertyChangeSupport(this);

    // ask the configuration state for event set names
    Vector v = new Vector();
    for (Enumeration enames = mConfigurationState.listEventSetNames(); 
         enames.hasMoreElements();)
    {
      String eventName = (String)enames.nextElement();
      EventSetDescriptor desc = mConfigurationState.getEventSetDescriptor(eventName);
      // Expert event sets appear only when pShowExpertEvents is true.
      if (!pShowExpertEvents && desc.isExpert())
      {
        continue;
      }

      v.addElement(eventName);
    }
    mEventNames = new String[v.size()];
    v.copyInto(mEventNames);
    // Rows are ordered by event set name, not by display name.
    ArraySorter.sort(mEventNames, ArraySorter.STRING_ORDER);

  }

  // -------------------------------------
  // LiveTableHelper interface
  // -------------------------------------

  public ComponentState getComponentState()
  {
    return mConfigurationState;
  }

  // -------------------------------------

  public int getLiveColumnIndex()
  {
    // no live column
    return -1;
  }

  // -------------------------------------

  public int getConfigColumnIndex()
  {
    return LISTENERS_COLUMN;
  }

  // -------------------------------------
  // PropertyTableModel interface
  // -------------------------------------

  /**
   * Add a PropertyChangeListener to the listener list. The listener is
   * registered for all properties.
   * 
   * @param listener
   *          The PropertyChangeListener to be added
   */
  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    changeSupport.addPropertyChangeListener(listener);
  }

  // -------------------------------------

  /**
   * Remove a PropertyChangeListener from the listener list. This removes a
   * PropertyChangeListener that was registered for all properties.
   * 
   * @param listener
   *          The PropertyChangeListener to be removed
   */
  public void removePropertyChangeListener(PropertyChangeListener listener)
  {
    changeSupport.removePropertyChangeListener(listener);
  }

  // -------------------------------------

  public String getColumnName(int column)
  {
    if (column == PROPERTY_COLUMN)
    {
      return PROPERTY_COLUMN_NAME;

    } else if (column == getConfigColumnIndex()){

      return LISTENERS_COLUMN_NAME;
    }

    return null;
  }

  public Class getColumnClass(int column)
  {
    if (column == PROPERTY_COLUMN)
    {
      return String.class;
    } else if (column == getConfigColumnIndex()) {
      return Object.class;
    }

    return null;
  }

  public int getColumnCount()
  {
    return 2;
  }

  public int getRowCount()
  {
    return mEventNames.length;
  }

  // -------------------------------------

  public DynamicPropertyDescriptor getDynamicPropertyDescriptor(int pIndex, int colIndex)
  {
    // Out-of-range rows give null instead of throwing.
    if ((pIndex < 0) || (pIndex >= mEventNames.length)) {
      return null;
    }

    String eventName = mEventNames[pIndex];

    // We generate a fake property descriptor on the fly from the event info.
    // This way, we can still use the PropertyTableModel interface,
    // which makes life a lot easier for the general case.
    DynamicPropertyDescriptor pd = new DynamicPropertyDescriptor(eventName);
    EventSetDescriptor esd = mConfigurationState.getEventSetDescriptor(eventName);
    pd.setShortDescription(esd.getShortDescription());
    pd.setDisplayName(esd.getDisplayName());

    // now fill in the property type
    pd.setPropertyType(getPropertyType(eventName));

    return pd;
  }

  // -------------------------------------

  public String getPropertyName(int pIndex, int colIndex)
  {
    if ((pIndex < 0) || (pIndex >= mEventNames.length)) {
      return null;
    }

    return mEventNames[pIndex];
  }

  public PropertyEditor getPropertyEditor(int rowIndex, int colIndex)
  {
    return null;
  }

  public boolean isCellEditable(int rowIndex, int columnIndex)
  {
    return columnIndex == getConfigColumnIndex();
  }

  public Object getValueAt(int rowIndex, int columnIndex)
  {
    String eventName = mEventNames[rowIndex];

    if (columnIndex == PROPERTY_COLUMN)
    {
      // The name column shows the event set's display name, while getPropertyName returns the raw
      // event set name.
      return mConfigurationState.getEventSetDescriptor(eventName).getDisplayName();

    } else if (columnIndex == getConfigColumnIndex()) {

      return mConfigurationState.getEventListeners(eventName);
    }

    return null;
  }

  public void setValueAt(Object aValue, int rowIndex, int columnIndex)
  {
    String eventName = mEventNames[rowIndex];
    mConfigurationState.getEventSetDescriptor(eventName);

    // Only ConfigurationProperty values are stored, and only in the listeners column; anything
    // else is ignored.
    if (aValue instanceof ConfigurationProperty)
    {
      ConfigurationProperty prop = (ConfigurationProperty)aValue;

      if (columnIndex == getConfigColumnIndex()) {
        mConfigurationState.setEventListeners(eventName, prop);
      }

      return;
    }

  }

  /**
   * A property has changed, called from this model's attached component
   * variant.
   */
  public void propertyChange(PropertyChangeEvent event)
  {
    // A null property name carries no row information, so nothing is refreshed.
    if (event.getPropertyName() == null)
    {
      return;
    }

    // refresh the row of the event set that matches the changed property
    int row = -1;
    for (int i = 0; i < mEventNames.length; i++)
    {
      // An event set row matches the changed property name plus "Listener". For example, a change
      // to "foo" refreshes the row "fooListener". Only the first match is refreshed.
      if (mEventNames[i].equals(event.getPropertyName() + "Listener"))
      {
        fireTableChanged(new TableModelEvent(this, i, i));
        return;
      }
    }
  }

  // -------------------------------------

  public Class getPropertyType(int rowIndex, int columnIndex)
  {
    if (columnIndex == PROPERTY_COLUMN) {
      return String.class;

    } else {
      return getPropertyType(mEventNames[rowIndex]);
    }
  }

  /**
   * Finds the property type from the ConfigurationState: an array of the
   * event set's listener type.
   * 
   * @param pName
   *          name of event
   */
  public Class getPropertyType(String pName)
  {
    Class listenerType = 
      mConfigurationState.getEventSetDescriptor(pName).getListenerType();

    // A zero-length array is created only to obtain its class. For listener type X the result is
    // X[].class, which matches a multi-valued listeners cell.
    Object array = Array.newInstance(listenerType, 0);
    return array.getClass();
  }

  // -------------------------------------

  public boolean isNameColumn(int colIndex)
  {
    return (colIndex == PROPERTY_COLUMN);
  }

  // -------------------------------------

  public boolean isReadOnly(int rowIndex, int colIndex)
  {
    // Listener cells are always editable in this model.
    return false;
  }

  // -------------------------------------

  public boolean isRequired(int rowIndex, int colIndex)
  {
    return false;
  }

  // -------------------------------------
  // LinkablePropertyTableModel interface
  // -------------------------------------

  public boolean isLinkableColumn(int colIndex)
  {
    return false;
  }

}

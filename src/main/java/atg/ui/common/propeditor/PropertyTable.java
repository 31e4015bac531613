/*
 * A single-selection table for editing bean properties, where a PropertyTableConfiguration
 * supplies the name-cell renderer and the per-cell value renderers and editors, and a
 * PropertyTableModel supplies property names and change events. Selecting a cell starts editing it
 * and then notifies PropertySelectListeners; any property change reported by the model is passed
 * on to TableEditingListeners. Loading the class registers pop-up property editors for strings,
 * string lists, Properties, files and dates with the static editor registries. Nested editor
 * classes open map, collection, bean, text and date dialogs, and a static table maps primitive and
 * wrapper types to default values.
 */
package atg.ui.common.propeditor;

import atg.beans.DynamicBeanInfo;
import atg.beans.DynamicPropertyDescriptor;
import atg.beans.LocalePropertyEditorManager;
import atg.beans.LocalePropertyEditors;
import atg.core.util.StringList;
import atg.core.util.StringListEditor;
import atg.nucleus.PropertyEditors;
import atg.ui.common.DateEditor;
import atg.ui.common.DevApp;
import atg.ui.common.DevTable;
import atg.ui.common.DevTextArea;
import atg.ui.common.SQLDateEditor;
import atg.ui.common.TimestampDateEditor;
import atg.ui.common.event.PropertySelectEvent;
import atg.ui.common.event.PropertySelectListener;
import atg.ui.common.event.TableEditingListener;
import atg.ui.common.model.StandardPropertyFilter;

import java.awt.Component;
import java.beans.IntrospectionException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;
import java.io.File;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 *  This component is used to edit properties
 *  
 */

public class PropertyTable
extends DevTable
implements DetailEditorDisplayComponent  {
  public static String 
    CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/PropertyTable.java#3 $$Change: 1174377 $"; 

  ////////////////////////////////////////
  // Editor registration
  ////////////////////////////////////////
    
  /*
   * Register our pseudo-editors
   */
  static {
    // Runs once when the class is initialized, so the editors are in place before any table is
    // built; the method is public, so callers can run the registration again.
    registerEditors();
  }
  
  /**
   * The registrations go through static methods, so they apply to every lookup for these types
   * made through PropertyEditors and LocalePropertyEditorManager, not only to lookups made by this
   * table.
   */
  public static void registerEditors() {
    PropertyEditors.registerEditor(Properties.class, InteractivePropertiesEditor.class);
    PropertyEditors.registerEditor(StringList.class, InteractiveStringListEditor.class);

    // The server-aware file editor is installed only when File has no editor or the stock
    // FilePropertyEditor, so a different custom File editor registered elsewhere is
    // left alone.
    PropertyEditor filePropEditor = PropertyEditors.getPropertyEditor(File.class);
    if (filePropEditor == null ||
	filePropEditor.getClass().equals(PropertyEditors.FilePropertyEditor.class))
      PropertyEditors.registerEditor(File.class, ServerFilePropertyEditor.class);

    // Replace the String editor with one that pops up a large
    // wrapping text area.
    PropertyEditors.registerEditor(String.class, InteractiveStringEditor.class);

    // A null editor class is passed for String here, while each date type below is mapped to a
    // locale-aware pop-up editor subclass defined in this file.
    LocalePropertyEditorManager.registerEditor(String.class, null);
    LocalePropertyEditorManager.registerEditor(Date.class, LocaleInteractiveDateEditor.class);
    LocalePropertyEditorManager.registerEditor(java.sql.Date.class, LocaleInteractiveSQLDateEditor.class);
    LocalePropertyEditorManager.registerEditor(Timestamp.class, LocaleInteractiveTimestampDateEditor.class);
  }

  /**
   * Set once in the constructor and used for every renderer and editor lookup; it must not be
   * null, because the constructor calls configureTable on it right away.
   */
  PropertyTableConfiguration mTableConfig;
    
  ////////////////////////////////////////
  // construction
  ////////////////////////////////////////

  /**
   * Create a PropertyTable with default model
   */
  public PropertyTable(PropertyTableConfiguration pTableConfig) {
    // Delegates to the two-argument constructor with a null model.
    this(pTableConfig, null);
  }

  /**
   * Create a PropertyTable with a specified model
   */
  public PropertyTable(PropertyTableConfiguration pTableConfig, PropertyTableModel pModel) {
    // mTableConfig is assigned only after the superclass constructor returns, so configureTable
    // sees a table that already has its model.
    super(pModel);
    mTableConfig = pTableConfig;
    // configureTable runs before single selection is forced, so any selection mode the
    // configuration sets is overridden here.
    mTableConfig.configureTable(this);
    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  }

  /**
   * Whatever model ends up installed must implement PropertyTableModel, because setModel and
   * getPropertyTableModel cast to it without a check.
   */
  protected TableModel createDefaultDataModel() {
    return new DynamicBeanTableModel(new Object());
  }
  
  /**
   * The default comes from the configuration passed to the constructor, not from this table.
   */
  public PropertyTableConfiguration createDefaultTableConfiguration() {
  	return mTableConfig.createDefaultTableConfiguration();
  }
  
  ////////////////////////////////////////
  // Get the cell editors from the configuration object
  ////////////////////////////////////////
  
  public TableCellEditor getCellEditor(int pRow, int pColumn) {
    // The view column is converted to a model column before the configuration is asked, so
    // reordering columns in the view keeps each editor with its data; the row index is passed
    // unconverted.
    return mTableConfig.getValueCellEditor(this, pRow, convertColumnIndexToModel(pColumn));
  }
  
  public TableCellRenderer getCellRenderer(int pRow, int pColumn) {
    // Cells in the name column all share one renderer from the configuration, while other columns
    // get a renderer chosen for their row and model column.
    pColumn = convertColumnIndexToModel(pColumn);
    if (getPropertyTableModel().isNameColumn(pColumn))
      return mTableConfig.getNameCellRenderer();
    else
       return mTableConfig.getValueCellRenderer(this, pRow, pColumn);
  }
  
  public void setDetailEditorManagers(Collection pDetailEditorManagers) {
  	// Only forwarded to the configuration; the table keeps no copy of the collection.
  	mTableConfig.setDetailEditorManagers(pDetailEditorManagers);
  }

  ////////////////////////////////////////
  // special method to get the data model for this table, cast to the correct type
  ////////////////////////////////////////
  
  public PropertyTableModel getPropertyTableModel() {
    // Throws ClassCastException if the installed model is not a PropertyTableModel.
    return (PropertyTableModel)getModel();
  }
  
  ////////////////////////////////////////
  // PropertySelectListener support
  ////////////////////////////////////////

  /**
   * Add a PropertySelectListener to this PropertyTable.  
   *
   * @see atg.ui.common.event.PropertySelectListener
   */
  public void addPropertySelectListener(PropertySelectListener pListener)
  {
    // Uses the inherited EventListenerList keyed by class, so valueChanged can pick these
    // listeners out from the other listener types stored in the same list.
    listenerList.add(PropertySelectListener.class, pListener);
  }
    
  
  /**
   * Method called by the ListSelection delegate when the table selection changes.
   * Starts editing the selected cell and issues PropertySelectListener events.
   *
   * @see javax.swing.JTable#valueChanged
   */
  public void valueChanged(ListSelectionEvent e)
  {
    // The superclass updates its own state first; everything below is skipped when either end of
    // the changed range is -1.
    super.valueChanged(e);
    if (e.getFirstIndex()!=-1 && e.getLastIndex()!=-1) {
      // Both come back as -1 when nothing is selected; listeners are still notified in that case,
      // with a null property name.
      int row = getSelectedRow();
      int column = getSelectedColumn();
      // handle editors
      if (row>=0 && column>=0) editAndSelectCell(row,column);
      
      // fire PropertySelectedListener event
      Object[] listeners = listenerList.getListenerList();
      PropertySelectEvent selectEvent = null;
      // EventListenerList stores alternating class and listener entries, so stepping back by 2
      // from length-2 visits each class slot and reaches listeners in reverse order of adding.
      for (int i = listeners.length-2; i >= 0; i-=2) {
        if (listeners[i]==PropertySelectListener.class) {
          // lazily create the event:
          if (selectEvent == null) {
          	String name = null;
          	// The name is looked up whenever a row is selected, even if the column is -1.
          	if (row>=0) name = getPropertyTableModel().getPropertyName(row, column);
            selectEvent = new PropertySelectEvent(this, row, column, name);
	  }
          ((PropertySelectListener)listeners[i+1]).propertySelect(selectEvent);
        }
      }      
    }
  }
    
  ////////////////////////////////////////
  // TableEditingListener support
  ////////////////////////////////////////

  public void setModel(TableModel pModel) {
  	// Each call adds a listener to the model passed in, turning every property change it reports
  	// into a table editing event.
  	super.setModel(pModel);
  	((PropertyTableModel)pModel).addPropertyChangeListener(new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent evt) { fireEditingEvent(); } 
  	} );
  }

  /** 
   * Method to fire the AWT event for table editing 
   **/
  protected void fireEditingEvent(){// fireEditingEvent
    // Same reverse pairwise scan as valueChanged: one EventObject with this table as its source is
    // shared by all TableEditingListeners, and none is created when there are none.
    Object[] listeners = listenerList.getListenerList();
    EventObject editingEvent = null;
    for (int i = listeners.length-2; i >= 0; i-=2) {
      if (listeners[i]==TableEditingListener.class) {
       // lazily create the event:
        if (editingEvent == null) 
          editingEvent = new EventObject(this);
        ((TableEditingListener)listeners[i+1]).tableEditing(editingEvent);
      }
    }
  }  

  public void addTableEditingListener(TableEditingListener l) {
    listenerList.add(TableEditingListener.class, l);
  }

  public void removeTableEditingListener(TableEditingListener l) {
    listenerList.remove(TableEditingListener.class, l);
  }

  //////////////////////
  // Default values
  //////////////////////

  static private HashMap sDefaultValues = new HashMap();

  /**
   * Each primitive type and its wrapper map to equal defaults, so a lookup gives a value whether a
   * property is declared int or Integer; only these types and String have entries.
   */
  static
  {
    // Characters default to 'a' rather than the zero character.
    sDefaultValues.put(char.class, new Character('a'));
    sDefaultValues.put(Character.class, new Character('a'));
    sDefaultValues.put(boolean.class, Boolean.FALSE);
    sDefaultValues.put(Boolean.class, Boolean.FALSE);
    sDefaultValues.put(int.class, new Integer(0));
    sDefaultValues.put(Integer.class, new Integer(0));
    sDefaultValues.put(byte.class, new Byte((byte)0));
    sDefaultValues.put(Byte.class, new Byte((byte)0));
    sDefaultValues.put(short.class, new Short((short)0));
    sDefaultValues.put(Short.class, new Short((short)0));
    sDefaultValues.put(long.class, new Long(0));
    sDefaultValues.put(Long.class, new Long(0));
    sDefaultValues.put(float.class, new Float(0));
    sDefaultValues.put(Float.class, new Float(0));
    sDefaultValues.put(double.class, new Double(0));
    sDefaultValues.put(Double.class, new Double(0));
    sDefaultValues.put(String.class, "");
  }

  /**
   * Returns null for any type not listed, such as Date or array types, so callers must handle a
   * missing default.
   */
  public static Object getDefaultValue(Class pType)
  {
    return sDefaultValues.get(pType);
  }


  //////////////////////
  // Pseudo-Editors for exotic datatypes (e.g. Properties) 
  //////////////////////
  
  /**
   * Special PropertyEditor for DynamicBeans which brings up its own dialog with the 
   * property table.
   */
  public static class InteractiveDynamicBeanEditor 
  extends PropertyEditorSupport {
    /**
     * Stays null when the no-argument constructor is used, and getCustomEditor then passes null on
     * to DynamicBeanEditor.
     */
    PropertyTableConfiguration mTableConfig;
  
    public InteractiveDynamicBeanEditor(){}
    
    public InteractiveDynamicBeanEditor(PropertyTableConfiguration pTableConfig){
      mTableConfig = pTableConfig;
    }


    public Component getCustomEditor() {
      // Builds a new editor component on every call, wrapping the current value, passed as is
      // without a default for null, in a DynamicBeanTableModel with a StandardPropertyFilter.
      return new DynamicBeanEditor(new DynamicBeanTableModel(getValue(), new StandardPropertyFilter()),
                                   mTableConfig);
    }

    /**
     * Returns true, since this editor comes with its own editor box.
     */
    public boolean supportsCustomEditor()
    {
      return true;
    }
  }

  // this is a convenience handler which creates a MapEditor
  
  static public class InteractivePropertiesEditor extends PropertyEditors.PropertiesPropertyEditor {
    public Component getCustomEditor() {
      // A null value is replaced with an empty Properties before the model is built, and that
      // object is what the model receives; keys are typed as String and no bean info is given.
      if (getValue() == null) setValue(new Properties());
      // Uses a fresh DynamicBeanTableConfiguration rather than the configuration of any table.
      return new MapEditor(new DynamicBeanTableConfiguration(), 
                           new MapTableModel(String.class, null, "Map", (Map)getValue()));
    }
    public boolean supportsCustomEditor() {
      return true;
    }    
  }  
  
  /**
   * Map editor driven by a property descriptor: the value type and bean info come from the
   * descriptor's component property, and the dialog uses the configuration given here.
   */
  static public class InteractiveMapEditor extends PropertyEditorSupport {
    DynamicPropertyDescriptor mDescriptor;
    PropertyTableConfiguration mTableConfig;
    
    public InteractiveMapEditor(DynamicPropertyDescriptor pDescriptor,
                                PropertyTableConfiguration pTableConfig){
      mDescriptor = pDescriptor;
      mTableConfig = pTableConfig;
    }
    
    public Component getCustomEditor(){
      if (getValue() == null) setValue(new HashMap());
      DynamicBeanInfo dbi = null;
      // An unknown component type falls back to String.
      Class type = mDescriptor.getComponentPropertyType();
      if (type == null) {
        type = String.class;
      }
      // If bean info cannot be obtained, the stack trace is printed and the model is built with
      // null bean info instead of failing.
      try {
        dbi = mDescriptor.getComponentPropertyBeanInfo();
      } catch (IntrospectionException exc){
        exc.printStackTrace();
      }
      MapTableModel model =
        new MapTableModel(type, dbi,
          mDescriptor.getDisplayName(), (Map) getValue());
      return new MapEditor(mTableConfig, model);
    }
    public boolean supportsCustomEditor(){
      return true;
    }
  }

  /**
   * Same pattern as InteractiveMapEditor, but the value defaults to an empty ArrayList and must be
   * a List, since it is cast to one for CollectionTableModel.
   */
  static public class InteractiveCollectionEditor extends PropertyEditorSupport {
    DynamicPropertyDescriptor mDescriptor;
    PropertyTableConfiguration mTableConfig;
    
    public InteractiveCollectionEditor(DynamicPropertyDescriptor pDescriptor,
                                       PropertyTableConfiguration pTableConfig) {
      mDescriptor = pDescriptor;
      mTableConfig = pTableConfig;
    }
    
    public Component getCustomEditor(){
      if (getValue() == null) setValue(new ArrayList());
      DynamicBeanInfo dbi = null;
      Class type = mDescriptor.getComponentPropertyType();
      if (type == null) {
        type = String.class;
      }
      try {
        dbi = mDescriptor.getComponentPropertyBeanInfo();
      } catch (IntrospectionException exc){
        exc.printStackTrace();
      }
      CollectionTableModel model =  
        new CollectionTableModel(type, dbi,
                                 mDescriptor.getDisplayName(), (List) getValue());
      return new CollectionEditor(mTableConfig, model);
    }
    public boolean supportsCustomEditor(){
      return true;
    }
  }

  /**
   * An editor for Strings that brings up a PropertyTextArea dialog.
   */
  public static class InteractiveStringEditor extends PropertyEditors.StringPropertyEditor {
    public String getAsText() {
      Object val = getValue();
      // Null and String values use the superclass text; any other value is shown through its
      // toString.
      if (val == null || val instanceof String) {
        return super.getAsText();
      } else {
        return val.toString();
      }
    }
    public Component getCustomEditor() {
      // A null value becomes the empty String before the text area reads it with getAsText.
      if (getValue() == null) setValue("");
      // A new scrolling text area is created on each call, and its edits are written back into
      // this editor.
      return new JScrollPane(new PropertyTextArea(this));
    }
    public boolean supportsCustomEditor() { 
      return true;
    }
    
  }

  /**
   * An editor for StringLists that brings up a PropertyTextArea dialog.
   */
  public static class InteractiveStringListEditor extends StringListEditor {
    public Component getCustomEditor() {
      // A null value becomes a new StringList before the text area reads it.
      if (getValue() == null) setValue(new StringList());
      return new JScrollPane(new PropertyTextArea(this));
    }
    public boolean supportsCustomEditor() { 
      return true;
    }  
  }  

  /** 
   * Special text area that extracts strings from the undlerying property editor
   */
  static public class PropertyTextArea extends DevTextArea {
    /**
     * The editor whose text is shown and which receives every edit made in the area.
     */
    PropertyEditor mEditor;

    public PropertyTextArea(PropertyEditor editor) {
      super(8,64);
      mEditor = editor;

      // The text is read from the editor only once; nothing in this class copies later changes to
      // the editor's value back into the area.
      setText(mEditor.getAsText());
      setLineWrap(true);
      setWrapStyleWord(true);

      getDocument().addDocumentListener(new DocumentListener() {
	  public void insertUpdate(DocumentEvent e) {
	    updateValue(e);
	  }

	  public void removeUpdate(DocumentEvent e) {
	    updateValue(e);
	  }

	  public void changedUpdate(DocumentEvent e) {
	    updateValue(e);
	  }

	  // Every insert, removal or attribute change sends the whole current text to setAsText, so
	  // the editor's value follows each keystroke.
	  private void updateValue(DocumentEvent e) {
	    mEditor.setAsText(getText());
	  }
	});
    }
  }

  /**
   * Property editors for Dates and Timestamps that are properly 
   * internationalized.
   */
  public static class LocaleInteractiveDateEditor 
  extends LocalePropertyEditors.LocaleDatePropertyEditor {
    
    /**
     * Kept so getCustomEditor can pass the same locale to the DateEditor; it stays null until
     * setLocale is called.
     */
    Locale mLocale = null; 

    public void setLocale(Locale pLocale) {
      super.setLocale(pLocale);
      mLocale = pLocale;
    }
    
    public Component getCustomEditor() {
      // A null value becomes the current date and time so the dialog has a value to show.
      if (getValue() == null) setValue(new Date());
      return new DateEditor(this, mLocale);
    } 
    
    public boolean supportsCustomEditor()
    {
      return true;
    }
        
  } 
  
  public static class LocaleInteractiveSQLDateEditor
  extends LocalePropertyEditors.LocaleSQLDatePropertyEditor {
    
    Locale mLocale = null; 
    
    public void setLocale(Locale pLocale) {
      super.setLocale(pLocale);
      mLocale = pLocale;
    }
    
    public Component getCustomEditor() {
      // A null value becomes the current time as a java.sql.Date, and any Date value is rewrapped
      // as a new java.sql.Date with the same millisecond time before SQLDateEditor is built.
      Object val = getValue();
      if (val == null) 
        setValue(new java.sql.Date(System.currentTimeMillis()));
      else if (val instanceof Date)
        // convert the value to a java.sql.Date
        setValue(new java.sql.Date(((Date)val).getTime()));
      return new SQLDateEditor(this, mLocale);
    } 
    
    public boolean supportsCustomEditor()
    {
      return true;
    }
        
  } 
  
  public static class LocaleInteractiveTimestampDateEditor 
  extends LocalePropertyEditors.LocaleTimestampDatePropertyEditor {       
    
    Locale mLocale = null; 
    
    public void setLocale(Locale pLocale) {
      super.setLocale(pLocale);
      mLocale = pLocale;
    }
    
    public Component getCustomEditor() {
      // A null value becomes a Timestamp for the current time.
      if (getValue() == null) setValue(new Timestamp(System.currentTimeMillis()));
      return new TimestampDateEditor(this, mLocale);
    } 
    
    public boolean supportsCustomEditor()
    {
      return true;
    }
        
  }  

  
  //////////////////////////////////////////
  // Remote server filesystem support
  //////////////////////////////////////////

  /**
   * File property editor that additionally resolves {name} system property
   * references and paths on the server.
   * 
   */
  static public class ServerFilePropertyEditor 
  extends PropertyEditors.FilePropertyEditor {
    
    public void setAsText(String pValue) 
      throws IllegalArgumentException {
      // Null text and text with no '{' take the plain superclass path, with no server lookup.
      if (pValue == null || pValue.indexOf('{') < 0) {
        super.setAsText(pValue);
        return;
      }
      int start, end;
      String propertyValue;
      // Each pass replaces the first {name} with that system property's value on the server; for
      // example, with property x set to /opt, "{x}/logs" becomes "/opt/logs". Scanning restarts
      // from the beginning, so braces inside a substituted value are expanded too.
      while ((start = pValue.indexOf('{')) >= 0) {
	end = pValue.indexOf('}');
	// A '{' with no closing brace rejects the whole text.
	if (end < 0) 
	  throw new IllegalArgumentException(pValue);
	propertyValue = getSystemProperty(pValue.substring(start+1, end));
	// An unknown property or a failed lookup gives null, and the exception then names only the
	// {name} reference.
	if (propertyValue == null) 
	  throw new IllegalArgumentException(pValue.substring(start, end + 1));
	pValue = pValue.substring(0, start) + propertyValue + pValue.substring(end+1);
      }
      // After expansion the path is resolved by the server, and the File is built from the
      // server's answer; a null answer, including a failed call, rejects the text.
      String path = resolvePathOnServer(pValue);
      if (path == null) 
	throw new IllegalArgumentException(pValue);
      setValue(new File(path));
    }
    
    /**
     * Any exception while reaching the server, including a missing global app or project model, is
     * turned into null.
     */
    String getSystemProperty(String pPropName) {
      try {
        return DevApp.getGlobalApp().getProjectModel().getComponentClient().getSystemProperty(pPropName);
      } catch (Exception e) { 
        return null;
      }
    }

    String resolvePathOnServer(String pPath) {
      try {
        return DevApp.getGlobalApp().getProjectModel().getComponentClient().resolvePathOnServer(pPath);
      } catch (Exception e) { 
        return null;
      }
    }
  }
}

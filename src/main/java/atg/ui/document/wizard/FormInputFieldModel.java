package atg.ui.document.wizard;

import atg.beans.DynamicPropertyDescriptor;
import atg.core.util.SortOrder;
import atg.core.util.VectorSorter;
import atg.ui.common.DevApp;
import atg.ui.common.model.DynamoValue;

import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

//----------------------------------------------------------------
/**
   Addapter to provide a data model for the input fields of a form handler
@beaninfo
   description: Addapter to provide a data model for the input fields of a form handler
*/

//----------------------------------------------------------------

public class FormInputFieldModel extends AbstractTableModel {
  
  //--------------------------------------
  /**
     serial uid for this class
   */

  static final long serialVersionUID = 7499025398715334869L;

  //--------------------------------------
  /**
     The class version
   */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/wizard/FormInputFieldModel.java#3 $$Change: 1174377 $";

  //--------------------------------------
  /**
     Properties
   */

  /**
   * Include column
   */
  public static final int INCLUDE_COLUMN = 0;
  /**
   * Name column
   */
  public static final int NAME_COLUMN = 1;
  /**
   * Format column
   */
  public static final int FORMAT_COLUMN = 2;
  /**
   * Default value column
   */
  public static final int DEFAULT_VALUE_COLUMN = 3;
  /**
   * Required column
   */
  public static final int REQUIRED_COLUMN = 4;
  
  //--------------------------------------
  /**
     the correct name for this column
   */

  public static String[] smColumnNames = 
  { DevApp.getResourceString("formWizardConfigureInputColInclude") ,
    DevApp.getResourceString("formWizardConfigureInputColInput"), 
    DevApp.getResourceString("formWizardConfigureInputColFormat"), 
    DevApp.getResourceString("formWizardConfigureInputColDefault"), 
    DevApp.getResourceString("formWizardConfigureInputColRequired"), 
  };
  
  //--------------------------------------
  /**
     Holds data
   */

  private Vector mElements;

  //--------------------------------------
  /**
     Basic constructor. Calls super class ctor and initializes
     the data to be empty.
   */

  public FormInputFieldModel() {
    super();
    // just initialize that vectors
    mElements = new Vector();
      
  }

  //--------------------------------------
  /**
     Adds a row for the given property descriptor
   */

  public void addRow(DynamicPropertyDescriptor dpd, FormWizard.HtmlRenderer[] formats) {
      mElements.addElement(new Row(dpd, new FormatChoice(formats)));
  }


  //--------------------------------------
  /**
     Returns the number of rows in this Table Model
   */

  public int getRowCount() {
    // This guard covers a null list; the constructor and clear() always set one.
    return mElements != null ? mElements.size() : 0;
  }

  //--------------------------------------
  /**
     Method returns the number of columns
   */

  public int getColumnCount() {
    return smColumnNames.length;
  }

  //--------------------------------------
  /**
     Returns the value of the given cell
   */
    
  public Object getValueAt(int row, int col) {

    try {
    
      Row r = getRow(row);

      // The column order must follow smColumnNames and getColumnClass.
      switch(col) {
      
        case INCLUDE_COLUMN:
          return r.isIncluded();

        case NAME_COLUMN:
          return r.getName(); 

        case FORMAT_COLUMN:
          return r.getFormat().getValue();

        case DEFAULT_VALUE_COLUMN:
          return r.getDefaultValue();

        case REQUIRED_COLUMN:
          return r.isRequired();

        default:
          return null;
      
      }
    }
    catch (Exception e) {
      return null;
    }
  }

  //--------------------------------------
  /**
     Method overridden to allow setting of values.
   */
    
  public void setValueAt(Object value, int row, int col) {

    // Wrong value types, a name-column edit or a null row end here silently, and no change event
    // is fired.
    try {
      Row r = getRow(row);
      
      switch(col) {
        
        case INCLUDE_COLUMN:
          r.setIncluded((Boolean) value);
          break;
          
        case FORMAT_COLUMN:
          r.getFormat().setValue((Integer) value);
          break;
          
        case DEFAULT_VALUE_COLUMN:
          r.setDefaultValue((String) value);
          break;
          
        case REQUIRED_COLUMN:
          r.setRequired((Boolean) value);
          break;
          
      }
    }
    catch (Exception e) {
      return;
    }

    // Fired only after a successful set.
    fireTableChanged(new TableModelEvent(this, row, row, col));
  }

  //--------------------------------------
  /**
     Returns the correct name for the table columns

   */

  public String getColumnName(int column) {
    return smColumnNames[column];
  }

  //--------------------------------------
  /**
     return getClass() for this column

   */
    public Class getColumnClass(int col){

      switch(col) {
      
        case INCLUDE_COLUMN:
          return Boolean.class;

        case NAME_COLUMN:
          return String.class;

        case FORMAT_COLUMN:
          return Integer.class;

        case DEFAULT_VALUE_COLUMN:
          return String.class;

        case REQUIRED_COLUMN:
          return Boolean.class;

        default:
          return null;
      
      }

    }
  

  //--------------------------------------
  /**
     Sorts the elements
   */

  public void sort() {
      // Sorting replaces the list but fires no table event; callers must refresh the view
      // themselves.
      mElements = VectorSorter.sort(mElements, new SortOrder() {
          public int order(Object first, Object second) {
            return ((Row)first).getName().compareTo(((Row)second).getName());
          }
        }
        );
  }

  //--------------------------------------
  /**
     Returns true if this cell is editable
   */

  public boolean isCellEditable(int row, int col) {
    // Only the name column, 1, is read-only.
    return (1 != col);
  }

  //--------------------------------------
  /**
     Reset our data
   */

  public void clear() {
    // Fires no table event.
    mElements = new Vector();
  }

  //--------------------------------------
  /**
     return the specified row
   */

  public Row getRow(int row) {
    // Out-of-range indexes give null. Callers here then hit a NullPointerException, which their
    // catch blocks absorb.
    if(0 <= row && row < mElements.size())
      return (Row)mElements.elementAt(row);
    else
      return null;
  }

  //=========================================================================
  //=========================================================================
  //=========================================================================

  public class FormatChoice {

    //--------------------------------------
    /**
       the array of available tags
     */

    private FormWizard.HtmlRenderer[] mTags;

    //--------------------------------------
    /**
       Which tag has been selected?
     */

    private Integer mIndex;

    //--------------------------------------
    /**
       A construction
     */

    public FormatChoice(FormWizard.HtmlRenderer[] tags) {

      // Index 0 selects the first renderer; an empty tags array makes getHtmlRenderer and toString
      // throw.
      mIndex = new Integer(0);
      mTags = tags;
    }

    //--------------------------------------
    /**
       return the array of tags
     */

    public FormWizard.HtmlRenderer[] getHtmlRenderers() {
      return mTags;
    }

    //--------------------------------------
    /**
       return the selected tag
     */

    public FormWizard.HtmlRenderer getHtmlRenderer() {
      return mTags[mIndex.intValue()];
    }

    //--------------------------------------
    /**
       return the index
     */

    public Integer getValue() {
      return mIndex;
    }

    //--------------------------------------
    /**
       Reset the index
     */

    public void setValue(Integer index) {
      // The index is not range-checked; a bad index fails later, on read.
      mIndex = index;
    }

    //--------------------------------------
    /**
       overloaded set
     */

    public void setValue(int index) {
      mIndex = new Integer(index);
    }

    //--------------------------------------
    /**
       displays the tag
     */

    public String toString() {
      return mTags[mIndex.intValue()].toString();
    }


  }


  //=========================================================================
  //=========================================================================
  //=========================================================================
  
  public class Row {

    //---------------------
    /**
       The default value, as typed by the user
     */

    private String mDefaultValue = FormWizard.smCurrentValue;

    //---------------------
    /**
       The name, as a string
     */

    private String mName;

    //---------------------
    /**
       The class type
     */

    private Class mClass;

    //---------------------
    /**
       The format choice
     */

    private FormatChoice mFormat;

    //---------------------
    /**
       The constraint settings for a given row
     */

    private Boolean mRequired;

    //---------------------
    /**
       Is this row included in the form?
     */

    private Boolean mIncluded;

    //---------------------
    /**
       The property descriptor for this row
     */

    private DynamicPropertyDescriptor mPropertyDescriptor;

    //--------------------------------------
    /**
       Basic ctor.  Sets the parameters
     */

    public Row(DynamicPropertyDescriptor dpd, FormatChoice format) {

      mPropertyDescriptor = dpd;
      mFormat = format;
        
      // New rows start unrequired and excluded from the form.
      mRequired = new Boolean(false);
      mIncluded = new Boolean(false);

    }

    //--------------------------------------
    /**
       required?
     */

    public void setRequired(Boolean req) {
      mRequired = req;
    }
    public Boolean isRequired() {
      return mRequired;
    }

    //--------------------------------------
    /**
       Included?
     */

    public void setIncluded(Boolean inc) {
      mIncluded = inc;
    }
    public Boolean isIncluded() {
      return mIncluded;
    }

    //--------------------------------------
    /**
       the default value of the row
     */

    public void setDefaultValue(String def) {
      mDefaultValue = def;
    }
    public String getDefaultValue() {
      return mDefaultValue;
    }

    //--------------------------------------
    /**
       return the default value of the property as a DynamoValue
     */

    public DynamoValue getDefaultDynamoValue() {
      String defaultValue = getDefaultValue();
      if ((defaultValue != null) && (defaultValue.length() > 0))
        return new DynamoValue(getDefaultValue());
      else
        return null;
    }

    //--------------------------------------
    /**
       return the name of the row
     */

    public String getName() {
      return mPropertyDescriptor.getName();
    }

    //--------------------------------------
    /**
       return the property descriptor in this row
     */

    public DynamicPropertyDescriptor getPropertyDescriptor() {
      return mPropertyDescriptor;
    }

    //--------------------------------------
    /**
       return the formats available for this property descriptor
     */

    public FormWizard.HtmlRenderer[] getHtmlRenderers() {
      return mFormat.getHtmlRenderers();
    }

    //--------------------------------------
    /**
       return the format
     */

    public FormatChoice getFormat() {
      return mFormat;
    }
  }

}

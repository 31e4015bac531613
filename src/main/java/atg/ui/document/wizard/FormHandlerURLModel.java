package atg.ui.document.wizard;

import atg.core.util.SortOrder;
import atg.core.util.VectorSorter;
import atg.ui.common.DevApp;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
Handle the url's of the form handler
@beaninfo
   description: Handle the url's of the form handler
*/

//----------------------------------------------------------------
/**
   Handle the url's of the form handler
*/

public class FormHandlerURLModel extends AbstractTableModel {

  //-----------------------------------
  /**
     Automatically generated serial version id
   */
  static final long serialVersionUID = -2319430906929747093L;

  //-----------------------------------
  /**
     Cancel url
   */
  public static final String smCancelURL=
    DevApp.getResourceString("formHandlerUrlCancel");

  //-----------------------------------
  /**
     Insert url
   */
  public static final String smInsertURL=
    DevApp.getResourceString("formHandlerUrlInsert");

  //-----------------------------------
  /**
     Holds Class version string
   */
  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/wizard/FormHandlerURLModel.java#3 $$Change: 1174377 $";

  /**
   * The method name
   */
  public static final int METHOD_NAME  = 0;
  /**
   * The button name
   */
  public static final int BUTTON_TEXT  =1;
  /**
   * The success url
   */
  public static final int SUCCESS_URL  =2;
  /**
   * The failure url
   */
  public static final int FAILURE_URL  =3;
  

  //-----------------------------------
  /**
     the meta data for the bean
   */

  private BeanInfo mBeanInfo;
  

  //-----------------------------------
  /**
     flag indicating that the interface is only for inserting, not html form handling
   */

  private boolean mInsertOnly;

  //--------------------------------------
  /**
     the data model
   */

  private Vector mData;

  //--------------------------------------
  /**
     the correct name for this column
   */

  public static final String[] smColumInfo = 
  { DevApp.getResourceString("formWizardURLConfigureHandlerColMethodName") ,
    DevApp.getResourceString("formWizardURLConfigureHandlerColButtonName")  , 
    DevApp.getResourceString("formWizardURLConfigureHandlerColSuccessName")  ,
    DevApp.getResourceString("formWizardURLConfigureHandlerColFailureName")  ,
  };
  
  //--------------------------------------
  /**
     Constructor

   */

  public FormHandlerURLModel(BeanInfo bi, boolean insertOnly) {
    mBeanInfo = bi;
    mInsertOnly = insertOnly;
    // Without a BeanInfo there are no rows, but mData is still non-null.
    initialize();
      
  }

  private void initialize() {
    
    mData = new Vector();

    // for each handle xxx method, generate a row.
    // First, we need to know all the handlers

    if (mBeanInfo != null) {
      
      MethodDescriptor[] md = mBeanInfo.getMethodDescriptors();
      PropertyDescriptor[] pd = mBeanInfo.getPropertyDescriptors();
      
      if(pd != null && md != null) {
        Vector handlers = new Vector();

        for(int i = 0; i < md.length; i++) {
          if(md[i].getName().startsWith("handle")) {
            // Drops the six-letter "handle" prefix and decapitalizes the rest per bean naming;
            // "handleCreate" becomes "create". Property names must then start with that form.
            String handler = Introspector.decapitalize(md[i].getName().substring(6));
            handlers.addElement(handler);
          }
        }
        
        // then, to create a new row, we need to find a property that is a URL
        Hashtable used = new Hashtable();

        // The first URL property, in descriptor order, that starts with a handler name claims that
        // handler; "used" stops later matches from adding a second row for the same handler.
        for(int i = 0; i < pd.length; i++) {
          String pdName = pd[i].getName();
          if(pdName.endsWith("URL")) {
            for(int h = 0; h < handlers.size(); h++) {
              // This is a prefix test. A property starting with two handler names, such as
              // "create" and "createItem", adds a row for each.
              if(pdName.startsWith((String)handlers.elementAt(h))) {
                String name = (String)handlers.elementAt(h);
                if(!used.containsKey(name)) {
                  mData.addElement(new UrlRow(name, pdName));
                  used.put(name, "");
                }
              }
            }
          }
        }

      }

      // Rows are sorted by handler name, so the row index does not follow descriptor order.
      mData = VectorSorter.sort(mData, new SortOrder() {
          public int order(Object first, Object second) {
            return ((UrlRow)first).getName().compareTo(((UrlRow)second).getName());
          }
        }
        );
      
    }

  }

  //--------------------------------------
  /**
     return the column name for this column

   */

  public String getColumnName(int column) {
    try {
      // An out-of-range column returns null instead of throwing.
      return smColumInfo[column];
    } catch (Exception e) {return null;}
  }

  //--------------------------------------
  /**
     return getClass() for this column

   */
    public Class getColumnClass(int col){
      return String.class;
    }
  
  //--------------------------------------
  /**
     return the row count

   */

  public int getRowCount() {
    return mData.size();
  }

  //--------------------------------------
  /**
     return the column

   */

  public int getColumnCount() {
    // Must match smColumInfo and the column constants 0..3.
    return 4;
  }

  
  //--------------------------------------
  /**
     return the row

   */

  public UrlRow getUrlRow(int row) {
    return (UrlRow) mData.elementAt(row);
  }
  

  //--------------------------------------
  /**
     return the value at

   */

  public Object getValueAt(int row, int column) {
    
    // A bad row index, or any other failure while reading the row, returns null.
    try {
      UrlRow urlRow = (UrlRow) mData.elementAt(row);
      switch(column) {
      
        case METHOD_NAME:
          return urlRow.getName();

        case BUTTON_TEXT:
          return urlRow.getButtonText();

        case SUCCESS_URL:
          return urlRow.getSuccessURL();

        case FAILURE_URL:
          return urlRow.getFailureURL();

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
     set the value at 

   */

  public void setValueAt(Object value, int row, int column) {
    
    // A bad row or a non-String value throws, unlike getValueAt. The method name column is never
    // changed.
    UrlRow urlRow = (UrlRow) mData.elementAt(row);
      switch(column) {
      
        case BUTTON_TEXT:
          urlRow.setButtonText((String)value);
          break;

        case SUCCESS_URL:
          urlRow.setSuccessURL((String)value);
          break;

        case FAILURE_URL:
          urlRow.setFailureURL((String)value);
          break;

        default:
          break;
      
      }
  }

  //--------------------------------------
  /**
     is the cell editable?
   */

  public boolean isCellEditable(int row, int column) {

    // The method name is never editable; the other columns depend on the row.
    if(METHOD_NAME==column)
      return false;
    else {
      UrlRow urlRow = (UrlRow) mData.elementAt(row);
      return urlRow.isCellEditable(column);
    }

  }
  

  //--------------------------------------
  /**
     internal class that represents a row in the model.

   */

  public class UrlRow {

    //---------------------
    /**
       The name of this row
     */

    private String mName;

    //---------------------
    /**
       The name of the property associated with this row.
     */

    private String mUrlName;

    //---------------------
    /**
       The success url for this row.
     */

    private String mSuccessURL;

    //---------------------
    /**
       The failure url for this row
     */

    private String mFailureURL;

    //---------------------
    /**
       The button text for this row.
     */

    private String mButtonText;

    //--------------------------------------
    /**
       Basic Ctor.
     */

    public UrlRow(String name, String urlName) {
      
      mName = name;
      mUrlName = urlName;
    }

    //--------------------------------------
    /**
       Is row valid? -- requires a non-null, non-zero sized mButtonText
     */

    public boolean isValid() {
      
      // Blank or whitespace-only button text makes the row invalid.
      return (mButtonText != null && mButtonText.trim().length()>0);
    }

    //--------------------------------------
    /**
       Is the row a cancel row?
     */

    public boolean isCancelRow() {
      
      // Comparison against the localized cancel resource string, ignoring case.
      return (getName().equalsIgnoreCase(smCancelURL));
    }

    //--------------------------------------
    /**
       Is the cell editable?
     */

    public boolean isCellEditable(int column) {
      // A cancel row has no editable failure URL.
      if(FAILURE_URL==column && isCancelRow())
        return false;
      else {
        if(mInsertOnly) {
          // In insert-only mode only the cancel and insert rows are editable, compared
          // case-sensitively, unlike isCancelRow.
          return (getName().equals(smCancelURL) || getName().equals(smInsertURL));
        } else
          return true;
      }

    }
    

    //--------------------------------------
    /**
       Basic getters, setters.
     */

    public String getName() {
      return mName;
    }

    public String getUrlName() {
      return mUrlName;
    }


    public String getSuccessURL() {
      return mSuccessURL;
    }
    public void setSuccessURL(String url) {
      mSuccessURL = url;
    }
    

    public String getFailureURL() {
      return mFailureURL;
    }

    public void setFailureURL(String url) {
      mFailureURL = url;
    }

    public String getButtonText() {
      return mButtonText;
    }

    public void setButtonText(String bt) {
      mButtonText = bt;
    }
  }

  
}

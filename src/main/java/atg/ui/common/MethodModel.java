package atg.ui.common;

import atg.core.util.ArraySorter;
import atg.core.util.SortOrder;
import atg.nucleus.ComponentState;
import atg.ui.common.model.ProjectModel;

import java.beans.MethodDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/** Model for maintaining a list of methods for a JTable, extends
    AbstractTableModel to satisfy the default table model requirements.
 */
public class MethodModel extends AbstractTableModel {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/MethodModel.java#3 $$Change: 1174377 $";

  static final long serialVersionUID = -8603396657502001585L;

  //
  // columns of the table
  //

  /** the method name column */
  public static final int NAME_COLUMN   = 0;

  /** the method return column */
  public static final int RETURN_COLUMN = 1;

  /** the button to invoke the method */
  public static final int INVOKE_COLUMN = 2;


  //
  // column names
  //

  /** the name of the column with the method name */
  public static final String NAME_COLUMN_NAME   = DevApp.getResourceString("methodTableNameColumnText");

  /** the name of the column with the method return type */
  public static final String RETURN_COLUMN_NAME = DevApp.getResourceString("methodTableReturnColumnText");

  /** the name of the column with the method invocation button */
  public static final String INVOKE_COLUMN_NAME = DevApp.getResourceString("methodTableInvokeColumnText");


  //
  // member data
  //

  /** the current project model */
  ProjectModel mProjectModel;

  /** the list of method descriptors */
  MethodDescriptor [] mMethodDescriptors;

  /** the component state method is being invoked on */
  ComponentState mLiveState;

  /** the pathname to component this method is for */
  String mPathname;


  //-------------------------------------
  /** Create the model for the specified state using the default reflection info.
      @param   pLiveState state to get methods from
      @param   pPathname pathname of component from which to get method list
   */
  public MethodModel(ProjectModel pProjectModel,
                     ComponentState pLiveState,
                     String pPathname,
                     boolean pShowExpertMethods)  {

    // associate the model and live state
    mProjectModel = pProjectModel;
    mLiveState = pLiveState;
    mPathname  = pPathname;

    // get the method descriptors from the live state
    MethodDescriptor[] mds = mLiveState.getMethodDescriptors();

    // create a vector to hold those methods we can display
    Vector v = new Vector();

    // loop thru the list of methods
    for (int i=0; i < mds.length; i++) {

      // get next method
      Method method = mds[i].getMethod();

      // get the method name
      String name = mds[i].getName();

      // if the method takes no parameters...
      if (!hasParameterTypes(method) && !isPropertyMethod(name)) {
        // ...and is not hidden...
        if (!mds[i].isHidden() && (pShowExpertMethods || !mds[i].isExpert())) {
          // ...we can display
          v.addElement(mds[i]);
        } // if not hidden and (allow expert methods or not expert)
      } // if method w/o parms

    }

    // IF WE HAVE STUFF TO DISPLAY...
    if (v.size() > 0) {

      // allocate a method descriptor array to contain the visible method descriptors
      mMethodDescriptors = new MethodDescriptor[v.size()];

      // copy the methods into the array
      v.copyInto(mMethodDescriptors);

      // anonamously sort the alist of methods
      ArraySorter.sort(mMethodDescriptors, new SortOrder() {
          // Rows are ordered by plain String.compareTo, so uppercase names sort before lowercase
          // ones.
          public int order(Object pO1, Object pO2) {
            return((MethodDescriptor)pO1).getName().compareTo(((MethodDescriptor)pO2).getName());
          }
        }
        );

    }

  }


  //-------------------------------------
  /** Get the the name of the column specified by <code>column</code>.
      Override of TableModel method; every column has the method name
      column name.
   */
  public String getColumnName(int column) {
    // The table has one column, so every index gets the method name header.
    return NAME_COLUMN_NAME;
  }


  //-------------------------------------
  /** Get the column class for the column specified by columnIndex.
      Override of TableModel method to return the object class for the column
      specified.
      @see java.lang.Object
      @see javax.swing.table
      @return String class if there is a live state, else Object class.
   */
  public Class getColumnClass(int columnIndex) {

    // if there is an associated appliocation state
    if (mLiveState != null) {

      // return string as class since we are returning a string
      return String.class;
    }

    // else no state
    else {
      // return object class
      return Object.class;
    }
  }


  //-------------------------------------
  /** Get the number of columns. Override of TableModel method to return
      the number of columns.
   */
  public int getColumnCount() {
    return 1;
  }


  //-------------------------------------
  /** Get the number of rows that need to be displayed in the table.
      Override of TableModel method to return the number of MethodDescriptors.
   */
  public int getRowCount() {

    // if we don't have an array of MethodDescriptors...
    if (mMethodDescriptors == null)

      // ...we have no rows to display
      return 0;

    // else if we do...
    else {

      // ...return the number in the array
      return mMethodDescriptors.length;
    }
  }


  //-------------------------------------
  /** Get the MethodDescriptor for the specified row.
   */
  public MethodDescriptor getMethodDescriptor(int pIndex) {

    // if we have a meethod array and the index is in range...
    if (mMethodDescriptors != null && pIndex >= 0 && pIndex < mMethodDescriptors.length) {

      // return the descriptor
      return mMethodDescriptors[pIndex];
    }

    // else either the array is null or the index is out of range
    else {

      // client cant do anything w/ it so return null
      return null;
    }
  }


  //-------------------------------------
  /** Get the method name for the specified row.
   */
  public String getMethodName(int pIndex) {

    // if we have a meethod array and the index is in range...
    if (mMethodDescriptors != null && pIndex >= 0 && pIndex < mMethodDescriptors.length) {

      // return the method name
      return mMethodDescriptors[pIndex].getName();
    }

    // else either the array is null or the index is out of range
    else {

      // client cant do anything w/ it so return null
      return null;
    }

  }


  //-------------------------------------
  /** Get the method return type for the specified row.
   */
  public String getMethodReturnType(int pIndex) {

    // if we have a meethod array and the index is in range...
    if (mMethodDescriptors != null && pIndex >= 0 && pIndex < mMethodDescriptors.length) {

      // return the return type
      return mMethodDescriptors[pIndex].getMethod().getReturnType().toString();
    }

    // else either the array is null or the index is out of range
    else {

      // client cant do anything w/ it so return null
      return null;
    }

  }


  //-------------------------------------
  public boolean isCellEditable(int rowIndex,
                                int columnIndex) {

    // if there is a live state...
    if (mLiveState != null) {
      // Cells are editable only against a live component, and the invoke button follows this.
      return true;
    }

    // else it's not editable
    else {
      return false;
    }

  }


  //-------------------------------------
  /** Get the the value for the cell at columnIndex and rowIndex.
      @return the display name of the method for the row, or null
   */
  public Object getValueAt(int rowIndex,
                           int columnIndex) {

    // if we have a meethod array and the index is in range...
    if (mMethodDescriptors != null && rowIndex >= 0 && rowIndex < mMethodDescriptors.length) {

     // return the value to display
      return mMethodDescriptors[rowIndex].getDisplayName();

    }

    // else either the array is null or the index is out of range
    else {

      // client cant do anything w/ it so return null
      return null;
    }

  }


  //-------------------------------------
  /** Invoke the method at the specified index.
      @return return value from method invocation
   */
  public String invokeMethod(int pIndex) throws InvocationTargetException,
                                                NoSuchMethodException,
                                                IllegalAccessException,
                                                atg.security.SecurityException {

    // if we have a meethod array and the index is in range...
    if (mMethodDescriptors != null && pIndex >= 0 && pIndex < mMethodDescriptors.length) {

      // allocate params
      Object [] args =  new Object[0];

      // allocate type info
      Class[]   paramTypes = new Class[0];

      // The cast assumes the component client returns a String result. Any other type throws
      // ClassCastException here.
      String retval = (String) mProjectModel.getComponentClient().invokeComponentMethod(
                                     mPathname,
                                     getMethodName(pIndex),
                                     paramTypes,
                                     args,
                                     true);

      // Class.toString() of a primitive void gives "void", so void methods report null, and
      // callers show a success message instead of a value.
      if ( getMethodReturnType(pIndex).equals( "void" ) )
        return null;

      return retval;

    }

    // else either the array is null or the index is out of range
    else {

      // client cant do anything w/ it so return null
      return null;
    }

  }


  //-------------------------------------
  /** Determine whether the specified method has parameters.
   */
  boolean hasParameterTypes(Method pMethod) {

    // if there is no method info, it can't have parameters
    if (pMethod == null)
      return false;

    // get the parameter types
    Class[] parameterTypes = pMethod.getParameterTypes();

    // if there is no parameter type info, then there are no parameters
    if (parameterTypes == null)
      return false;

    if (parameterTypes.length == 0)
      return false;

    return true;
  }


  //-------------------------------------
  /** Determine whether the given method is for a property (begins w/ 'get' or 'is').
   */
  boolean isPropertyMethod(String pMethodName) {

    if (pMethodName == null)
      return false;

    // Matches by prefix only, without checking case after the prefix.
    if (pMethodName.startsWith("get") || pMethodName.startsWith("is"))
      return true;

    return false;
  }


}

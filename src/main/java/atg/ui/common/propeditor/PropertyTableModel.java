package atg.ui.common.propeditor;

import atg.beans.DynamicPropertyDescriptor;

import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;

import javax.swing.table.TableModel;

/**
 * Property table model that provides the Swing TableModel with the
 * required information to edit a group of properties.
 * 
 */
public interface PropertyTableModel extends TableModel {
  public static final String CLASS_VERSION =
  "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/PropertyTableModel.java#3 $$Change: 1174377 $";

  /**
   * Row and column are model indexes. The name column and the value columns may map to the same
   * property.
   */
  public DynamicPropertyDescriptor getDynamicPropertyDescriptor(int pRow, int pColumn);
 
  /** 
   *   The name of the property associated with this row/column
   **/
  public String getPropertyName(int pRow, int pColumn);
  
  /** 
   *   The type of the property associated with this row/column
   **/
  public Class getPropertyType(int pRow, int pColumn);
  
  /** 
   *   The propertyEditor to use for this property
   **/
  public PropertyEditor getPropertyEditor(int pRow, int pColumn);
  
  /**
   * Indicates if the given column has the property/variable name.
   */
  public boolean isNameColumn(int pColumn);
  
  /** 
   *   Inidcator if the value for this data element is read-only
   **/
  public boolean isReadOnly(int pRow, int pColumn);

  /** 
   *   Inidcator if the value for this data element is required
   **/
  public boolean isRequired(int pRow, int pColumn);
  
  //////////////////////////////////////
  //
  //  bound property support
  //
  //////////////////////////////////////

  /**
   * Adds a property change listener to the model which listens to changes in the model's bound properties. 
   * 
   * @see java.beans.PropertyChangeListener
   */
  public void addPropertyChangeListener(PropertyChangeListener pListener);

  /**
   * Removes a property change listener from the model's list of change listeners
   * 
   * @see java.beans.PropertyChangeListener
   */
  public void removePropertyChangeListener(PropertyChangeListener pListener);
  
}

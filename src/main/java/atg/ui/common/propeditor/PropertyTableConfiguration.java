package atg.ui.common.propeditor;

import java.util.Collection;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Configuration object for a PropertyTable.  This object defines the
 * behavior for displaying values of setting values for PropertyTableModels
 *
 * 
 */
public interface PropertyTableConfiguration {
  public static final String 
    CLASS_VERSION 
    = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/PropertyTableConfiguration.java#3 $$Change: 1174377 $";

  
  //
  // Configuration Interface used by PropertyTable to install itself
  //
  
  public void configureTable(PropertyTable pTable);
  
  /**
   * The name renderer is used for every column the model reports as a name column; the value
   * renderer and editor receive model column indexes.
   */
  public TableCellRenderer getNameCellRenderer();
  public TableCellRenderer getValueCellRenderer(PropertyTable pTable, int pRow, int pColumn);
  public TableCellEditor getValueCellEditor(PropertyTable pTable, int pRow, int pColumn);
    
  /**
   * Gives PropertyTable a fresh configuration of this kind on request, for example for nested
   * editors.
   */
  public PropertyTableConfiguration createDefaultTableConfiguration();
  
  public void setDetailEditorManagers(Collection pDetailEditorManagers);
}

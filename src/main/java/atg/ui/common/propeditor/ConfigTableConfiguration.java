package atg.ui.common.propeditor;

import atg.ui.common.model.ProjectModel;
import atg.ui.component.ComponentEditor;

import java.util.Collection;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Object which configures the attached table: it installs a mouse listener
 * for component links and supplies the cell renderers and editors.
 */

public class ConfigTableConfiguration implements PropertyTableConfiguration {

  /**
   * Version Id
   **/
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/ConfigTableConfiguration.java#3 $$Change: 1174377 $";

  //------------------------------------------------------------------------------
  // member variables
  //------------------------------------------------------------------------------
   
  JTable  mTable;
	
  /**
   * The renderers and the one editor are shared across every cell, so per-cell state must be reset
   * on each use.
   */
  ConfigCellRenderer mValueCellRenderer;
  PropertyCellRenderer mNameCellRenderer;
  ConfigCellEditor   mConfigCellEditor;
  TagCellEditor      mTagCellEditor;
  ProjectModel    mModel;
  ComponentEditor mComponentEditor;

  boolean mAllowLinkedProperties;
  
  //------------------------------------------------------------------------------
  /**
   * Constructor
   **/

  public ConfigTableConfiguration(ProjectModel pModel, ComponentEditor pComponentEditor) {
    // Linked properties are allowed by default.
    this(pModel, pComponentEditor, true);
  }
  
  public ConfigTableConfiguration(ProjectModel pModel, ComponentEditor pComponentEditor, boolean pAllowLinkedProperties) {
  	mModel = pModel;
  	mComponentEditor = pComponentEditor;
    mAllowLinkedProperties = pAllowLinkedProperties;
    
    mValueCellRenderer = new ConfigCellRenderer(mModel);
    mNameCellRenderer = new PropertyCellRenderer();
    mConfigCellEditor = new ConfigCellEditor(mModel, mComponentEditor);
    // Must follow creation of the editor, because the flag lives on the editor, not on this
    // object.
    mConfigCellEditor.setAllowLinkedProperties(mAllowLinkedProperties);
  }

  //------------------------------------------------------------------------------
  /**
   * configureTable() -- Set up internal parts of table
   **/

  public void configureTable(PropertyTable pTable) {
    mTable = pTable;
    // Each call adds another listener; calling this twice on the same table makes links fire
    // twice.
    mTable.addMouseListener(new ComponentLinkListener(mTable, mModel, mComponentEditor));
  }

  //------------------------------------------------------------------------------
  /**
   * getValueCellEditor -- Cell editor for all values in table
   **/

  public TableCellEditor getValueCellEditor(PropertyTable pTable,
					     int pRow, 
					     int pColumn) {
    // Row and column are ignored: one editor serves every value cell.
    return mConfigCellEditor;
  }
  
    public TableCellRenderer getNameCellRenderer() {
  	return mNameCellRenderer;
    }
  
  public TableCellRenderer getValueCellRenderer(
  					PropertyTable pTable,
					int pRow,
					int pColumn) {
  	return mValueCellRenderer;
  }
  
  //------------------------------------------------------------------------------
  /**
   * createDefaultTableConfiguration() -- Return default table configuration object
   * for the current table configuration object
   **/

  public PropertyTableConfiguration createDefaultTableConfiguration() {  
  	// The default configuration is a fresh object that holds none of this object's model or
  	// editor.
  	return new DynamicBeanTableConfiguration();
  }

  //------------------------------------------------------------------------------
  /**
   * setDetailEditorManagers() -- Set up the rules by which subcomponents are 
   * edited
   **/

  public void setDetailEditorManagers(Collection pDetailEditorManagers) {
    mConfigCellEditor.setDetailEditorManagers(pDetailEditorManagers);
  }
  
}

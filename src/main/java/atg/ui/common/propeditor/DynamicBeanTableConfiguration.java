/*
 * Supplies the cell renderers and editors that a PropertyTable asks for, using one shared instance
 * of each kind for all its cells. Value cells whose property editor offers tags get the tag editor
 * and all others get the object editor. The object editor carries the empty-is-null flag and any
 * detail editor managers given. createDefaultTableConfiguration makes a new configuration with the
 * same flag, managers and null tag.
 */
package atg.ui.common.propeditor;

import java.beans.PropertyEditor;
import java.util.Collection;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

//-------------------------------------
/**
 * A DynamicBeanTableConfiguration is used to configure a PropertyTable,
 * supplying its cell renderers and editors.
*/
public class DynamicBeanTableConfiguration
  implements PropertyTableConfiguration{

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/DynamicBeanTableConfiguration.java#3 $$Change: 1174377 $";

  //-------------------------------------
  protected boolean mEmptyIsNull = false;
  protected String  mNullTag     = null;
  protected Collection mDetailEditorManagers;

  //-------------------------------------
  JTable mTable;

  /**
   * One renderer instance serves every value cell and another every name cell, so the setters
   * change rendering for the whole table.
   */
  PropertyCellRenderer mValueCellRenderer = new PropertyCellRenderer ();

  PropertyCellRenderer mNameCellRenderer = new PropertyCellRenderer ();

  ObjectCellEditor mObjectCellEditor;

  TagCellEditor mTagCellEditor;
  //-------------------------------------
  public DynamicBeanTableConfiguration ()
    {
    this(false, null);
    }
  //-------------------------------------
  public DynamicBeanTableConfiguration (boolean pEmptyIsNull)
    {
    this(pEmptyIsNull, null);
    }
  //-------------------------------------
  public DynamicBeanTableConfiguration (boolean pEmptyIsNull,
                                        Collection pDetailEditorManagers)
    {
    mEmptyIsNull = pEmptyIsNull;
    mDetailEditorManagers = pDetailEditorManagers;

    // Managers are passed on only when given; otherwise the editor keeps its own setting until
    // setDetailEditorManagers is called.
    mObjectCellEditor = new ObjectCellEditor ();
    mObjectCellEditor.setEmptyIsNull(pEmptyIsNull);
    if(pDetailEditorManagers != null)
      mObjectCellEditor.setDetailEditorManagers(pDetailEditorManagers);

    mTagCellEditor = new TagCellEditor();
    }

  //-------------------------------------
  public void configureTable (PropertyTable pTable)
    {
    mTable = pTable;
    }

  //-------------------------------------
  public TableCellEditor getValueCellEditor (PropertyTable pTable,
                                             int pRow, int pColumn)
    {
    PropertyTableModel ptm = pTable.getPropertyTableModel ();
    PropertyEditor pe = ptm.getPropertyEditor (pRow, pColumn);
    // A non-null getTags means the property editor offers a fixed set of text values, so a choice
    // editor fits; a null property editor falls to the object editor.
    if (pe != null && pe.getTags() != null)
      {
        return mTagCellEditor;
      }
    else
      {
        return mObjectCellEditor;
      }
    }

  //-------------------------------------
  /**
   * Sets the renderer used for the name cells.
   */
  public void setNameCellRenderer (PropertyCellRenderer pRenderer)
    {
    mNameCellRenderer = pRenderer;
    }

  public TableCellRenderer getNameCellRenderer ()
    {
    return mNameCellRenderer;
    }

  //-------------------------------------
  /**
   * Sets the renderer used for the value cells.
   */
  public void setValueCellRenderer (PropertyCellRenderer pRenderer)
    {
    mValueCellRenderer = pRenderer;
    }
  public TableCellRenderer getValueCellRenderer (PropertyTable pTable,
                                                 int pRow,
                                                 int pColumn)
    {
    return mValueCellRenderer;
    }

  //-------------------------------------
  public void setDetailEditorManagers (Collection pDetailEditorManagers)
    {
    mDetailEditorManagers = pDetailEditorManagers;
    // Unlike the constructor, this passes the managers on even when they are null.
    mObjectCellEditor.setDetailEditorManagers(pDetailEditorManagers);
    }

  //-------------------------------------
  public PropertyTableConfiguration createDefaultTableConfiguration()
    {
    // Only the flag, managers and null tag are copied; renderers set through the setters are not,
    // so the copy starts with default PropertyCellRenderers.
    DynamicBeanTableConfiguration tableConfig =
      new DynamicBeanTableConfiguration(mEmptyIsNull, mDetailEditorManagers);

    // need to pass on the null tag value for a tag menu editor
    if (mNullTag != null)
      tableConfig.useNullTag(mNullTag);

    return tableConfig;
    }

  // need to pass on the null tag value to an inner editor
  //-------------------------------------
  public void useNullTag(String pNullTag)
    {
    // The tag is kept in a field as well as given to the tag editor so that
    // createDefaultTableConfiguration can pass it on.
    mNullTag = pNullTag;
    mTagCellEditor.setNullString(pNullTag);
    }

  }

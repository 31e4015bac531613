package atg.ui.common.propeditor;

import atg.beans.PropertyNotFoundException;

import java.beans.IntrospectionException;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * A Table that can view multiple beans at once.
 */
public class MultipleDynamicBeanTable 
extends PropertyTable 
implements MultiBeanDisplayComponent, SelectableBeanDisplayComponent
{
  //-----------------------------------------------------------------------
  // CLASS VARIABLES
  //-----------------------------------------------------------------------
  /** CVS Version Info
   *  @beaninfo
   *      attribute: $Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/MultipleDynamicBeanTable.java#3 $$Change: 1174377 $
   **/
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/MultipleDynamicBeanTable.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // Members
  //-------------------------------------

  /** Indicates that the header should be shown **/
  protected boolean mShowHeader = true;

  /** The table header for this table.
   * Keep a handy reference to set back after hiding
   */
  protected JTableHeader mTableHeader;

  /** Indicates that the table should be automatically resized when beans are added. **/
  private boolean mResizeTable = true;
  
  /** key to differentiate between types of tables. **/
  private String mKey;

  //-------------------------------------
  /** Constructs a MultipleDynamicBeanTable. **/
  public MultipleDynamicBeanTable()
  {
    super(new DynamicBeanTableConfiguration());
    
    init();
  }
  /** Constructs a MultipleDynamicBeanTable. 
   *  @param pEmptyIsNull Whether to display an empty string or null when value is not set.
   */
  public MultipleDynamicBeanTable(boolean pEmptyIsNull)
  {
    super(new DynamicBeanTableConfiguration(pEmptyIsNull));

    init();
  }

  //-------------------------------------
  /**
   * Construct a MultipleDynamicBeanTable with the given configuration.
   */
  public MultipleDynamicBeanTable(PropertyTableConfiguration pTableConfig)
  {
    super(pTableConfig);
    
    init();
  }
  
  // ---------------------------------------------------------------
  /**
   * Common initialization tasks.
   */
  protected void init()
  {
    // support drag and drop within the table
    allowDnD(true);
    
    // sort by column header selection
    setSortByColumnSelection(true);
    
    // Row selection must stay on, because getSelectedBeans maps selected rows to beans.
    setRowSelectionAllowed(true);
  }

  // ---------------------------------------------------------------
  /**
   * Set whether the header is shown. The current header is kept
   * so it can be restored after hiding.
   */
  public void setShowHeader(boolean pShowHeader)
  {
    // Save the header before it is removed. Calling with false twice keeps the saved header,
    // because the table reports null the second time. If no header ever existed, showing passes
    // null.
    if (getTableHeader() != null)
      mTableHeader = getTableHeader();
    
    if (pShowHeader)
      setTableHeader( mTableHeader );
    else
      setTableHeader( null );

    mShowHeader = pShowHeader;
  }

  //-------------------------------------
  public boolean getShowHeader()
  {
    return mShowHeader;
  }

  //---------------------------------------------------------------

  /**
   * Sub-classes can redefine to plug in a different model
   */
  protected javax.swing.table.TableModel createDefaultDataModel()
  {
    return new MultipleDynamicBeanTableModel();
  }
  
  //----------------------------------------------------------------------
  // Methods defining MultiBeanDisplayComponent
  //----------------------------------------------------------------------
  
  //-------------------------------------
  /**
   *  Clears the table model
   **/
  public void resetBeans () throws IntrospectionException, PropertyNotFoundException
  {
    // Get the bean model
    MultipleDynamicBeanTableModel model = getMultipleDynamicBeanTableModel();

    // Deselect all beans
    setSelectedBeans(null, null);

    // Get the current beans
    Object[] currentBeans = getBeans();

    // The array is taken before any removal, so removing beans does not disturb the loop.
    if(currentBeans==null)
      return;
      
    for(int ii=0;ii<currentBeans.length;ii++)
      model.removeBean(null, currentBeans[ii]);
  }
  
  //-------------------------------------
  /**
   *  Sets the initial bean(s) for the table model
   **/
  public void setBeans(Object[] pIds, Object[] pObj) throws IntrospectionException, PropertyNotFoundException
  {
    // get the bean model
    MultipleDynamicBeanTableModel model = getMultipleDynamicBeanTableModel();
    // Reset the table
    resetBeans();

    // A null or length-mismatched pair adds nothing. The table is still emptied and then resized.
    if ((pIds != null) && (pObj != null)
        && (pIds.length == pObj.length)) {
      // Now add the beans one by one
      for(int i=0;i<pIds.length;i++)
      {   
        // Beans are added one at a time and sized once at the end, rather than resizing per bean
        // as addBean does.
        model.addBean(pIds[i], pObj[i]);
      }
    }
    
    // Do Size the columns
    resizeTable();
  }

  /**
   * Sizes the colums.
   */
  protected void resizeTable()
  {
    // When resizing is turned off, column widths stay as the user or caller left them across bean
    // adds.
    if (mResizeTable == false) {
      return;
    }
    // JTable.AUTO_RESIZE_OFF is 0, so this call passes column 0 as the resizing column. The mode
    // set on the next line then governs later user resizing.
    sizeColumnsToFit(JTable.AUTO_RESIZE_OFF);
    setAutoResizeMode( AUTO_RESIZE_SUBSEQUENT_COLUMNS);
    // Width is the widest content in column 0 (from getMaxColumnWidth), and the column may grow by
    // at most a quarter more through integer division: 80 gives a cap of 100, 3 gives 3.
    getColumnModel().getColumn(0).setPreferredWidth(getMaxColumnWidth(0));
    getColumnModel().getColumn(0).setMaxWidth(getMaxColumnWidth(0) * 5 / 4);
  }
  
  public void setResizeTable(boolean pResizeTable)
  {
    mResizeTable = pResizeTable;
  }

  public boolean getResizeTable()
  {
    return mResizeTable;
  }
  
  //-------------------------------------
  /**
   *  Adds the given bean to the table. 
   **/
  public void addBean(Object pId, Object pObject) throws IntrospectionException, PropertyNotFoundException
  {
    // Get the bean model
    MultipleDynamicBeanTableModel model = getMultipleDynamicBeanTableModel();
    // add the bean
    model.addBean(pId, pObject);
    // Resize the table
    resizeTable();
  }

  //-------------------------------------
  /**
   *  Removes the given bean from the table
   **/
  public void removeBean(Object pId, Object pObject)
  {
    // A null bean is ignored, even when an id is given.
    if(pObject==null)
      return;
    // Get the bean model
    MultipleDynamicBeanTableModel model = getMultipleDynamicBeanTableModel();

    int row = model.indexOf(pId, pObject);
    int editingrow = getEditingRow();
    // The edit is stopped while the row index still refers to this bean. After removal, the
    // editor's row would point at a different bean or at none.
    if(row==editingrow && isEditing() ) 
    {
      stopEditing();
    }

    // Deselect all beans
    setSelectedBeans(null, null);

    // remove the bean
    model.removeBean(pId, pObject);
  }

  //-------------------------------------
  /**
   *  Sets the properties that are selected for display. 
   **/
  public void setSelectedProperties(String[] pPropertyNames)
  {
    MultipleDynamicBeanTableModel model = getMultipleDynamicBeanTableModel();
    model.setSelectedProperties(pPropertyNames);
  }

  //-------------------------------------
  /**
   *  Gets the properties that are selected for display. 
   *  NOTE: This implementation always returns null.
   **/
  public String[] getSelectedProperties()
  {
    return null;
  }
  
  //-------------------------------------
  /**
   *  Sets the list of properties that are excluded (used for 'add'). 
   **/
  public void setExcludedProperties(String[] pPropertyNames) 
  {
    MultipleDynamicBeanTableModel model = getMultipleDynamicBeanTableModel();
    model.setExcludedProperties( pPropertyNames );
  }

  //-------------------------------------
  /**
   *  Sets the list of properties that are read-only (can not be edited). 
   **/
  public void setReadOnlyProperties(String[] pPropertyNames)
  {
    MultipleDynamicBeanTableModel model = getMultipleDynamicBeanTableModel();
    model.setReadOnlyProperties( pPropertyNames );
  }

  //-------------------------------------
  /**
   *  Makes this property table a display only table. 
   *  In other words, sets all the properties to be read-only.
   **/
  public void setDisplayOnly(boolean pDisplayOnly) 
  {
    MultipleDynamicBeanTableModel model = getMultipleDynamicBeanTableModel();
    model.setDisplayOnly( pDisplayOnly );
  }

  //-------------------------------------
  /**
   *  Returns the table model as a MultipleDynamicBeanTableModel 
   **/
  public MultipleDynamicBeanTableModel getMultipleDynamicBeanTableModel()
  {
    TableModel model = getModel();
    // Get the bean model
    if( model instanceof MultipleDynamicBeanTableModel )
      return (MultipleDynamicBeanTableModel)model;
    else
    {
      // Any other model is replaced, and its rows are discarded. All bean methods therefore
      // install this model on first use.
      MultipleDynamicBeanTableModel multiTableModel = new MultipleDynamicBeanTableModel();
      setModel(multiTableModel);
      return multiTableModel;
    }
  }

  //-------------------------------------
  /**
   *  Returns all the modified beans as an array. The list
   *  contains only the beans that have been modified.
   *  Note: this implementation always returns null.
   **/
  public Object[] getModifiedBeans()
  {
    return null;
  }

  //-------------------------------------
  /**
   *  This implementation does no processing other than
   *  ensuring that the current cell editor is stopped.  
   **/
  public void update() throws PropertyNotFoundException
  {
    stopEditing();
  }

  //-------------------------------------
  /**
   *  This implementation is the same as update: it only
   *  ensures that the current cell editor is stopped.
   **/
  public void refresh() throws PropertyNotFoundException
  {
    stopEditing();
  }

  public void addListSelectionListener(ListSelectionListener l)
  {
    // Listeners are attached to the current selection model only. A later setSelectionModel does
    // not carry them over.
    ListSelectionModel t = getSelectionModel();
    t.addListSelectionListener(l);
  }
  
  public void removeListSelectionListener(ListSelectionListener l)
  {
    ListSelectionModel t = getSelectionModel();
    t.removeListSelectionListener(l);
  }
  // ---------------------------------------------------------------
  /**
   * Returns the beans in this component.
   *
   * Returns null if no beans are set.
   */
  public Object[] getBeans()
  {
    TableModel model = getModel();
    
    if (model instanceof MultipleDynamicBeanTableModel)
      return ((MultipleDynamicBeanTableModel)model).getBeans();
    else
      return null;
  }

  //-- SelectableBeanDisplayComponent
  
  public Object[] getSelectedBeans()
  {
    TableModel model = getModel();
    
    if (model instanceof MultipleDynamicBeanTableModel)
      {
        int[] rows = getSelectedRows();

        if (rows != null && rows.length > 0)
          {
            Object[] objs = new Object[rows.length];
            for (int i = 0; i < rows.length; i++)
              {
                objs[i] = ((MultipleDynamicBeanTableModel)model).getBeanAtIndex(rows[i]);
              }
            return objs;
          }
      }
    return null;
  }

  public void setSelectedBeans(Object[] pIds, Object[] pBeans)
  {
    // A null bean array stops any edit and clears the whole selection. Any other array is added to
    // the current selection without clearing it first.
    if(pBeans == null) {
      // Always deselect when no bean selected
      stopEditing();
      clearSelection();
      return;
    }
    // Get the bean model
    MultipleDynamicBeanTableModel model = getMultipleDynamicBeanTableModel();

    // Get the index of the selected bean
    for (int i = 0; (pIds != null && i < pIds.length); i++) {
      // pBeans is read with the same index as pIds, so it must be at least as long. A null pIds
      // selects nothing and leaves the selection unchanged.
      int index = model.indexOf(pIds[i], pBeans[i]);
      addRowSelectionInterval(index, index);
    }
  }
  
  public void setSelectedIndex(int pIndex)
  {
   // Unlike setSelectedBeans, this replaces the selection with exactly one row.
   setRowSelectionInterval( pIndex, pIndex);
  }
  
  /**
   * Called when the table changes. Deselects rows that have
   * been deleted.
   */
  public void tableChanged(TableModelEvent e)
  {
    // If it is a delete event, unselect.
    if( e.getType() == TableModelEvent.DELETE )
    {
        javax.swing.ListSelectionModel selectionModel = getSelectionModel();
        if( selectionModel != null)
        {
            // Deselect the deleted rows
            // Get the starting row to delete
            int start = e.getFirstRow();
            // A negative first or last row is widened to the table edge, so the whole range is
            // deselected.
            if(start<0)
                start = 0;
            int end = e.getLastRow();
            if(end<0)
                end = getRowCount()-1;

            // This runs before the superclass handles the event, so the indices still refer to the
            // rows as they were before the delete.
            selectionModel.removeSelectionInterval(start, end);
        }
    }
    super.tableChanged(e);
  }
  
  public void setKey(String pKey)
  {
    mKey = pKey;
  }
  public String getKey()
  {
    return mKey;
  }
   /**
   * Returns true if both row indices are non-negative. No copy is performed.
   */
  public boolean doCopy(int sourceRowIndex, int targetRowIndex)
  {
    if (sourceRowIndex >= 0 && targetRowIndex >= 0) return true;
    else return false;
  }

  /**
   * Moves the source row to the target row. Always returns true.
   */
  public boolean doMove(int sourceRowIndex, int targetRowIndex)
  {
    // Negative indices leave the rows untouched. moveRow gets the same start and end, so only the
    // single source row is moved.
    if (sourceRowIndex >= 0 && targetRowIndex >= 0)
    {
        // get the model
        TableModel model = getModel();
        // make sure the model supports moving rows
        if (model instanceof MultipleDynamicBeanTableModel)
        {
         //execute a move row from the tablemodel
          try 
          {  
            ((MultipleDynamicBeanTableModel)model).moveRow(sourceRowIndex, sourceRowIndex, targetRowIndex);
          }
          catch(ArrayIndexOutOfBoundsException e)
          {
              // An out-of-range index is reported on standard output instead of being thrown to
              // the caller.
              System.out.println("DevTable: doMove error "+e);
          }
        }  
    }
    return true;
  }

}

/*
 * Shows one bean's properties in a Swing table by building a new DynamicBeanTableModel each time
 * setBean is called. The table keeps its own copies of the selected, excluded and read-only
 * property lists and the display-only flag. Each change to one of them goes into the current
 * model, and each is copied into every model that setBean creates, so they survive a change of
 * bean. A property's DisplayDescriptor may supply cell renderers and editors; otherwise the
 * PropertyTable defaults are used. Tool tips describe the property over view column 0 and show the
 * full text of a truncated read-only value in column 1.
 */
package atg.ui.common.propeditor;

import atg.beans.DynamicPropertyDescriptor;
import atg.beans.PropertyNotFoundException;
import atg.ui.common.DevToolTip;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

//-------------------------------------
/**
 * A DynamicBeanTable is a PropertyTable that uses a DynamicBeanTableModel.
 * It wraps the setBean() and getBean() calls so developers don't have to
 * worry about the particular model they're using.  PropertyTable manages
 * the appropriate CellEditors and CellRenderers to create the table view.
 * The BeanTableModel is responsible for reading and writing the properties.
 *
 * A property's DisplayDescriptor may supply a custom editor and renderer
 * for its cells.
*/
public class DynamicBeanTable
  extends PropertyTable
  implements SingleBeanDisplayComponent,
  ReadOnlyableComponent
  {
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/DynamicBeanTable.java#3 $$Change: 1174377 $";

  //-------------------------------------
  public DynamicBeanTable ()
    {
    super (new DynamicBeanTableConfiguration ());
    // mShowHeader has no initializer and is still false here, so a new table starts with its
    // header hidden until setShowHeader(true) is called.
    init();
    }

  //-------------------------------------
  public DynamicBeanTable (boolean pEmptyIsNull)
    {
    // The flag goes to the configuration, which hands it to the ObjectCellEditor that edits value
    // cells.
    super (new DynamicBeanTableConfiguration (pEmptyIsNull));
    init();
    }

  //-------------------------------------
  public DynamicBeanTable (PropertyTableConfiguration pTableConfig)
    {
    super(pTableConfig);
    init();
    }

  //-------------------------------------
  protected void init()
  {
    setShowHeader(mShowHeader);
  }

  //-------------------------------------
  public void setShowHeader(boolean pShowHeader)
  {
   // The current header is stored before it can be removed, so a later setShowHeader(true) puts
   // the same JTableHeader back; if the table never had a header, showing it sets null again.
   if (getTableHeader() != null)
      mTableHeader = getTableHeader();

    if (pShowHeader)
      setTableHeader(mTableHeader);
    else
      setTableHeader(null);

    mShowHeader = pShowHeader;
  }

  //-------------------------------------
  public boolean getShowHeader()
  {
    return mShowHeader;
  }

  //-------------------------------------
  protected TableModel createDefaultDataModel()
    {
    // Gives the table an empty model of the type the other methods cast to, until setBean installs
    // one for a real bean.
    return new DynamicBeanTableModel();
    }

  //-------------------------------------
  private String mKey;

  //-------------------------------------
  public void setKey(String pKey)
    {
    mKey = pKey;
    }

  //-------------------------------------
  public String getKey()
    {
    return mKey;
    }

  //-------------------------------------
  public void setBean (Object pObject)
    {
    // A fresh model is made for every bean, so the filters and flag held by this table must be
    // copied into it before it is installed.
    DynamicBeanTableModel newModel = createDynamicBeanTableModel (pObject);

    // A non-empty selected list wins, and the excluded list is applied only when no properties are
    // selected; empty arrays count as unset.
    if (mSelectedProperties != null && mSelectedProperties.length > 0)
      newModel.setSelectedProperties(mSelectedProperties);
    else if (mExcludedProperties != null && mExcludedProperties.length > 0)
      newModel.setExcludedProperties(mExcludedProperties);
    if (mReadOnlyProperties != null)
      newModel.setReadOnlyProperties(mReadOnlyProperties);

    newModel.setDisplayOnly(mDisplayOnly);

    setModel (newModel);
    resizeTable();
    // Setting the row height to its own value is done only for its side effect of recomputing rows
    // for the new model.
    setRowHeight(getRowHeight()); // let it recalc the row height
    }

  //-------------------------------------
  // size the first column to its widest content
  // to minimize scrolling
  protected void resizeTable()
    {
    // Column 0 may grow no wider than the visible viewport and prefers a quarter more than its
    // widest entry, so 120 pixels of content gives a preferred width of 150.
    sizeColumnsToFit(0);
    setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
    getColumnModel().getColumn(0).setMaxWidth(getPreferredScrollableViewportSize().width);
    getColumnModel ().getColumn (0).setPreferredWidth (getMaxColumnWidth(0) * 5 / 4);
    }

  //-------------------------------------
  public DynamicBeanTableModel createDynamicBeanTableModel (Object pObject)
    {
    return new DynamicBeanTableModel (pObject);
    }

  //-------------------------------------
  public TableCellRenderer getCellRenderer(int row, int col)
    {
    // A renderer from the property's DisplayDescriptor takes priority; name or value renderer is
    // chosen by model column, because the user may have moved the view columns.
    DynamicBeanTableModel model = (DynamicBeanTableModel)getModel ();
    String propertyName = model.getPropertyName(row, col);
    DisplayDescriptor dd = (DisplayDescriptor)model.getDisplayDescriptor(propertyName);
    TableCellRenderer customRenderer = null;

    int modelColumn = convertColumnIndexToModel(col);
    if ( dd != null)
      if (model.isNameColumn(modelColumn))
        customRenderer = dd.getNameCellRenderer(this, row, modelColumn);
      else
        customRenderer = dd.getValueCellRenderer(this, row, modelColumn);

    if (customRenderer != null)
      return customRenderer;
    else
      return super.getCellRenderer (row, col);
    }

  //-------------------------------------
  public TableCellEditor getCellEditor(int row, int col)
    {
    DynamicBeanTableModel model = (DynamicBeanTableModel)getModel ();
    String propertyName = model.getPropertyName(row, col);
    DisplayDescriptor dd =
      (DisplayDescriptor)model.getDisplayDescriptor(propertyName);

    TableCellEditor customEditor = null;
    // Only the value editor can be customised here; with no descriptor or a null editor the
    // PropertyTable default is used.
    if ( dd != null )
      customEditor = dd.getValueCellEditor(this, row, convertColumnIndexToModel(col));

    if (customEditor != null)
      return customEditor;
    else
      return super.getCellEditor (row, col);
    }

  //-------------------------------------
  public Object getBean ()
    {
    TableModel model = getModel ();
    // Null when a model of another type has been installed.
    if (model instanceof DynamicBeanTableModel) {
        return ((DynamicBeanTableModel)model).getBean();
    }
    return null;
    }

  private String[] mSelectedProperties;
  public void setSelectedProperties(String[] pPropertyNames){
    mSelectedProperties = pPropertyNames;

    // if the selected properties are set, no need to have excluded properties
    if (mSelectedProperties != null && mSelectedProperties.length > 0) {
        mExcludedProperties = null;
    }

    if  (((DynamicBeanTableModel)getModel()) != null)
      ((DynamicBeanTableModel)getModel()).setSelectedProperties(mSelectedProperties);
    }
  public String[] getSelectedProperties(){
    return mSelectedProperties;
  }

  private String[] mExcludedProperties;
  public void setExcludedProperties(String[] pPropertyNames){
    mExcludedProperties = pPropertyNames;

    // if excluded properties are set, no need to store selected properties
    if (mExcludedProperties != null && mExcludedProperties.length > 0) {
        mSelectedProperties = null;
    }

    if  (((DynamicBeanTableModel)getModel()) != null)
      ((DynamicBeanTableModel)getModel()).setExcludedProperties(mExcludedProperties);
    }
  public String[] getExcludedProperties(){
    return mExcludedProperties;
  }

  private String[] mReadOnlyProperties;
  public void setReadOnlyProperties(String[] pPropertyNames){
    mReadOnlyProperties = pPropertyNames;
    // The read-only list reaches the current model now and each model made by later setBean calls.
    if  (((DynamicBeanTableModel)getModel()) != null)
      ((DynamicBeanTableModel)getModel()).setReadOnlyProperties(mReadOnlyProperties);
    }
  public String[] getReadOnlyProperties(){
    return mReadOnlyProperties;
  }

  private boolean mDisplayOnly = false;
  public void setDisplayOnly(boolean pDisplayOnly){
    mDisplayOnly = pDisplayOnly;
    if  (((DynamicBeanTableModel)getModel()) != null)
      ((DynamicBeanTableModel)getModel()).setDisplayOnly(pDisplayOnly);
    }
  public boolean getDisplayOnly(){
    return mDisplayOnly;
  }

  //-------------------------------------
  public void update() throws PropertyNotFoundException
    {
    stopEditing();
    }

  //-------------------------------------
  public void refresh() throws PropertyNotFoundException
    {
    // Refresh does not rebuild the model as setBean does; repainting makes the cells render again
    // from what the current model returns.
    repaint();
    }


  /////////////////////////////////////////////////////////////////////
  //
  // ReadOnlyableComponent methods
  //
  /////////////////////////////////////////////////////////////////////

  //-------------------------------------
  public void setReadOnly()
    {
    // Read-only is mapped onto display-only, which also carries into models created by later
    // setBean calls.
    setDisplayOnly(true);
    }

  /////////////////////////////////////////////////////////////////////
  //
  // Tool tips
  //
  /////////////////////////////////////////////////////////////////////

  private JTableHeader mTableHeader;
  private boolean mShowHeader;

  //-------------------------------------
  /**
  * Overriden to create a DevToolTip using the table's font.
  */
  public JToolTip createToolTip()
    {
    // Uses the table's font so the tip text matches the cells.
    DevToolTip tooltip = new DevToolTip();
    tooltip.setFont( getFont() );
    return tooltip;
    }

  //-------------------------------------
  /**
  * Overriden to provide user support for display property descriptions as tool tips
  * and for table cell value truncation tips.
  */
  public String getToolTipText(MouseEvent e)
    {
    Point p          = e.getPoint();
    // in terms of the view, not the columnModel
    int   hitColumn = columnAtPoint(p);
    int   hitRow    = rowAtPoint(p);

    // In view column 0 the tip joins the short description and the property name in parentheses,
    // dropping the description if it equals the display name ignoring case and the name if it
    // equals it exactly. For example, display name "Max Items", description "max items" and name
    // "maxItems" give "(maxItems)"; an empty result falls through to null.
    if( hitColumn == 0 && hitRow >= 0 )
      {
      DynamicBeanTableModel model = (DynamicBeanTableModel) getModel();
      DynamicPropertyDescriptor desc =
        model.getDynamicPropertyDescriptor(hitRow, hitColumn);
      if( desc == null )
        return null;

      String displayName = desc.getDisplayName();
      String shortDescription = desc.getShortDescription();
      if( shortDescription.equalsIgnoreCase(displayName) )
        shortDescription = null;
      String propertyName = desc.getName();
      if( propertyName.equals(displayName) )
        propertyName = null;

      StringBuffer text = new StringBuffer();
      if( shortDescription != null )
        text.append(shortDescription);
      if( propertyName != null ) {
        if (shortDescription != null)
          text.append(' ');
        text.append('(');
        text.append(propertyName);
        text.append(')');
      }

      if( text.length() > 0 )
        return text.toString();
      }
    // for the selected row's read-only value cell, show the full
    // text when the renderer would truncate it
    else if( hitColumn == 1 && hitRow >= 0 && getSelectedRow() ==  hitRow)
      {
      DynamicBeanTableModel model = (DynamicBeanTableModel) getModel();
      if( model.isReadOnly(hitRow, hitColumn) )
        {
        // The cell is rendered as selected and focused so the label text matches what the selected
        // row shows; only JLabel renderers are measured.
        Component renderer = getCellRenderer(hitRow, hitColumn).getTableCellRendererComponent(
          this,
          model.getValueAt(hitRow, hitColumn),
          true,  // selected
          true,  // has focus
          hitRow,
          hitColumn );
        if (renderer instanceof JLabel)
          {
          JLabel label = (JLabel)renderer;
          String str = label.getText();
          if (str != null && str.length() > 0)
            {
            int strWidth =
                SwingUtilities.computeStringWidth(label.getFontMetrics(label.getFont()), str);
            // The full text is returned only when its pixel width exceeds the column width, for
            // example a 300-pixel string in a 250-pixel column.
            int labelWidth = getColumnModel().getColumn(hitColumn).getWidth();
            // should take into account space on the right for space and 3d inset
            if (strWidth > labelWidth)
              return str;
            }
          }

        }
      }
    // Null means no tip: empty space, editable or unselected values, other columns, or text that
    // fits.
    return null;
    }



  }

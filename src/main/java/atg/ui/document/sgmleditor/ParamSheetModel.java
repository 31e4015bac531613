package atg.ui.document.sgmleditor;

import atg.droplet.ParamDescriptor;
import atg.servlet.DynamoServlet;
import atg.ui.common.DevApp;

import java.beans.BeanDescriptor;

import javax.swing.ImageIcon;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

/**
 * ParamSheetModel is a sheet model for editing droplet parameters in a dynamo
 * element.
 */
public class ParamSheetModel extends SheetModel {
	
    //---------------------------------------------------------------------------
    // Constants
    //---------------------------------------------------------------------------
    
    // class version string
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/sgmleditor/ParamSheetModel.java#3 $$Change: 1174377 $";

    public static final int   PARAM_COLUMN                    = 0;
    public static final int   VALUE_COLUMN                    = 1; 
    
    public static final int   PARAM_ERR_NONE                  = 0;
    public static final int   PARAM_ERR_WARN                  = 1;
    public static final int   PARAM_ERR_REQ                   = 2;
    
    //-------------------------------------
    protected ImageIcon mBlankIcon;
    
    protected ImageIcon mRequiredIcon;

    protected ImageIcon mWarningIcon;
    
    /**
     * Serial version UID.
     */
    static final long serialVersionUID = -2437737648198372037L;
    
    /**
     * Column info - inner class to abstract off column information.
     */
    public class ColumnInfo {
        String  mName;
        Class   mClass;
        
        // constructor
        public ColumnInfo(String name, Class colClass) {
            mName = name;
            mClass = colClass;
        }
        
        // get the name
        public String getName() {
            return mName;
        }
        
        // get the class
        public Class getColumnClass() {
            return mClass;
        }
    }
    
    /**
     * Array of column info for this sheet model.
     */
    protected ColumnInfo[] mColumInfo = {
        new ColumnInfo( DevApp.getResourceString( "paramSheetModelParam" ), String.class ),
        new ColumnInfo( DevApp.getResourceString( "paramSheetModelValue" ), String.class )
    };
    
    //----------------------------------------------------------------------------
    // Construction
    //----------------------------------------------------------------------------
    
    /**
     * Default constructor.
     */
    public ParamSheetModel() {
        // Instance field initializers run only after super() returns, and the icons are set later
        // still in initialize(). Any override the superclass constructor calls will see them as
        // null.
        super();
        initialize();
    }
    
    /** 
     * Construct a param sheet given a droplet descriptor.
     * @param pDropletDesc Droplet descriptor.
     * @param element SGMLElement that we are editing.
     */
    public ParamSheetModel( BeanDescriptor pDropletDesc, SGMLElement element ) {
        // The icons must be loaded before setSGMLElement runs, so initialize() comes first. It
        // also fires an initial data-changed event.
        super( pDropletDesc );
        initialize();
        setSGMLElement(element);
    }

    /**
     * Every call fires a full data-changed event. Listeners rebuild all rows, not just the changed
     * ones.
     */
    public void setBeanDescriptor(BeanDescriptor bd) {
        clear();
        loadParamDescriptors(bd, false);
        loadState();        
    }
    
    private void initialize() {
        mBlankIcon = DevApp.getResourceIcon("smallBlankIcon");
        mWarningIcon = DevApp.getResourceIcon("smallWarningIcon");
        mRequiredIcon = DevApp.getResourceIcon("smallRequiredIcon");       
        loadState();
    }

    /////////////////////////////////////////////////
    // OVERIDES
    
    /**
     * Excludes parameters whose class is DynamoServlet.
     * 
     * @param pd
     * @return boolean
     */
    public boolean filterParamDescriptor( ParamDescriptor pd ) {
        // Any exception while reading the parameter class returns false, which excludes that
        // parameter from the sheet.
        try
        {
            return pd.getParamClass() != DynamoServlet.class;
        }  // end of try
        catch( Exception except )
        {
            return false;
        }  // end of catch
    }


    //////////////////////////////////////////////////
    // ACCESSORS
    
    /**
     * Table model implementation - method getColumnCount.
     * @return Column count.
     */
    public int getColumnCount() {
        return mColumInfo.length;
    }
    
    /**
     * Table model implementation - method getColumnName.
     * @return Column name.
     */
    public String getColumnName( int column ) {
        // Out-of-range indices, including negative ones, return null instead of throwing.
        if( 0 <= column && column < mColumInfo.length ) {
            return mColumInfo[column].getName();
        } else {
            return null;
        }
    }
    
    /**
     * Table model implementation - method getColumnClass.
     * @return Column class.
     */
    public Class getColumnClass( int column ) {
        if( 0 <= column && column < mColumInfo.length ) {
            return mColumInfo[ column ].getColumnClass();
        } else {
          return null;
        }
    }
    
    // Notifies listeners that the table data changed.
    public void loadState() {
      fireTableDataChanged();
    }
    
    /**
     * Tells whether a specified cell is editable.
     * @param row The zero-based index of the row containing the cell of interest.
     * @param col The zero-based index of the column containing the cell of interest.
     * @return  true if the cell is editable, false otherwise.
     */
    public boolean isCellEditable( int row, int col ) {
        // The value cell is always editable. The name cell is editable only when the parameter is
        // supplied by the page, and other columns never are.
        if ( VALUE_COLUMN == col ) {
            return true;
        } else if ( PARAM_COLUMN == col ) {
            // to be enabled or disabled, based on whether it is supplied by the page.
            SheetModelElement sme = getElementAt(row);
            return sme.isPageSuppliedParam();
        }
        return false;
    }
    
    /**
     * TableModel implementation - method getValueAt.  Determines the value to 
     * return for the specified cell.
     * @param row The zero-based index of the row containing the cell of interest.
     * @param col The zero-based index of the column containing the cell of interest.
     * @return The value at the cell specified by the row and col parameters.
     */
    public Object getValueAt( int row, int col ) {
        switch( col ) {
        case PARAM_COLUMN:
            ParamDescriptor d = getParamDescriptor(row);
            return d.getName();
        case VALUE_COLUMN:
            return getValue(row);
        default:
            return null;
        }
    }
    
    /**
     * The page-supplied check comes first, so a page-supplied parameter shows the warning icon
     * even when it is also required. This must stay in the same order as getParamErrorType.
     */
    public ImageIcon getIconForRow(int row) {
        SheetModelElement sme = getElementAt(row);
        if (sme.isPageSuppliedParam())
            return getWarningIcon();
        else if ( ! sme.getParamDescriptor().isOptional()) {
            return getRequiredIcon();
        }
        return mBlankIcon;
    }

    /**
     * The precedence is warning, then required, then none. It matches getIconForRow so the icon
     * and the error type always agree.
     */
    public int getParamErrorType(int row) {
        SheetModelElement sme = getElementAt(row);
        if (sme.isPageSuppliedParam())
            return PARAM_ERR_WARN;
        else if ( ! sme.getParamDescriptor().isOptional()) {
            return PARAM_ERR_REQ;
        } else {
            return PARAM_ERR_NONE;
        }
    }
    
    /**
     * Change the value of the attribute.
     * @param aValue The attribute value.
     */
    public void setValueAt( Object aValue, int row, int col ) {
        // A negative row or column is ignored and no event is fired.
        if (row < 0 || col < 0)
            return;
        // The old value is read before the element is changed, so the event carries the value that
        // was replaced.
        Object oldData = getValueAt(row,col);
        SheetModelElement sme = getElementAt(row);
        switch( col ) {
        case PARAM_COLUMN: 
            sme.setName((String) aValue);
            break;
        case VALUE_COLUMN:
            sme.setUserObject(aValue);
            break; 
        // An unknown column returns without firing an event.
        default: return;
        }
        fireTableChanged(new ParamTableModelEvent(this, row, col, oldData));
    }

    /**
     * Get the value of the attribute used for warning.
     * @return The attribute value.
     */
    public ImageIcon getWarningIcon() { 
        return mWarningIcon;
    }
    
    /**
     * Get the value of the attribute used for required marker.
     * @return The attribute value.
     */
    public ImageIcon getRequiredIcon() { 
        return mRequiredIcon;
    }
    
    public class ParamTableModelEvent extends TableModelEvent {

        Object mOldValue;
        
        public ParamTableModelEvent(TableModel source, int row, int column, Object oldValue) {
            // The same row is passed as first and last row, so the event covers exactly one row
            // and one column.
            super(source, row, row, column, TableModelEvent.UPDATE);
            mOldValue = oldValue;
        }

        public Object getOldValue() {
            return mOldValue;
        }
        
    }
}

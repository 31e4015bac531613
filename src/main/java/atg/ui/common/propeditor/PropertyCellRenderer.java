/*
 * Renders one property-table cell as a label. It picks colors from selection and read-only state,
 * an icon from whether the property holds a repository item and whether it is derived or
 * overridden, and text from the cell value through the cell's property editor.
 * getTableCellRendererComponent drives the work: it calls chooseIcon and then setValue, which goes
 * through convertToString. The same label is reused for every cell, so the per-cell setup resets
 * editor, colors and border before the text is set. The editor stored by setPropertyEditor is the
 * state that carries that setup into the text conversion.
 */
package atg.ui.common.propeditor;

import atg.adapter.secure.WrappedRepositoryPropertyDescriptor;
import atg.beans.DynamicPropertyDescriptor;
import atg.beans.PropertyDisplay;
import atg.repository.RepositoryItem;
import atg.repository.dp.DerivedPropertyDescriptor;
import atg.repository.dp.MapBackedAlias;
import atg.ui.common.DevApp;
import atg.ui.common.UIUtilities;

import java.awt.Color;
import java.awt.Component;
import java.beans.PropertyEditor;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class PropertyCellRenderer extends JLabel implements TableCellRenderer {
    // CLASS VARIABLES
    //---------------------------------------

    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/PropertyCellRenderer.java#4 $$Change: 1179550 $";

    /**
     * Foreground for unselected read-only cells; selected read-only cells use a darkened selection
     * foreground instead.
     */
    static final Color readOnlyColor = DevApp.getResourceColor("readOnlyCellForeground");
    static final Color focusBorder =         DevApp.getResourceColor("focusBorder");
    static final Color focusForeground = DevApp.getResourceColor("focusForeground");

    /**
     * Both borders pad 1 pixel top and bottom and 2 on the right; indentBorder pads 9 on the left
     * instead of 2, shifting name cells under a category 7 pixels right.
     */
    static final Border normalBorder = new EmptyBorder(1,2,1,2);
    static final Border indentBorder = new EmptyBorder(1,9,1,2);
    /**
     * Icons for non-name cells, picked in chooseIcon: plain item, derived, overridden derived, and
     * the item variants of the last two.
     */
    private static ImageIcon sItemIcon = UIUtilities.loadImageIcon(DevApp.getResourceString("itemIcon"));
    private static ImageIcon sDerivedIcon = UIUtilities.loadImageIcon(DevApp.getResourceString("derivedIcon"));
    private static ImageIcon sOverrideIcon = UIUtilities.loadImageIcon(DevApp.getResourceString("overrideIcon"));
    private static ImageIcon sDerivedItemIcon = UIUtilities.loadImageIcon(DevApp.getResourceString("derivedItemIcon"));
    private static ImageIcon sOverrideItemIcon = UIUtilities.loadImageIcon(DevApp.getResourceString("overrideItemIcon"));
    /**
     * Shown in place of the value when the value's toString throws.
     */
    private static final String PROPERTY_NOT_FOUND =
        DevApp.getResourceString("dynamicBeanPropertyNotRetrieved");

    /****************************************************************************
     * INSTANCE VARIABLES
     *--------------------------------------------------------------------------*/

    PropertyEditor mPropEditor;


    // CONSTRUCTORS
    //---------------------------------------

    public PropertyCellRenderer() {
        super();

        // Starts with the normal padding; rendering switches to indentBorder only for first-column
        // rows of a categorized model.
        setBorder(normalBorder);
    };


    // MEMBERS
    //---------------------------------------

    public void setPropertyEditor(PropertyEditor pe) {
        // Kept until the next call replaces it; property table cells set it each time they are
        // rendered, null for name cells and category rows.
        mPropEditor = pe;
    }

    protected void setValue(Object pValue) {
        // All cell text passes through convertToString, so the current property editor decides how
        // the value reads.
        setText(convertToString(pValue));
    };

    public String convertToString(Object pValue) {
        if (pValue == null)
            return "";
        // A PropertyDisplay editor formats the value itself; setting it here replaces whatever
        // value that editor held before.
        if (mPropEditor instanceof PropertyDisplay) {
            mPropEditor.setValue(pValue);
            return ((PropertyDisplay)mPropEditor).getAsDisplayText();
        }
        // Otherwise conversion uses the editor with the value's runtime class; a null result falls
        // through to array joining or toString.
        String s = PropertyUtils.convertToString(pValue, mPropEditor, pValue.getClass());
        if (s == null) {
            if (pValue.getClass().isArray()) {
                s = UIUtilities.convertArrayToString(pValue);
            } else {
                try {
                    s = pValue.toString();
                } catch (Exception exc) {
                    s = PROPERTY_NOT_FOUND;
                }
            }
        }
        return s;
    }

    /**
     * Name cells never get an icon. A property whose type is RepositoryItem or a subtype counts as
     * an item property. It counts as derived only with a DerivedPropertyDescriptor whose
     * derivation method is not a MapBackedAlias and a DynamicBeanTableModel to supply the bean,
     * and as overridden when the descriptor says so for that bean. Example: a derived, overridden
     * item property gets sOverrideItemIcon, a non-derived item property gets sItemIcon, and a
     * plain non-derived value gets none.
     */
    Icon chooseIcon(PropertyTableModel model, int row, int col) {
        if (model.isNameColumn(col))
            return null;

        DynamicPropertyDescriptor descriptor = model.getDynamicPropertyDescriptor(row, col);
        Class type = model.getPropertyType(row, col);

        boolean isItemProperty = ((type != null)&&(RepositoryItem.class.isAssignableFrom(type)));
        boolean isDerivedProperty = false;
        boolean isOverridden = false;

        // Get the descriptor out of the wrapped property descriptor as necessary.
        if ((Object)descriptor instanceof WrappedRepositoryPropertyDescriptor) {
            // Wrapped descriptors are unwrapped so the derived check below sees the repository's
            // own descriptor.
            descriptor = ((WrappedRepositoryPropertyDescriptor)(Object)descriptor).getRepositoryPropertyDescriptor();
        }
        if (((Object)descriptor instanceof DerivedPropertyDescriptor) &&
            !(((DerivedPropertyDescriptor)(Object)descriptor).getDerivation().getDerivationMethod() instanceof MapBackedAlias) &&
            (model instanceof DynamicBeanTableModel)) {
            isDerivedProperty = true;
            Object bean = ((DynamicBeanTableModel)model).getBean();
            isOverridden = ((DerivedPropertyDescriptor)(Object)descriptor).isOverridden(bean);
        }
        if (isItemProperty) {
            if (isDerivedProperty) {
                if (isOverridden) {
                    return sOverrideItemIcon;
                } else{
                    return sDerivedItemIcon;
                }
             } else{
                 return sItemIcon;
             }
        } else{
          if (isDerivedProperty) {
                if (isOverridden) {
                    return sOverrideIcon;
                } else{
                    return sDerivedIcon;
                }
            } else{
                return null;
            }
        }
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        // The table passes a view index, but model queries such as isNameColumn expect the model
        // index, which differs once columns are reordered.
        column = table.convertColumnIndexToModel(column);

        // A JLabel paints no background unless opaque, so the selection and category backgrounds
        // would not show without this.
        setOpaque(true);
        setFont(table.getFont());

        TableModel tModel = table.getModel();
        // Handle categories.
        if (tModel instanceof CategorizedDynamicBeanTableModel) {
            CategorizedDynamicBeanTableModel cdbtModel = (CategorizedDynamicBeanTableModel) tModel;
            // Category rows are drawn as header bands in the grid color with plain text and no
            // icon, and return before the property lookups, which do not apply to them.
            if (cdbtModel.isCategory(row)) {
                setForeground(table.getForeground());
                setBackground(table.getGridColor());
                setPropertyEditor(null);
                setValue(value);
                setBorder(normalBorder);
                setIcon(null);
                return this;
            } else if
                (column == 0 && cdbtModel.hasCategories()) {
                    // Model column 0 of a row inside a category is indented so names sit under
                    // their category header.
                    setBorder(indentBorder);
                } else {
                    setBorder(normalBorder);
                }
        }

        // Optionally get the property editor for this cell.
        // It will be set as this renderer's PropertyDisplay during the value conversion process.
        boolean readOnly = false;
        boolean requiredPropName = false;
        if (tModel instanceof PropertyTableModel) {
            PropertyTableModel ptm = (PropertyTableModel)tModel;
            // Name cells get no editor; convertToString formats them without one.
            if (!ptm.isNameColumn(column))
                setPropertyEditor(((PropertyTableModel)tModel).getPropertyEditor(row, column));
            else
                setPropertyEditor(null);
            // Read-only cells keep their text but get a dimmer foreground below.
            readOnly = ptm.isReadOnly(row, column);
            if (ptm.isNameColumn(column))
                requiredPropName = ptm.isRequired(row, column);
            // Set for every PropertyTableModel cell, null included, so an icon from the previous
            // cell does not carry over.
            setIcon(chooseIcon(ptm, row, column));
        }

        if (isSelected) {
            if (readOnly) {
                // Darkening keeps selected read-only cells apart from selected editable ones.
                setForeground(table.getSelectionForeground().darker());
            } else {
                setForeground(table.getSelectionForeground());
            }
            setBackground(table.getSelectionBackground());
        } else {
            if (readOnly) {
                setForeground(readOnlyColor);
            } else {
                setForeground(table.getForeground());
            }
            setBackground(table.getBackground());
        }

        // Text is converted last, after setPropertyEditor above, so the editor chosen for this
        // cell formats it.
        setValue(value);
        return this;
    }
}

package atg.ui.document.sgmleditor;

import atg.droplet.ParamDescriptor;
import atg.servlet.DynamoServlet;
import atg.ui.common.DevApp;

import javax.swing.event.TableModelEvent;

/**
 * OParamSheetModel is a sheet model for the output parameters (oparams) of a droplet: those of
 * its parameters that are servlets. Each row holds the name of the oparam and whether the droplet
 * element already has it. Setting a value only reports the change of the cell; the editor
 * listening to the model adds the oparam to the page and then marks the row with setValue.
 */
public class OParamSheetModel extends SheetModel
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/sgmleditor/OParamSheetModel.java#3 $$Change: 1174377 $";

  public static final int OPARAM_COLUMN  = 0;
  public static final int PRESENT_COLUMN = 1;

  static final long serialVersionUID = 1L;

  static final String[] sColumnNames = {
    DevApp.getResourceString("paramSheetModelParam"),
    DevApp.getResourceString("oparamSheetModelPresent")
  };

  //-------------------------------------
  public OParamSheetModel()
  {
    super();
  }

  //-------------------------------------
  /**
   * Keeps only the parameters whose class is DynamoServlet, the oparams.
   */
  public boolean filterParamDescriptor(ParamDescriptor pd)
  {
    try {
      // This is an identity comparison, so subclasses of DynamoServlet are not counted. A
      // descriptor that throws is treated as not an oparam.
      return pd.getParamClass() == DynamoServlet.class;
    }
    catch (Exception except) {
      return false;
    }
  }

  //-------------------------------------
  /**
   * Marks each row with whether the droplet element has that oparam, then notifies the
   * listeners.
   */
  public void loadState()
  {
    SGMLElement element = getSGMLElement();
    for (int row = 0; row < getRowCount(); row++) {
      // With no element, every row shows unchecked.
      boolean present = (element != null) &&
        (DropletEditor.getOParamElementByName(element, getName(row)) != null);
      getElementAt(row).setUserObject(Boolean.valueOf(present));
    }
    // A single full-data event after all rows, not one event per row.
    fireTableDataChanged();
  }

  //-------------------------------------
  public String getColumnName(int pColumn)
  {
    // An unknown column has no name.
    return (0 <= pColumn && pColumn < sColumnNames.length) ? sColumnNames[pColumn] : null;
  }

  public Class getColumnClass(int pColumn)
  {
    // The Boolean class makes the table render and edit this column as a check box.
    return (pColumn == PRESENT_COLUMN) ? Boolean.class : String.class;
  }

  public boolean isCellEditable(int pRow, int pColumn)
  {
    return pColumn == PRESENT_COLUMN;
  }

  /**
   * The name of the oparam, or whether the element has it (never null).
   */
  public Object getValueAt(int pRow, int pColumn)
  {
    if (pColumn == OPARAM_COLUMN)
      return getName(pRow);
    Object present = getValue(pRow);
    // Rows not yet loaded show unchecked.
    return (present != null) ? present : Boolean.FALSE;
  }

  /**
   * Stores nothing: reports the change of the cell to the listeners, which act on the page.
   */
  public void setValueAt(Object pValue, int pRow, int pColumn)
  {
    // Negative indexes, such as -1 for "all", are ignored.
    if (pRow < 0 || pColumn < 0)
      return;
    // The value itself is dropped. The check box keeps its old state until a listener marks the
    // row.
    fireTableChanged(new TableModelEvent(this, pRow, pRow, pColumn, TableModelEvent.UPDATE));
  }
}

package atg.ui.document.sgmleditor;

import atg.droplet.ParamDescriptor;
import atg.ui.common.model.ProjectModel;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * OParamSheet is the sheet of a droplet's output parameters: one row per oparam, with a check
 * box telling whether the droplet element has it. Checking a row adds the oparam to the page;
 * the droplet editor does the adding.
 */
public class OParamSheet extends ElementSheet
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/sgmleditor/OParamSheet.java#3 $$Change: 1174377 $";

  /** Width of the check box column */
  public static final int PRESENT_COLUMN_WIDTH = 30;

  //-------------------------------------
  public OParamSheet(ProjectModel pProjectModel, SheetModel pSheetModel)
  {
    super(pProjectModel, pSheetModel);

    // getColumn takes a view index. ElementSheet forbids reordering, so view columns keep the
    // model's order here.
    TableColumn nameColumn = getColumnModel().getColumn(OParamSheetModel.OPARAM_COLUMN);
    nameColumn.setCellRenderer(new OParamCellRenderer());
    TableColumn presentColumn = getColumnModel().getColumn(OParamSheetModel.PRESENT_COLUMN);
    presentColumn.setPreferredWidth(PRESENT_COLUMN_WIDTH);
    // A maximum of twice the preferred width caps the check box column at 60 pixels.
    presentColumn.setMaxWidth(PRESENT_COLUMN_WIDTH * 2);
  }

  //-------------------------------------
  /**
   * The oparam element named by the row of the change.
   */
  public SGMLElement getSGMLElementFromEvent(TableModelEvent pEvent)
  {
    // The event must come from a SheetModel. Its first row names the oparam, and the lookup
    // returns null while the page has no such element.
    SheetModel model = (SheetModel)pEvent.getSource();
    String name = model.getName(pEvent.getFirstRow());
    return model.getSGMLElement(DynamoPageDocument.OutputParamElement.class, name);
  }

  //-------------------------------------
  /**
   * Renders an oparam name, with its description as the tool tip.
   */
  class OParamCellRenderer extends DefaultTableCellRenderer
  {
    public Component getTableCellRendererComponent(JTable pTable, Object pValue,
                                                   boolean pIsSelected, boolean pHasFocus,
                                                   int pRow, int pColumn)
    {
      super.getTableCellRendererComponent(pTable, pValue, pIsSelected, pHasFocus, pRow, pColumn);
      ParamDescriptor pd = getSheetModel().getParamDescriptor(pRow);
      String tip = (pd != null) ? pd.getShortDescription() : null;
      // A blank or missing description gives no tool tip rather than an empty one.
      setToolTipText((tip != null && tip.trim().length() > 0) ? tip : null);
      return this;
    }
  }
}

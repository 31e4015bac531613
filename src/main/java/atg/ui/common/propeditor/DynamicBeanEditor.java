package atg.ui.common.propeditor;

import atg.ui.common.CommittableEditor;
import atg.ui.common.UIUtilities;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * An editor pane showing the properties of a bean in a property table, for a dialog that edits
 * a bean value of a property. Like the other editors it must be told to stopEditing before its
 * edits are read.
 */
public class DynamicBeanEditor
  extends JPanel
  implements CommittableEditor
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/DynamicBeanEditor.java#3 $$Change: 1174377 $";

  /** The table of the bean's properties */
  protected DynamicBeanTable mBeanTable;

  /**
   * Creates the editor for the bean of the model; with no table configuration the default one
   * is used.
   */
  public DynamicBeanEditor(DynamicBeanTableModel pModel, PropertyTableConfiguration pTableConfig)
  {
    if (pTableConfig == null)
      pTableConfig = new DynamicBeanTableConfiguration();
    mBeanTable = new DynamicBeanTable(pTableConfig);
    mBeanTable.setModel(pModel);

    setLayout(new BorderLayout(5, 5));
    setBorder(UIUtilities.createGeneralPaneBorder());
    JScrollPane scrollPane = new JScrollPane(mBeanTable);
    scrollPane.getViewport().setBackground(Color.white);
    add(scrollPane, BorderLayout.CENTER);
  }

  /**
   * Ends the cell edit in progress so its value reaches the bean.
   */
  public void stopEditing()
  {
    mBeanTable.stopEditing();
  }
}

package atg.ui.common.propeditor;

import atg.nucleus.ConfigurationProperty;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.ProjectModel;
import atg.ui.component.ComponentEditor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * <code>LinkCellEditor</code> is a cell editor that is little more than a
 * JLabel placed inside the editor panel. The label is painted an opaque
 * white. Configuration property values are shown as link labels.
 */
public class LinkCellEditor extends PropertyCellEditor {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/LinkCellEditor.java#3 $$Change: 1174377 $";
  /**
   * label that displays the cell value
   */
  private JLabel mLinkLabel;

  private ProjectModel mModel;

  private ComponentEditor mComponentEditor;

  /**
   * Constructs an instance containing a JLabel
   */
  public LinkCellEditor(ProjectModel pModel, ComponentEditor pComponentEditor) {
    mModel = pModel;
    mComponentEditor = pComponentEditor;
    mLinkLabel = new JLabel();

    // place in panel
    mLinkLabel.setFont( getFont() );
    mLinkLabel.setBackground(Color.white);
    mLinkLabel.setOpaque(true);
    add(mLinkLabel, BorderLayout.CENTER);
  }

  @Override
  public Component getTableCellEditorComponent(JTable table, Object value,
      boolean isSelected, int row, int column) {
    // The font is copied from the table on each edit so the label follows font changes made after
    // construction.
    Component c = super.getTableCellEditorComponent(table, value, isSelected,
        row, column);
    mLinkLabel.setFont( table.getFont() );
    setEditedValue(value);
    return c;
  }

  protected void setEditedValue(Object pValue) {
    // Configuration properties are drawn as links through the project model, while other values
    // fall back to plain text with no icon.
    if (pValue instanceof ConfigurationProperty) {
      UIUtilities.setLinkLabel(mModel, mLinkLabel, (ConfigurationProperty) pValue);
    } else {
      // A null value shows as an empty label rather than the text "null".
      mLinkLabel.setText((pValue == null) ? "" : pValue.toString());
      mLinkLabel.setIcon(null);
    }
  }
}

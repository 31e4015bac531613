/*
 * Shows a component's properties in an editable sheet, with a checkbox that toggles whether
 * non-writable properties appear. The sheet combines the configuration state and the live
 * component state, so the tab is active when either of them exists. getComponent builds everything
 * once and ends with refresh. The checkbox's listener calls refresh again, which rebuilds the
 * model from the checkbox value, the expert preference and whether live changes are allowed.
 */
package atg.ui.component.customizer;

import atg.ui.common.DevApp;
import atg.ui.common.FontUtilities;
import atg.ui.common.UIUtilities;
import atg.ui.common.propeditor.ConfigSheetModel;
import atg.ui.common.propeditor.ConfigTableConfiguration;
import atg.ui.common.propeditor.PropertyTable;
import atg.ui.component.model.ComponentTreeObject;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

//--------------------------------------------------------------------

public class PropertiesTab extends CustomizerTabImpl 
{
  //-------------------------------------
  /**
   * Class version string
   **/

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/component/customizer/PropertiesTab.java#3 $$Change: 1174377 $";

  //-------------------------------------
  private final static String PROPERTIES_TAB = 
    DevApp.getResourceString("componentEditorPropertiesTab");
  private final static String SHOW_NON_WRITABLE =
    DevApp.getResourceString("componentEditorShowNonWritable");
  /**
   * Created in getComponent before the first refresh; refresh reads it without a null check, so it
   * must exist whenever the sheet does.
   */
  private JCheckBox showNonWritableCheckBox;
    
  private JPanel panel;
  private PropertyTable configSheet;
    
  //-------------------------------------
  public String getTabName()
  {
    return PROPERTIES_TAB;
  }

  //-------------------------------------
  public boolean isActive()
  {
    return getConfigurationState() != null || getComponentState() != null;
  }

  //-------------------------------------
  public void commit()
  {
    if (configSheet != null)
      configSheet.stopEditing();
  }

  //-------------------------------------
  public Component getComponent()
  { 
    if (panel == null) {
      panel = new JPanel();    
      panel.setLayout(new BorderLayout());
      panel.setBorder(UIUtilities.createGeneralPaneBorder());    
      
      configSheet =
	new PropertyTable(new ConfigTableConfiguration(getProjectModel(), 
						       getComponentEditor()));
      
      // Property selections are forwarded to the editor frame only if one is present.
      if (getComponentEditorFrame() != null)
        configSheet.addPropertySelectListener(getComponentEditorFrame());

      JScrollPane scrollPane = new JScrollPane(configSheet);
      scrollPane.getViewport().setBackground(configSheet.getBackground());
      panel.add(scrollPane, BorderLayout.CENTER);
      
      JPanel nonWritablePanel = new JPanel (new FlowLayout(FlowLayout.LEFT));
      // Starts checked, so non-writable properties are shown until the user clears the box.
      showNonWritableCheckBox = new JCheckBox(SHOW_NON_WRITABLE, true);
      showNonWritableCheckBox.setFont(FontUtilities.getDefaultFont());
      showNonWritableCheckBox.addActionListener (new ActionListener() {
          public void actionPerformed (ActionEvent e) {
            // Each toggle rebuilds the whole model from the current checkbox value rather than
            // filtering the existing one.
            refresh();
          }
        });
      nonWritablePanel.add(showNonWritableCheckBox);
      panel.add(nonWritablePanel, BorderLayout.NORTH);
      refresh();
    }

    return panel;
  }

  //-------------------------------------
  /**
   * Refresh the data displayed by this tab.
   **/
  public void refresh()
  {
    if (configSheet != null) {
      // Clears the row selection before the model is replaced, so no row stays selected against
      // the new model's rows.
      configSheet.clearSelection();
      // Live edits default to allowed when there is no customizer context or no tree object; only
      // a tree object can turn them off.
      boolean canLiveEdit = true;
      ComponentTreeObject cto = getCustomizerContext() != null ? 
        getCustomizerContext().getComponentTreeObject() : null;
      if (cto != null) 
        canLiveEdit = cto.isChangeToLiveStateAllowed();
      ConfigSheetModel newModel = 
        new ConfigSheetModel(getConfigurationState(), 
                             getComponentState(), 
                             showNonWritableCheckBox.isSelected(), 
                             DevApp.getDeveloperPreferences().isExpert(),
                             canLiveEdit);
      configSheet.setModel(newModel);
      configSheet.setName(getComponentPath());
    }
  }
 
}

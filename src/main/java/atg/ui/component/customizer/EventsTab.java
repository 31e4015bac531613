/*
 * Shows a component's event settings as an editable table inside one customizer tab. getComponent
 * builds the panel and table lazily on its first call and then fills the table through refresh.
 * Until then refresh and commit do nothing, because the table is still null. Each refresh builds a
 * new model from the configuration state, so the table follows the current expert preference.
 */
package atg.ui.component.customizer;

import atg.ui.common.DevApp;
import atg.ui.common.UIUtilities;
import atg.ui.common.propeditor.ConfigTableConfiguration;
import atg.ui.common.propeditor.EventSheetModel;
import atg.ui.common.propeditor.PropertyTable;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class EventsTab extends CustomizerTabImpl 
{
   //-------------------------------------
  /**
   * Class version string
   **/

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/component/customizer/EventsTab.java#3 $$Change: 1174377 $";

  //-------------------------------------
  static final String EVENTS_TAB = 
    DevApp.getResourceString("componentEditorEventsTab");
    
  private JPanel panel;
  private PropertyTable eventTable;
  
  //-------------------------------------
  public String getTabName()
  {
    return EVENTS_TAB;
  }

  //-------------------------------------
  public boolean isActive()
  {
    // The tab is offered only when a configuration state exists, since the event model is built
    // from it.
    return getConfigurationState() != null;
  }

  //-------------------------------------
  public void commit()
  {
    // Ends any cell edit in progress so the typed value reaches the model; before the table exists
    // there is nothing to end.
    if (eventTable != null)
      eventTable.stopEditing();
  }

  //-------------------------------------
  public Component getComponent()
  { 
    if (panel == null) {
      panel = new JPanel();    
      panel.setLayout(new BorderLayout());
      panel.setBorder(UIUtilities.createGeneralPaneBorder());    

      eventTable =
	new PropertyTable(new ConfigTableConfiguration(getProjectModel(),
						       getComponentEditor()));

      JScrollPane scrollPane = new JScrollPane(eventTable);    
      // Matches the viewport color to the table so the empty area below the last row looks the
      // same as the table.
      scrollPane.getViewport().setBackground(eventTable.getBackground());
      panel.add(scrollPane, BorderLayout.CENTER);    
      // Filled here so the newly built table shows data the first time it is displayed.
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
    // Without a configuration state the table keeps its previous model instead of being cleared.
    if (eventTable != null && getConfigurationState() != null) {
      EventSheetModel newModel = new EventSheetModel(getConfigurationState(),
                   DevApp.getDeveloperPreferences().isExpert());
      eventTable.setModel(newModel);
      eventTable.setName(getComponentPath());
    }
  }

}

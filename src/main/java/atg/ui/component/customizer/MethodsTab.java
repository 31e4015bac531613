/*
 * Lists the methods of a running component in a table inside one customizer tab. Unlike the events
 * tab, it reads the live component state, so the tab is active only while that state exists.
 * getComponent builds the panel once and passes method selections to the editor frame if there is
 * one. It then calls refresh to install a model, which is rebuilt on every later refresh.
 */
package atg.ui.component.customizer;

import atg.nucleus.ComponentState;
import atg.ui.common.DevApp;
import atg.ui.common.MethodModel;
import atg.ui.common.MethodTable;
import atg.ui.common.UIUtilities;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

//--------------------------------------------------------------------
public class MethodsTab extends CustomizerTabImpl 
{
  //-------------------------------------
  /**
   * Class version string
   **/

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/component/customizer/MethodsTab.java#3 $$Change: 1174377 $";

  //-------------------------------------
  static final String METHODS_TAB = 
    DevApp.getResourceString("componentEditorMethodsTab");
    
  private JPanel panel;
  /**
   * Package-visible rather than private; it stays null until getComponent first runs, and commit
   * and refresh both check for that.
   */
  MethodTable methodTable;
    
  //-------------------------------------
  public String getTabName()
  {
    return METHODS_TAB;
  }

  //-------------------------------------
  public boolean isActive()
  {
    return getComponentState() != null;
  }

  //-------------------------------------
  public void commit()
  {
    if (methodTable != null) 
      methodTable.stopEditing();
  }

  //-------------------------------------
  public Component getComponent()
  { 
    if (panel == null) {
      panel = new JPanel();    
      panel.setLayout(new BorderLayout());
      panel.setBorder(UIUtilities.createGeneralPaneBorder());    
      methodTable = new MethodTable(getProjectModel(), getComponentEditor());
      
      // Selections go to the editor frame only when one exists; without a frame the table still
      // works, but no selection listener is added.
      if (getComponentEditorFrame() != null)
        methodTable.addMethodSelectListener(getComponentEditorFrame());

      JScrollPane scrollPane = new JScrollPane(methodTable);    
      scrollPane.getViewport().setBackground(methodTable.getBackground());
      
      panel.add(scrollPane, BorderLayout.CENTER);    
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
    if (methodTable != null) {
      // Nothing to show when no live state is available:
      ComponentState liveState = getComponentState();
      // Returning here leaves the previous model in place, so the last listed methods stay visible
      // if the live state becomes unavailable.
      if (liveState == null)
        return;
      // Each refresh builds a new model, picking up the current live state, component path and
      // expert preference.
      MethodModel newModel = new MethodModel(getProjectModel(), liveState, 
                              getComponentPath(), 
                              DevApp.getDeveloperPreferences().isExpert());

      methodTable.setModel(newModel);
    }
  }
  
}

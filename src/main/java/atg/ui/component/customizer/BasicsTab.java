/*
 * Shows the current component's basics editor in edit mode as a customizer tab. The editor is
 * built on the first getComponent call and filled from the context's configuration info; refresh
 * reloads it once it exists, and before then does nothing.
 */
package atg.ui.component.customizer;

import atg.ui.common.DevApp;
import atg.ui.component.ComponentBasics;
import atg.ui.component.model.ComponentConfigInfo;

import java.awt.Component;

/**
 * This customizer tab lets the user edit the name and description of the current
 * component.
 **/
public class BasicsTab extends CustomizerTabImpl {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/component/customizer/BasicsTab.java#3 $$Change: 1174377 $";

  static final String BASICS_TAB = DevApp.getResourceString("componentEditorBasicsTab");

  private ComponentBasics componentBasics;

  //-------------------------------------
  // CustomizerTab methods
  //-------------------------------------

  public String getTabName() {
    return BASICS_TAB;
  }

  public boolean isActive() {
    // The tab needs a configuration state, not just config info, because refresh hands that state
    // to the editor.
    return (getConfigurationState() != null);
  }

  //-------------------------------------

  public Component getComponent() {
    if (componentBasics == null) {      
      componentBasics = new ComponentBasics(ComponentBasics.EDIT);
      // Runs after the assignment, since refresh skips its work while the field is null.
      refresh();
    }
    return componentBasics;
  }

  public void refresh() {
    if (componentBasics != null) {
      ComponentConfigInfo configInfo = getComponentConfigInfo();
      if (configInfo != null)
        componentBasics.initialize(getComponentPath(), configInfo.getState(), ComponentBasics.EDIT);
    }
  }
}

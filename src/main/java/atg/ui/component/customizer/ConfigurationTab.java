/*
 * Shows the configuration sources applied to the current component as a tree, and opens a chosen
 * source in a config file editor. The panel and tree are built on the first getComponent call,
 * which then loads sources through refresh; any refresh before that does nothing. The tree's popup
 * adapter offers one shared view action for source nodes. That action works on the tree's current
 * selection, not on the object the adapter was given.
 */
package atg.ui.component.customizer;

import atg.nucleus.ConfigurationSource;
import atg.ui.common.DevAction;
import atg.ui.common.DevApp;
import atg.ui.common.DevErrorDialog;
import atg.ui.common.PopupAdapter;
import atg.ui.common.UIUtilities;
import atg.ui.component.ConfigFileEditor;
import atg.ui.component.ConfigurationSourceTree;
import atg.ui.component.model.ComponentConfigInfo;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 ** This class is a Component Customizer tab that lets the user
 ** view the different property layers being applied to the current component.
 ** The user can also view one of the property layer files.
 **/
 public class ConfigurationTab extends CustomizerTabImpl {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/component/customizer/ConfigurationTab.java#3 $$Change: 1174377 $";

  static final String CONFIGURATION_TAB = DevApp.getResourceString("componentEditorConfigurationTab");

  //-------------------------------------
  // Member Variables
  //-------------------------------------
  /** The customizer's panel **/
  private JPanel panel;
  private ConfigurationSourceTree configSourceTree;
  /**
   * One instance serves as both the popup menu entry and the default action, so both paths run the
   * same code.
   */
  private Action editConfigFileAction = new EditConfigFileAction();
  
  //-------------------------------------
  // CustomizerTab methods
  //-------------------------------------

  public String getTabName() {
    return CONFIGURATION_TAB;
  }

  public boolean isActive() {
    // Unlike the basics tab, only the config info is needed here, since refresh reads its sources
    // and not its state.
    return (getComponentConfigInfo() != null);
  }
  
  //-------------------------------------

  public Component getComponent() {
    if (panel == null) {
      panel = new JPanel();
      panel.setLayout(new BorderLayout());
      panel.setBorder(UIUtilities.createGeneralPaneBorder());
      configSourceTree = new ConfigurationSourceTree();
      panel.add(new JScrollPane(configSourceTree), BorderLayout.CENTER);
      configSourceTree.addPopupAdapter(new PopupAdapter() {
        public Action[] getActions(Object obj) {
          // Nodes that are not configuration sources get null here and from getDefaultAction, so
          // only source nodes offer the view action.
          if (obj instanceof ConfigurationSource) {
            ConfigurationSource source = (ConfigurationSource)obj;
            Action[] actions = { editConfigFileAction };
            return actions;
          }
          return null;
        }

        public Action getDefaultAction(Object obj) {
          if (obj instanceof ConfigurationSource) {
            return editConfigFileAction;
          }
          return null;
        }
      });
      // Must follow creation of configSourceTree, because refresh returns early while the tree is
      // null.
      refresh();
    }
    return panel;
  }

  public void refresh() {
    if (configSourceTree != null) {
      ComponentConfigInfo configInfo = getComponentConfigInfo();
      if (configInfo != null) {
        // The tree keeps whatever sources it last had when the context has no config info.
        configSourceTree.setConfigurationSources(configInfo.getSources());
      }
    }
  }

  //-------------------------------------
  // Inner Classes
  //-------------------------------------

  //-----------------------------------------
  /**
   ** This action lets the user view a configuration source file.
   **/
  class EditConfigFileAction extends DevAction {
    public EditConfigFileAction() {
      super("componentEditorViewConfigFile",true);
    }

    public void actionPerformed(ActionEvent ae) {
      // The action reads the tree's selection at run time, so firing it with nothing selected just
      // returns.
      ConfigurationSource source = configSourceTree.getSelectedSource();
      if (source == null) {
        return;
      }
      try {
        UIUtilities.startBusyOperation(configSourceTree);
        try {
          new ConfigFileEditor(source.getFileSystemDescriptor(),source.getPath(),getProjectModel());
        } finally {
          UIUtilities.endBusyOperation(configSourceTree);
        }
      } catch (IOException exc) {
        // The error dialog is titled with this action's own display name.
        DevErrorDialog.showErrorDialog(getValue(NAME).toString(),exc);
      }
    }
  }
}

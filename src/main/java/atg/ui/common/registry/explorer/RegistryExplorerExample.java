package atg.ui.common.registry.explorer;

import atg.service.registry.RegistryException;
import atg.service.registry.RegistryTreeObject;
import atg.ui.common.DevApp;
import atg.ui.common.menu.XuillDevActionSet;
import atg.ui.common.model.ModuleTools;
import atg.ui.common.model.ProjectModel;
import atg.ui.common.registry.RegistryItemEditorTask;
import atg.ui.common.registry.interim.RegistryBrowser60;
import atg.ui.hub.task.TaskManager;
import atg.ui.hub.task.TransientTask;

import java.awt.Component;
import java.util.Map;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * An example caller of the registry explorer: a module's tools that add a Registry Explorer task
 * over the sample registry /atg/registry/SampleRegistry to the Hub's navigator (under Utilities).
 * As callers do, it creates the items (empty text) and gives the item editor: the item's text,
 * saved with File &gt; Save Item. It runs when a DevTools.properties ahead of the program on the
 * class path names it among its moduleTools (see the README).
 */
public class RegistryExplorerExample implements ModuleTools {
  public static final String TASK_KEY = "RegistryExplorerExample";
  public static final String REGISTRY = "/atg/registry/SampleRegistry";

  public void initializeTaskManager(TaskManager pTaskManager) {
    // With no task manager nothing is registered, the resource bundle included.
    if (pTaskManager != null) {
      DevApp.addResourceBundle("atg.ui.common.registry.explorer.RegistryExplorerExampleResources");
      pTaskManager.registerMenuExtension(
        new XuillDevActionSet("Registry Explorer NavMenu", "atg.ui.common.registry.explorer.ExampleNavMenu"));
      pTaskManager.registerTask(new Task());
    }
  }

  public void initializeProjectModel(ProjectModel pModel) {
  }

  /** The explorer task, with the caller's item creation and item editor. */
  public static class Task extends RegistryExplorerTask {
    public Task() {
      super(TASK_KEY, REGISTRY);
    }

    protected RegistryBrowser60 createBrowser() {
      RegistryExplorerBrowser browser = new RegistryExplorerBrowser(getRegistryName()) {
          protected RegistryTreeObject createItem(Map pAttributes) {
            // The path of the new item is held under key 0 of the attributes.
            String path = (String) pAttributes.get(0);
            try {
              // The item is created with empty text, then read back to give its tree object. A
              // failed registry call gives null in place of an item.
              getProjectModel().getRegistryClient().putItem(getRegistryName(), path, "");
              return getItem(path);
            }
            catch (RegistryException exc) {
              exc.printStackTrace();
              return null;
            }
          }
        };
      browser.setExplorer(getExplorer());
      return browser;
    }

    protected TransientTask createEditorTask(RegistryTreeObject pItem, boolean pEdit) {
      return new TextEditorTask(this, pItem.getPathname(), pEdit);
    }
  }

  /** Shows an item's text and saves it back. */
  public static class TextEditorTask extends RegistryItemEditorTask {
    JTextArea mText;

    public TextEditorTask(Task pTask, String pPath, boolean pEdit) {
      super(pTask, pPath, pEdit);
    }

    protected Component createContentPanel() {
      mText = new JTextArea();
      mText.setEditable(isEditable());
      try {
        Object item = getProjectModel().getRegistryClient()
          .getItem(getRegistryTaskContext().getRegistryName(), getItemPath(), null, null);
        // An item with no value shows as empty text.
        mText.setText(item == null ? "" : item.toString());
      }
      catch (RegistryException exc) {
        // A failed read shows the error message in the field and makes the field read-only.
        mText.setText(exc.getMessage());
        mText.setEditable(false);
      }
      return new JScrollPane(mText);
    }

    public void saveItem() {
      // A task that is not editable never writes. A failed write is only printed, and the text
      // stays in the editor.
      if (!isEditable())
        return;
      try {
        getProjectModel().getRegistryClient()
          .putItem(getRegistryTaskContext().getRegistryName(), getItemPath(), mText.getText(), null, null);
      }
      catch (RegistryException exc) {
        exc.printStackTrace();
      }
    }
  }
}

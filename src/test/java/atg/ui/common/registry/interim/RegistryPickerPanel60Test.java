/*
 * Drives the explorer's registry picker against the test server's project model and registry,
 * doing the Swing work on the event thread. Each test builds a RegistryExplorerPicker with the
 * same four setters and a setup call. It then reaches into the picker's RegistryPicker60Impl panel
 * to run one command, while Dialogs.answer handles the dialog that command opens. The first test
 * reads the name the New Folder dialog proposes; the second closes a replace question through its
 * window and checks that the existing item survives.
 */
package atg.ui.common.registry.interim;

import static atg.ui.Dialogs.all;
import static atg.ui.Dialogs.answer;
import static atg.ui.Dialogs.onEventThread;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import atg.ui.TestServer;
import atg.ui.common.model.ProjectModel;
import atg.ui.common.registry.explorer.RegistryExplorerExample;
import atg.ui.common.registry.explorer.RegistryExplorerPicker;

import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/** The registry picker of the explorer's New Item command. */
class RegistryPickerPanel60Test {
  /** New Folder... proposes a folder name unique in the chosen folder, not a pathname. */
  @Test
  void newFolderProposesAFolderName() throws Exception {
    RegistryExplorerPicker picker = new RegistryExplorerPicker(null, TestServer.projectModel());
    picker.setResources(new RegistryBrowser60(RegistryExplorerExample.REGISTRY).getResources());
    picker.setRegistryName(RegistryExplorerExample.REGISTRY);
    picker.setPickerStem("newRegistryPicker");
    onEventThread(() -> picker.setup("/NewItem.txt", false));
    // A one-element array lets the answering lambda hand the text back, since a lambda can only
    // capture effectively final locals.
    String[] proposed = new String[1];
    answer("Cancel", pDialog -> {
        List<JTextField> fields = all(pDialog, JTextField.class);
        // The last text field of the dialog is read as the name field, and the answer is Cancel,
        // so no folder is made.
        proposed[0] = fields.get(fields.size() - 1).getText();
      });
    // The cast to RegistryPicker60Impl reaches the picker's panel field; createFolder opens the
    // dialog the answerer above handles.
    onEventThread(() -> ((RegistryPicker60Impl) picker).mRegistryPickerPanel.createFolder());
    assertEquals("NewFolder", proposed[0]);
  }

  /** Closing the question whether to replace an existing item, without an answer, keeps it. */
  @Test
  void closingTheReplaceQuestionKeepsTheItem() throws Exception {
    ProjectModel model = TestServer.projectModel();
    String registry = RegistryExplorerExample.REGISTRY;
    model.getRegistryClient().putItem(registry, "/KeepMe.txt", "kept");
    try {
      RegistryExplorerPicker picker = new RegistryExplorerPicker(null, model);
      picker.setResources(new RegistryBrowser60(registry).getResources());
      picker.setRegistryName(registry);
      picker.setPickerStem("newRegistryPicker");
      onEventThread(() -> picker.setup("/KeepMe.txt", false));
      // A WINDOW_CLOSING event with a null button closes the question without any answer, which is
      // the case under test.
      answer(null, pDialog -> pDialog.dispatchEvent(new WindowEvent(pDialog, WindowEvent.WINDOW_CLOSING)));
      boolean[] accepted = new boolean[1];
      onEventThread(() -> accepted[0] =
                    ((RegistryPicker60Impl) picker).mRegistryPickerPanel.validatePicker(true));
      assertFalse(accepted[0]);
      assertNotNull(model.getRegistryClient().getDescriptor(registry, "/KeepMe.txt"));
    }
    finally {
      // The item is removed in finally, so a failed assertion does not leave /KeepMe.txt in the
      // shared registry for later tests.
      model.getRegistryClient().removeItem(registry, "/KeepMe.txt");
    }
  }
}

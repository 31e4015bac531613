package atg.ui.component;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.ui.Dialogs;
import atg.ui.TestServer;
import atg.ui.common.model.ProjectModel;
import atg.vfs.VirtualFileSystemDescriptor;

import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * Tools > Set Update Layer: the picker lists the configuration layers; a read-only one cannot be
 * chosen, a writable one is given back and becomes the client's update layer.
 */
class ConfigFileSystemPickerTest {

  @Test
  void onlyAWritableLayerCanBecomeTheUpdateLayer() throws Exception {
    ProjectModel model = TestServer.projectModel();
    VirtualFileSystemDescriptor[] layers =
      model.getComponentClient().getConfigFileSystemDescriptors();
    int readOnly = layers[0].isReadOnly() ? 0 : 1;
    boolean[] okEnabled = new boolean[2];
    Dialogs.answer("OK", dialog -> {
      ConfigFileSystemPicker picker = (ConfigFileSystemPicker) dialog;
      picker.mFileSystemTable.setRowSelectionInterval(readOnly, readOnly);
      okEnabled[0] = picker.getOkButton().isEnabled();
      picker.mFileSystemTable.setRowSelectionInterval(1 - readOnly, 1 - readOnly);
      okEnabled[1] = picker.getOkButton().isEnabled();
    });
    VirtualFileSystemDescriptor chosen = ConfigFileSystemPicker.getConfigFileSystemDescriptor(
      null, model, true, model.getComponentClient().getDefaultUpdateDescriptor());
    assertFalse(okEnabled[0]);
    assertTrue(okEnabled[1]);
    assertEquals(layers[1 - readOnly].getName(), chosen.getName());

    model.getComponentClient().setDefaultUpdateDescriptor(chosen);   // as the Hub's action does
    assertEquals(chosen.getName(), model.getComponentClient().getDefaultUpdateDescriptor().getName());

    Dialogs.answer("Cancel", null);
    assertNull(ConfigFileSystemPicker.getConfigFileSystemDescriptor(null, model, true, chosen));
    model.close();
  }
}

package atg.ui.component;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import atg.ui.Dialogs;
import atg.ui.TestServer;
import atg.ui.common.model.ProjectModel;
import atg.vfs.VirtualFileSystemDescriptor;

import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * Tools > Set Update Layer: the picker lists the configuration layers; a writable one, not only
 * the last, is given back and becomes the client's update layer.
 */
class ConfigFileSystemPickerTest {

  @Test
  void aWritableLayerBeforeTheLastCanBecomeTheUpdateLayer() throws Exception {
    ProjectModel model = TestServer.projectModel();
    VirtualFileSystemDescriptor[] layers =
      model.getComponentClient().getConfigFileSystemDescriptors();
    // Arranged before the picker opens. Row 0 is chosen so the result is a layer other than the
    // last.
    Dialogs.answer("OK", dialog ->   // the shipped folder
      ((ConfigFileSystemPicker) dialog).mFileSystemTable.setRowSelectionInterval(0, 0));
    VirtualFileSystemDescriptor chosen = ConfigFileSystemPicker.getConfigFileSystemDescriptor(
      null, model, true, model.getComponentClient().getDefaultUpdateDescriptor());
    // Rows follow the order of the descriptors, so row 0 gives layers[0].
    assertEquals(layers[0].getName(), chosen.getName());

    // The picker only gives the layer back; making it the update layer is a separate call.
    model.getComponentClient().setDefaultUpdateDescriptor(chosen);   // as the Hub's action does
    assertEquals(chosen.getName(), model.getComponentClient().getDefaultUpdateDescriptor().getName());

    // Cancel makes the picker give back null.
    Dialogs.answer("Cancel", null);
    assertNull(ConfigFileSystemPicker.getConfigFileSystemDescriptor(null, model, true, chosen));
    model.close();
  }
}

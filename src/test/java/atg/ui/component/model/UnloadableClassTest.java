/*
 * Writes two property files into a new folder of the update layer, one naming a class that cannot
 * be loaded. It lists the folder through the component client, asks to start the broken component,
 * and checks that Nucleus holds no instance of it.
 */
package atg.ui.component.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import atg.nucleus.Nucleus;
import atg.ui.TestServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/** A component whose $class cannot be loaded, as By Path lists its folder and Start Component starts it. */
class UnloadableClassTest {
  @Test
  void aComponentWhoseClassCannotBeLoadedIsListedWithTheRestOfItsFolderButNotCreated() throws Exception {
    Path folder = TestServer.updateLayer().toPath().resolve("unloadable");
    Files.createDirectories(folder);
    Files.writeString(folder.resolve("Broken.properties"), "$class=no.such.Klass\n");
    Files.writeString(folder.resolve("Sound.properties"), "$class=atg.nucleus.GenericService\n");
    ComponentClient client = TestServer.projectModel().getComponentClient();
    ComponentTreeObject[] comps = client.listComponents("/unloadable");
    assertEquals(List.of("Broken", "Sound"),
                 Arrays.stream(comps).map(ComponentTreeObject::getName).collect(Collectors.toList()));
    client.setComponentActive("/unloadable/Broken", true);
    // The lookup passes false so that it does not create the component itself; null shows the
    // start request created none.
    assertNull(Nucleus.getGlobalNucleus().resolveName("/unloadable/Broken", false));
  }
}

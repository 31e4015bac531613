package atg.ui.component.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import atg.ui.TestServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/** A component whose $class cannot be loaded, as By Path lists its folder. */
class UnloadableClassTest {
  @Test
  void aComponentWhoseClassCannotBeLoadedIsListedWithTheRestOfItsFolder() throws Exception {
    Path folder = TestServer.updateLayer().toPath().resolve("unloadable");
    Files.createDirectories(folder);
    Files.writeString(folder.resolve("Broken.properties"), "$class=no.such.Klass\n");
    Files.writeString(folder.resolve("Sound.properties"), "$class=atg.nucleus.GenericService\n");
    ComponentTreeObject[] comps = TestServer.projectModel().getComponentClient().listComponents("/unloadable");
    assertEquals(List.of("Broken", "Sound"),
                 Arrays.stream(comps).map(ComponentTreeObject::getName).collect(Collectors.toList()));
  }
}

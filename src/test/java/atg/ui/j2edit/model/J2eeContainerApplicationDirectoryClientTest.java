/*
 * Checks, against the in-process test server, that the container application directory client
 * lists the installed module Sample with its single application hello. It also checks that the
 * application info for hello reports one web module, hello.war, whose context root is hello and
 * whose path is a directory holding index.jsp.
 */
package atg.ui.j2edit.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.ui.TestServer;

import java.io.File;
import java.util.Arrays;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * The installed J2EE modules and an application's web modules, read through the client over the
 * in-process server's shipped settings and sample application.
 */
class J2eeContainerApplicationDirectoryClientTest {

  @Test
  void listsTheSampleApplicationAndReadsItsWebModule() {
    J2eeContainerApplicationDirectoryClient client =
      TestServer.projectModel().getContainerAppDirClient();
    // The module is picked by name, not by position, so other modules in the returned array do not
    // matter; if none matches, orElse gives null and the next assertion fails.
    J2eeModuleInfo module = Arrays.stream(client.getInstalledJ2eeModules())
      .filter(m -> "Sample".equals(m.getModuleName())).findFirst().orElse(null);
    assertNotNull(module);
    assertEquals(Arrays.asList("hello"), Arrays.asList(module.getApplicationNames()));
    assertTrue(module.getApplication("hello").isStaged());
    assertNull(module.getApplication("hello").getSourceArchiveFileName());

    J2eeAppInfo info = client.getJ2eeAppInfo(module, "hello");
    assertEquals(Set.of("hello.war"), info.getWarModuleNames());
    assertEquals("hello", info.getWarModuleProperty("hello.war", J2eeAppInfo.WEB_CONTEXT_ROOT));
    String path = (String) info.getWarModuleProperty("hello.war", J2eeAppInfo.PATH);
    assertTrue(new File(path, "index.jsp").isFile());
  }
}

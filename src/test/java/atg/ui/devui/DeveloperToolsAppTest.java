package atg.ui.devui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.security.proxy.UserSessionProxy;
import atg.ui.TestServer;
import atg.ui.common.DevApp;
import atg.ui.common.model.DevClient;
import atg.ui.common.model.LocalDevClientImpl;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** DeveloperToolsApp -local: the frame over an in-process session, with both browsers, and signing out. */
class DeveloperToolsAppTest {

  @Test
  void localClientOpensTheComponentAndPageBrowsers() throws Exception {
    System.setProperty("noconsole", "true");
    TestServer.start();
    // A -local program names no client session; earlier RMI sign-ins of this JVM named one.
    UserSessionProxy.setClientSession(null);
    // -local with the update layer's path gives an in-process client instead of an RMI one.
    DevClient client = DevApp.clientFromArgs(new String[] {"-local", TestServer.updateLayer().getPath()});
    assertTrue(client instanceof LocalDevClientImpl);
    DeveloperToolsApp[] app = new DeveloperToolsApp[1];
    // The frame is made on the event thread; the array lets the lambda hand it out.
    SwingUtilities.invokeAndWait(() -> app[0] = new DeveloperToolsApp(client));
    try {
      assertNotNull(app[0].getProjectModel().getComponentClient());
      assertNotNull(app[0].getProjectModel().getDocumentClient());
      assertTrue(app[0].projView.isVisible());
      // Tab 0 is the component browser and tab 1 is the page browser.
      assertEquals("Components", app[0].projView.getTitleAt(0));
      assertEquals("Pages", app[0].projView.getTitleAt(1));
      // The title ends with the host's name, localhost here.
      assertTrue(app[0].getTitle().endsWith("localhost"), app[0].getTitle());

      // signing out leaves no session and hides the browsers
      SwingUtilities.invokeAndWait(() -> app[0].disconnectFromServer());
      // Signing out drops the project model.
      assertNull(app[0].getProjectModel());
      assertFalse(app[0].projView.isVisible());
    }
    finally {
      // Disposed in finally, so a failed assertion doesn't leave the frame open.
      SwingUtilities.invokeAndWait(() -> app[0].dispose());
    }
  }
}

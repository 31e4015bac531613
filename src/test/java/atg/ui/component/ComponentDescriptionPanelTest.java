package atg.ui.component;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.ui.TestServer;
import atg.ui.component.model.ComponentClient;

import org.junit.jupiter.api.Test;

/**
 * The status pane under the component tree, as By Path and the new-component picker show it for
 * the selected folder or component.
 */
class ComponentDescriptionPanelTest {

  @Test
  void describesAFolderAndAComponent() throws Exception {
    ComponentClient client = TestServer.projectModel().getComponentClient();
    ComponentDescriptionPanel panel = new ComponentDescriptionPanel();
    panel.setComponent(client.getComponent("/atg/devtools/samples"));
    // For a folder only the first line, its path, is fixed; the text is passed along so a failure
    // shows it.
    assertTrue(panel.getText().startsWith("/atg/devtools/samples\n"), panel.getText());
    panel.setComponent(client.getComponent("/atg/devtools/samples/PersonQuery"));
    // A component's text is its path, then one line each, indented by a space, for class, scope
    // and description.
    assertEquals("/atg/devtools/samples/PersonQuery\n Class: atg.service.util.SQLQuery\n Scope: global"
                 + "\n Description: Finds the people of a city in the sample table", panel.getText());
  }
}

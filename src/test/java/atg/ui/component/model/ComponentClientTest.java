/*
 * Exercises the component client signed in to the in-process test server, with one ProjectModel
 * and ComponentClient shared by all tests and set up once before them. The tests browse the
 * samples folder and start and stop a component. They save a property to the update layer's file
 * and read it back, step the SQL form wizard and check the key-column map it builds, create, copy,
 * rename and delete in a new folder, and read the module index. Changes that show on the server
 * only later are waited for with await on a condition.
 */
package atg.ui.component.model;

import static atg.ui.Dialogs.all;
import static atg.ui.Dialogs.await;
import static atg.ui.Dialogs.onEventThread;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.nucleus.ConfigurationConstant;
import atg.nucleus.ConfigurationState;
import atg.ui.TestServer;
import atg.ui.common.DevComboBox;
import atg.ui.common.model.ProjectModel;
import atg.ui.component.SimpleConfigurationStateSaver;
import atg.ui.component.wizard.SimpleSQLFormWizard;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;

import javax.swing.JTable;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The component jobs through ComponentClientImpl, signed in over RMI to the in-process server
 * as the Hub's By Path and By Module tasks, the component editor and its wizards use it.
 */
class ComponentClientTest {
  static final String SAMPLES = "/atg/devtools/samples";
  static ProjectModel sModel;
  static ComponentClient sClient;

  @BeforeAll
  static void signIn() {
    sModel = TestServer.projectModel();
    sClient = sModel.getComponentClient();
    assertNotNull(sClient, "the session has no component agent");
  }

  /**
   * Asks the client for the component on each call, so it can serve as an await condition while
   * the start or stop takes effect.
   */
  static boolean started(String pPath) throws Exception {
    return sClient.getComponent(pPath).isStarted();
  }

  static List<String> names(ComponentTreeObject[] pComps) {
    return Arrays.stream(pComps).map(ComponentTreeObject::getName).collect(Collectors.toList());
  }

  @Test
  void browsesAFolderAndShowsWhatIsStarted() throws Exception {
    assertTrue(names(sClient.listComponents("/atg/devtools")).contains("samples"));
    // Compared as an ordered list: the samples folder holds exactly these three components.
    assertEquals(List.of("PersonForm", "PersonQuery", "SignInLog"),
                 names(sClient.listComponents(SAMPLES)));
    String log = SAMPLES + "/SignInLog";
    // The sign-in log begins unstarted, so both the start and the stop below are seen as changes.
    assertFalse(sClient.getComponent(log).isStarted());
    sClient.setComponentActive(log, true);
    await(() -> started(log));
    sClient.setComponentActive(log, false);
    await(() -> !started(log));
  }

  @Test
  void savesAChangedPropertyToTheUpdateLayerAndReadsItBack() throws Exception {
    String path = SAMPLES + "/PersonQuery";
    ConfigurationState state = sClient.getConfigurationState(path);
    state.setProperty("querySQL", new ConfigurationConstant("SELECT NAME FROM PERSON"));
    sClient.setConfigurationState(path, state);
    // The saved property is expected in the update layer, at the component's path with .properties
    // appended.
    File file = new File(TestServer.updateLayer(), "atg/devtools/samples/PersonQuery.properties");
    assertTrue(Files.readString(file.toPath()).contains("SELECT NAME FROM PERSON"));
    ConfigurationConstant read =
      (ConfigurationConstant) sClient.getConfigurationState(path).getProperty("querySQL");
    assertEquals("SELECT NAME FROM PERSON", read.getConstantValue());
  }

  @Test
  void theSqlFormWizardOffersTheSampleDatabaseAndMapsKeyColumnsToTheValuesTyped() throws Exception {
    SimpleSQLFormWizard wizard = new SimpleSQLFormWizard();
    wizard.setProjectModel(sModel);
    wizard.setTemplate(sClient.getComponentTemplate("Dynamo", "SQL Form Handler"));
    // Building and moving through wizard pages is Swing work, so it runs on the event thread;
    // after two nextPage calls the combos read below show the data source and the table.
    onEventThread(() -> {
      wizard.addPages();
      wizard.nextPage();
      wizard.nextPage();
    });
    List<DevComboBox> combos = all(wizard, DevComboBox.class);
    assertEquals("SampleDataSource", combos.get(0).getSelectedItem());
    assertEquals("PERSON", combos.get(1).getSelectedItem());
    TableModel keys = all(wizard, JTable.class).get(0).getModel();
    List<Object> columns = new ArrayList<>();
    for (int i = 0; i < keys.getRowCount(); i++)
      columns.add(keys.getValueAt(i, 1));
    // Column 1 of the keys table holds the table's column names, here in this order; column 0
    // takes a Boolean and column 2 a typed value.
    assertEquals(List.of("CITY", "EMAIL", "ID", "NAME"), columns);
    // By the order just checked, row 0 is CITY and row 2 is ID. The map checked below shows
    // "param:city" turned into "/OriginatingRequest.city", while the bean: value keeps only the
    // path after its prefix.
    keys.setValueAt(true, 0, 0);
    keys.setValueAt("param:city", 0, 2);
    keys.setValueAt(true, 2, 0);
    keys.setValueAt("bean:/atg/userprofiling/Profile.id", 2, 2);
    onEventThread(wizard::nextPage);
    ConfigurationState state =
      ((SimpleConfigurationStateSaver) wizard.getConfigurationStateSaver()).getConfigurationState();
    // The map is held as a constant whose value is a Properties keyed by column name.
    Properties map = (Properties) ((ConfigurationConstant) state.getProperty("initKeyColumnMap")).getConstantValue();
    assertEquals("/OriginatingRequest.city", map.get("CITY"));
    assertEquals("/atg/userprofiling/Profile.id", map.get("ID"));
  }

  @Test
  void newFolderCopyRenameAndDelete() throws Exception {
    // The folder is created in the layer named by the client's default update descriptor.
    String layer = sClient.getDefaultUpdateDescriptor().getName();
    // The folder must not exist yet, so a leftover from an earlier run fails here instead of
    // later.
    assertFalse(names(sClient.listComponents("/")).contains("made"));
    assertTrue(sClient.createConfigurationDirectory(layer, "/made"));
    await(() -> names(sClient.listComponents("/")).contains("made"));
    assertTrue(sClient.getComponent("/made").isNameContext());
    assertTrue(sClient.copyComponent(SAMPLES + "/PersonQuery", "/made/Copy"));
    await(() -> names(sClient.listComponents("/made")).contains("Copy"));
    assertTrue(sClient.renameComponent("/made/Copy", "/made/Moved"));
    // The rename counts as done once the old path no longer resolves; the moved copy keeps the
    // class of the component it was copied from.
    await(() -> sClient.getComponent("/made/Copy") == null);
    assertEquals("atg.service.util.SQLQuery",
                 sClient.getComponent("/made/Moved").getComponentClass().getName());
    assertTrue(sClient.deleteComponent("/made/Moved"));
    await(() -> sClient.getComponent("/made/Moved") == null);
  }

  @Test
  void theIndexGroupsComponentsByModuleAndCategory() throws Exception {
    // Module 0 is expected to be Dynamo, the module whose templates and categories the rest of the
    // test reads.
    assertEquals("Dynamo", sClient.getModules()[0].getModuleName());
    assertNotNull(sClient.getComponentTemplate("Dynamo", "SQL Query"));
    assertTrue(sClient.rebuildComponentIndex());
    // The server's index builder may be building it at the same time.
    await(() -> sClient.getModuleCategories("Dynamo") != null);
    assertTrue(Arrays.asList(sClient.getModuleCategories("Dynamo")).contains("Database"));
    assertTrue(names(sClient.getCategoryComponents("Dynamo", "Database")).contains("PersonQuery"));
  }
}

package atg.ui.component.model;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.nucleus.ConfigurationConstant;
import atg.nucleus.ConfigurationState;
import atg.ui.TestServer;
import atg.ui.common.model.ProjectModel;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The component jobs through ComponentClientImpl, signed in over RMI to the in-process server
 * as the Hub's By Path and By Module tasks and the component editor use it.
 */
class ComponentClientTest {
  static final String SAMPLES = "/atg/devtools/samples";
  static final String POOL = "/atg/dynamo/admin/DbConnectionPool";
  static ProjectModel sModel;
  static ComponentClient sClient;

  @BeforeAll
  static void signIn() {
    sModel = TestServer.projectModel();
    sClient = sModel.getComponentClient();
    assertNotNull(sClient, "the session has no component agent");
  }

  interface Check {
    boolean holds() throws Exception;
  }

  /** Waits for a condition, e.g. for the server's component events to reach the client. */
  static void await(Check pCondition) throws Exception {
    for (long end = System.currentTimeMillis() + 10000; !pCondition.holds(); Thread.sleep(50))
      assertTrue(System.currentTimeMillis() < end, "the change did not reach the client");
  }

  static boolean started(String pPath) throws Exception {
    return sClient.getComponent(pPath).isStarted();
  }

  static List<String> names(ComponentTreeObject[] pComps) {
    return Arrays.stream(pComps).map(ComponentTreeObject::getName).collect(Collectors.toList());
  }

  @Test
  void browsesAFolderAndShowsWhatIsStarted() throws Exception {
    assertTrue(names(sClient.listComponents("/atg/devtools")).contains("samples"));
    assertEquals(List.of("PersonForm", "PersonQuery", "SignInLog"),
                 names(sClient.listComponents(SAMPLES)));
    String log = SAMPLES + "/SignInLog";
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
    File file = new File(TestServer.updateLayer(), "atg/devtools/samples/PersonQuery.properties");
    assertTrue(Files.readString(file.toPath()).contains("SELECT NAME FROM PERSON"));
    ConfigurationConstant read =
      (ConfigurationConstant) sClient.getConfigurationState(path).getProperty("querySQL");
    assertEquals("SELECT NAME FROM PERSON", read.getConstantValue());
  }

  @Test
  void theConnectionPoolAnswersTheSqlWizardsFromTheSampleDatabase() throws Exception {
    sClient.setComponentActive(POOL, true);
    assertArrayEquals(new String[] {"SampleDataSource"},
      (String[]) sClient.invokeComponentMethod(POOL, "getConnectionPoolNames", new Class[0],
                                               new Object[0], false));
    String pool = "/atg/dynamo/service/jdbc/SampleDataSource";
    assertArrayEquals(new String[] {"PERSON"},
      (String[]) sClient.invokeComponentMethod(POOL, "getTableNames", new Class[] {String.class},
                                               new Object[] {pool}, false));
    assertArrayEquals(new String[] {"ID", "NAME", "EMAIL", "CITY"},
      (String[]) sClient.invokeComponentMethod(POOL, "getColumnNames",
                                               new Class[] {String.class, String.class},
                                               new Object[] {pool, "PERSON"}, false));
  }

  @Test
  void newFolderCopyRenameAndDelete() throws Exception {
    String layer = sClient.getDefaultUpdateDescriptor().getName();
    assertFalse(names(sClient.listComponents("/")).contains("made"));
    assertTrue(sClient.createConfigurationDirectory(layer, "/made"));
    await(() -> names(sClient.listComponents("/")).contains("made"));
    assertTrue(sClient.getComponent("/made").isNameContext());
    assertTrue(sClient.copyComponent(SAMPLES + "/PersonQuery", "/made/Copy"));
    await(() -> names(sClient.listComponents("/made")).contains("Copy"));
    assertTrue(sClient.renameComponent("/made/Copy", "/made/Moved"));
    await(() -> sClient.getComponent("/made/Copy") == null);
    assertEquals("atg.service.util.SQLQuery",
                 sClient.getComponent("/made/Moved").getComponentClass().getName());
    assertTrue(sClient.deleteComponent("/made/Moved"));
    await(() -> sClient.getComponent("/made/Moved") == null);
  }

  @Test
  void theIndexGroupsComponentsByModuleAndCategory() throws Exception {
    assertEquals("Dynamo", sClient.getModules()[0].getModuleName());
    assertNotNull(sClient.getComponentTemplate("Dynamo", "SQL Query"));
    assertTrue(sClient.rebuildComponentIndex());
    // The server's index builder may be building it at the same time.
    await(() -> sClient.getModuleCategories("Dynamo") != null);
    assertTrue(Arrays.asList(sClient.getModuleCategories("Dynamo")).contains("Database"));
    assertTrue(names(sClient.getCategoryComponents("Dynamo", "Database")).contains("PersonQuery"));
  }
}

/*
 * Builds an .ear from the sample hello application on the classpath, places copies under apps
 * folders of a temporary root, and wires a directory agent and a caching agent to each other over
 * a staging folder beside them. Each updateCacheData call is one run of the caching agent; the
 * tests count runs to reach the scan that stages archives, replaces a changed one and drops copies
 * whose archive is gone. The tests read the agent's modules by index, so they depend on Both
 * coming before Shop and Shop before Store.
 */
package atg.ui.j2edit.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.FileTime;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The directory agent and the caching agent over a folder of modules: archives found but not
 * staged, staged on the agent's runs, the staged copy kept across a restart and dropped with its
 * archive. The archive is built from the sample application's text sources.
 */
public class CachingJ2eeArchiveDirectoryAgentTest {
  /**
   * JUnit gives each test a new empty folder; apps and staging both live under it.
   */
  @TempDir
  Path mRoot;

  @Test
  void stagesArchivesOnItsRunsKeepsThemAcrossARestartAndDropsOrphans() throws Exception {
    // The resource folder must be on the test classpath; getResource returns null otherwise and
    // toURI fails.
    Path sample = Paths.get(getClass().getClassLoader().getResource("j2ee/Sample/hello").toURI());
    Path ear = Files.createDirectories(mRoot.resolve("apps/Shop")).resolve("hello.ear");
    writeEar(sample, ear);
    // An archive beside a staged folder of the same name is one staged application.
    Path both = Files.createDirectories(mRoot.resolve("apps/Both"));
    writeEar(sample, both.resolve("hello.ear"));
    copy(sample, both.resolve("hello"));

    Path staging = mRoot.resolve("staging");
    // Agents are built only after the apps folders exist.
    DafJ2eeContainerApplicationDirectoryAgentImpl agent = newAgents(staging);
    J2eeModuleInfo[] modules = agent.getInstalledJ2eeModules();
    assertEquals(2, modules.length);
    assertEquals("Both", modules[0].getModuleName());
    assertTrue(modules[0].getApplication("hello").isStaged());
    assertEquals("hello.ear", modules[0].getApplication("hello").getSourceArchiveFileName());
    J2eeModuleInfo shop = modules[1];
    assertEquals("Shop", shop.getModuleName());
    assertFalse(shop.getApplication("hello").isStaged());
    assertEquals("hello.ear", shop.getApplication("hello").getSourceArchiveFileName());
    // Before any run the unstaged archive has no application info.
    assertNull(agent.getJ2eeAppInfo(shop, "hello"));

    // Archives not yet staged are looked for on every purgeInterval-th run (4 by default).
    for (int i = 0; i < 4; i++)
      agent.getCachingAgent().updateCacheData();
    J2eeAppInfo info = agent.getJ2eeAppInfo(shop, "hello");
    assertNotNull(info);
    assertEquals("hello", info.getWarModuleProperty("hello.war", J2eeAppInfo.WEB_CONTEXT_ROOT));
    // The PATH property is a string path of the staged web module, expected inside the staging
    // root.
    Path staged = Paths.get((String) info.getWarModuleProperty("hello.war", J2eeAppInfo.PATH));
    assertTrue(staged.startsWith(staging) && Files.isRegularFile(staged.resolve("index.jsp")));

    // A new agent over the same staging folder takes the staged copy from its info file.
    agent = newAgents(staging);
    // The same four runs; the new agent then points at the copy the first agent staged, not at a
    // new one.
    for (int i = 0; i < 4; i++)
      agent.getCachingAgent().updateCacheData();
    info = agent.getJ2eeAppInfo(agent.getInstalledJ2eeModules()[1], "hello");
    assertEquals(staged.toString(), info.getWarModuleProperty("hello.war", J2eeAppInfo.PATH));

    // Once the archive is gone, its staged copy goes too.
    Files.delete(ear);
    // Four runs reach the scan that notices the missing archive.
    for (int i = 0; i < 4; i++)
      agent.getCachingAgent().updateCacheData();
    assertFalse(Files.exists(staged));
  }

  @Test
  void restagingAnUpdatedArchiveKeepsTheOtherApplicationsStagedCopies() throws Exception {
    Path sample = Paths.get(getClass().getClassLoader().getResource("j2ee/Sample/hello").toURI());
    Path ear = Files.createDirectories(mRoot.resolve("apps/Shop")).resolve("hello.ear");
    writeEar(sample, ear);
    writeEar(sample, Files.createDirectories(mRoot.resolve("apps/Store")).resolve("hello.ear"));
    // Shop and Store each hold their own copy of the same archive.
    DafJ2eeContainerApplicationDirectoryAgentImpl agent = newAgents(mRoot.resolve("staging"));
    for (int i = 0; i < 4; i++)
      agent.getCachingAgent().updateCacheData();
    // Store is read at index 1, after Shop.
    J2eeModuleInfo store = agent.getInstalledJ2eeModules()[1];
    assertEquals("Store", store.getModuleName());
    Path staged = Paths.get((String) agent.getJ2eeAppInfo(store, "hello")
                            .getWarModuleProperty("hello.war", J2eeAppInfo.PATH));
    assertTrue(Files.isRegularFile(staged.resolve("index.jsp")));

    // Shop's staged path is kept to check its copy survives the first run after the archive
    // changes.
    Path shop = Paths.get((String) agent.getJ2eeAppInfo(agent.getInstalledJ2eeModules()[0], "hello")
                          .getWarModuleProperty("hello.war", J2eeAppInfo.PATH));

    // Shop's archive is replaced; only its own staged copy is redone, on the next scan. Until then
    // its old copy stays.
    Files.setLastModifiedTime(ear, FileTime.fromMillis(Files.getLastModifiedTime(ear).toMillis() + 10000));
    // One run after the timestamp moves ten seconds ahead is not yet the scan, so Shop's old copy
    // must still exist.
    agent.getCachingAgent().updateCacheData();
    assertTrue(Files.isRegularFile(shop.resolve("index.jsp")));
    // Three more runs make four in all, the next scan; Store's copy must survive Shop being
    // restaged.
    for (int i = 0; i < 3; i++)
      agent.getCachingAgent().updateCacheData();
    assertTrue(Files.isRegularFile(staged.resolve("index.jsp")));
  }

  @Test
  void withOrphanScansTurnedOffArchivesAreStillStaged() throws Exception {
    Path sample = Paths.get(getClass().getClassLoader().getResource("j2ee/Sample/hello").toURI());
    writeEar(sample, Files.createDirectories(mRoot.resolve("apps/Shop")).resolve("hello.ear"));
    DafJ2eeContainerApplicationDirectoryAgentImpl agent = newAgents(mRoot.resolve("staging"));
    // With the interval at 0, a single run is enough to stage the archive.
    agent.getCachingAgent().setPurgeInterval(0);
    agent.getCachingAgent().updateCacheData();
    assertNotNull(agent.getJ2eeAppInfo(agent.getInstalledJ2eeModules()[0], "hello"));
  }

  /**
   * Wires both agents to each other; the apps root is the staging folder's sibling, so for
   * root/staging it is root/apps.
   */
  private static DafJ2eeContainerApplicationDirectoryAgentImpl newAgents(Path pStaging)
    throws Exception {
    DafJ2eeContainerApplicationDirectoryAgentImpl agent =
      new DafJ2eeContainerApplicationDirectoryAgentImpl();
    CachingJ2eeArchiveDirectoryAgent cache = new CachingJ2eeArchiveDirectoryAgent();
    agent.setDirectoryRoots(new File[] {pStaging.resolveSibling("apps").toFile()});
    agent.setCachingAgent(cache);
    cache.setDirectoryAgent(agent);
    cache.setStagingDirectoryRoot(pStaging.toFile());
    // The staging folder must exist before the agents run.
    Files.createDirectories(pStaging);
    return agent;
  }

  /** An .ear of the application folder pApp, its web module folder packed as a .war. */
  public static void writeEar(Path pApp, Path pEar) throws IOException {
    // The web module is zipped into memory first, then stored as one entry named hello.war inside
    // the ear.
    ByteArrayOutputStream war = new ByteArrayOutputStream();
    try (ZipOutputStream zip = new ZipOutputStream(war)) {
      // An empty prefix makes entries relative to the hello.war folder, so hello.war/index.jsp
      // becomes the entry index.jsp.
      zip(pApp.resolve("hello.war"), "", zip);
    }
    try (OutputStream out = Files.newOutputStream(pEar);
         ZipOutputStream zip = new ZipOutputStream(out)) {
      // Files under META-INF keep that folder name, so META-INF/x becomes the entry META-INF/x.
      zip(pApp.resolve("META-INF"), "META-INF/", zip);
      zip.putNextEntry(new ZipEntry("hello.war"));
      zip.write(war.toByteArray());
      zip.closeEntry();
    }
  }

  /**
   * Adds each regular file under pDir with the prefix; directories get no entries of their own,
   * and backslashes become slashes so names are the same on every platform.
   */
  private static void zip(Path pDir, String pPrefix, ZipOutputStream pZip) throws IOException {
    try (Stream<Path> files = Files.walk(pDir)) {
      // The cast lets a for-each loop run over the stream, so IOException can propagate from the
      // body.
      for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
        pZip.putNextEntry(new ZipEntry(pPrefix + pDir.relativize(file).toString().replace('\\', '/')));
        pZip.write(Files.readAllBytes(file));
        pZip.closeEntry();
      }
    }
  }

  /**
   * Files.walk lists each folder before its contents, so a folder is created (empty) before files
   * are copied into it; the first path is pFrom itself, which creates pTo, so pTo must not exist
   * yet.
   */
  private static void copy(Path pFrom, Path pTo) throws IOException {
    try (Stream<Path> files = Files.walk(pFrom)) {
      for (Path file : (Iterable<Path>) files::iterator)
        Files.copy(file, pTo.resolve(pFrom.relativize(file).toString()));
    }
  }
}

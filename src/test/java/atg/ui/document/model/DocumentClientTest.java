/*
 * Exercises the document client against the test server's document root, with one model and client
 * set up before all tests and a scratch folder made fresh at the start and deleted at the end. The
 * tests list the sample pages with their titles and the components they use, and make, rename,
 * copy and delete pages in the scratch folder. They also rebuild the index and wait for it to know
 * a new page, run Find Page with several filters, and open a client over another root. find works
 * like the component finder: a FindDocumentEvent handler collects FOUND pathnames until COMPLETE
 * releases a latch.
 */
package atg.ui.document.model;

import static atg.ui.Dialogs.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.ui.Dialogs;
import atg.ui.TestServer;
import atg.ui.common.model.FindEvent;
import atg.ui.common.model.ProjectModel;
import atg.ui.component.model.ComponentTreeObject;
import atg.ui.document.DocumentFinderFilter;

import java.io.File;
import java.io.Writer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The page jobs through DocumentClientImpl, signed in over RMI to the in-process server as the
 * Hub's Pages task uses it, on the shipped document root and its sample pages.
 */
class DocumentClientTest {
  static final String FOLDER = "/documentClientTest";
  static final String QUERY = "/atg/devtools/samples/PersonQuery";
  static ProjectModel sModel;
  static DocumentClient sClient;

  @BeforeAll
  static void signIn() {
    sModel = TestServer.projectModel();
    sClient = sModel.getDocumentClient();
    assertNotNull(sClient, "the session has no document agent");
    // Any folder a previous run left is deleted first, so that createDocumentDirectory can return
    // true.
    sClient.deleteDocument(FOLDER);
    assertTrue(sClient.createDocumentDirectory(FOLDER));
  }

  @AfterAll
  static void cleanUp() {
    sClient.deleteDocument(FOLDER);
  }

  static List<String> paths(DocumentTreeObject[] pDocs) {
    return Arrays.stream(pDocs).map(DocumentTreeObject::getPathname).collect(Collectors.toList());
  }

  /**
   * Writes pText as the whole content of pPath through the client's writer, which
   * try-with-resources closes before returning.
   */
  static void write(String pPath, String pText) throws Exception {
    try (Writer w = sClient.getDocumentWriter(pPath)) {
      w.write(pText);
    }
  }

  @Test
  void browsesTheSamplePagesWithTheirTitlesAndComponents() throws Exception {
    DocumentTreeObject[] root = sClient.listDocuments("/", null, true);
    // Folders are listed before pages, so the first entry of the root must be a folder.
    assertTrue(root[0].isDirectory(), "folders come first");
    // If the page is missing, indexOf gives -1 and the array access throws, failing the test.
    DocumentTreeObject index = root[paths(root).indexOf("/index.jsp")];
    assertEquals("Welcome", index.getTitle());
    assertTrue(index.isEditable());
    DocumentTreeObject[] jsp = sClient.listDocuments("/jsp", null, true);
    DocumentTreeObject people = jsp[paths(jsp).indexOf("/jsp/people.jsp")];
    assertEquals("People", people.getTitle());
    List<String> used = Arrays.stream(people.getAssociatedComponents())
      .map(ComponentTreeObject::getPathname).collect(Collectors.toList());
    assertEquals(List.of(QUERY, "/atg/devtools/samples/PersonForm"), used);
  }

  @Test
  void makesRenamesCopiesAndDeletesPages() throws Exception {
    assertTrue(sClient.createDocumentDirectory(FOLDER + "/sub"));
    write(FOLDER + "/a.jsp", "<html><head><title>A page</title></head></html>");
    assertEquals("<html><head><title>A page</title></head></html>", Dialogs.read(sClient, FOLDER + "/a.jsp"));
    // a.jsp is renamed into sub, and then the whole sub folder is copied, so copy/b.jsp exists
    // only if the copy carries the renamed page.
    assertTrue(sClient.renameDocument(FOLDER + "/a.jsp", FOLDER + "/sub/b.jsp"));
    assertTrue(sClient.copyDocument(FOLDER + "/sub", FOLDER + "/copy"));
    // Waits for the rename's source to disappear before checking the copied page.
    await(() -> sClient.getDocument(FOLDER + "/a.jsp") == null);
    assertNotNull(sClient.getDocument(FOLDER + "/copy/b.jsp"));
    // Listing the scratch folder gives just its two subfolders by path, copy before sub.
    assertEquals(List.of(FOLDER + "/copy", FOLDER + "/sub"),
                 paths(sClient.listDocuments(FOLDER, null, false)));
    assertTrue(sClient.deleteDocument(FOLDER + "/sub"));
    await(() -> sClient.getDocument(FOLDER + "/sub") == null);
    assertEquals(List.of(FOLDER + "/copy"), paths(sClient.listDocuments(FOLDER, null, false)));
  }

  @Test
  void rebuiltIndexKnowsTheTitlesAndComponentsOfNewPages() throws Exception {
    write(FOLDER + "/uses.jsp", "<html><head><title>Uses</title></head><body>"
          + "<dsp:droplet name=\"" + QUERY + "\"></dsp:droplet></body></html>");
    assertTrue(sClient.rebuildDocumentIndex());
    // Keeps polling until the index is available, is not rebuilding, and maps QUERY to the new
    // page; the null check keeps paths from getting a null array while the index is incomplete.
    await(() -> sClient.isIndexAvailable() && !sClient.isRebuildingIndex()
          && sClient.getDocumentsForComponent(QUERY) != null
          && paths(sClient.getDocumentsForComponent(QUERY)).contains(FOLDER + "/uses.jsp"));
    assertTrue(paths(sClient.getDocumentsForComponent(QUERY)).contains("/jsp/people.jsp"));
    // After the refresh, the page's entry gives the title from the written text.
    sClient.refreshDocument(FOLDER + "/uses.jsp");
    assertEquals("Uses", sClient.getDocument(FOLDER + "/uses.jsp").getTitle());
  }

  List<String> find(DocumentFinderFilter pFilter) throws Exception {
    // As in the component finder, a thread-safe list collects results the handler may add from
    // another thread, and the latch ends the wait at COMPLETE.
    List<String> found = new CopyOnWriteArrayList<>();
    CountDownLatch done = new CountDownLatch(1);
    sModel.getEventDispatcher().registerEventHandler(FindDocumentEvent.class, pEvent -> {
      FindEvent event = (FindEvent) pEvent;
      if (event.getId() == FindEvent.FOUND)
        found.add(((DocumentTreeObject) event.getObject()).getPathname());
      else if (event.getId() == FindEvent.COMPLETE)
        done.countDown();
    });
    sClient.findDocuments(pFilter);
    assertTrue(done.await(20, TimeUnit.SECONDS));
    return found;
  }

  @Test
  void findsPagesByNameTitleAndComponent() throws Exception {
    ComponentTreeObject query = sModel.getComponentClient().getComponent(QUERY);
    // "*.JHTML" matches the lowercase .jhtml pages when the fifth argument is false and nothing
    // when it is true; with the last argument false, a search from / finds none of the /products
    // pages.
    assertEquals(List.of("/products/catalog.jhtml", "/products/index.jhtml"),
                 find(new DocumentFinderFilter(true, "*.JHTML", "/products", null, false, true)));
    assertEquals(List.of(), find(new DocumentFinderFilter(true, "*.JHTML", "/products", null, true, true)));
    assertEquals(List.of(), find(new DocumentFinderFilter(true, "*.jhtml", "/", null, false, false)));
    // With the first argument false, the pattern is matched against titles: "wel?ome" matches the
    // index page's title, Welcome.
    assertEquals(List.of("/index.jsp"),
                 find(new DocumentFinderFilter(false, "wel?ome", "/", null, false, false)));
    // Passing a component limits the results to pages that use it, so "*" in /jsp gives only
    // people.jsp.
    assertEquals(List.of("/jsp/people.jsp"),
                 find(new DocumentFinderFilter(true, "*", "/jsp", query, false, false)));
  }

  @Test
  void wildcardPatternsFindTheirPages() throws Exception {
    // "?ndex*" needs exactly one character before "ndex" and so matches index.jsp; "*p" needs the
    // name to end in p, which in /jsp only people.jsp does.
    assertEquals(List.of("/index.jsp"), find(new DocumentFinderFilter(true, "?ndex*", "/", null, false, false)));
    assertEquals(List.of("/jsp/people.jsp"), find(new DocumentFinderFilter(true, "*p", "/jsp", null, false, false)));
  }

  @Test
  void opensTheDocumentClientOfAnotherRoot() throws Exception {
    File root = Files.createTempDirectory("otherRoot").toFile();
    Files.writeString(new File(root, "other.html").toPath(), "<title>Other</title>");
    // A document client for a folder other than the shipped root reports that it is not the Dynamo
    // root and lists that folder's own files.
    DocumentClient other = sModel.getDocumentManagerClient().getDocumentClient(root.getPath());
    assertFalse(other.isDynamoDocRootClient());
    assertEquals(root.getPath(), other.getDocumentRootPath());
    assertEquals(List.of("/other.html"), paths(other.listDocuments("/", null, false)));
    assertTrue(sModel.getDocumentManagerClient().getDocumentClient(sClient.getDocumentRootPath())
               .isDynamoDocRootClient());
    // The page is deleted through the client before the temporary folder, because File.delete
    // removes only empty directories.
    other.deleteDocument("/other.html");
    root.delete();
  }
}

/*
 * Feeds page text straight to a processor made by the global document index and checks the entry
 * it returns. The page imports Configuration and has two titles and a value tag that names the
 * imported bean by its short name. It also has droplet and input tags naming sample components and
 * a droplet naming no component. The expected list shows the first title kept, the short name
 * resolved to its full path, a beanvalue path counted and the unknown name dropped.
 */
package atg.ui.document.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import atg.nucleus.Nucleus;
import atg.ui.TestServer;
import atg.ui.component.model.ComponentTreeObject;

import java.io.StringReader;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * The page index's reading of a page (the processor of /atg/devtools/DocumentIndex): its first
 * title and the components its DSP tags use, imported names resolved, unknown ones left out.
 */
class DocumentProcessorTest {
  static final String SAMPLES = "/atg/devtools/samples/";
  static final String CONFIGURATION = "/atg/dynamo/Configuration";

  /**
   * A null component array is turned into an empty list, so the assertion compares lists either
   * way.
   */
  static List<String> components(DocumentIndexEntry pEntry) {
    ComponentTreeObject[] comps = pEntry.getComponents();
    return (comps == null) ? List.of()
      : Arrays.stream(comps).map(ComponentTreeObject::getPathname).collect(Collectors.toList());
  }

  @Test
  void jspPageGivesTheComponentsOfItsDspTags() throws Exception {
    Nucleus nucleus = TestServer.start();
    GlobalDocumentIndex index = (GlobalDocumentIndex) nucleus.resolveName("/atg/devtools/DocumentIndex");
    DocumentProcessor processor = index.createDocumentProcessor();
    DocumentIndexEntry entry = processor.processDocument(new StringReader(
      "<dsp:page><dsp:importbean bean=\"" + CONFIGURATION + "\"/><title>Jsp</title><title>Second</title>"
      + "<dsp:valueof bean=\"Configuration.rmiPort\"/>"
      + "<dsp:droplet name=\"" + SAMPLES + "PersonQuery\"></dsp:droplet>"
      + "<dsp:input bean=\"" + SAMPLES + "PersonForm.value.NAME\" beanvalue=\""
      + SAMPLES + "SignInLog.loggingInfo\"/><dsp:droplet name=\"/no/Such\"/></dsp:page>"), "/page.jsp");
    assertEquals("Jsp", entry.getTitle());
    assertEquals(List.of(CONFIGURATION, SAMPLES + "PersonQuery", SAMPLES + "PersonForm",
                         SAMPLES + "SignInLog"), components(entry));
    // A page with no title tag gives a null title.
    assertNull(processor.processDocument(new StringReader("<html></html>"), "/empty.jsp").getTitle());
  }
}

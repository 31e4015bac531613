// Stand-in for the outside messaging package: the component that lists the message families
// and types declared in its definition files.
package atg.dms.registry;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Reads the XML files named by definitionFiles, each of the form
 * <pre>
 *   &lt;message-registry&gt;
 *     &lt;message-family name="Orders"&gt;
 *       &lt;message-type jms-type="shop.OrderPlaced" display-name="Order placed"/&gt;
 *       &lt;message-family name="Returns"&gt; ... &lt;/message-family&gt;
 *     &lt;/message-family&gt;
 *   &lt;/message-registry&gt;
 * </pre>
 * The top-level families of all files, in file order, are the registry's families.
 */
public class MessageRegistry {
  String[] mDefinitionFiles = new String[0];
  MessageFamily[] mMessageFamilies;

  public void setDefinitionFiles(String[] pFiles) {
    mDefinitionFiles = (pFiles == null) ? new String[0] : pFiles;
    mMessageFamilies = null;
  }

  public String[] getDefinitionFiles() {
    return mDefinitionFiles;
  }

  /** The top-level message families, read from the definition files on first use. */
  public synchronized MessageFamily[] getMessageFamilies() {
    if (mMessageFamilies == null) {
      List<MessageFamily> families = new ArrayList<>();
      for (String file : mDefinitionFiles) {
        try {
          Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new File(file)).getDocumentElement();
          families.addAll(readFamilies(root));
        }
        catch (IOException | SAXException | ParserConfigurationException exc) {
          throw new IllegalStateException("Cannot read message registry file " + file, exc);
        }
      }
      mMessageFamilies = families.toArray(new MessageFamily[0]);
    }
    return mMessageFamilies;
  }

  static List<MessageFamily> readFamilies(Element pParent) {
    List<MessageFamily> families = new ArrayList<>();
    for (Node n = pParent.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element && ((Element) n).getTagName().equals("message-family")) {
        Element e = (Element) n;
        List<MessageType> types = new ArrayList<>();
        for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
          if (c instanceof Element && ((Element) c).getTagName().equals("message-type")) {
            Element t = (Element) c;
            String display = t.getAttribute("display-name");
            types.add(new MessageType(t.getAttribute("jms-type"),
                                      display.length() == 0 ? null : display));
          }
        }
        families.add(new MessageFamily(e.getAttribute("name"),
                                       types.toArray(new MessageType[0]),
                                       readFamilies(e).toArray(new MessageFamily[0])));
      }
    }
    return families;
  }
}

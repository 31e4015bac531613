// Stand-in for the outside DOM helpers: a namespace-aware, non-validating DocumentBuilder that
// does not fetch external DTDs, and child-element and text look-ups.
package atg.core.util;

import java.io.StringReader;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/** DOM helpers. */
public class DOMUtils {

  /** A new DocumentBuilder; DTD references resolve to empty input. */
  public static DocumentBuilder getDocumentBuilder() throws ParserConfigurationException {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    f.setValidating(false);
    DocumentBuilder b = f.newDocumentBuilder();
    b.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
    return b;
  }

  /** The first direct child element of pParent named pTagName, or null. */
  public static Element getChildElementByTagName(Element pParent, String pTagName) {
    if (pParent == null) return null;
    for (Node n = pParent.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n.getNodeType() == Node.ELEMENT_NODE &&
          (pTagName.equals(n.getNodeName()) || pTagName.equals(n.getLocalName())))
        return (Element) n;
    }
    return null;
  }

  /** The trimmed text content of pElement, or null for null. */
  public static String getTextContent(Element pElement) {
    return getTextContent((Node) pElement);
  }

  /** The trimmed text content of pNode, or null for null. */
  public static String getTextContent(Node pNode) {
    if (pNode == null) return null;
    String s = pNode.getTextContent();
    return s == null ? null : s.trim();
  }
}

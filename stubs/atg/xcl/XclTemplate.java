// Stand-in for the outside UI template package: a parsed UI template, which builds its elements
// into contexts.
package atg.xcl;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

/**
 * A template read by {@link Xcl#getTemplate}, in the form {@link Xcl} describes. Serializable as
 * its checked XML, which is read again on deserialization.
 */
public class XclTemplate implements Serializable {
  private static final long serialVersionUID = 1L;

  String mName;
  byte[] mXml;
  transient List<Element> mTop;
  transient Map<String, Element> mNamed;
  transient String[] mBundleNames;
  transient List<ResourceBundle> mBundles;
  /** Loads classes and resources; set by Xcl.getTemplate. */
  transient ClassLoader mLoader = Xcl.defaultClassLoader();
  /** Where the template was read, for relative resource paths; null if unknown. */
  transient URL mBase;

  /** Parses pXml; throws XclException if it is not a template of the expected form. */
  XclTemplate(String pName, byte[] pXml) {
    mName = pName;
    mXml = pXml;
    parse();
  }

  /** Returns a new context that builds each named element when it is first asked for. */
  public XclContext createContext() {
    XclContext context = new XclContext();
    context.bind(this);
    return context;
  }

  /**
   * Builds every element of the template into pContext, in document order; names already in
   * pContext are used as they are.
   */
  public void buildContext(XclContext pContext) {
    pContext.bind(this);
    pContext.mBuilder.buildAll();
  }

  public String toString() {
    return "template " + mName;
  }

  private void readObject(ObjectInputStream pIn) throws IOException, ClassNotFoundException {
    pIn.defaultReadObject();
    mLoader = Xcl.defaultClassLoader();
    parse();
  }

  void parse() {
    Document document;
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setIgnoringComments(true);
      document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(mXml));
    } catch (Exception exc) {
      throw new XclException("Cannot read " + this + ": " + exc.getMessage(), exc);
    }
    Element root = document.getDocumentElement();
    if (!root.getTagName().equals("template"))
      throw new XclException(this + " does not start with <template>");
    String bundles = root.getAttribute("resources").trim();
    mBundleNames = (bundles.length() == 0) ? new String[0] : bundles.split("\\s+");
    mTop = new ArrayList<>();
    mNamed = new HashMap<>();
    Map<String, Element> defines = new HashMap<>();
    for (Element child : ContextBuilder.children(root)) {
      if (child.getTagName().equals("define"))
        defines.put(child.getAttribute("tag"), child);
      else
        mTop.add(child);
    }
    for (Element element : mTop)
      check(element, defines);
  }

  /** Checks an object element and those within it, completing defined tags and noting ids. */
  void check(Element pElement, Map<String, Element> pDefines) {
    String tag = pElement.getTagName();
    if (!tag.equals("object")) {
      Element define = pDefines.get(tag);
      if (define == null)
        throw new XclException("Unknown element <" + tag + "> in " + this);
      NamedNodeMap attributes = define.getAttributes();
      for (int i = 0; i < attributes.getLength(); i++) {
        Attr attribute = (Attr) attributes.item(i);
        if (!attribute.getName().equals("tag") && !pElement.hasAttribute(attribute.getName()))
          pElement.setAttribute(attribute.getName(), attribute.getValue());
      }
    }
    String id = pElement.getAttribute("id");
    if (id.length() > 0 && mNamed.put(id, pElement) != null)
      throw new XclException("Two elements with id " + id + " in " + this);
    for (Element child : ContextBuilder.children(pElement)) {
      if (!child.getTagName().equals("property")) {
        check(child, pDefines);
      } else {
        for (Element value : ContextBuilder.children(child))
          check(value, pDefines);
      }
    }
  }

  String getResourceString(String pKey) {
    if (mBundles == null) {
      List<ResourceBundle> bundles = new ArrayList<>();
      for (String name : mBundleNames) {
        try {
          bundles.add(ResourceBundle.getBundle(name, Locale.getDefault(), mLoader));
        } catch (MissingResourceException exc) {
          throw new XclException("No resource bundle " + name + " for " + this, exc);
        }
      }
      mBundles = bundles;
    }
    for (ResourceBundle bundle : mBundles) {
      if (bundle.containsKey(pKey))
        return bundle.getString(pKey);
    }
    return null;
  }

  URL getResource(String pPath) {
    if (pPath.startsWith("/"))
      return mLoader.getResource(pPath.substring(1));
    if (mBase == null)
      return mLoader.getResource(pPath);
    try {
      URL url = new URL(mBase, pPath);
      try (InputStream in = url.openStream()) {
        return url;
      }
    } catch (MalformedURLException exc) {
      return null;
    } catch (IOException exc) {
      return null;
    }
  }
}

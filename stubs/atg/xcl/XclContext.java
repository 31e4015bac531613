// Stand-in for the outside UI template package: the named objects of a template, those it built
// and those the caller put in, plus the template's class loader and resources.
package atg.xcl;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named objects. A context made by {@link XclTemplate#createContext} builds each named element of
 * its template the first time it is asked for; {@link XclTemplate#buildContext} builds them all at
 * once. A context made with {@code new XclContext()} holds only what is put into it until a
 * template is built into it.
 */
public class XclContext {
  Map<String, Object> mElements = new LinkedHashMap<>();
  /** Builds the elements of the template last bound to this context; null if none. */
  ContextBuilder mBuilder;

  public XclContext() {
  }

  void bind(XclTemplate pTemplate) {
    mBuilder = new ContextBuilder(this, pTemplate);
  }

  /**
   * Returns the object named pName: one put into the context or already built, else the
   * template's element of that id, built now; null if there is none.
   */
  public Object getElement(String pName) {
    if (!mElements.containsKey(pName) && mBuilder != null)
      mBuilder.buildNamed(pName);
    return mElements.get(pName);
  }

  /** Names pValue; a template element with the same id then uses it instead of building. */
  public void putElement(String pName, Object pValue) {
    mElements.put(pName, pValue);
  }

  /** Builds whatever of the template is not built yet, then returns all the named objects. */
  public Enumeration listElements() {
    if (mBuilder != null)
      mBuilder.buildAll();
    return Collections.enumeration(new ArrayList<>(mElements.values()));
  }

  /** Loads a class through the template's class loader. */
  public Class loadClass(String pClassName) {
    try {
      return Class.forName(pClassName, true, getClassLoader());
    } catch (ClassNotFoundException | LinkageError exc) {
      throw new XclException("Cannot load class " + pClassName, exc);
    }
  }

  ClassLoader getClassLoader() {
    return (mBuilder != null) ? mBuilder.mTemplate.mLoader : Xcl.defaultClassLoader();
  }

  /**
   * Returns the URL of the resource whose path is the template's resource string for pKey, or
   * pKey itself: relative to the template's folder, or from the class path root if it starts
   * with "/". Null if there is no such resource.
   */
  public URL getResource(String pKey) {
    String path = getResourceString(pKey);
    if (path == null)
      path = pKey;
    if (mBuilder != null)
      return mBuilder.mTemplate.getResource(path);
    return getClassLoader().getResource(path.startsWith("/") ? path.substring(1) : path);
  }

  /** Returns the string for pKey from the template's resource bundles, or null. */
  public String getResourceString(String pKey) {
    return (mBuilder != null) ? mBuilder.mTemplate.getResourceString(pKey) : null;
  }
}

// Stand-in for the outside UI template package: the builder of an <object> element that names no
// builder of its own (and the base of builders that make the element's class first).
package atg.xcl;

import org.w3c.dom.Element;

/**
 * Makes the object of an element from its class, value and resource attributes, as {@link Xcl}
 * describes: class alone gives a new instance by its constructor without parameters; class with
 * value (or resource) gives that text converted to the class; value or resource alone gives the
 * text; none of them gives null.
 */
public class DefaultObjectBuilder implements ObjectBuilder {
  public Object buildObject(ContextBuilder pBuilder, Element pElement) throws XclException {
    String className = pElement.getAttribute("class");
    String text = null;
    if (pElement.hasAttribute("value")) {
      text = pElement.getAttribute("value");
    } else if (pElement.hasAttribute("resource")) {
      text = pBuilder.getResourceString(pElement.getAttribute("resource"));
    }
    if (className.length() == 0)
      return text;
    if (text != null)
      return ContextBuilder.convert(text, pBuilder.getContext().loadClass(className));
    return pBuilder.instantiate(className);
  }
}

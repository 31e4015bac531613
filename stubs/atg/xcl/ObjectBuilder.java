// Stand-in for the outside UI template package: the builder that makes the object of an element.
package atg.xcl;

import org.w3c.dom.Element;

/**
 * Makes the object of an element that names it with builder="class". See {@link Xcl} for the form.
 */
public interface ObjectBuilder {
  /** Returns the object for pElement; its children and properties are handled afterwards. */
  Object buildObject(ContextBuilder pBuilder, Element pElement) throws XclException;
}

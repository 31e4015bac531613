// Stand-in for the outside UI template package: the builder that assigns a property element's
// values to an object in its own way.
package atg.xcl;

import org.w3c.dom.Element;

/**
 * Assigns a named value to an object, in place of a setter. See {@link Xcl}.
 */
public interface PropertyBuilder {
  void assignProperty(ContextBuilder pBuilder, Object pObject, String pName, Object pValue,
                      Element pElement) throws XclException;
}

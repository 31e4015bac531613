// Stand-in for the outside UI template package: the builder that adds an element's children to
// its object.
package atg.xcl;

import org.w3c.dom.Element;

/**
 * Adds the objects of an element's child elements to the element's object. See {@link Xcl}.
 */
public interface ContainerBuilder {
  /** Called once with the parent's object and element, before any child is added. */
  void configureContainer(ContextBuilder pBuilder, Object pParent, Element pContainerElement)
    throws XclException;

  /** Adds pChild, built from (or referred to by) pComponentElement, to pParent. */
  void addToContainer(ContextBuilder pBuilder, Object pParent, Object pChild,
                      Element pComponentElement) throws XclException;
}

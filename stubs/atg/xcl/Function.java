// Stand-in for the outside UI template package: a function applied by a function element.
package atg.xcl;

import org.w3c.dom.Element;

/**
 * Applied to the values of a function element's argument children; its result is the element's
 * object. See {@link Xcl}.
 */
public interface Function {
  Object apply(ContextBuilder pBuilder, XclValue[] pArguments, Element pElement)
    throws XclException;
}

// Stand-in for the outside UI template package: the builder of a function element.
package atg.xcl;

import org.w3c.dom.Element;

/**
 * Returns the function that a function element applies to its arguments. See {@link Xcl}.
 */
public interface FunctionBuilder {
  Function buildFunction(ContextBuilder pBuilder, Element pElement) throws XclException;
}

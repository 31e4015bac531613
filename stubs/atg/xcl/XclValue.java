// Stand-in for the outside UI template package: one argument of a function element.
package atg.xcl;

import org.w3c.dom.Element;

/**
 * A value passed to a {@link Function}: the object an argument element built and that element.
 */
public class XclValue {
  /** The argument's object. */
  public Object value;
  /** The argument's element. */
  public Element element;

  XclValue(Object pValue, Element pElement) {
    value = pValue;
    element = pElement;
  }
}

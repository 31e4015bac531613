// Stand-in for the outside naming interface: a context that binds names to objects.
package atg.naming;

import java.util.Enumeration;

/** A set of named elements. */
public interface NameContext {
  /** The element bound to pName, or null. */
  Object getElement(String pName);

  /** Binds pElement to pName, replacing any earlier binding. */
  void putElement(String pName, Object pElement);

  /** Removes the binding of pName. */
  void removeElement(String pName);

  /** The bound names. */
  Enumeration listElementNames();

  /** The bound elements. */
  Enumeration listElements();
}

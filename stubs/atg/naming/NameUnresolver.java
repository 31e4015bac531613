// Stand-in for the outside naming interface that finds the name of an object.
package atg.naming;

/** Finds the name under which an object is known. */
public interface NameUnresolver {
  /** The name of pObject, or null if it has none. */
  String unresolveName(Object pObject);
}

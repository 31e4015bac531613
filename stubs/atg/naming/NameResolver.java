// Stand-in for the outside naming interface that turns a name into the object it names.
package atg.naming;

/** Resolves names to objects. */
public interface NameResolver {
  /** The object named pName, or null. */
  Object resolveName(String pName);
}

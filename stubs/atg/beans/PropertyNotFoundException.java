// Stand-in for the outside checked exception thrown when a bean has no such property (or the
// property cannot be read or written as asked).
package atg.beans;

/** A named property is missing from a bean. */
public class PropertyNotFoundException extends Exception {
  public PropertyNotFoundException(String pMessage) {
    super(pMessage);
  }
}

// Stand-in for the outside security package: an access right that is just its name.
package atg.security;

/** An access right known by its name; rights with equal names are equal. */
public class GenericAccessRight implements AccessRight {
  private static final long serialVersionUID = 1L;

  private final String mName;

  public GenericAccessRight(String pName) {
    mName = pName;
  }

  public String getName() {
    return mName;
  }

  public String getDisplayName() {
    return mName;
  }

  public boolean equals(Object pOther) {
    return pOther instanceof AccessRight && mName.equals(((AccessRight) pOther).getName());
  }

  public int hashCode() {
    return mName.hashCode();
  }

  public String toString() {
    return mName;
  }
}

// Stand-in for the outside security package: one entry of an access control list, granting
// (type 1) or denying (type 2) some rights to a persona.
package atg.security;

import java.io.Serializable;
import java.util.Arrays;

/** A grant or deny of access rights for a persona. */
public class AccessControlEntry implements Serializable {
  private static final long serialVersionUID = 1L;

  public static final int GRANT = 1;
  public static final int DENY = 2;

  private final Persona mPersona;
  private final AccessRight[] mAccessRights;
  private final int mType;

  /** @param pType GRANT or DENY */
  public AccessControlEntry(Persona pPersona, AccessRight[] pAccessRights, int pType) {
    mPersona = pPersona;
    mAccessRights = pAccessRights.clone();
    mType = pType;
  }

  public Persona getPersona() {
    return mPersona;
  }

  public AccessRight[] getAccessRights() {
    return mAccessRights.clone();
  }

  public int getType() {
    return mType;
  }

  /** Whether this entry names pRight. */
  public boolean hasAccessRight(AccessRight pRight) {
    return Arrays.asList(mAccessRights).contains(pRight);
  }

  public String toString() {
    return (mType == GRANT ? "grant " : "deny ") + mPersona + " " + Arrays.asList(mAccessRights);
  }
}

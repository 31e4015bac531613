// Stand-in for the outside security package: an identity that access is granted to (an account,
// or a user directory principal), together with the identities it is a member of.
package atg.security;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * A named identity. It holds the names of every persona it is a member of, directly or through
 * groups, as they were when it was made; two personae are equal when their names are.
 */
public class Persona implements Serializable {
  private static final long serialVersionUID = 1L;

  private final String mName;
  private final Set mEnclosing;

  /** @param pEnclosing the names of the personae this one is a member of (may be null) */
  public Persona(String pName, Set pEnclosing) {
    mName = pName;
    mEnclosing = (pEnclosing == null) ? Collections.EMPTY_SET : new HashSet(pEnclosing);
  }

  /**
   * The persona of an account of pManager: it encloses the account's groups and privileges, their
   * groups and privileges, and so on. Null if there is no such account.
   */
  public static Persona forAccount(AccountManager pManager, String pName) {
    if (pManager == null || pName == null || pManager.getAccount(pName) == null)
      return null;
    Set enclosing = new HashSet();
    List pending = new ArrayList();
    pending.add(pName);
    while (!pending.isEmpty()) {
      Iterator groups = pManager.listGroups((String) pending.remove(pending.size() - 1));
      while (groups.hasNext()) {
        Object group = groups.next();
        if (!group.equals(pName) && enclosing.add(group))
          pending.add(group);
      }
    }
    return new Persona(pName, enclosing);
  }

  public String getName() {
    return mName;
  }

  /** Whether this persona is pPersona or a member of it. */
  public boolean hasPersona(Persona pPersona) {
    return pPersona != null
      && (mName.equals(pPersona.mName) || mEnclosing.contains(pPersona.mName));
  }

  public boolean equals(Object pOther) {
    return pOther instanceof Persona && ((Persona) pOther).mName.equals(mName);
  }

  public int hashCode() {
    return mName.hashCode();
  }

  public String toString() {
    return mName;
  }
}

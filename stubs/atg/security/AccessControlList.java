// Stand-in for the outside security package: an ordered list of access control entries.
package atg.security;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Access control entries in the order they were added. */
public class AccessControlList implements Serializable {
  private static final long serialVersionUID = 1L;

  private final List mEntries = new ArrayList();

  public void add(AccessControlEntry pEntry) {
    mEntries.add(pEntry);
  }

  public AccessControlEntry[] getAccessControlEntries() {
    return (AccessControlEntry[]) mEntries.toArray(new AccessControlEntry[mEntries.size()]);
  }

  /** The personae the entries name, each once, in entry order. */
  public Persona[] getPersonae() {
    List personae = new ArrayList();
    for (int i = 0; i < mEntries.size(); i++) {
      Persona persona = ((AccessControlEntry) mEntries.get(i)).getPersona();
      if (!personae.contains(persona))
        personae.add(persona);
    }
    return (Persona[]) personae.toArray(new Persona[personae.size()]);
  }

  public String toString() {
    return mEntries.toString();
  }
}

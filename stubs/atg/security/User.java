// Stand-in for the outside security package: the signed-in user of a session, as the personae a
// user authority gave it at sign-in. It crosses RMI to the client.
package atg.security;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A user: the personae it holds. A new User holds none until a login succeeds. */
public class User implements Serializable {
  private static final long serialVersionUID = 1L;

  private final List mPersonae = new ArrayList();

  /** Give this user a persona; the user authority calls this when a login succeeds. */
  public synchronized void addPersona(Persona pPersona) {
    if (pPersona != null && !mPersonae.contains(pPersona))
      mPersonae.add(pPersona);
  }

  /** Whether one of this user's personae is pPersona or a member of it. */
  public synchronized boolean hasPersona(Persona pPersona) {
    for (int i = 0; i < mPersonae.size(); i++) {
      if (((Persona) mPersonae.get(i)).hasPersona(pPersona))
        return true;
    }
    return false;
  }

  /** This user's personae that pAuthority knows (by name), or all of them for a null authority. */
  public synchronized Persona[] getPersonae(UserAuthority pAuthority) {
    List known = new ArrayList();
    for (int i = 0; i < mPersonae.size(); i++) {
      Persona persona = (Persona) mPersonae.get(i);
      if (pAuthority == null || persona.equals(pAuthority.getPersona(persona.getName())))
        known.add(persona);
    }
    return (Persona[]) known.toArray(new Persona[known.size()]);
  }

  public synchronized String toString() {
    return "User" + mPersonae;
  }
}

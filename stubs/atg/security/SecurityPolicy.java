// Stand-in for the outside security package: the rules that turn an access control list into
// access: a deny entry wins over a grant entry, and no entry means no opinion.
package atg.security;

/** Reads access control lists. */
public class SecurityPolicy {
  /** The access codes getAccess returns. */
  public static final int NO_OPINION = 0;
  public static final int GRANTED = 1;
  public static final int DENIED = 2;

  /** The ACL that applies to pObject: its own. */
  public AccessControlList getEffectiveAccessControlList(SecuredObject pObject)
    throws SecurityException
  {
    return pObject.unsecuredGetAccessControlList();
  }

  /**
   * What pAcl says about pPersona holding pRight on pObject: NO_OPINION, GRANTED or DENIED.
   * @param pExactPersona true to read only the entries for pPersona itself; false to read also the
   *   entries for the personae it is a member of
   */
  public int getAccess(AccessControlList pAcl, SecuredObject pObject, Persona pPersona,
                       AccessRight pRight, boolean pExactPersona)
    throws SecurityException
  {
    int access = NO_OPINION;
    if (pAcl == null || pPersona == null)
      return access;
    AccessControlEntry[] entries = pAcl.getAccessControlEntries();
    for (int i = 0; i < entries.length; i++) {
      Persona entryPersona = entries[i].getPersona();
      boolean applies =
        pExactPersona ? pPersona.equals(entryPersona) : pPersona.hasPersona(entryPersona);
      if (applies && entries[i].hasAccessRight(pRight)) {
        if (entries[i].getType() == AccessControlEntry.DENY)
          return DENIED;
        access = GRANTED;
      }
    }
    return access;
  }
}

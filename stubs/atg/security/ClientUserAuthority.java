// Stand-in for the outside security package: a user authority that works on the client. It is
// serializable and reads the server's accounts through a ClientAccountManager.
package atg.security;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Gives the personae of an AccountManager's accounts (property accountManager; a manager that does
 * not cross RMI is exported and wrapped in a ClientAccountManager when set). loadPersonae reads the
 * personae of some account types at once, so later look-ups need no server call.
 */
public class ClientUserAuthority implements UserAuthority, Serializable {
  private static final long serialVersionUID = 1L;

  private AccountManager mAccountManager;
  private transient Map mPersonae;

  public AccountManager getAccountManager() {
    return mAccountManager;
  }

  public void setAccountManager(AccountManager pAccountManager) {
    if (pAccountManager == null || pAccountManager instanceof Serializable) {
      mAccountManager = pAccountManager;
      return;
    }
    try {
      mAccountManager =
        new ClientAccountManager(RemoteAccountManagerImpl.createProxy(pAccountManager));
    }
    catch (RemoteException e) {
      throw new IllegalStateException("cannot export the account manager", e);
    }
  }

  /** Read and keep the personae of the accounts of the given types (an or of AccountTypes). */
  public synchronized void loadPersonae(int pTypes) {
    if (mPersonae == null)
      mPersonae = new HashMap();
    try {
      Iterator names = mAccountManager.listAccounts(pTypes);
      while (names.hasNext()) {
        String name = (String) names.next();
        Persona persona = Persona.forAccount(mAccountManager, name);
        if (persona != null)
          mPersonae.put(name, persona);
      }
    }
    catch (TooManyAccountsException e) {
      // The personae read so far are kept; the others are looked up one at a time.
    }
  }

  public synchronized Persona getPersona(String pName) {
    Persona persona = (mPersonae == null) ? null : (Persona) mPersonae.get(pName);
    if (persona == null)
      persona = Persona.forAccount(mAccountManager, pName);
    return persona;
  }
}

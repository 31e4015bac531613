package atg.ui.security.model;

import atg.rmi.RemoteExceptionManager;
import atg.security.AccountManager;

import java.rmi.RemoteException;

/**
 * The SecurityClient provides a convenience layer between the model component, 
 * DevSecurityAgent, and the user interface components, which reside on the
 * client. It wraps the agent's methods so they don't throw remote exceptions
 * to the view.
 */

public class SecurityClient extends atg.rmi.RemoteExceptionManager {
    private static final long serialVersionUID = -6730681705221617685L;
    public static final String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/security/model/SecurityClient.java#3 $$Change: 1174377 $";

    private DevSecurityAgent mAgent;
    private AccountManager mDynamoAccountManager;

    //-------------------------------------
    // constructors
    //-------------------------------------
    public SecurityClient (DevSecurityAgent pAgent) { mAgent = pAgent; }

    //---------------------------------------------------------------------
    // agent interface
    //---------------------------------------------------------------------
    /**
     * Dynamo's default AccountManager.
     */
    public AccountManager getDynamoAccountManager ()
    {
        // Locking lets only one thread fetch the default manager remotely; later calls reuse the
        // cached value.
        synchronized (this) {
            // A null result, from a missing agent or a RemoteException, is not cached, so the next
            // call retries the fetch.
            if (mDynamoAccountManager == null) {
                try {
                    if (mAgent != null)
                        mDynamoAccountManager = mAgent.getDynamoAccountManager ();
                }
                catch (RemoteException e) { notifyRemoteExceptionListeners (this, e); }
            }
        }
        return mDynamoAccountManager;
    }
    /** 
     * Return the list of registered Dynamo Account Managers
     */
    public String[] listAccountManagers ()
    {
        try {
            // Remote failures go to the listeners, and the caller then gets an empty array rather
            // than an exception.
            if (mAgent != null)
                return mAgent.listAccountManagers ();
        }
        catch (RemoteException e) { notifyRemoteExceptionListeners (this, e); }
        return new String[0];
    }

    /** 
     * Return the AccountManager with a given name
     */
    public AccountManager getAccountManager (String pName)
    {
        try {
            if (mAgent == null)
                return null;
            // The view gets null both when there is no agent and when the remote call fails.
            return mAgent.getAccountManager (pName);
        }
        catch (RemoteException e) {
            notifyRemoteExceptionListeners (this, e);
            return null;
        }
    }
    //---------------------------------------------------------------------
    // convenience methods
    //---------------------------------------------------------------------
    /**
     * Returns the name of the dynamic privilege for a given display name.  */
    public static String getDynamicPrivilegeName(String pDisplayName) {
        // Whitespace becomes '-', letters and digits are lowercased, and everything else is
        // dropped. For example "Edit Users!" gives "edit-users-privilege". A null name throws
        // NullPointerException.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < pDisplayName.length(); i++)
        {
          char c = pDisplayName.charAt(i);
          if (Character.isWhitespace(c))
            sb.append('-');
          if (Character.isLetterOrDigit(c))
            sb.append(Character.toLowerCase(c));
        }
        // The suffix is always added, so an empty display name gives "-privilege".
        sb.append("-privilege");
        return sb.toString();
   }
}

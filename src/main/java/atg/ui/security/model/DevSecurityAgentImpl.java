/*
 * Serves account managers to remote clients over RMI. The default manager is wrapped once when its
 * property is set. Named managers are looked up in a naming registry and wrapped on each request,
 * each as a ClientAccountManager around a proxy from RemoteAccountManagerImpl.createProxy. Until a
 * registry is set, listing returns an empty array and lookup returns null.
 */
package atg.ui.security.model;

import atg.naming.NameContext;
import atg.nucleus.GenericRMIService;
import atg.security.AccountManager;
import atg.security.ClientAccountManager;
import atg.security.RemoteAccountManagerImpl;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The DevSecurityAgentImpl is a Nucleus component that represents the model in
 * the Security Service tool. 
 */

public class DevSecurityAgentImpl extends GenericRMIService implements DevSecurityAgent {
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/security/model/DevSecurityAgentImpl.java#3 $$Change: 1174377 $";

        //-------------------------------------
        // member variables
        //-------------------------------------
        private AccountManager mDynamoAccountManager;
        /**
         * Its element names are the manager names that clients can list and look up; while it is
         * null, both of those methods give empty results.
         */
        private NameContext mAccountManagerRegistry;

        //-------------------------------------
        // constructors
        //-------------------------------------

        /** 
         * Constructs a DevSecurityAgentImpl
         */
        public DevSecurityAgentImpl () throws RemoteException { }


        //---------------------------------------------------------------------
        // Module properties
        //---------------------------------------------------------------------
        /** 
        * Sets the Dynamo Account Manager service 
        */
        public void setDynamoAccountManager (AccountManager pManager)
        {
            try {
                // If createProxy throws, the error is only logged and the field keeps its earlier
                // value, which is null if no earlier call succeeded.
                mDynamoAccountManager = new ClientAccountManager (RemoteAccountManagerImpl.createProxy (pManager));
            }
            catch (RemoteException e) {
                if (isLoggingError())
                    logError (e);
            }
        }

        /**
         * Get the Registry that contains the Dynamo Account Managers
         */
        public NameContext getAccountManagerRegistry(){ return mAccountManagerRegistry; }

        /**
         * Set the registry of Dynamo Account Managers
         */
        public void setAccountManagerRegistry(NameContext pRegistry){ mAccountManagerRegistry = pRegistry; }

        //---------------------------------------------------------------------
        // DevSecurityAgent implementation
        //---------------------------------------------------------------------
        /**
         * Dynamo's default AccountManager.
         */
        public AccountManager getDynamoAccountManager ()
        {
            // Gives the wrapper built in the setter rather than the manager that was passed in,
            // and the same instance on every call.
            return mDynamoAccountManager;
        }

        /** 
        * Return the list of registered Dynamo Account Managers
        */
        public String[] listAccountManagers ()
        {
            if (mAccountManagerRegistry == null)
                return new String[0];

            Vector managerList = new Vector();
            // Copies the names in enumeration order, so names "a" then "b" give {"a", "b"}, and an
            // empty registry gives a zero-length array.
            Enumeration managerEnum = mAccountManagerRegistry.listElementNames();
            while (managerEnum.hasMoreElements())
                managerList.addElement (managerEnum.nextElement());

            String[] managers = new String[managerList.size()];
            managerList.copyInto (managers);
            return managers;
        }

        /** 
        * Return the AccountManager with a given name
        */
        public AccountManager getAccountManager (String pName) throws RemoteException
        {
            if (mAccountManagerRegistry == null)
                return null;

            // The cast throws ClassCastException if the registered element is not an
            // AccountManager.
            AccountManager manager = (AccountManager) mAccountManagerRegistry.getElement (pName);
            // A new proxy and wrapper are made on each call, and a RemoteException here goes to
            // the caller instead of being logged.
            return new ClientAccountManager (RemoteAccountManagerImpl.createProxy (manager));
        }
}

package atg.ui.security.model;

import atg.security.AccountManager;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The DevSecurityAgent interface defines the methods of the DevSecurityAgent
 * that are exposed to clients.
 */
public interface DevSecurityAgent extends Remote {
    public static final String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/security/model/DevSecurityAgent.java#3 $$Change: 1174377 $";
    
    /**
     *  Get Dynamo's default AccountManager
     */
    public AccountManager getDynamoAccountManager () throws RemoteException;
    /**
     * Names come from the agent's registry; an agent without a registry returns an empty array
     * rather than null.
     */
    public String[] listAccountManagers () throws RemoteException;
    /**
     * Returns null when there is no registry to look the name up in.
     */
    public AccountManager getAccountManager (String name) throws RemoteException;

}

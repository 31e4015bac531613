/*
 * Forwards each design-time query about installed J2EE modules, templates and application info to
 * a remote agent and returns the agent's result unchanged. Each method catches RemoteException,
 * passes it to the inherited handleRemoteException, then returns null, so callers must treat null
 * as a possible failure.
 */
package atg.ui.j2edit.model;

import atg.ui.common.model.BasicClientImpl;

import java.rmi.RemoteException;
import java.util.Locale;
import java.util.Map;

public class J2eeContainerApplicationDirectoryClientImpl extends BasicClientImpl
    implements J2eeContainerApplicationDirectoryClient
{
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/j2edit/model/J2eeContainerApplicationDirectoryClientImpl.java#3 $$Change: 1174377 $";                                                                                                                                             

    /**
     * Set once by the constructor and used by every method; a null agent causes a
     * NullPointerException on the first query.
     */
    private J2eeContainerApplicationDirectoryAgent mAgent;
    private Locale   mLocale;
    
    public J2eeContainerApplicationDirectoryClientImpl( J2eeContainerApplicationDirectoryAgent pAgent )
    {
        mAgent = pAgent;
    }
    
    public J2eeModuleInfo[] getInstalledJ2eeModules() {
        try {
            return mAgent.getInstalledJ2eeModules();
        } catch (RemoteException re) {
            handleRemoteException( re );
            // Reached only after the handler returns normally; the caller then gets null rather
            // than an array.
            return null;
        }
    }
    
    public java.util.TreeMap getJ2eeTemplates() {
        try {
            return mAgent.getJ2eeTemplates();
        } catch (RemoteException re) {
            handleRemoteException( re );
            return null;
        }
    }    

    public J2eeAppInfo getJ2eeAppInfo(J2eeModuleInfo pModule, String pAppName) {
        try {
            return mAgent.getJ2eeAppInfo(pModule, pAppName);
        } catch (RemoteException re) {
            handleRemoteException( re );
            return null;
        }
    }    

    /**
     * Differs from getJ2eeAppInfo only in calling the agent's cached variant; failure handling is
     * identical.
     */
    public J2eeAppInfo getCachedJ2eeAppInfo(J2eeModuleInfo pModule, String pAppName) {
        try {
            return mAgent.getCachedJ2eeAppInfo(pModule, pAppName);
        } catch (RemoteException re) {
            handleRemoteException( re );
            return null;
        }
    }    

    public Map getCachedJ2eeAppInfoMap() {
        try {
            return mAgent.getCachedJ2eeAppInfoMap();
        } catch (RemoteException re) {
            handleRemoteException( re );
            return null;
        }
    }        
}

/*
 * Remote interface for agents, each managing one aspect of the UI. The string constants are
 * path-style names identifying particular agents.
 */
package atg.ui.common.model;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * An Agent is a remote manager for a particular aspect of the UI.
 * It presents a remote interface.
 */

public interface DevAgent extends Remote
{
    public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/DevAgent.java#3 $$Change: 1174377 $";

    String COMPONENT_AGENT = "/atg/devtools/ComponentAgent";
    String DOCUMENT_AGENT = "/atg/devtools/DocumentAgent";
    String CHANGEPASSWORD_AGENT = "/atg/devtools/ChangePasswordAgent";
    String EVENT_DISPATCHER_AGENT = "/atg/devtools/EventDispatcher";
    String SECURITY_AGENT = "/atg/devtools/SecurityAgent";
    String DEPLOYMENT_AGENT = "/atg/devtools/DeploymentAgent";
    String USERDIRECTORY_AGENT = "/atg/devtools/UserDirectoryAgent";
    String DOCUMENT_MANAGER_AGENT = "/atg/devtools/DocumentManagerAgent";
    String CONTAINER_APP_DIR_AGENT = "/atg/devtools/ContainerAppDirectoryAgent";
    String VERSION_AGENT = "/atg/devtools/VersionAgent";

    /**
     * Like every method here, this is a remote call and may fail with RemoteException.
     */
    public String getVersionId() throws RemoteException;

    /**
     * Each call asks the server side for a DevSession.
     */
    public DevSession createSession() throws RemoteException;

    public boolean isDafMode() throws RemoteException;
}

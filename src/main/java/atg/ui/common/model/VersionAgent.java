/*
 * Declares the RMI-callable operations for choosing a session's workspace layer, testing whether a
 * versioned virtual file system is registered by name, and setting the repository item-type
 * context.
 */
package atg.ui.common.model;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface VersionAgent extends Remote
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/VersionAgent.java#3 $$Change: 1174377 $";

  void setSessionLayer(String pLayer) throws RemoteException;
  boolean containsVersionedVirtualFileSystem(String pName) throws RemoteException;

	public static final String VERSION_AGENT = "/atg/devtools/VersionAgent";
	void setRepositoryVFSTypeContext(String pType)
		throws RemoteException;

}

/*
 * Client wrapper that forwards each version call to the remote VersionAgent given at construction.
 * Any RemoteException goes to the inherited handleRemoteException instead of propagating to the
 * caller.
 */
package atg.ui.common.model;

import java.rmi.RemoteException;

public class VersionClientImpl extends BasicClientImpl
  implements VersionClient
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/VersionClientImpl.java#3 $$Change: 1174377 $";

  public VersionClientImpl(VersionAgent pAgent)
  {
    mAgent = pAgent;
  }


  public void setSessionLayer(String pLayer)
  {
    try
    {
      mAgent.setSessionLayer(pLayer);
    }
    catch (RemoteException exc)
    {
      handleRemoteException(exc);
    }
  }
  
  
  public boolean containsVersionedVirtualFileSystem(String pName)
  {
    try
    {
      return mAgent.containsVersionedVirtualFileSystem(pName); 
    }
    catch (RemoteException exc)
    {
      handleRemoteException(exc);
    }
 
    // Reached only when the remote call failed and the handler returned, so a failure reads as the
    // name not being found.
    return false;
  }
  
  
  public void setRepositoryVFSTypeContext(String pType)
  {
  	try
  	{
  		mAgent.setRepositoryVFSTypeContext(pType);
  	}
  	catch (RemoteException exc)
  	{
  		handleRemoteException(exc);
  	}
  }

  
  private VersionAgent mAgent;
}

/*
 * Server side of the version agent: an RMI service that applies client requests to an injected
 * session and version manager. setSessionLayer resolves a workspace by name and registers it
 * against the session id. containsVersionedVirtualFileSystem scans the manager's file systems by
 * absolute name, and the type-context call is forwarded to a static repository VFS context.
 * setSession and setVersionManager must be called before requests arrive.
 */
package atg.ui.common.model;

import atg.nucleus.GenericRMIService;
import atg.nucleus.GenericService;
import atg.security.proxy.UserSessionProxy;
import atg.versionmanager.DevelopmentLine;
import atg.versionmanager.VersionManager;
import atg.versionmanager.Workspace;
import atg.versionmanager.exceptions.VersionException;
import atg.vfs.repository.RepositoryVFSContext;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.Set;

public class VersionAgentImpl
  extends GenericRMIService
  implements VersionAgent
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/VersionAgentImpl.java#3 $$Change: 1174377 $";

  public VersionAgentImpl()
    throws RemoteException
  {
  }

  
  public void setSessionLayer(String pLayer)
  {
    VersionManager versionManager = getVersionManager();
    String layerId = pLayer;
    Workspace workspace = null;

    // With no version manager, a null layer, or a lookup that throws, workspace stays null, and
    // null is what gets registered for the session.
    if (versionManager != null && pLayer != null)
    {
      try
      {
        // if layerId is a name, we'll have to lookup the corresponding workspace.
        workspace = versionManager.getWorkspaceByName(layerId);
      }
      catch (VersionException exc)
      {
      }
    }
  
    // Registration is keyed by the session id, so setSession must have supplied a session first.
    UserSessionProxy.registerLayer(mSession.getId(),
                                   (DevelopmentLine)workspace);
  }



  public boolean containsVersionedVirtualFileSystem(String pName)
  {
    if (mVersionManager == null)
    {
      return false;
    }

    Set vvfsSet = mVersionManager.getVersionedVirtualFileSystemsSet();

    if (vvfsSet == null)
    {
      return false;
    }

    // Only entries that are GenericServices can match, and others are skipped; a name of /a/b
    // matches only a service whose absolute name is exactly /a/b.
    for (Iterator iter = vvfsSet.iterator(); iter.hasNext(); ) {
      Object vvfs = iter.next();
      if (vvfs instanceof GenericService)
      {
        String path = ((GenericService)vvfs).getAbsoluteName();

        if (path.equals(pName))
        {
          return true;
        }
      }
    }

    return false;
	}


  public void setRepositoryVFSTypeContext(String pType)
  {
    RepositoryVFSContext.setItemTypeContext(pType);
  }


  public void setSession(DevSessionImpl pSession)
  {
    mSession = pSession;
  }



  public DevSessionImpl getSession()
  {
    return mSession;
  }

  public VersionManager getVersionManager()
  {
    return mVersionManager;
  }


  public void setVersionManager(VersionManager pVersionManager)
  {
    mVersionManager = pVersionManager;
  }

  DevSessionImpl mSession;
  VersionManager mVersionManager;
}

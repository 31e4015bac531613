/*
 * RMI remote interface with a single stop() call, which may fail with RemoteException.
 */
package atg.ui.common.model;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RemoteFindControl extends Remote {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/RemoteFindControl.java#3 $$Change: 1174377 $";

  public void stop() throws RemoteException;
}

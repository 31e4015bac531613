/*
 * Client-side RMI stub for RemoteFindControl that forwards stop() through the remote reference to
 * the server-side finder.
 */
package atg.ui.component.model;

import atg.ui.common.model.RemoteFindControl;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class ComponentFinder_Stub
  extends RemoteStub
  implements RemoteFindControl, Remote
{
  private static final long serialVersionUID = 2;
  
  private static Method $method_stop_0;
  
  static {
    try {
      // The stop method is resolved once, when the class loads. If it cannot be found, class
      // initialization fails with a NoSuchMethodError.
      $method_stop_0 = (atg.ui.common.model.RemoteFindControl.class).getMethod("stop", new Class[] {});
    } catch (NoSuchMethodException e) {
      throw new NoSuchMethodError(
        "stub class initialization failed");
    }
  }
  
  // constructors
  public ComponentFinder_Stub(RemoteRef ref) {
    super(ref);
  }
  
  // methods from remote interfaces
  
  // implementation of stop()
  public void stop() throws RemoteException {
    try {
      // The long value is the hash that identifies stop to the server. The arguments are null
      // because stop takes none.
      ref.invoke(this, $method_stop_0, null, -2856118408655404442L);
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      // Checked exceptions that stop cannot declare are wrapped in UnexpectedException.
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
}

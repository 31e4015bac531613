/*
 * RMI client stub that forwards launchHub to the remote object through its RemoteRef.
 */
package atg.ui.hub;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class
RemoteHubImpl_Stub
  extends RemoteStub
  implements RemoteHub, Remote
{

  private static final long serialVersionUID = 2;

  private static Method $method_launchHub_0;

  static Class remoteHubClass;

  static { 
    // The launchHub Method object is resolved once at class load, and a missing method ends class
    // initialization with NoSuchMethodError.
    try {
      if (remoteHubClass != null)
      {
        Class[] args = {};

        $method_launchHub_0 =
          remoteHubClass.getMethod("launchHub", args);
      }
      else
      {
        remoteHubClass = loadClass("atg.ui.hub.RemoteHub");
        $method_launchHub_0 =
          remoteHubClass.getMethod("launchHub", new Class[0]);
      }

    } catch (NoSuchMethodException e) {
      throw new NoSuchMethodError("stub class initialization failed");
    }
  }

  public
  RemoteHubImpl_Stub(RemoteRef ref)
  {
    super(ref);
  }

  static Class loadClass(String name)
  {
    try
    {
      // A missing class becomes NoClassDefFoundError, so the static initializer need not catch a
      // checked exception.
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage()); 
    } 
  }

  public void
  launchHub()
    throws RemoteException
  {
    try {
      // Arguments are null since launchHub takes none.
      ref.invoke(this, $method_launchHub_0, null, -833229199438402298L);
    } catch (RuntimeException e) {
      // Runtime and remote exceptions pass through unchanged; any other checked exception is
      // wrapped in UnexpectedException, since launchHub declares only RemoteException.
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    } 
  }

}

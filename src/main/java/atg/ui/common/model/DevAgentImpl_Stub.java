/*
 * Client-side proxy for the DevAgent remote interface. Each of its three methods forwards the call
 * through the RemoteRef given to the constructor and casts the reply back to the declared return
 * type. The static initializer looks up the three Method objects once, when the class loads, and
 * every call reuses them. If a method cannot be found, class initialization fails with
 * NoSuchMethodError.
 */
package atg.ui.common.model;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class DevAgentImpl_Stub
  extends RemoteStub implements DevAgent, Remote {
  private static final long serialVersionUID = 2;
  
  private static Method $method_createSession_0;
  private static Method $method_getVersionId_1;
  private static Method $method_isDafMode_2;
  
  /**
   * Caches the DevAgent Class object. class$ fills it in on the first lookup in the static
   * initializer, and the other two lookups reuse it.
   */
  static Class class$atg$ui$common$model$DevAgent;
  
  static {
    try {
      $method_createSession_0 = (class$atg$ui$common$model$DevAgent != null ? class$atg$ui$common$model$DevAgent : (class$atg$ui$common$model$DevAgent = class$("atg.ui.common.model.DevAgent"))).getMethod("createSession", new Class[] {  });
      $method_getVersionId_1 = (class$atg$ui$common$model$DevAgent != null ? class$atg$ui$common$model$DevAgent : (class$atg$ui$common$model$DevAgent = class$("atg.ui.common.model.DevAgent"))).getMethod("getVersionId", new Class[] {  });
      $method_isDafMode_2 = (class$atg$ui$common$model$DevAgent != null ? class$atg$ui$common$model$DevAgent : (class$atg$ui$common$model$DevAgent = class$("atg.ui.common.model.DevAgent"))).getMethod("isDafMode", new Class[] {  });
    }
    catch (NoSuchMethodException e) {
      throw new NoSuchMethodError
        ("stub class initialization failed");
    }
  }
  
  // constructors
  public DevAgentImpl_Stub(RemoteRef ref) {
    super(ref);
  }
  
  // methods from remote interfaces
  
  // implementation of createSession()
  public DevSession createSession() throws RemoteException {
    try {
      // The long passed to invoke is the method hash that the RMI runtime sends with the call. The
      // method takes no arguments, so the parameter array is null.
      return (DevSession)ref.invoke(this, $method_createSession_0, null, -8001241373522970366L);
    }
    catch (RuntimeException e) {
      throw e;
    }
    catch (RemoteException e) {
      throw e;
    }
    catch (Exception e) {
      // Runtime and remote exceptions pass through unchanged. Any other checked exception is not
      // declared by the interface method, so it is wrapped in UnexpectedException.
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  // implementation of getVersionId()
  public String getVersionId() throws RemoteException {
    try {
      return (String)ref.invoke(this, $method_getVersionId_1, null, 2067758358180971326L);
    }
    catch (RuntimeException e) {
      throw e;
    }
    catch (RemoteException e) {
      throw e;
    }
    catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  // implementation of isDafMode()
  public boolean isDafMode() throws RemoteException {
    try {
      // invoke returns the primitive result boxed as a Boolean, which is unwrapped here.
      return ((Boolean)ref.invoke(this, $method_isDafMode_2, null, 959671417421345228L)).booleanValue();
    }
    catch (RuntimeException e) {
      throw e;
    }
    catch (RemoteException e) {
      throw e;
    }
    catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Turns ClassNotFoundException into NoClassDefFoundError, an Error that the static initializer's
   * NoSuchMethodException handler does not catch.
   */
  static Class class$(String s) {
    try {
      return Class.forName(s);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError
        (e.getMessage());
    }
  }
}

/*
 * Client-side proxy for EventDispatcherAgent: each call is forwarded through the RemoteRef given
 * to the constructor to the remote object. A static initializer looks up the two interface Method
 * objects once by reflection. Each method then invokes through the reference and passes runtime
 * and remote exceptions through unchanged, wrapping any other checked exception in
 * UnexpectedException.
 */
package atg.ui.common.model;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Stub for the EventDispatcher.  Implements the remote interface
 * EventDispatcherAgent.
 */

public final class EventDispatcher_Stub extends RemoteStub implements EventDispatcherAgent, Remote {
  private static final long serialVersionUID = 2L;
  
  private static Method $method_getEvents_0;
  private static Method $method_shutdown_1;

  // constructors
  public EventDispatcher_Stub(RemoteRef ref) {
    super(ref);
  }

  /**
   * Filled on the first lookup in the static initializer so the second lookup reuses it.
   */
  static Class agentClass;

  /**
   * Turns ClassNotFoundException into an unchecked NoClassDefFoundError so the static initializer
   * need not declare it.
   */
  static Class classForName(String pClassName) {
    try {
      return Class.forName(pClassName);
    } catch (ClassNotFoundException e) {
      // This shouldn't happen
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  static {
    try {
      $method_getEvents_0 = (agentClass != null ? agentClass :(agentClass=classForName("atg.ui.common.model.EventDispatcherAgent"))).getMethod("getEvents", new java.lang.Class[] {});
      $method_shutdown_1 = (agentClass != null ? agentClass :(agentClass=classForName("atg.ui.common.model.EventDispatcherAgent"))).getMethod("shutdown", new java.lang.Class[] {});
    } catch (java.lang.NoSuchMethodException e) {
      // A missing interface method makes class initialization fail, so the stub cannot be used at
      // all.
      throw new java.lang.NoSuchMethodError("stub class initialization failed");
    }
  }


  // implementation of getEvents()
  public Object[] getEvents()
    throws java.rmi.RemoteException
  {
    try {
      // Passes no arguments and a fixed long that identifies this method to the remote side.
      Object result = ref.invoke(this, $method_getEvents_0, null, 4284810578901242978L);
      // The cast is inside the try, so a non-array result surfaces as a ClassCastException through
      // the RuntimeException clause.
      return ((Object[]) result);
    } catch (RuntimeException e) {
      // These clauses come before the Exception clause so runtime and remote failures are not
      // wrapped.
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    } 
  }
  
  // implementation of shutdown()
  public void shutdown()
    throws java.rmi.RemoteException
  {
    try {
      ref.invoke(this, $method_shutdown_1, null, -7207851917985848402L);
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    } 
  }
}

// Stand-in for the outside security proxy package: wraps a server's remote agents so that every
// call a client makes through them carries the client's session id, and the server refuses the
// calls of a session that has ended.
package atg.security.proxy;

import atg.security.User;

import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Session-aware proxies of remote objects.
 * <p>On the server, a session registers its user under its id (registerServerSession) and may
 * register a version layer (registerLayer). createProxy(agent) exports a gate to the agent and
 * returns a dynamic proxy, with the agent's remote interfaces, that calls through the gate. On the
 * client, setClientSession names the session, and every call through a proxy sends that id to the
 * gate, which refuses an unregistered id with InvalidSessionException and otherwise runs the call.
 * Calls of a process that named no session (an in-process client) are not checked. The agents read
 * the session's user from their session, so the registered user and layer are only kept here.
 */
public class UserSessionProxy {
  private static final Map sUsers = new HashMap();
  private static final Map sLayers = new HashMap();
  private static final Map sGates = new IdentityHashMap();
  private static volatile String sClientSession;

  /** The remote gate a proxy calls through. */
  public interface Gate extends Remote {
    Object invoke(String pSessionId, String pMethod, Class[] pTypes, Object[] pArgs)
      throws Exception;
  }

  /** The server end: runs calls on the agent for a registered session. */
  static class GateImpl extends UnicastRemoteObject implements Gate {
    private static final long serialVersionUID = 1L;
    private final transient Remote mTarget;

    GateImpl(Remote pTarget) throws RemoteException {
      mTarget = pTarget;
    }

    public Object invoke(String pSessionId, String pMethod, Class[] pTypes, Object[] pArgs)
      throws Exception
    {
      if (pSessionId != null) {
        synchronized (sUsers) {
          if (!sUsers.containsKey(pSessionId))
            throw new InvalidSessionException("no session " + pSessionId);
        }
      }
      try {
        Method method = mTarget.getClass().getMethod(pMethod, pTypes);
        return method.invoke(mTarget, pArgs);
      }
      catch (InvocationTargetException e) {
        Throwable cause = e.getCause();
        if (cause instanceof Error)
          throw (Error) cause;
        throw (Exception) cause;
      }
    }
  }

  /** The client end: sends each call, with the client session id, to the gate. */
  static class Handler implements InvocationHandler, Serializable {
    private static final long serialVersionUID = 1L;
    private final Gate mGate;

    Handler(Gate pGate) {
      mGate = pGate;
    }

    public Object invoke(Object pProxy, Method pMethod, Object[] pArgs) throws Throwable {
      if (pMethod.getDeclaringClass() == Object.class) {
        if (pMethod.getName().equals("equals"))
          return pArgs[0] != null && Proxy.isProxyClass(pArgs[0].getClass())
            && Proxy.getInvocationHandler(pArgs[0]) instanceof Handler
            && mGate.equals(((Handler) Proxy.getInvocationHandler(pArgs[0])).mGate);
        if (pMethod.getName().equals("hashCode"))
          return mGate.hashCode();
        return "UserSessionProxy[" + mGate + "]";
      }
      return mGate.invoke(sClientSession, pMethod.getName(), pMethod.getParameterTypes(), pArgs);
    }
  }

  /** A proxy of pTarget, with its remote interfaces, whose calls carry the client's session. */
  public static Remote createProxy(Remote pTarget) throws RemoteException {
    if (pTarget == null)
      return null;
    Gate gate;
    synchronized (sGates) {
      gate = (Gate) sGates.get(pTarget);
      if (gate == null) {
        gate = new GateImpl(pTarget);
        sGates.put(pTarget, gate);
      }
    }
    List interfaces = new ArrayList();
    for (Class c = pTarget.getClass(); c != null; c = c.getSuperclass()) {
      Class[] direct = c.getInterfaces();
      for (int i = 0; i < direct.length; i++) {
        if (Remote.class.isAssignableFrom(direct[i]) && !interfaces.contains(direct[i]))
          interfaces.add(direct[i]);
      }
    }
    return (Remote) Proxy.newProxyInstance(pTarget.getClass().getClassLoader(),
      (Class[]) interfaces.toArray(new Class[interfaces.size()]), new Handler(gate));
  }

  /** Server: register the signed-in user of a session. */
  public static void registerServerSession(String pSessionId, User pUser) {
    synchronized (sUsers) {
      sUsers.put(pSessionId, pUser);
    }
  }

  /** Server: forget a session, its user and its layer. */
  public static void unregisterServerSession(String pSessionId) {
    synchronized (sUsers) {
      sUsers.remove(pSessionId);
      sLayers.remove(pSessionId);
    }
  }

  /** Server: the version layer (a development line) that a session's calls work in. */
  public static void registerLayer(String pSessionId, Object pLayer) {
    synchronized (sUsers) {
      sLayers.put(pSessionId, pLayer);
    }
  }

  /** Client: the session that calls through proxies belong to. */
  public static void setClientSession(String pSessionId) {
    sClientSession = pSessionId;
  }
}

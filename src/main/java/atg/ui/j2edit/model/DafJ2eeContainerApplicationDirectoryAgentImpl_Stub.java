/*
 * Client-side proxy for J2eeContainerApplicationDirectoryAgent that sends each of the five
 * interface methods through the inherited RemoteRef. The static initializer looks up the
 * interface's Method objects once. Each forwarding method passes its arguments, the matching
 * Method and a method hash to ref.invoke. It then casts the result to the declared return type.
 * RuntimeException and RemoteException reach the caller unchanged, and any other checked exception
 * is wrapped in UnexpectedException. An instance needs a RemoteRef from its constructor before any
 * call can work.
 */
package atg.ui.j2edit.model;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Map;
import java.util.TreeMap;

/**
 * RMI stub for classes that implement atg.ui.j2edit.model.J2eeContainerApplicationDirectoryAgent.
 */
public final class DafJ2eeContainerApplicationDirectoryAgentImpl_Stub
  extends RemoteStub
  implements J2eeContainerApplicationDirectoryAgent, Remote
{
  /**
   * Kept fixed so that a stub serialized on one side can be deserialized on the other when both
   * declare the same value.
   */
  private static final long serialVersionUID = 2L;
    
  /**
   * These Method handles are resolved once in the static block and reused on every call; they come
   * from the interface, not from the implementation class.
   */
  private static Method getCachedJ2eeAppInfoMethod;
  private static Method getCachedJ2eeAppInfoMapMethod;
  private static Method getInstalledJ2eeModulesMethod;
  private static Method getJ2eeAppInfoMethod;
  private static Method getJ2eeTemplatesMethod;
  /**
   * Class caches that the ternaries below fill on first use, so each class is loaded at most once.
   */
  static Class agentClass;
  static Class moduleInfoClass;
  static Class stringClass;

  static {
    // Lookups use the interface signatures: getCachedJ2eeAppInfo and getJ2eeAppInfo take
    // (J2eeModuleInfo, String), while the other three take no arguments.
    try {
      Class c = (agentClass != null) ? agentClass : (agentClass = loadClass("atg.ui.j2edit.model.J2eeContainerApplicationDirectoryAgent"));
      Class p0 = (moduleInfoClass != null) ? moduleInfoClass : (moduleInfoClass = loadClass("atg.ui.j2edit.model.J2eeModuleInfo"));
      Class p1 = (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String"));
      getCachedJ2eeAppInfoMethod = c.getMethod("getCachedJ2eeAppInfo", p0, p1);
      
      c = (agentClass != null) ? agentClass : (agentClass = loadClass("atg.ui.j2edit.model.J2eeContainerApplicationDirectoryAgent"));
      getCachedJ2eeAppInfoMapMethod = c.getMethod("getCachedJ2eeAppInfoMap", new Class[] {});
      
      c = (agentClass != null) ? agentClass : (agentClass = loadClass("atg.ui.j2edit.model.J2eeContainerApplicationDirectoryAgent"));
      getInstalledJ2eeModulesMethod = c.getMethod("getInstalledJ2eeModules", new Class[] {});
      
      c = (agentClass != null) ? agentClass : (agentClass = loadClass("atg.ui.j2edit.model.J2eeContainerApplicationDirectoryAgent"));
      p0 = (moduleInfoClass != null) ? moduleInfoClass : (moduleInfoClass = loadClass("atg.ui.j2edit.model.J2eeModuleInfo"));
      p1 = (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String"));
      getJ2eeAppInfoMethod = c.getMethod("getJ2eeAppInfo", p0, p1);
      
      c = (agentClass != null) ? agentClass : (agentClass = loadClass("atg.ui.j2edit.model.J2eeContainerApplicationDirectoryAgent"));
      getJ2eeTemplatesMethod = c.getMethod("getJ2eeTemplates", new Class[] {});
    } catch (NoSuchMethodException e) {
      // If a lookup fails, the interface no longer matches these names and parameter lists; class
      // initialization then fails, and no stub can be created.
      throw new NoSuchMethodError("stub class initialization failed");
    }
  }

  /**
   * ref is the remote reference through which every method below sends its call.
   */
  public DafJ2eeContainerApplicationDirectoryAgentImpl_Stub(RemoteRef ref)
  {
    super(ref);
  }

  /**
   * Helper method to avoid checked exceptions on Class.forName()
   */
  static Class loadClass(String pClassName)
  {
    try {
      return Class.forName(pClassName);
    }
    catch (ClassNotFoundException e) {
      // Turns the checked ClassNotFoundException into an Error so that it can propagate out of the
      // static initializer.
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }

  public atg.ui.j2edit.model.J2eeAppInfo getCachedJ2eeAppInfo(atg.ui.j2edit.model.J2eeModuleInfo pModule, String pAppName)
    throws RemoteException
  {
    try {
      // The argument array must follow the parameter order of the resolved Method; the long
      // literal is the method-hash argument of RemoteRef.invoke.
      Object result =
        ref.invoke(this, getCachedJ2eeAppInfoMethod, new Object[] { pModule, pAppName }, 4062027475823074374L);
      // The cast sits inside the try, so a wrongly typed result raises ClassCastException, which
      // the RuntimeException clause rethrows unchanged.
      return (atg.ui.j2edit.model.J2eeAppInfo)result;
    } 
    catch (RuntimeException runtime) {
      throw runtime;
    } 
    catch (RemoteException remoteEx) {
      throw remoteEx;
    } 
    catch (Exception ex) {
      // The interface declares only RemoteException, so any other checked exception is wrapped to
      // satisfy the throws clause.
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }

  public java.util.Map getCachedJ2eeAppInfoMap()
    throws RemoteException
  {
    try {
      // A null argument array is passed because this method takes no parameters.
      Object result =
        ref.invoke(this, getCachedJ2eeAppInfoMapMethod, null, 7521042302219120115L);
      return (java.util.Map)result;
    } 
    catch (RuntimeException runtime) {
      throw runtime;
    } 
    catch (RemoteException remoteEx) {
      throw remoteEx;
    } 
    catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }

  public atg.ui.j2edit.model.J2eeModuleInfo[] getInstalledJ2eeModules()
    throws RemoteException
  {
    try {
      Object result =
        ref.invoke(this, getInstalledJ2eeModulesMethod, null, -259305861643766916L);
      return (atg.ui.j2edit.model.J2eeModuleInfo[])result;
    } 
    catch (RuntimeException runtime) {
      throw runtime;
    } 
    catch (RemoteException remoteEx) {
      throw remoteEx;
    } 
    catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }

  public atg.ui.j2edit.model.J2eeAppInfo getJ2eeAppInfo(atg.ui.j2edit.model.J2eeModuleInfo pModule, String pAppName)
    throws RemoteException
  {
    try {
      Object result =
        ref.invoke(this, getJ2eeAppInfoMethod, new Object[] { pModule, pAppName }, 8437726763138675536L);
      return (atg.ui.j2edit.model.J2eeAppInfo)result;
    } 
    catch (RuntimeException runtime) {
      throw runtime;
    } 
    catch (RemoteException remoteEx) {
      throw remoteEx;
    } 
    catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }

  public java.util.TreeMap getJ2eeTemplates()
    throws RemoteException
  {
    try {
      Object result =
        ref.invoke(this, getJ2eeTemplatesMethod, null, 2501011765029270927L);
      return (java.util.TreeMap)result;
    } 
    catch (RuntimeException runtime) {
      throw runtime;
    } 
    catch (RemoteException remoteEx) {
      throw remoteEx;
    } 
    catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  
}

/*
 * Acts as the client-side RMI stub that forwards getDocumentAgent calls through a RemoteRef to the
 * exported DocumentManagerAgent. A static initializer looks up the interface's Method object once.
 * Each call passes that Method and the argument to RemoteRef.invoke and then sorts any thrown
 * exceptions.
 */
package atg.ui.document.model;

import java.io.FileNotFoundException;
import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Remote stub for DocumentManagerAgent.
 */

public final class DocumentManagerAgentImpl_Stub extends RemoteStub 
  implements DocumentManagerAgent, Remote 
{
  private static final long serialVersionUID = 2L;

  private static Method sGetDocumentAgentMethod;

  //--------------------------------------------------------------------------
  // Cached classes used to look up stub methods
  //--------------------------------------------------------------------------

  static Class sDocumentManagerAgentClass;
  static Class sStringClass;

  /**
   * Constructor for stub classes.
   */
  public DocumentManagerAgentImpl_Stub(RemoteRef ref) {
    super(ref);
  }
  
  //--------------------------------------------------------------------------
  // Initialize stub methods
  //--------------------------------------------------------------------------

  static {
    try {            
      // Each Class is loaded on first use and cached in its static field; if the interface lacks
      // getDocumentAgent(String), class initialization fails with NoSuchMethodError.
      sGetDocumentAgentMethod = 
        ((sDocumentManagerAgentClass != null) ? sDocumentManagerAgentClass :
        (sDocumentManagerAgentClass = loadClass("atg.ui.document.model.DocumentManagerAgent")))
        .getMethod("getDocumentAgent", new Class[] {
          (sStringClass != null) ? sStringClass :
          (sStringClass = loadClass("java.lang.String"))
        });
    }
    catch (NoSuchMethodException e) {
      throw new NoSuchMethodError("stub class initialization failed");
    }
  }

  //--------------------------------------------------------------------------
  // Stub utility methods
  //--------------------------------------------------------------------------

  static Class loadClass(String className) {
    try {
      // A missing class becomes NoClassDefFoundError, which is an Error, so the static
      // initializer's NoSuchMethodException catch does not absorb it.
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  //--------------------------------------------------------------------------
  // Stub methods for remote objects
  //--------------------------------------------------------------------------

  public DocumentAgent getDocumentAgent(String pDocumentRoot)
    throws FileNotFoundException, RemoteException 
  {
    try {
      // The long constant is the method hash argument that RemoteRef.invoke takes; the result is
      // cast to DocumentAgent, so a result of another type raises ClassCastException.
      Object result = ref.invoke(this, sGetDocumentAgentMethod,
                                 new Object[] { pDocumentRoot },
                                 -7338340711102836311L);
      return ((DocumentAgent) result);
    }
    catch (RuntimeException e) {
      // Runtime, remote and file-not-found exceptions pass through unchanged because the interface
      // declares them; any other checked exception is wrapped in UnexpectedException.
      throw e;
    }
    catch (RemoteException e) {
      throw e;
    }
    catch (FileNotFoundException e) {
      throw e;
    }
    catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

}

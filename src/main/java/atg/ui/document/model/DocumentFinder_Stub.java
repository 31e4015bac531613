/*
 * Forwards stop() calls on a remote find control across RMI: a static initializer looks up
 * RemoteFindControl's stop method once, and each stop() call hands that method to the remote
 * reference, rethrowing runtime and remote exceptions unchanged and wrapping any other checked
 * exception in UnexpectedException.
 */
package atg.ui.document.model;

import atg.ui.common.model.RemoteFindControl;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

// RMI stub for DocumentFinder.

public final class DocumentFinder_Stub
    extends RemoteStub
    implements RemoteFindControl, Remote
{
    private static final long serialVersionUID = 2;
    
    private static Method $method_stop_0;
    static Class remoteFindControlClass;
    
    static {
	try {
	    // If stop cannot be found, the stub class fails to initialize with NoSuchMethodError.
	    $method_stop_0 = (remoteFindControlClass != null ? remoteFindControlClass : (remoteFindControlClass = loadClass("atg.ui.common.model.RemoteFindControl"))).getMethod("stop", new Class[] {});
	} catch (NoSuchMethodException e) {
	    throw new NoSuchMethodError(
		"stub class initialization failed");
	}
    }
    
    public DocumentFinder_Stub(RemoteRef ref) {
	super(ref);
    }
    
    static Class loadClass(String s) {
        // Converts the checked ClassNotFoundException to an unchecked error so it can escape the
        // static initializer.
        try {return Class.forName(s); } catch (ClassNotFoundException e) {throw new NoClassDefFoundError(e.getMessage());}
    }
    
    
    public void stop()
	throws RemoteException
    {
	try {
	    // The null argument array matches stop taking no parameters.
	    ref.invoke(this, $method_stop_0, null, -2856118408655404442L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
}

/*
 * Client-side proxy for MessagingAgent: a call to getMessageFamilies is forwarded through the
 * RemoteRef passed to the constructor, using a Method object for the interface method that is
 * looked up once, when the class is initialized.
 */
package atg.ui.common.model;

import atg.dms.registry.MessageFamily;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class MessagingAgentImpl_Stub
    extends RemoteStub
    implements MessagingAgent, Remote
{
    private static final long serialVersionUID = 2;
    
    private static Method $method_getMessageFamilies_0;
    
    static {
	try {
	    // The interface class is cached in messagingAgentClass before the lookup; if the method
	    // cannot be found, class initialization fails with an error, so no stub instance can exist
	    // without it.
	    $method_getMessageFamilies_0 = (MessagingAgentImpl_Stub.messagingAgentClass != null ? MessagingAgentImpl_Stub.messagingAgentClass : (MessagingAgentImpl_Stub.messagingAgentClass = loadClass("atg.ui.common.model.MessagingAgent"))).getMethod("getMessageFamilies", new java.lang.Class[] {});
	} catch (java.lang.NoSuchMethodException e) {
	    throw new java.lang.NoSuchMethodError(
		"stub class initialization failed");
	}
    }
    
    // constructors
    public MessagingAgentImpl_Stub(RemoteRef ref) {
	super(ref);
    }
    
    static java.lang.Class messagingAgentClass;
    
    /**
     * Converts ClassNotFoundException into the unchecked NoClassDefFoundError so it can be thrown
     * from the static initializer.
     */
    static java.lang.Class loadClass(java.lang.String className) {
	try {
	    return java.lang.Class.forName(className);
	} catch (java.lang.ClassNotFoundException e) {
	    throw new java.lang.NoClassDefFoundError(e.getMessage());
	}
    }
    
    // methods from remote interfaces
    
    // implementation of getMessageFamilies()
    public MessageFamily[] getMessageFamilies()
	throws RemoteException
    {
	try {
	    return
		(MessageFamily[])
		ref.invoke(this, $method_getMessageFamilies_0, null,
			   -560272369971893239L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new UnexpectedException(
		"undeclared checked exception", e);
	}
    }
}

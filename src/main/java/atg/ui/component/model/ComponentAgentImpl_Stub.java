/*
 * Acts as the client-side proxy for ComponentAgent over Java RMI: each public method packs its
 * arguments into an Object array and passes them to the RemoteRef supplied at construction,
 * together with a cached interface Method and a fixed long operation hash. The reference carries
 * the call to the remote object and returns the reply, which the method casts or unboxes to its
 * declared return type. The static initializer must finish before any call, because it resolves
 * every Method by exact parameter types and caches the Class objects it needs. Each method
 * rethrows unchecked exceptions and the checked ones its signature declares unchanged, and wraps
 * any other checked exception in UnexpectedException.
 */
package atg.ui.component.model;

import atg.beans.DynamicBeanInfo;
import atg.droplet.ObjectTypeInfo;
import atg.nucleus.ComponentState;
import atg.nucleus.ConfigurationException;
import atg.nucleus.ConfigurationSource;
import atg.nucleus.ConfigurationState;
import atg.security.SecurityException;
import atg.service.modules.Module;
import atg.ui.common.model.ConfigFileSystemInfo;
import atg.ui.common.model.HttpSessionInfo;
import atg.ui.common.model.RemoteFindControl;
import atg.xml.XMLFileException;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.TreeMap;

/**
 * Extending RemoteStub lets an instance travel as a serialized stub that carries its reference.
 * Implementing ComponentAgent lets callers use it like a local agent, although every call can fail
 * with RemoteException.
 */
public final class ComponentAgentImpl_Stub extends RemoteStub implements ComponentAgent, Remote {
	/**
	 * Fixes the serialized form's version, so a stub written by one JVM can be read by another
	 * that has this same class; changing it breaks that exchange.
	 */
	private static final long serialVersionUID = 2;
	/**
	 * These Method fields are assigned once in the static initializer and read only by the public
	 * method of the same name. A new interface method needs a field, a lookup in the static block
	 * and a forwarding method, all three kept in step.
	 */
	private static Method copyComponentMethod;
	private static Method copyTemplateComponentMethod;
	private static Method createConfigurationDirectoryMethod;
	private static Method createHttpSessionMethod;
	private static Method deleteComponentMethod;
	private static Method deleteConfigurationFileMethod;
	private static Method findComponentsMethod;
	private static Method getAdminServerHttpPrefixMethod;
	private static Method getAttachedHttpSessionIdMethod;
	private static Method getAttachedURLSessionIdMethod;
	private static Method getBeanInfoMethod;
	private static Method getBeanInfoFromTypeMethod;
	private static Method getCategoryComponentsMethod;
	private static Method getComponentMethod;
	private static Method getConfigFileSystemInfoMethod;
	private static Method getConfigInfoMethod;
	private static Method getConfigurationSourcesMethod;
	private static Method getHttpSessionMethod;
	private static Method getLiveStateMethod;
	private static Method getModuleCategoriesMethod;
	private static Method getModulesMethod;
	private static Method getObjectTypeInfoMethod;
	private static Method getPagePreviewPrefixMethod;
	private static Method getSiteServerHttpPrefixMethod;
	private static Method getSystemPropertyMethod;
	private static Method getUrlSessionIdSpecifierMethod;
	private static Method getXmlFileMethod;
	private static Method invokeComponentMethodMethod;
	private static Method listComponentsMethod;
	private static Method listComponentsWithConfigMethod;
	private static Method listValidHttpSessionsMethod;
	private static Method makeNewClassLoaderMethod;
	private static Method readConfigurationFileMethod;
	private static Method rebuildIndexMethod;
	private static Method removeHttpSessionMethod;
	private static Method renameComponentMethod;
	private static Method resolvePathOnServerMethod;
	private static Method setAttachedHttpSessionIdMethod;
	private static Method setComponentActiveMethod;
	private static Method setConfigurationStateMethod;
	private static Method setLiveStateMethod;
	private static Method writeConfigurationFileMethod;
	/**
	 * These caches start as null. In the static block, each conditional expression loads a class
	 * through classForName the first time it is needed and reuses the cached object afterwards.
	 * For example, stringClass is loaded by the first copyComponent lookup and then reused by
	 * every later String parameter.
	 */
	static Class componentAgentClass;
	static Class stringClass;
	static Class findComponentFilterClass;
	static Class classArrayClass;
	static Class objectArrayClass;
	static Class configurationStateClass;
	static Class componentStateClass;
	static Class byteArrayClass;

	/**
	 * The RMI runtime builds the stub through this constructor, passing the reference that knows
	 * how to reach the exported remote object.
	 */
	public ComponentAgentImpl_Stub(RemoteRef ref) {
		// RemoteStub's constructor stores the reference in the inherited ref field, and every
		// forwarding method below reads it.
		super(ref);
	}

static {
		// Each getMethod call needs the exact parameter types, in order, that the interface
		// declares. Any mismatch raises NoSuchMethodException and fails the whole initializer, not
		// just the one entry.
		try {
			// On this first lookup both componentAgentClass and stringClass are still null, so
			// both are loaded here. The second String parameter then takes the cached value.
			copyComponentMethod = (componentAgentClass != null ? componentAgentClass
					: (componentAgentClass = classForName("atg.ui.component.model.ComponentAgent"))
					)
					.getMethod(
							"copyComponent",
							new Class[] {
								stringClass != null ? stringClass : (stringClass =
										classForName("java.lang.String")),
									stringClass != null ? stringClass
											: (stringClass = classForName("java.lang.String"))
							});
			copyTemplateComponentMethod = (componentAgentClass != null ? componentAgentClass
					: (componentAgentClass = classForName("atg.ui.component.model.ComponentAgent"))
					)
					.getMethod(
							"copyTemplateComponent",
							new Class[] {
								stringClass != null ? stringClass : (stringClass =
										classForName("java.lang.String")),
									stringClass != null ? stringClass
											: (stringClass = classForName("java.lang.String")),
									stringClass != null ? stringClass
											: (stringClass = classForName("java.lang.String"))
							});
			createConfigurationDirectoryMethod = (componentAgentClass != null ? componentAgentClass
					: (componentAgentClass = classForName("atg.ui.component.model.ComponentAgent"))
					)
					.getMethod(
							"createConfigurationDirectory",
							new Class[] {
								stringClass != null ? stringClass : (stringClass =
										classForName("java.lang.String")),
									stringClass != null ? stringClass
											: (stringClass = classForName("java.lang.String"))
							});
			// An empty Class array selects the no-argument overload. The matching forwarding
			// method passes null instead of an argument array.
			createHttpSessionMethod = (componentAgentClass != null ? componentAgentClass
					: (componentAgentClass = classForName("atg.ui.component.model.ComponentAgent"))
					).getMethod("createHttpSession",
							new Class[] {
							});
			deleteComponentMethod = (componentAgentClass != null ? componentAgentClass
					: (componentAgentClass = classForName("atg.ui.component.model.ComponentAgent"))
					).getMethod("deleteComponent",
							new Class[] { stringClass != null ? stringClass : (stringClass = classForName(
									"java.lang.String"))
							});
			deleteConfigurationFileMethod = (componentAgentClass != null ? componentAgentClass
					: (componentAgentClass = classForName("atg.ui.component.model.ComponentAgent"))
					)
					.getMethod(
							"deleteConfigurationFile",
							new Class[] {
								stringClass != null ? stringClass : (stringClass =
										classForName("java.lang.String")),
									stringClass != null ? stringClass
											: (stringClass = classForName("java.lang.String"))
							});
			// The filter type is loaded only for this lookup, so a missing FindComponentFilter
			// class stops stub initialization with NoClassDefFoundError.
			findComponentsMethod = (componentAgentClass != null ? componentAgentClass
					: (componentAgentClass = classForName("atg.ui.component.model.ComponentAgent"))
					)
					.getMethod(
							"findComponents",
							new Class[] {
								findComponentFilterClass != null ? findComponentFilterClass
										: (findComponentFilterClass =
												classForName("atg.ui.component.model.FindComponentFilter"))
							});
			getAdminServerHttpPrefixMethod = (componentAgentClass != null ? componentAgentClass
					: (componentAgentClass = classForName("atg.ui.component.model.ComponentAgent"))
					).getMethod("getAdminServerHttpPrefix",
							new Class[] {
							});
			getAttachedHttpSessionIdMethod = (componentAgentClass != null ? componentAgentClass
					: (componentAgentClass = classForName("atg.ui.component.model.ComponentAgent"))
					).getMethod("getAttachedHttpSessionId",
							new Class[] {
							});
			getAttachedURLSessionIdMethod = (componentAgentClass != null ? componentAgentClass
					: (componentAgentClass = classForName("atg.ui.component.model.ComponentAgent"))
					).getMethod("getAttachedURLSessionId",
							new Class[] {
							});
			getBeanInfoMethod = (componentAgentClass != null ? componentAgentClass
					: (componentAgentClass = classForName("atg.ui.component.model.ComponentAgent"))
					).getMethod("getBeanInfo",
							new Class[] { stringClass != null ? stringClass : (stringClass = classForName(
									"java.lang.String"))
							});
			getBeanInfoFromTypeMethod = (componentAgentClass != null ? componentAgentClass
					: (componentAgentClass = classForName("atg.ui.component.model.ComponentAgent"))
					)
					.getMethod(
							"getBeanInfoFromType",
							new Class[] { stringClass != null ? stringClass : (stringClass = classForName(
									"java.lang.String"))
							});
			getCategoryComponentsMethod = (componentAgentClass != null ? componentAgentClass
					: (componentAgentClass = classForName("atg.ui.component.model.ComponentAgent"))
					).getMethod(
							"getCategoryComponents",
							new Class[] {
								stringClass != null ? stringClass : (stringClass =
										classForName("java.lang.String")),
									stringClass != null ? stringClass
											: (stringClass = classForName("java.lang.String"))
							});
			getComponentMethod = (componentAgentClass != null ? componentAgentClass
					: (componentAgentClass = classForName("atg.ui.component.model.ComponentAgent"))
					).getMethod("getComponent",
							new Class[] { stringClass != null ? stringClass : (stringClass = classForName(
									"java.lang.String"))
							});
			getConfigFileSystemInfoMethod = (componentAgentClass != null ? componentAgentClass
					: (componentAgentClass = classForName("atg.ui.component.model.ComponentAgent"))
					).getMethod("getConfigFileSystemInfo",
							new Class[] {
							});
			getConfigInfoMethod = (componentAgentClass != null ? componentAgentClass
					: (componentAgentClass = classForName("atg.ui.component.model.ComponentAgent"))
					).getMethod(
							"getConfigInfo",
							new Class[] {
								stringClass != null ? stringClass : (stringClass =
										classForName("java.lang.String")),
									stringClass != null ? stringClass
											: (stringClass = classForName("java.lang.String"))
							});
			getConfigurationSourcesMethod = (componentAgentClass != null ? componentAgentClass
					: (componentAgentClass = classForName("atg.ui.component.model.ComponentAgent"))
					).getMethod(
							"getConfigurationSources",
							new Class[] { stringClass != null ? stringClass : (stringClass = classForName(
									"java.lang.String"))
							});
			getHttpSessionMethod = (componentAgentClass != null ? componentAgentClass
					: (componentAgentClass = classForName("atg.ui.component.model.ComponentAgent"))
					).getMethod("getHttpSession",
							new Class[] { stringClass != null ? stringClass : (stringClass = classForName(
									"java.lang.String"))
							});
			getLiveStateMethod = (componentAgentClass != null ? componentAgentClass
					: (componentAgentClass = classForName("atg.ui.component.model.ComponentAgent"))
					).getMethod("getLiveState",
							new Class[] { stringClass != null ? stringClass : (stringClass = classForName(
									"java.lang.String"))
							});
			getModuleCategoriesMethod = (componentAgentClass != null ? componentAgentClass
					: (componentAgentClass = classForName("atg.ui.component.model.ComponentAgent"))
					).getMethod(
							"getModuleCategories",
							new Class[] { stringClass != null ? stringClass : (stringClass = classForName(
									"java.lang.String"))
							});
			getModulesMethod = (componentAgentClass != null ? componentAgentClass
					: (componentAgentClass = classForName("atg.ui.component.model.ComponentAgent"))
					).getMethod("getModules",
							new Class[] {
							});
			getObjectTypeInfoMethod = (componentAgentClass != null ? componentAgentClass
					: (componentAgentClass = classForName("atg.ui.component.model.ComponentAgent"))
					).getMethod("getObjectTypeInfo",
							new Class[] { stringClass != null ? stringClass : (stringClass = classForName(
									"java.lang.String"))
							});
			getPagePreviewPrefixMethod = (componentAgentClass != null ? componentAgentClass
					: (componentAgentClass = classForName("atg.ui.component.model.ComponentAgent"))
					).getMethod("getPagePreviewPrefix",
							new Class[] {
							});
			getSiteServerHttpPrefixMethod = (componentAgentClass != null ? componentAgentClass
					: (componentAgentClass = classForName("atg.ui.component.model.ComponentAgent"))
					).getMethod("getSiteServerHttpPrefix",
							new Class[] {
							});
			getSystemPropertyMethod = (componentAgentClass != null ? componentAgentClass
					: (componentAgentClass = classForName("atg.ui.component.model.ComponentAgent"))
					).getMethod("getSystemProperty",
							new Class[] { stringClass != null ? stringClass : (stringClass = classForName(
									"java.lang.String"))
							});
			getUrlSessionIdSpecifierMethod = (componentAgentClass != null ? componentAgentClass
					: (componentAgentClass = classForName("atg.ui.component.model.ComponentAgent"))
					).getMethod("getUrlSessionIdSpecifier",
							new Class[] {
							});
			getXmlFileMethod = (componentAgentClass != null ? componentAgentClass
					: (componentAgentClass = classForName("atg.ui.component.model.ComponentAgent"))
					).getMethod("getXmlFile",
							new Class[] { stringClass != null ? stringClass : (stringClass = classForName(
									"java.lang.String"))
							});
			// Array types are loaded by their binary names, "[Ljava.lang.Class;" and
			// "[Ljava.lang.Object;". The primitive boolean has no such name, so it is given
			// directly as boolean.class.
			invokeComponentMethodMethod = (componentAgentClass != null ? componentAgentClass
					: (componentAgentClass = classForName("atg.ui.component.model.ComponentAgent"))
					).getMethod(
							"invokeComponentMethod",
							new Class[] {
								stringClass != null ? stringClass : (stringClass =
										classForName("java.lang.String")),
									stringClass != null ? stringClass
											: (stringClass = classForName("java.lang.String")),
									classArrayClass != null ? classArrayClass : (classArrayClass =
											classForName("[Ljava.lang.Class;")),
									objectArrayClass != null ? objectArrayClass : (objectArrayClass =
											classForName("[Ljava.lang.Object;")), boolean.class
							});
			listComponentsMethod = (componentAgentClass != null ? componentAgentClass
					: (componentAgentClass = classForName("atg.ui.component.model.ComponentAgent"))
					).getMethod("listComponents",
							new Class[] { stringClass != null ? stringClass : (stringClass = classForName(
									"java.lang.String"))
							});
			listComponentsWithConfigMethod = (componentAgentClass != null ? componentAgentClass
					: (componentAgentClass = classForName("atg.ui.component.model.ComponentAgent"))
					).getMethod(
							"listComponentsWithConfig",
							new Class[] { stringClass != null ? stringClass : (stringClass = classForName(
									"java.lang.String"))
							});
			listValidHttpSessionsMethod = (componentAgentClass != null ? componentAgentClass
					: (componentAgentClass = classForName("atg.ui.component.model.ComponentAgent"))
					).getMethod("listValidHttpSessions",
							new Class[] {
							});
			makeNewClassLoaderMethod = (componentAgentClass != null ? componentAgentClass
					: (componentAgentClass = classForName("atg.ui.component.model.ComponentAgent"))
					).getMethod("makeNewClassLoader",
							new Class[] {
							});
			readConfigurationFileMethod = (componentAgentClass != null ? componentAgentClass
					: (componentAgentClass = classForName("atg.ui.component.model.ComponentAgent"))
					).getMethod(
							"readConfigurationFile",
							new Class[] {
								stringClass != null ? stringClass : (stringClass =
										classForName("java.lang.String")),
									stringClass != null ? stringClass
											: (stringClass = classForName("java.lang.String"))
							});
			rebuildIndexMethod = (componentAgentClass != null ? componentAgentClass
					: (componentAgentClass = classForName("atg.ui.component.model.ComponentAgent"))
					).getMethod("rebuildIndex",
							new Class[] {
							});
			removeHttpSessionMethod = (componentAgentClass != null ? componentAgentClass
					: (componentAgentClass = classForName("atg.ui.component.model.ComponentAgent"))
					).getMethod("removeHttpSession",
							new Class[] { stringClass != null ? stringClass : (stringClass = classForName(
									"java.lang.String"))
							});
			renameComponentMethod = (componentAgentClass != null ? componentAgentClass
					: (componentAgentClass = classForName("atg.ui.component.model.ComponentAgent"))
					).getMethod(
							"renameComponent",
							new Class[] {
								stringClass != null ? stringClass : (stringClass =
										classForName("java.lang.String")),
									stringClass != null ? stringClass
											: (stringClass = classForName("java.lang.String"))
							});
			resolvePathOnServerMethod = (componentAgentClass != null ? componentAgentClass
					: (componentAgentClass = classForName("atg.ui.component.model.ComponentAgent"))
					).getMethod("resolvePathOnServer",
							new Class[] { stringClass != null ? stringClass : (stringClass = classForName(
									"java.lang.String"))
							});
			setAttachedHttpSessionIdMethod = (componentAgentClass != null ? componentAgentClass
					: (componentAgentClass = classForName("atg.ui.component.model.ComponentAgent"))
					).getMethod("setAttachedHttpSessionId",
							new Class[] { stringClass != null ? stringClass : (stringClass = classForName(
									"java.lang.String"))
							});
			setComponentActiveMethod = (componentAgentClass != null ? componentAgentClass
					: (componentAgentClass = classForName("atg.ui.component.model.ComponentAgent"))
					).getMethod(
							"setComponentActive",
							new Class[] {
								stringClass != null ? stringClass : (stringClass =
										classForName("java.lang.String")), boolean.class
							});
			// Parameter order here is String, ConfigurationState, String. The Object array built
			// in setConfigurationState must follow the same order.
			setConfigurationStateMethod = (componentAgentClass != null ? componentAgentClass
					: (componentAgentClass = classForName("atg.ui.component.model.ComponentAgent"))
					)
					.getMethod(
							"setConfigurationState",
							new Class[] {
								stringClass != null ? stringClass : (stringClass =
										classForName("java.lang.String")),
									configurationStateClass != null ? configurationStateClass
											: (configurationStateClass =
													classForName("atg.nucleus.ConfigurationState")),
									stringClass != null ? stringClass
											: (stringClass = classForName("java.lang.String"))
							});
			setLiveStateMethod = (componentAgentClass != null ? componentAgentClass
					: (componentAgentClass = classForName("atg.ui.component.model.ComponentAgent"))
					).getMethod(
							"setLiveState",
							new Class[] {
								stringClass != null ? stringClass : (stringClass =
										classForName("java.lang.String")),
									componentStateClass != null ? componentStateClass
											: (componentStateClass =
													classForName("atg.nucleus.ComponentState"))
							});
			// "[B" is the binary class name for byte[], the type of the file content argument.
			writeConfigurationFileMethod = (componentAgentClass != null ? componentAgentClass
					: (componentAgentClass = classForName("atg.ui.component.model.ComponentAgent"))
					)
					.getMethod(
							"writeConfigurationFile",
							new Class[] {
								stringClass != null ? stringClass : (stringClass =
										classForName("java.lang.String")),
									stringClass != null ? stringClass
											: (stringClass = classForName("java.lang.String")),
									byteArrayClass != null ? byteArrayClass : (byteArrayClass =
											classForName("[B"))
							});
		} catch (NoSuchMethodException e) {
			// NoSuchMethodError is an Error, so it leaves the static initializer as is and the
			// class is marked as failed. Any later attempt to use the stub then gets
			// NoClassDefFoundError, and the original NoSuchMethodException detail is not kept.
			throw new NoSuchMethodError("stub class initialization failed");
		}
	}

	/**
	 * Converting the checked ClassNotFoundException into NoClassDefFoundError lets this helper sit
	 * inside the initializer's field expressions without a try of its own. The missing class name
	 * travels in the error message.
	 */
	static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * The arguments go in the order name, then path, matching the Method's parameter list. The
	 * reply arrives as a Boolean and is unboxed, so a null reply would surface here as
	 * NullPointerException.
	 */
	public boolean copyComponent(String name, String path)
			throws SecurityException, RemoteException {
		try {
			return (boolean) (Boolean)ref.invoke(this, copyComponentMethod,
					new Object[] { name, path }, 3882702506928505719L);
		} catch (RuntimeException e) {
			// RuntimeException is caught first so unchecked failures from the reference reach the
			// caller unwrapped, instead of falling into the final catch-all.
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SecurityException e) {
			throw e;
		} catch (Exception e) {
			// UnexpectedException is itself a RemoteException, so wrapping keeps the declared
			// throws clause accurate while keeping the cause for diagnosis.
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Three strings are sent in the order template, name, path, matching the three String
	 * parameters looked up for this Method. The boolean reply is unboxed in the same way as in
	 * copyComponent.
	 */
	public boolean copyTemplateComponent(String template, String name, String path)
			throws SecurityException, RemoteException {
		try {
			return (boolean) (Boolean)ref.invoke(this, copyTemplateComponentMethod,
					new Object[] { template, name, path }, 2556259339412829565L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SecurityException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * The module and path strings are forwarded in that order. Besides RuntimeException and
	 * RemoteException, only the atg SecurityException passes through unwrapped.
	 */
	public boolean createConfigurationDirectory(String module, String path)
			throws SecurityException, RemoteException {
		try {
			return (boolean) (Boolean)ref.invoke(this, createConfigurationDirectoryMethod,
					new Object[] { module, path }, -4932533267524972079L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SecurityException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Null stands for an empty argument list for this no-argument operation. The reply is cast to
	 * String, so a reply of another type would throw ClassCastException here.
	 */
	public String createHttpSession() throws RemoteException {
		try {
			return (String) ref.invoke(this, createHttpSessionMethod, null, 3112344254366383765L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Only the path is sent, and the Boolean reply is unboxed to the primitive result.
	 */
	public boolean deleteComponent(String path) throws SecurityException, RemoteException {
		try {
			return (boolean) (Boolean)ref.invoke(this, deleteComponentMethod, new Object[] { path },
					-8441403357138799581L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SecurityException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * This method has no separate RemoteException clause: RemoteException extends IOException, so
	 * the IOException catch passes remote failures through unchanged rather than wrapping them.
	 * The reply object of this void operation is discarded.
	 */
	public void deleteConfigurationFile(String pathName, String fileName)
			throws SecurityException, IOException, RemoteException {
		try {
			ref.invoke(this, deleteConfigurationFileMethod, new Object[] { pathName, fileName },
					5819464383410973504L);
		} catch (RuntimeException e) {
			throw e;
		} catch (SecurityException e) {
			throw e;
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * The filter is sent as an argument, so it has to be serializable. The reply is cast to
	 * RemoteFindControl, and the caller then works with that returned object.
	 */
	public RemoteFindControl findComponents(FindComponentFilter filter) throws RemoteException {
		try {
			return (RemoteFindControl) ref.invoke(this, findComponentsMethod, new Object[] { filter },
					6502658669930234583L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * A parameterless query, forwarded with a null argument array and cast to String on return.
	 */
	public String getAdminServerHttpPrefix() throws RemoteException {
		try {
			return (String) ref.invoke(this, getAdminServerHttpPrefixMethod, null, 2764027918728651231L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Works like getAdminServerHttpPrefix, with its own Method and operation hash. Only
	 * RuntimeException and RemoteException pass through unwrapped.
	 */
	public String getAttachedHttpSessionId() throws RemoteException {
		try {
			return (String) ref.invoke(this, getAttachedHttpSessionIdMethod, null, -7411702198956755576L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * A parameterless String query; any checked exception other than RemoteException is wrapped in
	 * UnexpectedException.
	 */
	public String getAttachedURLSessionId() throws RemoteException {
		try {
			return (String) ref.invoke(this, getAttachedURLSessionIdMethod, null, -4894427631819438532L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * IntrospectionException from java.beans is declared by this operation and is rethrown
	 * unchanged. The reply is cast to DynamicBeanInfo.
	 */
	public DynamicBeanInfo getBeanInfo(String name) throws IntrospectionException, RemoteException {
		try {
			return (DynamicBeanInfo) ref.invoke(this, getBeanInfoMethod, new Object[] { name },
					1821515200785632068L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (IntrospectionException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Same exception handling as getBeanInfo, but it sends a type string rather than a component
	 * name and uses its own Method and hash.
	 */
	public DynamicBeanInfo getBeanInfoFromType(String type) throws IntrospectionException,
			RemoteException {
		try {
			return (DynamicBeanInfo) ref.invoke(this, getBeanInfoFromTypeMethod,
					new Object[] { type }, 4169513911649839221L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (IntrospectionException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * The module and category strings are sent in that order. The reply is cast to a
	 * ComponentTreeObject array, so an array of any other component type would fail the cast.
	 */
	public ComponentTreeObject[] getCategoryComponents(String module, String category)
			throws RemoteException {
		try {
			return (ComponentTreeObject[]) ref.invoke(this, getCategoryComponentsMethod, new Object[] {
					module, category }, -6236600251083959113L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Sends one name and casts the reply to a single ComponentTreeObject. The atg
	 * SecurityException is passed through unchanged.
	 */
	public ComponentTreeObject getComponent(String name) throws SecurityException, RemoteException {
		try {
			return (ComponentTreeObject) ref.invoke(this, getComponentMethod, new Object[] { name },
					6412657067596568955L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SecurityException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * A no-argument operation whose reply is cast to ConfigFileSystemInfo.
	 */
	public ConfigFileSystemInfo getConfigFileSystemInfo() throws RemoteException {
		try {
			return (ConfigFileSystemInfo) ref.invoke(this, getConfigFileSystemInfoMethod, null,
					-7418549715276760029L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * The module and path strings are forwarded in that order, and the reply is cast to
	 * ComponentConfigInfo.
	 */
	public ComponentConfigInfo getConfigInfo(String module, String path) throws SecurityException,
			RemoteException {
		try {
			return (ComponentConfigInfo) ref.invoke(this, getConfigInfoMethod, new Object[] { module,
					path }, 3771095992082088098L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SecurityException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * The type string is forwarded, and the reply is cast to a ConfigurationSource array.
	 */
	public ConfigurationSource[] getConfigurationSources(String type) throws SecurityException,
			RemoteException {
		try {
			return (ConfigurationSource[]) ref.invoke(this, getConfigurationSourcesMethod,
					new Object[] { type }, 6457992086350958337L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SecurityException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * The session id is sent as the only argument. The reply is cast to HttpSessionInfo, and a
	 * null reply passes through as null.
	 */
	public HttpSessionInfo getHttpSession(String sessionId) throws RemoteException {
		try {
			return (HttpSessionInfo) ref.invoke(this, getHttpSessionMethod,
					new Object[] { sessionId }, 6848008252244403265L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Forwards the component path and casts the reply to ComponentState. This value has the same
	 * type that setLiveState accepts.
	 */
	public ComponentState getLiveState(String path) throws SecurityException, RemoteException {
		try {
			return (ComponentState) ref.invoke(this, getLiveStateMethod, new Object[] { path },
					-148060792516092613L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SecurityException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Sends the module name and casts the reply to a String array.
	 */
	public String[] getModuleCategories(String moduleName) throws RemoteException {
		try {
			return (String[]) ref.invoke(this, getModuleCategoriesMethod, new Object[] { moduleName },
					-2549500627144966224L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * A no-argument call whose reply is cast to a Module array.
	 */
	public Module[] getModules() throws RemoteException {
		try {
			return (Module[]) ref.invoke(this, getModulesMethod, null, 8872383253373189932L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Sends the type string. IntrospectionException passes through unchanged, and the reply is
	 * cast to ObjectTypeInfo.
	 */
	public ObjectTypeInfo getObjectTypeInfo(String type) throws IntrospectionException,
			RemoteException {
		try {
			return (ObjectTypeInfo) ref.invoke(this, getObjectTypeInfoMethod, new Object[] { type },
					-1844162436305910542L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (IntrospectionException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * A no-argument String query, with the same exception handling as the other prefix getters.
	 */
	public String getPagePreviewPrefix() throws RemoteException {
		try {
			return (String) ref.invoke(this, getPagePreviewPrefixMethod, null, 7436744160857195708L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * A no-argument String query that mirrors getAdminServerHttpPrefix but uses its own Method and
	 * hash.
	 */
	public String getSiteServerHttpPrefix() throws RemoteException {
		try {
			return (String) ref.invoke(this, getSiteServerHttpPrefixMethod, null, 7916467453166179160L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * The property name is sent to the remote side and the String reply is returned, so the value
	 * comes from the remote JVM, not the caller's.
	 */
	public String getSystemProperty(String propertyName) throws RemoteException {
		try {
			return (String) ref.invoke(this, getSystemPropertyMethod, new Object[] { propertyName },
					-5872984669594290235L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * A no-argument String query; unexpected checked failures are wrapped.
	 */
	public String getUrlSessionIdSpecifier() throws RemoteException {
		try {
			return (String) ref.invoke(this, getUrlSessionIdSpecifierMethod, null,
					79808585950551370L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Sends the file name and casts the reply to byte[]. XMLFileException is the only extra
	 * checked exception passed through unwrapped.
	 */
	public byte[] getXmlFile(String fileName) throws XMLFileException, RemoteException {
		try {
			return (byte[]) ref.invoke(this, getXmlFileMethod, new Object[] { fileName },
					1124762457159177071L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (XMLFileException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * This method declares the widest set of checked exceptions here, and each one has its own
	 * rethrow clause before the catch-all.
	 */
	public Object invokeComponentMethod(String path, String method, Class[] argTypes,
			Object[] args, boolean dropIfExists) throws SecurityException, IllegalAccessException,
			NoSuchMethodException, InvocationTargetException, RemoteException {
		try {
			// The primitive dropIfExists is boxed to a shared Boolean constant because the
			// argument array holds only objects. The reply is returned uncast, since the
			// operation's result type is Object.
			return ref.invoke(this, invokeComponentMethodMethod,
					new Object[] { path, method, argTypes, args, dropIfExists ? Boolean.TRUE : Boolean.FALSE },
					4451657542933624291L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SecurityException e) {
			throw e;
		} catch (IllegalAccessException e) {
			throw e;
		} catch (NoSuchMethodException e) {
			throw e;
		} catch (InvocationTargetException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Sends a path and casts the reply to a ComponentTreeObject array. The atg SecurityException
	 * passes through unchanged.
	 */
	public ComponentTreeObject[] listComponents(String path) throws SecurityException,
			RemoteException {
		try {
			return (ComponentTreeObject[]) ref.invoke(this, listComponentsMethod, new Object[] { path },
					-1937117729150010106L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SecurityException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Sends the module name and casts the reply to the raw TreeMap type, so element types are not
	 * checked at this point.
	 */
	public TreeMap listComponentsWithConfig(String module) throws SecurityException, RemoteException {
		try {
			return (TreeMap) ref.invoke(this, listComponentsWithConfigMethod, new Object[] { module },
					-2968632887653549969L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SecurityException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * A no-argument call whose reply is cast to an HttpSessionInfo array.
	 */
	public HttpSessionInfo[] listValidHttpSessions() throws RemoteException {
		try {
			return (HttpSessionInfo[]) ref.invoke(this, listValidHttpSessionsMethod, null,
					-8009662215498691158L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * A void no-argument operation: a null argument array is sent and the reply is ignored.
	 */
	public void makeNewClassLoader() throws RemoteException {
		try {
			ref.invoke(this, makeNewClassLoaderMethod, null, 678539465956268391L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * As in deleteConfigurationFile, RemoteException reaches the caller through the IOException
	 * clause. The reply is cast to byte[].
	 */
	public byte[] readConfigurationFile(String pathName, String fileName) throws SecurityException,
			IOException, RemoteException {
		try {
			return (byte[]) ref.invoke(this, readConfigurationFileMethod, new Object[] { pathName,
					fileName }, -8508445783544395634L);
		} catch (RuntimeException e) {
			throw e;
		} catch (SecurityException e) {
			throw e;
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * A void no-argument operation whose reply is discarded; only RuntimeException and
	 * RemoteException pass through unwrapped.
	 */
	public void rebuildIndex() throws RemoteException {
		try {
			ref.invoke(this, rebuildIndexMethod, null, -1390238468154925607L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Forwards the session id and ignores the reply.
	 */
	public void removeHttpSession(String sessionId) throws RemoteException {
		try {
			ref.invoke(this, removeHttpSessionMethod, new Object[] { sessionId }, 1159140789922146289L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * The old name and new name are sent in that order. The Boolean reply is unboxed, so a null
	 * reply would raise NullPointerException.
	 */
	public boolean renameComponent(String oldName, String newName) throws SecurityException,
			RemoteException {
		try {
			return (boolean) (Boolean)ref.invoke(this, renameComponentMethod, new Object[] {
					oldName, newName }, 8130989953141977940L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SecurityException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Forwards the path string and returns the String reply.
	 */
	public String resolvePathOnServer(String remotePath) throws RemoteException {
		try {
			return (String) ref.invoke(this, resolvePathOnServerMethod, new Object[] { remotePath },
					215090283983819240L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Forwards the session id and discards the reply of this void operation.
	 */
	public void setAttachedHttpSessionId(String sessionId) throws RemoteException {
		try {
			ref.invoke(this, setAttachedHttpSessionIdMethod, new Object[] { sessionId },
					2500697444142003091L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * The active flag is boxed to Boolean.TRUE or Boolean.FALSE for the argument array. The
	 * Method's boolean parameter type is what tells the reference how to send it.
	 */
	public void setComponentActive(String name, boolean active) throws SecurityException,
			RemoteException {
		try {
			ref.invoke(this, setComponentActiveMethod, new Object[] { name,
					active ? Boolean.TRUE : Boolean.FALSE }, 482853307313849067L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (SecurityException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * ConfigurationException and the atg SecurityException are both rethrown unchanged. The three
	 * arguments keep the order looked up for this Method.
	 */
	public void setConfigurationState(String pathName, ConfigurationState state, String commentText)
			throws ConfigurationException, SecurityException, RemoteException {
		try {
			ref.invoke(this, setConfigurationStateMethod, new Object[] { pathName, state, commentText },
					1821852014642560392L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (ConfigurationException e) {
			throw e;
		} catch (SecurityException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Sends the path and a ComponentState and discards the reply. It has the same passthrough
	 * exceptions as setConfigurationState.
	 */
	public void setLiveState(String path, ComponentState state) throws ConfigurationException,
			SecurityException, RemoteException {
		try {
			ref.invoke(this, setLiveStateMethod, new Object[] { path, state }, 3699036765809277775L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (ConfigurationException e) {
			throw e;
		} catch (SecurityException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * The content array is sent as the third argument. RemoteException passes through the
	 * IOException clause, as in the other configuration file operations.
	 */
	public void writeConfigurationFile(String pathName, String fileName, byte[] content)
			throws SecurityException, IOException, RemoteException {
		try {
			ref.invoke(this, writeConfigurationFileMethod, new Object[] { pathName, fileName, content },
					8525531710325302746L);
		} catch (RuntimeException e) {
			throw e;
		} catch (SecurityException e) {
			throw e;
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
}

package atg.ui.common.model;

import atg.beaninfo.GeneratedBeanInfo;
import atg.ui.common.event.DevSessionListener;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Generated BeanInfo class for DevSessionImpl
 *
 */
public class DevSessionImplBeanInfo extends GeneratedBeanInfo {

	public static String beanInfoGeneratorVersion = "$Id$";

	////////////////////////////////////////////////////////////////////////
	// Generated BeanInfo code for class DevSessionImpl.
	// DO NOT EDIT THIS CODE.
	////////////////////////////////////////////////////////////////////////

	static DevSessionImplBeanInfo mBeanInfo;
	static BeanDescriptor beanDescriptor;
	static EventSetDescriptor[] eventSetDescriptors;
	static MethodDescriptor[] methodDescriptors;
	static PropertyDescriptor[] propertyDescriptors;
	static ResourceBundle mResourceBundle;

	private static synchronized ResourceBundle _initResourceBundle() {
		if (mResourceBundle == null) {
			mResourceBundle = ResourceBundle.getBundle("atg.ui.common.model.ModelBeanInfoResources");
		}
		return mResourceBundle;
	}

	private DevSessionImplBeanInfo getDevSessionImplBeanInfo() {
		_initResourceBundle();
		if (mBeanInfo == null) {
			mBeanInfo = new DevSessionImplBeanInfo();
		}
		return mBeanInfo;
	}

	/**
	 * Generate bean descriptor data.
	 */
	private void generateBeanDescriptorData() {
		DevSessionImplBeanInfo bi = getDevSessionImplBeanInfo();
		beanDescriptor = new BeanDescriptor(DevSessionImpl.class);
		bi.setBeanDescriptor(beanDescriptor);
		mergeSuperclassAttributeBeanInfos(DevSessionImpl.class, bi);
	}

	/**
	 * Generate event set descriptor data.
	 */
	private void generateEventSetDescriptorData() {
		DevSessionImplBeanInfo bi = getDevSessionImplBeanInfo();
		// Define local event set descriptor table.
		ConcurrentHashMap ehash = new ConcurrentHashMap();
		// devSession
		try {
			EventSetDescriptor esd = new EventSetDescriptor(DevSessionImpl.class, "devSession", DevSessionListener.class, new String[]{}, "addDevSessionListener", "removeDevSessionListener");
			esd.setExpert(false);
			esd.setHidden(true);
			ehash.put(esd.getName(), esd);
		} catch (Throwable t) {
			System.err.println("Error adding event descriptor atg.ui.common.model.DevSessionImpl.devSession:");
			t.printStackTrace();
		}
		// Merge event set descriptor bean info with superclass event set descriptors.
		eventSetDescriptors = mergeSuperclassEventSetBeanInfos(DevSessionImpl.class, bi, ehash);
	}

	/**
	 * Generate method descriptor data.
	 */
	private void generateMethodDescriptorData() {
		DevSessionImplBeanInfo bi = getDevSessionImplBeanInfo();
		// Define local method descriptor table.
		ConcurrentHashMap mhash = new ConcurrentHashMap();
		MethodDescriptor md = null;
		// finalize
		try {
			md = new MethodDescriptor(methodReferenceFor(DevSessionImpl.class, "finalize", null, null));
			md.setExpert(false);
			md.setHidden(true);
			mhash.put(methodSignature(md.getMethod()), md);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.ui.common.model.DevSessionImpl."+"finalize:");
			t.printStackTrace();
		}
		// setAuthenticated
		try {
			ParameterDescriptor flag = new ParameterDescriptor();
			flag.setName("flag");
			md = new MethodDescriptor(methodReferenceFor(DevSessionImpl.class, "setAuthenticated", new String[]{"boolean"}, null), new ParameterDescriptor[]{flag});
			md.setExpert(false);
			md.setHidden(true);
			mhash.put(methodSignature(md.getMethod()), md);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.ui.common.model.DevSessionImpl."+"setAuthenticated:");
			t.printStackTrace();
		}
		// getUserName
		try {
			md = new MethodDescriptor(methodReferenceFor(DevSessionImpl.class, "getUserName", null, null));
			md.setExpert(false);
			md.setHidden(false);
			mhash.put(methodSignature(md.getMethod()), md);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.ui.common.model.DevSessionImpl."+"getUserName:");
			t.printStackTrace();
		}
		// isDafMode
		try {
			md = new MethodDescriptor(methodReferenceFor(DevSessionImpl.class, "isDafMode", null, null));
			md.setExpert(false);
			md.setHidden(false);
			mhash.put(methodSignature(md.getMethod()), md);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.ui.common.model.DevSessionImpl."+"isDafMode:");
			t.printStackTrace();
		}
		// getPasswordHasher
		try {
			md = new MethodDescriptor(methodReferenceFor(DevSessionImpl.class, "getPasswordHasher", null, null));
			md.setExpert(false);
			md.setHidden(false);
			mhash.put(methodSignature(md.getMethod()), md);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.ui.common.model.DevSessionImpl."+"getPasswordHasher:");
			t.printStackTrace();
		}
		// authenticateUser
		try {
			ParameterDescriptor pUserName = new ParameterDescriptor();
			pUserName.setName("pUserName");
			pUserName.setShortDescription(mResourceBundle.getString("DevSessionImpl.authenticateUser.param0.shortDescription"));
			ParameterDescriptor pPasswordHash = new ParameterDescriptor();
			pPasswordHash.setName("pPasswordHash");
			pPasswordHash.setShortDescription(mResourceBundle.getString("DevSessionImpl.authenticateUser.param1.shortDescription"));
			ParameterDescriptor pHashKey = new ParameterDescriptor();
			pHashKey.setName("pHashKey");
			ParameterDescriptor pVersionId = new ParameterDescriptor();
			pVersionId.setName("pVersionId");
			md = new MethodDescriptor(methodReferenceFor(DevSessionImpl.class, "authenticateUser", new String[]{"java.lang.String", "java.lang.String", "java.lang.Object", "java.lang.String"}, null), new ParameterDescriptor[]{pUserName, pPasswordHash, pHashKey, pVersionId});
			md.setExpert(false);
			md.setHidden(true);
			mhash.put(methodSignature(md.getMethod()), md);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.ui.common.model.DevSessionImpl."+"authenticateUser:");
			t.printStackTrace();
		}
		// getId
		try {
			md = new MethodDescriptor(methodReferenceFor(DevSessionImpl.class, "getId", null, null));
			md.setExpert(false);
			md.setHidden(false);
			mhash.put(methodSignature(md.getMethod()), md);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.ui.common.model.DevSessionImpl."+"getId:");
			t.printStackTrace();
		}
		// isAuthenticated
		try {
			md = new MethodDescriptor(methodReferenceFor(DevSessionImpl.class, "isAuthenticated", null, null));
			md.setExpert(false);
			md.setHidden(false);
			mhash.put(methodSignature(md.getMethod()), md);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.ui.common.model.DevSessionImpl."+"isAuthenticated:");
			t.printStackTrace();
		}
		// isValid
		try {
			md = new MethodDescriptor(methodReferenceFor(DevSessionImpl.class, "isValid", null, null));
			md.setExpert(false);
			md.setHidden(false);
			mhash.put(methodSignature(md.getMethod()), md);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.ui.common.model.DevSessionImpl."+"isValid:");
			t.printStackTrace();
		}
		// invalidate
		try {
			md = new MethodDescriptor(methodReferenceFor(DevSessionImpl.class, "invalidate", null, null));
			md.setExpert(false);
			md.setHidden(true);
			mhash.put(methodSignature(md.getMethod()), md);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.ui.common.model.DevSessionImpl."+"invalidate:");
			t.printStackTrace();
		}
		// getAgent
		try {
			ParameterDescriptor agentName = new ParameterDescriptor();
			agentName.setName("agentName");
			md = new MethodDescriptor(methodReferenceFor(DevSessionImpl.class, "getAgent", new String[]{"java.lang.String"}, null), new ParameterDescriptor[]{agentName});
			md.setExpert(false);
			md.setHidden(true);
			mhash.put(methodSignature(md.getMethod()), md);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.ui.common.model.DevSessionImpl."+"getAgent:");
			t.printStackTrace();
		}
		// getAgents
		try {
			ParameterDescriptor agentNames = new ParameterDescriptor();
			agentNames.setName("agentNames");
			md = new MethodDescriptor(methodReferenceFor(DevSessionImpl.class, "getAgents", new String[]{"java.lang.String[]"}, null), new ParameterDescriptor[]{agentNames});
			md.setExpert(false);
			md.setHidden(true);
			mhash.put(methodSignature(md.getMethod()), md);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.ui.common.model.DevSessionImpl."+"getAgents:");
			t.printStackTrace();
		}
		// getUser
		try {
			md = new MethodDescriptor(methodReferenceFor(DevSessionImpl.class, "getUser", null, null));
			md.setExpert(false);
			md.setHidden(false);
			mhash.put(methodSignature(md.getMethod()), md);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.ui.common.model.DevSessionImpl."+"getUser:");
			t.printStackTrace();
		}
		// getSecurityDomain
		try {
			md = new MethodDescriptor(methodReferenceFor(DevSessionImpl.class, "getSecurityDomain", null, null));
			md.setExpert(false);
			md.setHidden(false);
			mhash.put(methodSignature(md.getMethod()), md);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.ui.common.model.DevSessionImpl."+"getSecurityDomain:");
			t.printStackTrace();
		}
		// shutdown
		try {
			ParameterDescriptor immediate = new ParameterDescriptor();
			immediate.setName("immediate");
			immediate.setShortDescription(mResourceBundle.getString("DevSessionImpl.shutdown.param0.shortDescription"));
			ParameterDescriptor restart = new ParameterDescriptor();
			restart.setName("restart");
			restart.setShortDescription(mResourceBundle.getString("DevSessionImpl.shutdown.param1.shortDescription"));
			md = new MethodDescriptor(methodReferenceFor(DevSessionImpl.class, "shutdown", new String[]{"boolean", "boolean"}, null), new ParameterDescriptor[]{immediate, restart});
			md.setExpert(false);
			md.setHidden(true);
			mhash.put(methodSignature(md.getMethod()), md);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.ui.common.model.DevSessionImpl."+"shutdown:");
			t.printStackTrace();
		}
		// verify
		try {
			md = new MethodDescriptor(methodReferenceFor(DevSessionImpl.class, "verify", null, null));
			md.setExpert(false);
			md.setHidden(true);
			mhash.put(methodSignature(md.getMethod()), md);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.ui.common.model.DevSessionImpl."+"verify:");
			t.printStackTrace();
		}
		// getCodebase
		try {
			md = new MethodDescriptor(methodReferenceFor(DevSessionImpl.class, "getCodebase", null, null));
			md.setExpert(false);
			md.setHidden(false);
			mhash.put(methodSignature(md.getMethod()), md);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.ui.common.model.DevSessionImpl."+"getCodebase:");
			t.printStackTrace();
		}
		// addDevSessionListener
		try {
			ParameterDescriptor l = new ParameterDescriptor();
			l.setName("l");
			md = new MethodDescriptor(methodReferenceFor(DevSessionImpl.class, "addDevSessionListener", new String[]{"atg.ui.common.event.DevSessionListener"}, null), new ParameterDescriptor[]{l});
			md.setExpert(false);
			md.setHidden(true);
			mhash.put(methodSignature(md.getMethod()), md);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.ui.common.model.DevSessionImpl."+"addDevSessionListener:");
			t.printStackTrace();
		}
		// removeDevSessionListener
		try {
			ParameterDescriptor l = new ParameterDescriptor();
			l.setName("l");
			md = new MethodDescriptor(methodReferenceFor(DevSessionImpl.class, "removeDevSessionListener", new String[]{"atg.ui.common.event.DevSessionListener"}, null), new ParameterDescriptor[]{l});
			md.setExpert(false);
			md.setHidden(true);
			mhash.put(methodSignature(md.getMethod()), md);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.ui.common.model.DevSessionImpl."+"removeDevSessionListener:");
			t.printStackTrace();
		}
		// handleRemoteException
		try {
			ParameterDescriptor exc = new ParameterDescriptor();
			exc.setName("exc");
			md = new MethodDescriptor(methodReferenceFor(DevSessionImpl.class, "handleRemoteException", new String[]{"java.rmi.RemoteException"}, null), new ParameterDescriptor[]{exc});
			md.setExpert(false);
			md.setHidden(true);
			mhash.put(methodSignature(md.getMethod()), md);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.ui.common.model.DevSessionImpl."+"handleRemoteException:");
			t.printStackTrace();
		}
		// expire
		try {
			md = new MethodDescriptor(methodReferenceFor(DevSessionImpl.class, "expire", null, null));
			md.setExpert(false);
			md.setHidden(true);
			mhash.put(methodSignature(md.getMethod()), md);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.ui.common.model.DevSessionImpl."+"expire:");
			t.printStackTrace();
		}
		// getRef
		try {
			md = new MethodDescriptor(methodReferenceFor(DevSessionImpl.class, "getRef", null, null));
			md.setExpert(false);
			md.setHidden(false);
			md.setValue("portable", "false");
			mhash.put(methodSignature(md.getMethod()), md);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.ui.common.model.DevSessionImpl."+"getRef:");
			t.printStackTrace();
		}
		// Assign method descriptors from local method hash table.
		methodDescriptors = mergeSuperclassMethodBeanInfos(DevSessionImpl.class, bi, mhash);
	}

	/**
	 * Generate property descriptor data.
	 */
	private void generatePropertyDescriptorData() {
		DevSessionImplBeanInfo bi = getDevSessionImplBeanInfo();
		// Define local property descriptor table.
		ConcurrentHashMap phash = new ConcurrentHashMap();
		// Define temporary property descriptor variable.
		PropertyDescriptor pd = null;
		// valid (boolean)
		try {
			pd = new PropertyDescriptor("valid", methodReferenceFor(DevSessionImpl.class, "isValid", null, "boolean"), null);
			pd.setBound(false);
			pd.setConstrained(false);
			pd.setPropertyEditorClass(null);
			pd.setExpert(false);
			pd.setHidden(false);

			phash.put(pd.getName(), pd);
		} catch (Throwable t) {
			System.err.println("Error adding property descriptor atg.ui.common.model.DevSessionImpl."+"valid:");
			t.printStackTrace();
		}
		// id (java.lang.String)
		try {
			pd = new PropertyDescriptor("id", methodReferenceFor(DevSessionImpl.class, "getId", null, "java.lang.String"), null);
			pd.setBound(false);
			pd.setConstrained(false);
			pd.setPropertyEditorClass(null);
			pd.setExpert(false);
			pd.setHidden(false);

			phash.put(pd.getName(), pd);
		} catch (Throwable t) {
			System.err.println("Error adding property descriptor atg.ui.common.model.DevSessionImpl."+"id:");
			t.printStackTrace();
		}
		// ref (java.rmi.server.RemoteRef)
		try {
			pd = new PropertyDescriptor("ref", methodReferenceFor(DevSessionImpl.class, "getRef", null, "java.rmi.server.RemoteRef"), null);
			pd.setBound(false);
			pd.setConstrained(false);
			pd.setPropertyEditorClass(null);
			pd.setExpert(false);
			pd.setHidden(false);
			pd.setValue("portable", "false");

			phash.put(pd.getName(), pd);
		} catch (Throwable t) {
			System.err.println("Error adding property descriptor atg.ui.common.model.DevSessionImpl."+"ref:");
			t.printStackTrace();
		}
		// passwordHasher (atg.security.PasswordHasher)
		try {
			pd = new PropertyDescriptor("passwordHasher", methodReferenceFor(DevSessionImpl.class, "getPasswordHasher", null, "atg.security.PasswordHasher"), null);
			pd.setBound(false);
			pd.setConstrained(false);
			pd.setPropertyEditorClass(null);
			pd.setExpert(false);
			pd.setHidden(false);

			phash.put(pd.getName(), pd);
		} catch (Throwable t) {
			System.err.println("Error adding property descriptor atg.ui.common.model.DevSessionImpl."+"passwordHasher:");
			t.printStackTrace();
		}
		// securityDomain (atg.security.SecurityDomain)
		try {
			pd = new PropertyDescriptor("securityDomain", methodReferenceFor(DevSessionImpl.class, "getSecurityDomain", null, "atg.security.SecurityDomain"), null);
			pd.setBound(false);
			pd.setConstrained(false);
			pd.setPropertyEditorClass(null);
			pd.setExpert(false);
			pd.setHidden(false);

			phash.put(pd.getName(), pd);
		} catch (Throwable t) {
			System.err.println("Error adding property descriptor atg.ui.common.model.DevSessionImpl."+"securityDomain:");
			t.printStackTrace();
		}
		// user (atg.security.User)
		try {
			pd = new PropertyDescriptor("user", methodReferenceFor(DevSessionImpl.class, "getUser", null, "atg.security.User"), null);
			pd.setBound(false);
			pd.setConstrained(false);
			pd.setPropertyEditorClass(null);
			pd.setExpert(false);
			pd.setHidden(false);

			phash.put(pd.getName(), pd);
		} catch (Throwable t) {
			System.err.println("Error adding property descriptor atg.ui.common.model.DevSessionImpl."+"user:");
			t.printStackTrace();
		}
		// codebase (java.lang.String)
		try {
			pd = new PropertyDescriptor("codebase", methodReferenceFor(DevSessionImpl.class, "getCodebase", null, "java.lang.String"), null);
			pd.setBound(false);
			pd.setConstrained(false);
			pd.setPropertyEditorClass(null);
			pd.setExpert(false);
			pd.setHidden(false);

			phash.put(pd.getName(), pd);
		} catch (Throwable t) {
			System.err.println("Error adding property descriptor atg.ui.common.model.DevSessionImpl."+"codebase:");
			t.printStackTrace();
		}
		// authenticated (boolean)
		try {
			pd = new PropertyDescriptor("authenticated", methodReferenceFor(DevSessionImpl.class, "isAuthenticated", null, "boolean"), methodReferenceFor(DevSessionImpl.class, "setAuthenticated", new String[]{"boolean"}, "void"));
			pd.setBound(false);
			pd.setConstrained(false);
			pd.setPropertyEditorClass(null);
			pd.setExpert(false);
			pd.setHidden(false);

			phash.put(pd.getName(), pd);
		} catch (Throwable t) {
			System.err.println("Error adding property descriptor atg.ui.common.model.DevSessionImpl."+"authenticated:");
			t.printStackTrace();
		}
		// userName (java.lang.String)
		try {
			pd = new PropertyDescriptor("userName", methodReferenceFor(DevSessionImpl.class, "getUserName", null, "java.lang.String"), null);
			pd.setBound(false);
			pd.setConstrained(false);
			pd.setPropertyEditorClass(null);
			pd.setExpert(false);
			pd.setHidden(false);

			phash.put(pd.getName(), pd);
		} catch (Throwable t) {
			System.err.println("Error adding property descriptor atg.ui.common.model.DevSessionImpl."+"userName:");
			t.printStackTrace();
		}
		// dafMode (boolean)
		try {
			pd = new PropertyDescriptor("dafMode", methodReferenceFor(DevSessionImpl.class, "isDafMode", null, "boolean"), null);
			pd.setBound(false);
			pd.setConstrained(false);
			pd.setPropertyEditorClass(null);
			pd.setExpert(false);
			pd.setHidden(false);

			phash.put(pd.getName(), pd);
		} catch (Throwable t) {
			System.err.println("Error adding property descriptor atg.ui.common.model.DevSessionImpl."+"dafMode:");
			t.printStackTrace();
		}
		// Assign property descriptors from local hash table.
		propertyDescriptors = mergeSuperclassPropertyBeanInfos(DevSessionImpl.class, bi, phash);
	}

	/**
	 * Get bean descriptor.
	 */
	public BeanDescriptor getBeanDescriptor() {
		if (beanDescriptor == null) {
			generateBeanDescriptorData();
		}
		return beanDescriptor;
	}

	/**
	 * Set bean descriptor.
	 */
	public void setBeanDescriptor(BeanDescriptor bd) {
		beanDescriptor = bd;
	}

	/**
	 * Get event set descriptors.
	 */
	public EventSetDescriptor[] getEventSetDescriptors() {
		if (eventSetDescriptors == null) {
			generateEventSetDescriptorData();
		}
		return eventSetDescriptors;
	}

	/**
	 * Set event set descriptors.
	 */
	public void setEventSetDescriptors(EventSetDescriptor[] esd) {
		eventSetDescriptors = esd;
	}

	/**
	 * Get method descriptors.
	 */
	public MethodDescriptor[] getMethodDescriptors() {
		if (methodDescriptors == null) {
			generateMethodDescriptorData();
		}
		return methodDescriptors;
	}

	/**
	 * Set method descriptors.
	 */
	public void setMethodDescriptors(MethodDescriptor[] md) {
		methodDescriptors = md;
	}

	/**
	 * Get property descriptors.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		if (propertyDescriptors == null) {
			generatePropertyDescriptorData();
		}
		return propertyDescriptors;
	}

	/**
	 * Set property descriptors.
	 */
	public void setPropertyDescriptors(PropertyDescriptor[] pd) {
		propertyDescriptors = pd;
	}

}

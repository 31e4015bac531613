/*
 * Implements a per-client session that is exported over RMI. The agent creates it and registers it
 * with a session name context. It authenticates a user through the agent's login authority, then
 * hands out proxied remote agents that it resolves by name. Lookups go through a resolver whose
 * helper maps the "session" scope to this session's context and the "global" scope to the agent's
 * Nucleus. A background thread compares idle time with the last verify() call and invalidates the
 * session once it has gone unverified too long. Invalidation notifies listeners, unregisters the
 * session from the agent and from UserSessionProxy, and stops the checker thread.
 */
package atg.ui.common.model;

import atg.core.net.RegisteringUnicastRemoteObject;
import atg.naming.NameContext;
import atg.nucleus.MultiRootNameResolverFactory;
import atg.nucleus.Nucleus;
import atg.nucleus.ResolveNameHelperImpl;
import atg.nucleus.ScopeManager;
import atg.nucleus.naming.ComponentName;
import atg.nucleus.naming.ComponentNameResolver;
import atg.security.LoginUserAuthority;
import atg.security.PasswordHasher;
import atg.security.SecurityDomain;
import atg.security.User;
import atg.security.proxy.UserSessionProxy;
import atg.ui.common.DevResourceBundle;
import atg.ui.common.event.DevSessionEvent;
import atg.ui.common.event.DevSessionEventSource;
import atg.ui.common.event.DevSessionListener;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.RemoteRef;
import java.rmi.server.ServerNotActiveException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

public class DevSessionImpl extends RegisteringUnicastRemoteObject implements DevSession, DevSessionEventSource {
    
    /**
     *
     * Constant variable CLASS_VERSION
     *
     */
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/DevSessionImpl.java#3 $$Change: 1174377 $";
    
    //-------------------------------------
    // Member variables
    //-------------------------------------
    
    static DevResourceBundle sResources = DevResourceBundle.getBundle("atg.ui.common.model.ModelResources");
    
    /**
     * Name under which the constructor puts this session into its own session context.
     */
    static final String SESSION_CONTEXT_NAME    = "DevSession";
    static final String SESSION_SCOPE           = "session";
    static final String GLOBAL_SCOPE            = "global";
    static final String[] SCOPE_NAMES           = { SESSION_SCOPE, GLOBAL_SCOPE };
    /**
     * A session expires once more than 900,000 ms have passed since mLastVerification; because the
     * checker wakes every 45,000 ms, expiry lands between 15 and about 15.75 minutes after the
     * last verify().
     */
    static final int EXPIRATION_DELAY           = 15 * 60 * 1000;  // 15 minutes
    static final int EXPIRATION_CHECK_INTERVAL  = 45 * 1000;       // 45 seconds
    
    protected String       mUserName;
    protected DevAgentImpl mAgent;
    protected boolean      mAuthenticated = false;
    
    static int sNameCounter = 0;
    /**
     * Ids come from a static counter incremented on each construction, so the first session gets
     * "_1" and the second "_2"; the id keys the UserSessionProxy registration.
     */
    String        mId = "_" + (++sNameCounter);
    
    /**
     * Cleared by the first invalidate(), which keeps listeners from being fired and the agent from
     * being told twice.
     */
    protected boolean  mValid = true;
    
    /**
     *
     * Variable mDevSessionListeners
     *
     */
    protected Vector   mDevSessionListeners = new Vector();
    
    protected ComponentNameResolver mResolver;
    protected NameContext           mSessionContext;
    
    /**
     *
     * Variable mUser
     */
    protected User mUser;

    /**
     * Field mUserAuthority
     */
    protected LoginUserAuthority mUserAuthority;

    /**
     * Field mSecurityDomain
     */
    protected SecurityDomain mSecurityDomain;

    /**
     *
     * Variable mIsDafMode
     *
     */
    protected boolean mIsDafMode;
    
    ExpirationThread mExpirationThread;
    /**
     * Time in ms of the last verify() call, read by the expiration thread.
     */
    long mLastVerification;
    
    //-------------------------------------
    /**
     *
     * Class Constructor.
     *
     */
    //-------------------------------------
    public DevSessionImpl (DevAgentImpl pAgent) throws RemoteException {
        super();
        mAgent = pAgent;

        mIsDafMode = pAgent.isDafMode();
        // The agent supplies the session-scoped context; this must precede building the resolver
        // because the helper captures that context.
        mSessionContext = mAgent.registerSession(this);
        mSessionContext.putElement(SESSION_CONTEXT_NAME, this);

        //Create the resolver to be used by client code.
        Nucleus n = mAgent.getNucleus();
        // The agent's Nucleus serves as the global root and the new session context as the session
        // root, so session-scoped names resolve per session.
        DevSessionResolveNameHelper resolveNameHelper = new DevSessionResolveNameHelper(pAgent.getNameResolverFactory(), n, mSessionContext);
        mResolver = pAgent.getNameResolverFactory().getNameResolver(resolveNameHelper, null, true);

        mUserAuthority = pAgent.getUserAuthority();
        mSecurityDomain = pAgent.getSecurityDomain();

        // Stamps the start time before the checker runs; otherwise mLastVerification would still
        // be 0 and the first check, 45 s later, would expire the session at once.
        verify();
        //invalidate the session if it is idle for a long period
        mExpirationThread = new ExpirationThread();
        mExpirationThread.setName("Session Expiration Checker");
        mExpirationThread.start();
    }

    //-------------------------------------
    @Override
    public void finalize() {
        // Goes through expire(), so an already invalidated session is not invalidated again.
        expire();
    }

    //-------------------------------------
    public void setAuthenticated(boolean flag){
        mAuthenticated = flag;
    }
    
    //-------------------------------------
    ///////////////////////////////////////
    //  Begin DevSession interface       //
    ///////////////////////////////////////
    //-------------------------------------


    //-------------------------------------
    @Override
    public String getUserName() {
        return mUserName;
    }
    
    //-------------------------------------
    /**
     *
     * Accessor for the isDafMode attribute of the agent
     *
     */
    //-------------------------------------
    @Override
    public boolean isDafMode(){
        return mIsDafMode;
    }

    //-------------------------------------
    /**
     *
     * Get the hasher being used by UserAuthority
     *
     */
    //-------------------------------------
    @Override
    public PasswordHasher getPasswordHasher() {
        if(mUserAuthority == null)
            return null;
        return mUserAuthority.getPasswordHasher();
    }

    //-------------------------------------
    @Override
    public void authenticateUser (String pUserName, String pPasswordHash,
                                  Object pHashKey, String pVersionId)
      throws DevSecurityException, DevVersionMismatchException {
        //Make sure server side is same version as local client.
        if(!pVersionId.equals(mAgent.getVersionId()))
            throw new DevVersionMismatchException();

        // Placeholder used in logs and authentication messages when the call is not being served
        // for a remote RMI client.
        String clientHost = "<unknown>";
        try {
            clientHost = getClientHost();
        } catch (ServerNotActiveException e) {
            // RMI may throw ServerNotActiveException if we're not currently
            //   processing a message from a remote client.  We'll just use
            //   an unknown string in that case.
        }

        // A fresh User replaces any earlier one before the login attempt, so mUser changes even
        // when login then fails.
        mUser = new User();
        if (mUserAuthority == null)
          throw new DevSecurityException();
        // On failure the attempt is logged with the client host, a failure message is sent if a
        // trigger exists, and the caller gets DevSecurityException.
        if(!mUserAuthority.login(mUser, pUserName, pPasswordHash, pHashKey)) {
            mAgent.getSessionLogger().logAuthenticationFailed(pUserName, clientHost);
            if (mAgent.getAuthenticationMessageTrigger() != null)
                mAgent.getAuthenticationMessageTrigger().sendAuthenticationFailureMessage(pUserName, clientHost);
            throw new DevSecurityException();
        }

        if (mAgent.getAuthenticationMessageTrigger() != null)
            mAgent.getAuthenticationMessageTrigger().sendAuthenticationSuccessMessage(pUserName, clientHost);
        
        // Session state is set only after login succeeds; the registration below ties mUser to
        // this session's id and is undone by invalidate().
        mAuthenticated = true;
        mUserName = pUserName;
        mAgent.getSessionLogger().logAuthentication(pUserName, clientHost);
        UserSessionProxy.registerServerSession(getId(), mUser);
    }

    //-------------------------------------
    @Override
    public String  getId(){
        return mId;
    }
    
    //-------------------------------------
    @Override
    public boolean isAuthenticated(){
        return mAuthenticated;
    }

    //-------------------------------------
    public boolean isValid(){
        return mValid;
    }
    
    //-------------------------------------
    @Override
    public void invalidate() {
        // Terminating and unregistering from UserSessionProxy happen on every call; the checker
        // only sees the flag after its current sleep, up to 45 s later. Listener notification and
        // agent unregistration happen only on the first call.
        mExpirationThread.terminate();
        UserSessionProxy.unregisterServerSession(getId());
        if(mValid){

            // Listeners are told before the agent drops the session; the event carries id 0.
            fireSessionInvalidated(new DevSessionEvent(this, 0));

            //Let the DevAgent know not to track us anymore.
            mAgent.unregisterSession(this);
            mValid = false;
        }
    }

    //-------------------------------------
    @Override
    public Remote getAgent(String agentName) throws RemoteException, DevSecurityException {
        // Every agent lookup requires a prior successful authenticateUser() or
        // setAuthenticated(true); the error message includes the requested name.
        if(!mAuthenticated)
            throw new DevSecurityException(MessageFormat.format(sResources.getString("devSessionImplUnauthorizedAttempt"), new Object[]{agentName}));
        
        // Resolution uses this session's resolver, so scoped names use the roots the helper gives;
        // the result is wrapped by UserSessionProxy before it is returned.
        Remote agent = (Remote) mResolver.resolveName(agentName);
        return UserSessionProxy.createProxy(agent);
    }
    
    /**
     * Results keep the order of the names; the first unauthenticated or failing lookup throws and
     * no partial array is returned. An empty name array yields an empty array without any
     * authentication check.
     */
    @Override
    public Remote[] getAgents(String[] agentNames) throws RemoteException, DevSecurityException {
        Remote[] agents = new Remote[agentNames.length];
        for (int i = 0; i < agentNames.length; i++)
            agents[i] = getAgent(agentNames[i]);
        return agents;
    }

    //-------------------------------------
    @Override
    public User getUser(){
        return mUser;
    }

    //-------------------------------------
    ///////////////////////////////////////
    //  End DevSession interface         //
    ///////////////////////////////////////
    //-------------------------------------

    @Override
    public SecurityDomain getSecurityDomain() {
        return mSecurityDomain;
    }

    //-------------------------------------
    /**
     * Invalidates this session, then asks the agent to shut down if the
     * session is authenticated.
     */
    //-------------------------------------
    @Override
    public void shutdown(boolean immediate, boolean restart)
        throws DevSecurityException {
        // The session is invalidated before the authentication check, so even a rejected shutdown
        // request ends it.
        invalidate();
        
        if(!mAuthenticated)
            throw new DevSecurityException(sResources.getString("devSessionImplUnauthorizedShutdown"));
        
        mAgent.shutdown(immediate, restart);
    }

    //-------------------------------------
    @Override
    public void verify(){
        // Resets the idle clock the expiration thread reads; each call pushes expiry 15 minutes
        // past this moment.
        mLastVerification = System.currentTimeMillis();
    }

    //-------------------------------------
    /**
     * Obtains the RMI server codebase.
     *
     * @return String url the codebase url.
     */
    //-------------------------------------
    @Override
    public String getCodebase(){
        // Returns null when the system property is not set.
        return System.getProperty("java.rmi.server.codebase");
    }

    //-------------------------------------
    @Override
    public void addDevSessionListener(DevSessionListener l){
        // A listener already present by equals() is not added again, so it is notified once per
        // invalidation.
        if (!mDevSessionListeners.contains(l)) mDevSessionListeners.addElement(l);
    }

    //-------------------------------------
    @Override
    public void removeDevSessionListener(DevSessionListener l){
        mDevSessionListeners.removeElement(l);
    }


    //-------------------------------------
    protected void fireSessionInvalidated(DevSessionEvent evt){
        // Listeners run on whichever thread invalidates, which may be the expiration thread.
        Enumeration e = mDevSessionListeners.elements();
        while(e.hasMoreElements()){
            ((DevSessionListener)e.nextElement()).sessionInvalidated(evt);
        }
    }

    //-------------------------------------
    public void handleRemoteException(java.rmi.RemoteException exc){
        // Any reported remote failure ends the session.
        invalidate();
    }


    //-------------------------------------
    public void expire(){
        // Does nothing once the session is invalid.
        if(!mValid)
            return;
        invalidate();
    }

    //-------------------------------------
    @Override
    public java.rmi.server.RemoteRef getRef() {
        return super.getRef();
    }
    
    //to check of a session expired and if so, remove the session from the agent
    class ExpirationThread extends Thread {
	private boolean mRunning;
	
	@Override
	public void run(){
	    mRunning = true;
	    // Each pass sleeps 45 s, then expires the session if the loop is still running and the
	    // session has been idle past the delay; expire() calls invalidate(), which terminates this
	    // loop. An interrupt is swallowed and the loop continues.
	    while(mRunning) {
		try {
		    Thread.sleep(EXPIRATION_CHECK_INTERVAL);
		    if(mRunning && System.currentTimeMillis() > mLastVerification + EXPIRATION_DELAY)
			expire();
		} catch(InterruptedException ie) {
		}
	    }
	}
	
	public void terminate() {
	    mRunning = false;
	}
    }
        
    /*  Resolve name helper */
    class DevSessionResolveNameHelper extends ResolveNameHelperImpl{
    
	NameContext mGlobalNameContext;
        NameContext mSessionNameContext;                
    
	/**
	 * The constructor passes the agent's Nucleus as pGlobalNameContext and the agent-registered
	 * session context as pSessionNameContext.
	 */
	DevSessionResolveNameHelper (MultiRootNameResolverFactory pFactory, NameContext pGlobalNameContext, NameContext pSessionNameContext){
	    super(pFactory);
	    mGlobalNameContext = pGlobalNameContext;
            mSessionNameContext = pSessionNameContext;
	}
    
	/**
	 * For example, a scope manager for "session" yields the session context and one for "global"
	 * yields the Nucleus; any other scope name falls back to the inherited scope-to-context map,
	 * which yields null when the name is absent.
	 */
	public NameContext getRootContextForScope(ScopeManager pScopeManager){
            String strScopeName = pScopeManager.getManagedScopeName();
            
            NameContext ncResult = null;
            if(GLOBAL_SCOPE.equals(strScopeName)) {
                ncResult = mGlobalNameContext;
            }
            else if(SESSION_SCOPE.equals(strScopeName)) {
                ncResult = mSessionNameContext;
            }
            if(ncResult == null) {
                ncResult = getCachedRootContextForScope(pScopeManager.getManagedScopeName());
            }
            return ncResult;
	}
        
	public ComponentName getContextNamePath(){
	    return null;
	}        
        
        /**
         * Resolvers are cached for every scope name.
         */
        public boolean shouldCacheNameResolverForScope(String pScopeName){
            return true;
        }
        
        /**
         * Same map lookup as the cached variant; unlike the ScopeManager overload, "global" and
         * "session" get no special handling here.
         */
        public NameContext getRootContextForScope(String pScopeName){
            return (NameContext)getScopeNameToNameContext().get(pScopeName);
	}       
        
        public NameContext getCachedRootContextForScope(String pScopeName){
            return (NameContext)getScopeNameToNameContext().get(pScopeName);
	}               
    }    
    
}

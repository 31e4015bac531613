// Stand-in for the server framework's MultiRootNameResolverFactory: makes name resolvers that
// reach the components of every scope, each scope from its own root context.
package atg.nucleus;

import atg.nucleus.naming.ComponentName;
import atg.nucleus.naming.ComponentNameResolver;

import java.util.Hashtable;

/**
 * A component that makes ComponentNameResolvers over the scopes request, session and global
 * (narrowest first), whose roots a ResolveNameHelperImpl gives.
 */
public class MultiRootNameResolverFactory extends GenericService {
  /** The scopes, narrowest first. */
  public static final String[] SCOPE_NAMES = { "request", "session", Nucleus.GLOBAL_SCOPE };

  Hashtable<String, ScopeManager> mScopeManagers = new Hashtable<String, ScopeManager>();

  /**
   * @param pHelper gives the root context of each scope
   * @param pContextPath the folder relative names are taken from (null: the helper's, else root)
   * @param pCreate whether the resolver creates configured components that are not live
   */
  public ComponentNameResolver getNameResolver(ResolveNameHelperImpl pHelper,
                                               ComponentName pContextPath, boolean pCreate) {
    return new ComponentNameResolver(this, pHelper, pContextPath, pCreate);
  }

  /** The manager of a scope. */
  public ScopeManager getScopeManager(String pScopeName) {
    synchronized (mScopeManagers) {
      ScopeManager manager = mScopeManagers.get(pScopeName);
      if (manager == null)
        mScopeManagers.put(pScopeName, manager = new ScopeManager(pScopeName));
      return manager;
    }
  }
}

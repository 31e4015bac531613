// Stand-in for the server framework's ResolveNameHelperImpl: tells a multi-root name resolver
// where the components of each scope live.
package atg.nucleus;

import atg.naming.NameContext;
import atg.nucleus.naming.ComponentName;

import java.util.Hashtable;
import java.util.Map;

/**
 * Gives a ComponentNameResolver the root name context of each scope. The resolver records each
 * root it is given in getScopeNameToNameContext, and keeps a resolver per scope when
 * shouldCacheNameResolverForScope says so.
 */
public abstract class ResolveNameHelperImpl {
  MultiRootNameResolverFactory mFactory;
  Hashtable<String, NameContext> mScopeNameToNameContext = new Hashtable<String, NameContext>();

  public ResolveNameHelperImpl(MultiRootNameResolverFactory pFactory) {
    mFactory = pFactory;
  }

  /** The name context holding the components of the scope pScopeManager manages, or null. */
  public abstract NameContext getRootContextForScope(ScopeManager pScopeManager);

  /** The folder relative names are resolved from; null for the root. */
  public abstract ComponentName getContextNamePath();

  public boolean shouldCacheNameResolverForScope(String pScopeName) {
    return false;
  }

  /** The root contexts found so far, by scope name. */
  public Map getScopeNameToNameContext() {
    return mScopeNameToNameContext;
  }
}

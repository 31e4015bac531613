// Stand-in for the server framework's ComponentNameResolver: resolves component names across the
// scopes, each scope's components taken from the root context a helper gives for it.
package atg.nucleus.naming;

import atg.naming.NameContext;
import atg.naming.NameResolver;
import atg.nucleus.Configuration;
import atg.nucleus.MultiRootNameResolverFactory;
import atg.nucleus.Nucleus;
import atg.nucleus.NucleusNameResolver;
import atg.nucleus.ResolveNameHelperImpl;

import java.util.Hashtable;

/**
 * Resolves a name by its configuration's scope: through a NucleusNameResolver over the root
 * context the helper gives for that scope (creating the component there if this resolver
 * creates). A name with no configuration is looked up live in each scope's root, narrowest scope
 * first. Relative names are taken from the context path.
 */
public class ComponentNameResolver implements NameResolver {
  MultiRootNameResolverFactory mFactory;
  ResolveNameHelperImpl mHelper;
  ComponentName mContextPath;
  boolean mCreate;
  Hashtable<String, NucleusNameResolver> mResolvers = new Hashtable<String, NucleusNameResolver>();

  public ComponentNameResolver(MultiRootNameResolverFactory pFactory, ResolveNameHelperImpl pHelper,
                               ComponentName pContextPath, boolean pCreate) {
    mFactory = pFactory;
    mHelper = pHelper;
    mContextPath = pContextPath;
    mCreate = pCreate;
  }

  public Object resolveName(String pName) {
    Nucleus nucleus = mFactory.getNucleus();
    if (pName == null || nucleus == null)
      return null;
    ComponentName base = (mContextPath != null) ? mContextPath : mHelper.getContextNamePath();
    String name = pName.startsWith("/") || base == null ? pName
      : base.toString() + (base.toString().endsWith("/") ? "" : "/") + pName;
    Configuration config = nucleus.getConfigurationFinder().findConfiguration(name, false, null, null);
    if (config != null) {
      NucleusNameResolver resolver = resolverFor(nucleus, config.getScope());
      return (resolver != null) ? resolver.resolveContextName(name) : null;
    }
    for (String scope : MultiRootNameResolverFactory.SCOPE_NAMES) {
      NucleusNameResolver resolver = resolverFor(nucleus, scope);
      Object found = (resolver != null) ? resolver.resolveContextName(name) : null;
      if (found != null)
        return found;
    }
    return null;
  }

  /** The resolver of a scope over its root context, or null if the scope has no root here. */
  NucleusNameResolver resolverFor(Nucleus pNucleus, String pScopeName) {
    NucleusNameResolver resolver = mResolvers.get(pScopeName);
    if (resolver != null)
      return resolver;
    NameContext root = mHelper.getRootContextForScope(mFactory.getScopeManager(pScopeName));
    if (root == null)
      return null;
    mHelper.getScopeNameToNameContext().put(pScopeName, root);
    boolean global = Nucleus.GLOBAL_SCOPE.equals(pScopeName);
    resolver = new NucleusNameResolver(pNucleus, root, root, mCreate);
    resolver.setScopeName(pScopeName, global);
    if (mHelper.shouldCacheNameResolverForScope(pScopeName))
      mResolvers.put(pScopeName, resolver);
    return resolver;
  }
}

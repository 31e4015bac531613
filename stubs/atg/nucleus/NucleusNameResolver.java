// Stand-in for the server framework's NucleusNameResolver: resolves component names for one scope
// (global, or e.g. a session's), creating components of that scope in its name context.
package atg.nucleus;

import atg.naming.NameContext;
import atg.naming.NameResolver;

/**
 * Resolves absolute component names (relative ones are taken from the root). A resolver of the
 * global scope (the default) goes to the Nucleus. A resolver of another scope (setScopeName) first
 * looks in its name context, then in its root context (for elements bound there without a
 * configuration); a configured component of its scope not yet live is created in the name
 * context, its references resolved through this resolver; names of the global scope go to the
 * Nucleus. Components are created only by a creating resolver.
 */
public class NucleusNameResolver implements NameResolver {
  Nucleus mNucleus;
  NameContext mRootContext;
  NameContext mNameContext;
  boolean mCreate;
  String mScopeName = Nucleus.GLOBAL_SCOPE;
  boolean mGlobal = true;

  public NucleusNameResolver(Nucleus pNucleus, NameContext pNameContext, boolean pCreate) {
    this(pNucleus, pNameContext, pNameContext, pCreate);
  }

  public NucleusNameResolver(Nucleus pNucleus, NameContext pRootContext, NameContext pNameContext,
                             boolean pCreate) {
    mNucleus = pNucleus;
    mRootContext = pRootContext;
    mNameContext = pNameContext;
    mCreate = pCreate;
  }

  /**
   * Sets the scope whose components this resolver keeps; pGlobal tells that it is the global
   * scope, whose components live in the Nucleus itself.
   */
  public void setScopeName(String pScopeName, boolean pGlobal) {
    mScopeName = pScopeName;
    mGlobal = pGlobal;
  }

  public void setNameContext(NameContext pNameContext) {
    mNameContext = pNameContext;
  }

  public Object resolveName(String pName) {
    if (pName == null)
      return null;
    if (mGlobal)
      return mNucleus.resolveName(pName, null, mCreate);
    Object found = resolveContextName(pName);
    return (found != null) ? found : mNucleus.resolveName(pName, null, mCreate);
  }

  /**
   * Resolves a name in this resolver's scope only: a live element of the name or root context,
   * or (creating) a configured component of this scope. Null for anything else.
   */
  public Object resolveContextName(String pName) {
    if (mGlobal)
      return mNucleus.resolveName(pName, null, mCreate);
    String path = Nucleus.toAbsoluteName(pName, "/");
    Object found = Nucleus.lookup(mNameContext, path);
    if (found == null && mRootContext != mNameContext)
      found = Nucleus.lookup(mRootContext, path);
    if (found != null || !mCreate)
      return found;
    synchronized (mNucleus) {
      found = Nucleus.lookup(mNameContext, path);
      if (found != null)
        return found;
      Configuration config = mNucleus.getConfigurationFinder().findConfiguration(path, false, null, null);
      if (config == null || !mScopeName.equals(config.getScope()))
        return null;
      return mNucleus.createComponent(path, config, mNameContext, this);
    }
  }
}

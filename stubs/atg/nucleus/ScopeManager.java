// Stand-in for the server framework's ScopeManager: stands for one scope (global, session,
// request) when asking where that scope's components live.
package atg.nucleus;

/**
 * The manager of one named scope.
 */
public class ScopeManager {
  String mManagedScopeName;

  ScopeManager(String pManagedScopeName) {
    mManagedScopeName = pManagedScopeName;
  }

  public String getManagedScopeName() {
    return mManagedScopeName;
  }
}

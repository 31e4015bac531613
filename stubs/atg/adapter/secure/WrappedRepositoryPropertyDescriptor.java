// Stand-in for the outside secured repository adapter: a property descriptor of a secured
// repository, wrapping the descriptor of the repository it guards.
package atg.adapter.secure;

import atg.beans.DynamicPropertyDescriptor;
import atg.repository.RepositoryPropertyDescriptor;

/** Wraps the property descriptor of the guarded repository. */
public class WrappedRepositoryPropertyDescriptor extends DynamicPropertyDescriptor {
  RepositoryPropertyDescriptor mWrapped;

  public WrappedRepositoryPropertyDescriptor(RepositoryPropertyDescriptor pWrapped) {
    super(pWrapped.getName());
    mWrapped = pWrapped;
  }

  /** The wrapped descriptor. */
  public RepositoryPropertyDescriptor getRepositoryPropertyDescriptor() {
    return mWrapped;
  }
}

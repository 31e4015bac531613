// Stand-in for the outside repository package: the descriptor of a property of a repository
// item type.
package atg.repository;

import atg.beans.DynamicPropertyDescriptor;

/** A property of a repository item type, which knows its item descriptor. */
public class RepositoryPropertyDescriptor extends DynamicPropertyDescriptor {
  RepositoryItemDescriptor mItemDescriptor;

  public RepositoryPropertyDescriptor(String pName, RepositoryItemDescriptor pItemDescriptor) {
    super(pName);
    mItemDescriptor = pItemDescriptor;
  }

  /** The descriptor of the item type this property belongs to. */
  public RepositoryItemDescriptor getItemDescriptor() {
    return mItemDescriptor;
  }
}

// Stand-in for the outside derived properties package: the descriptor of a property whose
// value is derived from other properties.
package atg.repository.dp;

import atg.repository.RepositoryException;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;

/** A derived property of a repository item type. */
public class DerivedPropertyDescriptor extends RepositoryPropertyDescriptor {
  Derivation mDerivation;

  public DerivedPropertyDescriptor(String pName, RepositoryItemDescriptor pItemDescriptor,
                                   Derivation pDerivation) {
    super(pName, pItemDescriptor);
    mDerivation = pDerivation;
  }

  public Derivation getDerivation() {
    return mDerivation;
  }

  /** True if pBean's override property has a value, which then replaces the derived one. */
  public boolean isOverridden(Object pBean) {
    RepositoryPropertyDescriptor override = mDerivation.getOverrideProperty();
    if (override == null) return false;
    try {
      return new PropertyExpression(override.getName()).evaluate(pBean) != null;
    }
    catch (RepositoryException exc) {
      return false;
    }
  }
}

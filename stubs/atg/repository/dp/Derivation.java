// Stand-in for the outside derived properties package: how a derived property is derived (its
// method, its expressions and an optional override property).
package atg.repository.dp;

import atg.repository.RepositoryException;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The derivation of a derived property. */
public class Derivation {
  DerivationMethod mDerivationMethod;
  List mExpressionList;
  RepositoryPropertyDescriptor mOverrideProperty;

  public Derivation(DerivationMethod pMethod, List pExpressions,
                    RepositoryPropertyDescriptor pOverrideProperty) {
    mDerivationMethod = pMethod;
    mExpressionList = new ArrayList(pExpressions);
    mOverrideProperty = pOverrideProperty;
    pMethod.mDerivation = this;
  }

  public DerivationMethod getDerivationMethod() {
    return mDerivationMethod;
  }

  /** The expressions (Expression), in order. */
  public List getExpressionList() {
    return Collections.unmodifiableList(mExpressionList);
  }

  /** The property whose value, when set, replaces the derived one; null if none. */
  public RepositoryPropertyDescriptor getOverrideProperty() {
    return mOverrideProperty;
  }

  /** The expressions pExpression stands for in pItemDescriptor: a property stands for itself. */
  public List expand(RepositoryItemDescriptor pItemDescriptor, PropertyExpression pExpression)
    throws RepositoryException {
    if (pItemDescriptor != null && pItemDescriptor.getPropertyDescriptor(pExpression.toString()) == null)
      throw new RepositoryException("No property " + pExpression + " in " +
                                    pItemDescriptor.getBeanDescriptor().getName());
    return Collections.singletonList(pExpression);
  }
}

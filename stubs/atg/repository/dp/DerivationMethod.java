// Stand-in for the outside derived properties package: how a derived property picks its value
// from its derivation's expressions.
package atg.repository.dp;

import atg.repository.RepositoryException;

import java.beans.FeatureDescriptor;
import java.util.List;

/** Takes the value of the first expression that is not null for the bean. */
public class DerivationMethod {
  FeatureDescriptor mFeatureDescriptor = new FeatureDescriptor();
  Derivation mDerivation;

  public DerivationMethod(String pName, String pDisplayName, String pDescription) {
    mFeatureDescriptor.setName(pName);
    mFeatureDescriptor.setDisplayName(pDisplayName);
    mFeatureDescriptor.setShortDescription(pDescription);
  }

  /** The method's name, display name and description. */
  public FeatureDescriptor getFeatureDescriptor() {
    return mFeatureDescriptor;
  }

  /**
   * The expression that gives pBean's value (the first non-null one), or null if none does.
   * With pIgnoreOverride false an override property with a value makes the origin null.
   */
  public Expression getPropertyOrigin(Object pBean, boolean pIgnoreOverride)
    throws RepositoryException {
    if (!pIgnoreOverride && mDerivation.getOverrideProperty() != null &&
        new PropertyExpression(mDerivation.getOverrideProperty().getName())
          .evaluate(pBean) != null)
      return null;
    List expressions = mDerivation.getExpressionList();
    for (int i = 0; i < expressions.size(); i++) {
      Expression expr = (Expression) expressions.get(i);
      if (expr.evaluate(pBean) != null) return expr;
    }
    return null;
  }
}

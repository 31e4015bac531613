// Stand-in for the outside derived properties package: an expression naming a property.
package atg.repository.dp;

import atg.beans.DynamicBeans;
import atg.beans.PropertyNotFoundException;
import atg.repository.RepositoryException;

/** The value of one property of the bean. */
public class PropertyExpression extends Expression {
  String mPropertyName;

  public PropertyExpression(String pPropertyName) {
    mPropertyName = pPropertyName;
  }

  public Object evaluate(Object pBean) throws RepositoryException {
    try {
      return DynamicBeans.getPropertyValue(pBean, mPropertyName);
    }
    catch (PropertyNotFoundException exc) {
      throw new RepositoryException("No property " + mPropertyName, exc);
    }
  }

  public String toString() {
    return mPropertyName;
  }
}

// Stand-in for the outside derived properties package: an expression a derived property draws
// its value from.
package atg.repository.dp;

import atg.repository.RepositoryException;

/** An expression evaluated against a bean. */
public abstract class Expression {
  /** The value of the expression for pBean. */
  public abstract Object evaluate(Object pBean) throws RepositoryException;
}

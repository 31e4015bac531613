// Stand-in for the server framework's TransactionDemarcation: brackets a piece of work in a JTA
// transaction through a TransactionManager.
package atg.dtm;

import javax.transaction.Status;
import javax.transaction.TransactionManager;

/**
 * Demarcates a transaction around the code between begin and end. begin starts a transaction when
 * the thread has none (whatever the mode asked for, this stand-in demarcates as "required": an
 * existing transaction is joined); end commits the transaction begin started, or rolls it back if
 * it was marked for rollback. With a null TransactionManager both calls do nothing.
 */
public class TransactionDemarcation {
  TransactionManager mTransactionManager;
  boolean mBegun;

  /**
   * pMode is never read here. The framework's class honours the mode, such as REQUIRES_NEW or
   * NEVER.
   */
  public void begin(TransactionManager pTransactionManager, int pMode)
    throws TransactionDemarcationException
  {
    mTransactionManager = pTransactionManager;
    mBegun = false;
    if (pTransactionManager == null)
      return;
    try {
      if (pTransactionManager.getTransaction() == null) {
        pTransactionManager.begin();
        mBegun = true;
      }
    }
    catch (Exception exc) {
      throw new TransactionDemarcationException("Cannot begin a transaction", exc);
    }
  }

  public void end() throws TransactionDemarcationException {
    if (!mBegun)
      return;
    mBegun = false;
    try {
      if (mTransactionManager.getStatus() == Status.STATUS_MARKED_ROLLBACK)
        mTransactionManager.rollback();
      else
        mTransactionManager.commit();
    }
    catch (Exception exc) {
      throw new TransactionDemarcationException("Cannot end the transaction", exc);
    }
  }
}

package atg.ui.security;

import atg.security.TooManyAccountsException;

/**
 * Implemented by both staff tasks, which show an error dialog when a model reports
 * TooManyAccountsException.
 */
@SuppressWarnings("JavaDoc")
public interface TooManyAccountsListener
{
  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/security/TooManyAccountsListener.java#3 $" +
    "$Change: 1174377 $";

  /**
   * Notify the implementor that a too many accounts event was requested.
   */
  void tooManyAccountsRequested (TooManyAccountsException e);
}

package atg.ui.pwdexpiration;

import atg.applauncher.UpdateAgent;
import atg.ui.common.model.DevAgent;
import atg.ui.common.model.DevClient;

import java.rmi.RemoteException;

/**
 * The client side of password expiration: asks the server whether a user's password has expired
 * and changes it, through the agent at DevAgent.CHANGEPASSWORD_AGENT (the server's update agent,
 * which passes the calls to its password services).
 */
public class ChangePasswordClient
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/pwdexpiration/ChangePasswordClient.java#3 $$Change: 1174377 $";

  /** The client connected to the server */
  DevClient mClient;

  /** The agent, looked up on first use */
  UpdateAgent mAgent;

  /**
   * Creates the client for the server the given client is connected to.
   */
  public ChangePasswordClient(DevClient pClient)
  {
    mClient = pClient;
  }

  /**
   * Returns the agent, looking it up the first time.
   *
   * @exception RemoteException if the server has no such agent
   */
  UpdateAgent getAgent() throws RemoteException
  {
    // The agent found is reused by every later call. A failed lookup leaves mAgent null, so the
    // next call looks it up again.
    if (mAgent == null) {
      // An agent that is no UpdateAgent fails here with a ClassCastException.
      mAgent = (UpdateAgent)mClient.getAgent(DevAgent.CHANGEPASSWORD_AGENT);
      if (mAgent == null)
        throw new RemoteException("No agent at " + DevAgent.CHANGEPASSWORD_AGENT);
    }
    return mAgent;
  }

  /**
   * Returns true if the password of the given user has expired.
   */
  public boolean isPasswordExpired(String pUsername) throws RemoteException
  {
    return getAgent().isPasswordExpired(pUsername);
  }

  /**
   * Changes the user's password; returns false if the change was refused, in which case
   * getChangePasswordFailureReason tells why.
   */
  public boolean changePassword(String pUsername, String pOldPassword, String pNewPassword,
                                String pConfirmNewPassword) throws RemoteException
  {
    // The new password and its confirmation both go to the agent; nothing here compares them.
    return getAgent().updatePassword(pUsername, pOldPassword, pNewPassword, pConfirmNewPassword);
  }

  /**
   * Returns why the last password change failed.
   */
  public String getChangePasswordFailureReason() throws RemoteException
  {
    // Asks the agent, so this reports the agent's last failure, not one this object keeps.
    return getAgent().getChangePasswordFailureReason();
  }
}

// Stand-in for the outside application launcher: the remote agent a client asks which modules
// the server runs and where their resources are, so it can check it has the same ones.
package atg.applauncher;

import java.net.URL;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Locale;

/** The server's module list, resource locations, licensed locales and password checks. */
public interface UpdateAgent extends Remote {
  /** The names of the modules the server runs. */
  String[] getModuleNames() throws RemoteException;

  /** The base URL from which a module's resources are served ("?moduleName=..."). */
  URL getDynamoModuleResourceBaseURL() throws RemoteException;

  /** The base URL of the module directories, or null. */
  URL getModuleResourceBaseForDAS() throws RemoteException;

  /** True if the tools' texts are licensed for pLocale. */
  boolean isLicensedLocale(Locale pLocale) throws RemoteException;

  /** True if the password of pUserName has expired. */
  boolean isPasswordExpired(String pUserName) throws RemoteException;

  boolean updatePassword(String pUserName, String pOldPassword, String pNewPassword,
                         String pConfirmNewPassword) throws RemoteException;

  /** Why the last updatePassword failed. */
  String getChangePasswordFailureReason() throws RemoteException;

  /** The class path of the server application. */
  String getClassPath() throws RemoteException;
}

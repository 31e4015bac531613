package atg.ui.hub;

import atg.ui.common.DevResourceBundle;

import javax.swing.JOptionPane;

//-----------------------------------------------------------------------------
   /**
    *  Wrapper around our actual main class which verifies the version of
    *  the AppLauncher package before starting the Hub.  If the version is
    *  missing or too old, an error dialog is shown and the VM exits.
    */

public class HubLauncherCheckWrapper {

   /**
    *  Class version string
    */

    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/hub/HubLauncherCheckWrapper.java#3 $$Change: 1174377 $";
    /**
     * This name is looked up with Package.getPackage, which finds the package only if a class from
     * it has already been loaded.
     */
    static final String APP_LAUNCHER_PACKAGE  = "atg.applauncher";
    static final String REQUIRED_APP_LAUNCHER_VERSION = "2.0";

    public static void main (String[] pArgs) {
        try {
            //
            // An invalid version string makes isCompatibleWith throw a
            // NumberFormatException; in that case we show a dialog and exit.
            //
            Package appLauncherPkg = Package.getPackage(APP_LAUNCHER_PACKAGE);
            // isCompatibleWith compares dotted numeric versions, so "2.1" passes and "1.9" fails;
            // a missing package counts as incompatible.
            if ((appLauncherPkg != null) && appLauncherPkg.isCompatibleWith(REQUIRED_APP_LAUNCHER_VERSION)) {
                Hub.main (pArgs);
            }
            else {
                showDialogAndExit();
            }
        }
        catch (NumberFormatException nfe) {
            showDialogAndExit();
        }
    }

    private static void showDialogAndExit() {
        DevResourceBundle resources = DevResourceBundle.getBundle ("atg.ui.hub.HubResources");
        // A null parent centers the dialog on the screen, since no Hub frame exists yet.
        JOptionPane.showMessageDialog (null,
            resources.getString ("hubLauncherVersionError"),
            resources.getString ("hubLauncherVersionErrorTitle"),
            JOptionPane.ERROR_MESSAGE
        );
        // Exit status 1 marks a failed start; the VM exits once the dialog is dismissed.
        System.exit (1);
    }


}

package atg.ui.common;

import java.awt.Component;

/**
 *  A class used to display a dialog indicating a security problem.
 */
public class
  DevSecurityDialog
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevSecurityDialog.java#3 $$Change: 1174377 $";
  //-------------------------------------
  //-------------------------------------
  /**
   *  Bundle used for display
   */
  public static DevResourceBundle BUNDLE = DevResourceBundle.getBundle(
    "atg.ui.common.DevSecurityResources"
  );
  /**
   *  Strings used for display
   */
  public static LocaleString TITLE = BUNDLE.getLocaleString(
    "securityDialogTitle"
  );
  //-------------------------------------
  //-------------------------------------
  /**
   *  Creates a dialog with the specified component as parent, using
   *  the specified securityException object for content.
   *
   *  @param  pComponent          the parent component for this dialog
   *  @param  securityException   the exception to examine for content
   */
  static public void
  showSecurityDialog(
    Component pComponent, 
    atg.security.SecurityException securityException
  ){
    // The dialog is parented to the enclosing frame rather than the given component.
    pComponent = UIUtilities.getFrameAncestor(pComponent);
    String message = DevSecurityError.getMessage(securityException);
    // The title comes from the bundle and is resolved when the dialog is shown.
    DevOptionPane.showMessageDialog(
      pComponent,
      message,
      TITLE.toString(),
      DevOptionPane.ERROR_MESSAGE
    );
  }
  //-------------------------------------
  //-------------------------------------
  /**
   *  Creates a dialog with the application's main frame as parent,
   *  using the specified securityException object for content.
   */
  static public void
  showSecurityDialog(
    atg.security.SecurityException securityException
  ) {
    // Uses the application's main frame as parent.
    showSecurityDialog(DevApp.getMainFrame(),securityException);
  }
  //-------------------------------------
}

package atg.ui.common;

import atg.ui.common.logging.DetailedErrorDialog;
import atg.ui.common.model.DevClipboard;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.datatransfer.StringSelection;
import java.text.MessageFormat;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * This class consists exclusively of static methods that operate on or return
 * error output formatted in DevOptionPane's.
 * It uses the framework option pane to perform the display operation.
 * By default the detailed error message is displayed by DetailedErrorDialog.
 * <p>
 *
 * There are a variety of method calls that can pass in different levels
 * of detail to be output in the error pane.
 * <p>
 *
 * On a general level, method-calls follow the pattern:
 * <p></p>
 *
 * m (<i>Component</i> parent, <i>ResourceString</i> what,
 *                      <i>Object[]</i> arguments, <i>ResourceString</i> title);
 * <p>
 *
 * <u>Parameter Definitions</u>:<ul>
 *   <li> <i>parent</i> is the AWT Component that this dialog
 *        should be anchored to (required) </li>
 *   <li> <i>what</i> is the resources key to output or the
 *        exception to display in the dialog box (required) </li>
 *   <li> <i>arguments</i> in optionally passed in to be formatted
 *        into the the message associated with the key argument </li>
 *   <li> <i>title</i> is the frame title </li>
 * </ul>
 * <p>
 *
 * As an example, to display in your error dialog a long description of
 * the current problem, you might make the following call from a
 * dialog anchored by <i>this</i> with a string argument (i.e. file):
 * <p></p>
 *
 * DevErrorDialog.showErrorDialog (<i>this</i>,
 *                                  <i>*</i>longerErrorString<i>*</i>,
 *                                  <i>Object[]{file}</i>,
 *                                  <i>*</i>framework.title<i>*</i>);
 */
public class DevErrorDialog {
  /**
   * Version id.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevErrorDialog.java#3 $$Change: 1174377 $";

  /**
   * Details is the default option.
   */
  private static final String ERROR_OUTPUT_DETAILS =
    DevApp.getResourceString("errorOutputDetails");
  /**
   * Resource strings are read once, when the class is initialised, so a later change to resources
   * is not reflected.
   */
  private static final String ERROR_OUTPUT_DISMISS =
    DevApp.getResourceString("errorOutputDismiss");
  /**
   * Options for detailed error display.
   */
  private static final String[] ERROR_OUTPUT_OPTIONS =
  {ERROR_OUTPUT_DETAILS, ERROR_OUTPUT_DISMISS};
  /**
   * String to be appended to error message descriptions to indicate that details
   * may be found in the log file.
   */
  private static final String ERROR_SEE_LOG_OR_DETAILS =
          DevApp.getResourceString("accFileLoggerSeeLogForDetails");

  /**
   * Creates error dialog with title optionally formatted with arguments.<p>
   *
   * @param   pResourceKey  key to formatted error string
   * @param   pArguments    arguments for formatted resource output
   * @param   pTitleKey     key to formatted title bar string
   */
  public static void showErrorDialog (final String pResourceKey,
      final Object[] pArguments,
      final String pTitleKey) {
    // The main frame is used as the dialog parent.
    showErrorDialog (DevApp.getMainFrame(),
        pResourceKey,
        pArguments,
        pTitleKey);
  }

  /**
   * Creates error dialog with title optionally formatted with arguments.<p>
   *
   * @param   pComponent    the parent component for the dialog
   * @param   pResourceKey  key to formatted error string
   * @param   pArguments    arguments for formatted resource output
   * @param   pTitleKey     key to formatted title bar string
   */
  public static void showErrorDialog (final Component pComponent,
      final String pResourceKey,
      final Object[] pArguments,
      final String pTitleKey) {
    // MessageFormat rules apply: single quotes in the resource text escape braces, and a null
    // pArguments leaves placeholders unformatted.
    String message = MessageFormat.format(DevApp.getResourceString(pResourceKey),
        pArguments);
    DevOptionPane.showMessageDialog (pComponent,
        message,
        DevApp.getResourceString(pTitleKey),
        JOptionPane.ERROR_MESSAGE);
  }

  /**
   * Creates error dialog with formatted title.<p>
   *
   * @param   pError        formatted error string
   * @param   pArguments    arguments for formatted resource output
   * @param   pTitle        formatted title bar string
   */
  public static void showErrorDialog2 (final String pError,
      final Object[] pArguments,
      final String pTitle) {
    showErrorDialog2 (DevApp.getMainFrame(),
        pError,
        pArguments,
        pTitle);
  }

  /**
   * Creates error dialog with formatted title.<p>
   *
   * @param   pComponent    the parent component for the dialog
   * @param   pError        formatted error string
   * @param   pArguments    arguments for formatted resource output
   * @param   pTitle        formatted title bar string
   */
  public static void showErrorDialog2 (final Component pComponent,
      final String pError,
      final Object[] pArguments,
      final String pTitle) {
    // Only the message is formatted with the arguments; the title is used as given.
    String message = MessageFormat.format(pError, pArguments);
    DevOptionPane.showMessageDialog (pComponent,
        message,
        pTitle,
        JOptionPane.ERROR_MESSAGE);
  }

  /**
   * Creates error dialog with title optionally formatted with arguments.<p>
   *
   * @param   pResourceKey  key to formatted error string
   * @param   pTitleKey     key to formatted title bar string
   */
  public static void showErrorDialog (final String pResourceKey,
      final String pTitleKey) {
    showErrorDialog (DevApp.getMainFrame(),
        pResourceKey,
        pTitleKey);
  }

  /**
   * Creates error dialog with title optionally formatted with arguments.<p>
   *
   * @param   pComponent    the parent component for the dialog
   * @param   pResourceKey  key to formatted error string
   * @param   pTitleKey     key to formatted title bar string
   */
  public static void showErrorDialog (final Component pComponent,
      final String pResourceKey,
      final String pTitleKey) {
    DevOptionPane.showMessageDialog (pComponent,
        DevApp.getResourceString(pResourceKey),
        DevApp.getResourceString(pTitleKey),
        JOptionPane.ERROR_MESSAGE);
  }

  /**
   * Shows the resource message together with the throwable's message;
   * the dialog title is the throwable's class name.
   *
   * @param schemeKey is the resource key for the message text.
   * @param t is the target Throwable of the error being reported.
   */
  public static void showErrorDialog (final String schemeKey, final Throwable t) {
    showErrorDialog (DevApp.getMainFrame(), schemeKey, t);
  }

  /**
   * Shows the resource message together with the throwable's message;
   * the dialog title is the throwable's class name.
   *
   * @param comp is the parent component for the dialog
   * @param schemeKey is the resource key for the message text.
   * @param t is the target Throwable of the error being reported.
   */
  public static void showErrorDialog (final Component comp,
      final String schemeKey,
      final Throwable t) {
    // t must be non-null; a null message from the throwable is passed to the pane unchanged.
    Object[] messages = new Object[] {
                                       DevApp.getResourceString (schemeKey),
                                       t.getMessage ()
                                     };
    DevOptionPane.showMessageDialog (comp,
        messages,
        t.getClass ().getName (),
        JOptionPane.ERROR_MESSAGE);
  }

  /**
   * Creates an error dialog using the passed component as the parent an
   * error string. Gives the user the opportunity to view the details,
   * which may be copied to the clipboard.
   *
   * @param pComponent     the parent component for the dialog
   * @param pErrorText     the detailed error to display
   **/
  public static void showErrorOutput (final Component pComponent,
      final String pErrorText) {
    // Dismiss is index 0 and Details is index 1, so Details returns NO_OPTION (1), which the loop
    // below tests.
    Object[] options = {DevApp.getResourceString("errorOutputDismiss"),
        DevApp.getResourceString("errorOutputDetails")
    };
    int result = DevOptionPane.showOptionDialog(pComponent,
        DevApp.getResourceString("errorOutputText"),
        DevApp.getResourceString("errorOutputTitle"),
        JOptionPane.DEFAULT_OPTION,
        JOptionPane.ERROR_MESSAGE,
        null, options, null);

    // Keep showing the details while the user chooses to copy them
    while (result == JOptionPane.NO_OPTION) {

      // A new text area is built on each pass so the scroll pane below has fresh contents.
      JTextArea errorTextArea = new DevTextArea();
      errorTextArea.setText(pErrorText);
      final Dimension errorSize = DevApp.getResourceSize("errorOutputDetailsSize");
      // Fixing the minimum, preferred and maximum size makes the option pane use the resource size
      // however long the text is.
      JScrollPane errorComponent = new JScrollPane(errorTextArea) {
          public Dimension getMinimumSize() {
            return errorSize;
          }
          public Dimension getPreferredSize() {
            return errorSize;
          }
          public Dimension getMaximumSize() {
            return errorSize;
          }
        };
      // Copy is index 1, matching NO_OPTION, so choosing Copy copies the text and shows the
      // details again. Dismiss or closing the window ends the loop.
      Object[] detailsOptions = {DevApp.getResourceString("errorOutputDismiss"),
          DevApp.getResourceString("errorOutputCopy")
      };
      result = DevOptionPane.showOptionDialog(pComponent,
          errorComponent,
          DevApp.getResourceString("errorOutputTitle"),
          JOptionPane.DEFAULT_OPTION,
          JOptionPane.INFORMATION_MESSAGE,
          null,
          detailsOptions, null);
      if (result == JOptionPane.NO_OPTION) {
        DevClipboard.getClipboard().setContents(new StringSelection(pErrorText), null);
      }
   }
  }

  /**
   * Displays a stop sign on the screen, displaying a short and extended
   * comment about the error. The nature of the error should be non-critical.
   * The exception is logged, and a cropped stack trace can be viewed via
   * the details button on the stop sign dialog.
   * <p>
   *
   * @param pOriginator        the builder of the error message
   * @param pTitle             the title of the dialog displayed
   * @param pShortError        the short resource string error comment
   * @param pThrowable         a throwable that caused the error.
   * @param pOrigIsKey         true if the pOriginator param is a key to the bundle
   * @param pTitleIsKey        true if the pTitle param is a key to the bundle
   * @param pShortErrorIsKey   true if the pShortError param is a key to the bundle
   */
  public static void reportAndLogException (final String pOriginator,
      final String pTitle,
      final String pShortError,
      final Throwable pThrowable,
      final boolean pOrigIsKey,
      final boolean pTitleIsKey,
      final boolean pShortErrorIsKey) {

    String originator   = pOrigIsKey        ? DevApp.getResourceString(pOriginator) : pOriginator;
    String title        = pTitleIsKey       ? DevApp.getResourceString(pTitle) : pTitle;
    String shortError   = pShortErrorIsKey  ? DevApp.getResourceString(pShortError) : pShortError;
    // The trace is built before logging so the Details view shows the same throwable that was
    // logged.
    String trace        = DevApp.getACCLogger().generateCroppedStackTrace(pThrowable);
    DevApp.getACCLogger().logException(originator, shortError, pThrowable);

    // Display a dialog with a details button and a dismiss button
    StringBuffer msg = new StringBuffer();
    msg.append(shortError);
    msg.append(" ");
    msg.append(ERROR_SEE_LOG_OR_DETAILS);

    // Options are Details then Dismiss, with Details as the default. Choosing Details returns
    // index 0, which equals OK_OPTION.
    int result = DevOptionPane.showOptionDialog (UIUtilities.findParentForModalDialog(),
                       msg.toString(),
                       title,
                       JOptionPane.YES_NO_OPTION,
                       JOptionPane.ERROR_MESSAGE,
                       null,
                       ERROR_OUTPUT_OPTIONS,
                       ERROR_OUTPUT_DETAILS);

    // Closing the window returns CLOSED_OPTION (-1), so no details are shown.
    if (result == JOptionPane.OK_OPTION) {
      // Display Info..
      DetailedErrorDialog.showDetailedError(trace);
    }

  }

  /**
   * Displays a stop sign on the screen, displaying a short and extended
   * comment about the error. The nature of the error should be non-critical.
   * Write a log of the exception, too.
   * <p>
   * @param pOriginator   the builder of the error message
   * @param pTitle        dialog title
   * @param pShortError   the short resource string error comment
   * @param pDetailedError the detailed resource string error comment
   * @param pOrigIsKey    true if the pOriginator param is a key to the bundle
   * @param pTitleIsKey   true if the pTitle param is a key to the bundle
   * @param pShortErrorIsKey true if the pShortError param is a key to the bundle
   * @param pDetailedIsKey true if the pDetailedError param is a key to the bundle
   */
  public static void reportAndLogError (final String pOriginator,
      final String pTitle,
      final String pShortError,
      final String pDetailedError,
      final boolean pOrigIsKey,
      final boolean pTitleIsKey,
      final boolean pShortErrorIsKey,
      final boolean pDetailedIsKey) {

    String  originator  = pOrigIsKey ? DevApp.getResourceString(pOriginator)         : pOriginator;
    String  title       = pTitleIsKey ? DevApp.getResourceString(pTitle)             : pTitle;
    String  shortError  = pShortErrorIsKey ? DevApp.getResourceString(pShortError)   : pShortError;
    String  longError   = pDetailedIsKey ? DevApp.getResourceString(pDetailedError)  : pDetailedError;
    // With no originator, the short error is used as the log entry's source.
    DevApp.getACCLogger().addErrorEntry(originator == null ? shortError : originator, longError);

    // Display a dialog with a details button and a dismiss button
    StringBuffer msg = new StringBuffer();
    msg.append(shortError);
    msg.append(" ");
    msg.append(ERROR_SEE_LOG_OR_DETAILS);

    int result = DevOptionPane.showOptionDialog (UIUtilities.findParentForModalDialog(),
                       msg.toString(),
                       title,
                       JOptionPane.YES_NO_OPTION,
                       JOptionPane.ERROR_MESSAGE,
                       null,
                       ERROR_OUTPUT_OPTIONS,
                       ERROR_OUTPUT_DETAILS);

    // Index 0 of ERROR_OUTPUT_OPTIONS is Details, so OK_OPTION here means Details was chosen.
    if (result == JOptionPane.OK_OPTION) {
      // Display Info..
      DetailedErrorDialog.showDetailedError(longError);
    }

  }

}

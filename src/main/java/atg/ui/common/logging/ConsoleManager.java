/*
 * Redirects stderr into a Console and reports what it captures in an error dialog. init saves the
 * original stream only on its first call, and shutdown puts it back. With the noconsole system
 * property set, output is still captured but no dialog is shown.
 */
package atg.ui.common.logging;

import atg.ui.common.DevErrorDialog;

import java.io.PrintStream;

import javax.swing.SwingUtilities;

public class ConsoleManager implements ConsoleOutputListener {
	
	public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/logging/ConsoleManager.java#3 $$Change: 1174377 $";

	private Console mConsole;
	private boolean mDialogInProgress = false;
	private PrintStream mOriginalErr = null;

	public void init() {
		if (mOriginalErr == null) {
			mOriginalErr = System.err;
			mConsole = new Console();
			System.setErr(mConsole.getPrintStream());
			if (System.getProperty("noconsole") == null) {
				mConsole.addConsoleOutputListener(this);
			}
		}
	}

	public void shutdown() {
		// Restore the original stderr and drop the Console component.
		if (mOriginalErr != null) {
			System.setErr(mOriginalErr);
			mOriginalErr = null;
			mConsole = null;
		}
	}

	public synchronized void consoleOutput(ConsoleOutputEvent event) {

		// The flag keeps at most one dialog queued at a time. It is reset on the Swing thread only
		// after the dialog call returns and the console text has been cleared.
		if (!mDialogInProgress) {
			mDialogInProgress = true;
			SwingUtilities.invokeLater(
				new Runnable() {
					public void run() {
						DevErrorDialog.reportAndLogError(null, "errorOutputTitle", "errorOutputText", mConsole.getText(), false, true, true, false);
						mConsole.setText("");
						synchronized(ConsoleManager.this) {
							mDialogInProgress = false;
						}
					}
				});
		}
	}
}

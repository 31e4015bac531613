package atg.ui.common.logging;

import atg.ui.common.DevApp;
import atg.ui.common.DevButton;
import atg.ui.common.DevTextArea;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.DevClipboard;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

/**
 * A simple dialog which displays a detailed error or logging message.
 */
public class DetailedErrorDialog extends JDialog {

	public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/logging/DetailedErrorDialog.java#3 $$Change: 1174377 $";

	private static final String COPY_DETAILS    = DevApp.getResourceString( "errorOutputCopy"    );
	private static final String DISMISS_DETAILS = DevApp.getResourceString( "errorOutputDismiss" );
	private static final String DIALOG_TITLE    = DevApp.getResourceString( "errorOutputDetailsDialogTitle" );

	/**
	 * Returned as minimum, preferred and maximum size, so pack() gives the text area exactly this
	 * fixed size.
	 */
	private static final Dimension SCROLLABLE_TEXTAREA_SIZE = DevApp.getResourceSize( "errorOutputDetailsSize" );

	private String mDetailedError;

	/**
	 * Constructor
	 * @param pParent The dialog parent
	 * @param pTitle The detail dialog title
	 * @param pDetailedError The stack trace to display
	 * @param pModal If the dialog is modal
	 */
	public DetailedErrorDialog(Dialog pParent,String pTitle,String pDetailedError,boolean pModal) {
		super(pParent,pTitle,pModal);
		mDetailedError = pDetailedError;
		init();
	}

	/**
	 * Constructor
	 * @param pParent The dialog parent
	 * @param pTitle The detail dialog title
	 * @param pDetailedError The stack trace to display
	 * @param pModal If the dialog is modal
	 */
	public DetailedErrorDialog(Frame pParent,String pTitle,String pDetailedError,boolean pModal) {
		super(pParent,pTitle,pModal);
		mDetailedError = pDetailedError;
		init();
	}
	
	void init() {
		DevTextArea errorTextArea = new DevTextArea();
		errorTextArea.setText( mDetailedError );

		// Disabled so it cannot be edited, with the foreground kept as the disabled colour so the
		// text stays readable.
		errorTextArea.setEnabled(false);
		errorTextArea.setDisabledTextColor(errorTextArea.getForeground());
		errorTextArea.setFont("defaultFont");

		JScrollPane scrollpane = new JScrollPane( errorTextArea ) {

			public Dimension getMinimumSize() {
				return SCROLLABLE_TEXTAREA_SIZE;
			}

			public Dimension getPreferredSize() {
				return SCROLLABLE_TEXTAREA_SIZE;
			}

			public Dimension getMaximumSize() {
				return SCROLLABLE_TEXTAREA_SIZE;
			}
		};

		DevButton copyButton    = new DevButton();
		copyButton.setText( COPY_DETAILS );

		DevButton closeButton   = new DevButton();
		closeButton.setText( DISMISS_DETAILS );

		JPanel buttonPanel = new JPanel( new FlowLayout(FlowLayout.CENTER,15,10) );
		buttonPanel.add(copyButton);
		buttonPanel.add(closeButton);

		closeButton.addActionListener(
			new ActionListener(){
				public void actionPerformed( ActionEvent e ) {
					// Dispose, not hide, so the dialog's resources are released when it is
					// dismissed.
					dispose();
				}
			}
		);

		copyButton.addActionListener(
			new ActionListener(){
				public void actionPerformed( ActionEvent e ) {
					// Copies the original string passed in, not the text area's contents.
					StringSelection stringSelection = new StringSelection( mDetailedError );
					DevClipboard.getClipboard().setContents( stringSelection, null );
				}
			}
		);

		// Add a border to the scroll pane
		Border empty = BorderFactory.createEmptyBorder(10,10,0,10);
		Border etched = BorderFactory.createEtchedBorder();
		Border border = BorderFactory.createCompoundBorder( empty, etched );
		scrollpane.setBorder(border);

		empty = BorderFactory.createEmptyBorder(0,0,5,0);
		buttonPanel.setBorder(empty);

		JPanel contentPanel = new JPanel( new BorderLayout() );
		contentPanel.add(scrollpane, BorderLayout.CENTER);
		contentPanel.add(buttonPanel, BorderLayout.SOUTH);

		setContentPane(contentPanel);
	}

	/**
	 * Displays the details of a given message or stack trace in a modal
	 * DetailedErrorDialog positioned relative to its parent window.
	 * @param pDetailedError The stack trace to display
	 */
	public static void showDetailedError(String pDetailedError) {

		// If the parent is neither a Frame nor a Dialog, including null, no dialog is built and
		// nothing is shown.
		Window parent = UIUtilities.findParentForModalDialog();

		DetailedErrorDialog dialog = null;

		if (parent instanceof Frame) {
			dialog = new DetailedErrorDialog( (Frame) parent, DIALOG_TITLE, pDetailedError, true);
		} else if (parent instanceof Dialog) {
			dialog = new DetailedErrorDialog( (Dialog) parent, DIALOG_TITLE, pDetailedError, true);
		}

		if (dialog != null) {
			// pack() must come before positionDialog so the dialog already has its final size when
			// it is positioned.
			dialog.pack();
			UIUtilities.positionDialog( parent, dialog );
			// The dialog is modal, so this call blocks until the dialog is dismissed.
			dialog.show();
		}
	}
}

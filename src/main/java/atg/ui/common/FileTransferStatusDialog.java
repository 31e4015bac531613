package atg.ui.common;

import atg.ui.xuill.Xuill;
import atg.vfs.FileCopyStatusListener;
import atg.vfs.VirtualFile;
import atg.xcl.XclContext;
import atg.xcl.XclTemplate;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.filechooser.FileSystemView;

/**
 * This dialog copies a directory in another thread and reports
 * the progress of the transfer.
 *
 */
class FileTransferStatusDialog extends JDialog implements FileCopyStatusListener, ActionListener {

    //---------------------------------------
    // member variables
    //---------------------------------------

    private static XclTemplate DIALOG_FILE_TRANSFER_STATUS =
        Xuill.getTemplate ("atg.ui.common.FileTransferStatus");

    private FileSystemView mSourceView;
    private FileSystemView mTargetView;
    private File mSourceDir;
    private File mTargetDir;
    private JProgressBar mProgressBar;
    private JTextArea mStatus;
    private boolean mOk = true;
    private IOException mError;

    /**
     * Internal constructor.
     */
    FileTransferStatusDialog (FileSystemView pSourceView,
                              File pSourceDir,
                              FileSystemView pDestView,
                              File pDestDir) {
        // The dialog is modal, so show() in copyDirectory blocks the caller until dispose() is
        // called either by the copy thread or by the cancel button.
        super ((Frame) null, "Copying Files", true);
        mSourceView = pSourceView;
        mSourceDir = pSourceDir;
        mTargetView = pDestView;
        mTargetDir = pDestDir;

        XclContext ctx = DIALOG_FILE_TRANSFER_STATUS.createContext ();
        JComponent root = (JComponent) ctx.getElement ("Root");
        getContentPane().add (root);

        JButton cancelButton = (JButton) ctx.getElement ("cancel");
        cancelButton.addActionListener (this);

        mStatus = (JTextArea) ctx.getElement ("status");
        mProgressBar = (JProgressBar) ctx.getElement ("progressBar");

        // The copy starts once the dialog is shown, so a copy that ends at once still finds the
        // dialog there to dispose.
        final Thread copier = new Thread () {
            public void run ()
            {
                try {
                    MultiFileChooser.copyDirectory (getContentPane (),
                                                    mSourceView,
                                                    mSourceDir,
                                                    mTargetView,
                                                    mTargetDir,
                                                    FileTransferStatusDialog.this);
                    dispose ();
                } catch (IOException ioe) {
                    System.out.println ("copy thread: " + ioe);
                    ioe.printStackTrace ();
                    // copyDirectory throws it once show() returns.
                    mError = ioe;
                    dispose ();
                }
            }
        };
        addWindowListener (new WindowAdapter () {
            public void windowOpened (WindowEvent pEvent)
            {
                copier.start ();
            }
        });
    }

    /**
     * Copy all files and subdirectories of the given directory
     * to another (nonexist) directory.
     *
     * Uses a separate thread, returns when the transfer is completed
     * or cancelled, and throws the error that stopped it
     */
    public static void copyDirectory (Component pParent,
                                      FileSystemView pSourceView,
                                      File pSourceDir,
                                      FileSystemView pDestView,
                                      File pDestDir)
        throws IOException
    {
        FileTransferStatusDialog dlg = new FileTransferStatusDialog (pSourceView, pSourceDir,
                                                                     pDestView, pDestDir);
        dlg.pack ();
        UIUtilities.positionDialog (pParent, dlg);
        dlg.show ();
        if (dlg.mError != null)
            throw dlg.mError;
    }

    /**
     * If the cancel button is pressed, set a flag to interrupt the copy operation
     * at the next progress message.
     */
    public void actionPerformed (ActionEvent pEvent)
    {
        // This flag is read by transferred(), which runs on the copy thread. The copy stops only
        // at its next progress report, not right away.
        mOk = false;
        dispose ();
    }

    public void copyingFile (VirtualFile pSourceFile)
    {
        mStatus.setText (pSourceFile.getAbsolutePath());
        // The file length is cast to int, so a file larger than Integer.MAX_VALUE bytes wraps and
        // gives a wrong or negative maximum.
        mProgressBar.setMaximum ((int)pSourceFile.length());
    }

    public boolean transferred (long pTransferred, long pTotal)
    {
        mProgressBar.setValue ((int)pTransferred);

        // Returning false tells the copier to stop, and this happens once cancel has been pressed.
        return mOk;
    }
}

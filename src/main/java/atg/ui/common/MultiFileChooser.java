package atg.ui.common;

import atg.vfs.FileCopyStatusListener;
import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileSystem;
import atg.vfs.VirtualFileUtils;
import atg.vfs.file.LocalFileSystem;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileSystemView;
import javax.swing.filechooser.FileView;

public class MultiFileChooser
  extends JPanel {

  //-------------------------------------------------------------------------
  public MultiFileChooser() {
    createComponents(null, null);
  }

  public MultiFileChooser(FileSystemView pLeftView, 
    FileSystemView pRightView) {
    createComponents(pLeftView, pRightView);
  }

  //-------------------------------------------------------------------------
  /**
   * Instantiate and lay out the components.
   */
  protected void createComponents(FileSystemView pLeftView, 
    FileSystemView pRightView) {
    // create two JFileChoosers
    mLeftChooser= (pLeftView == null) ? new JFileChooser() : 
      new JFileChooser(pLeftView);
    mRightChooser = (pRightView == null) ? new JFileChooser() : 
      new JFileChooser(pRightView);
    // only need the lists and their navigation capabilities.
    mLeftChooser.setControlButtonsAreShown(false);
    mLeftChooser.setMultiSelectionEnabled(true);
    mLeftChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
    mRightChooser.setControlButtonsAreShown(false);
    mRightChooser.setMultiSelectionEnabled(true);
    mRightChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
    // label each list
    mLeftLabel = new JLabel(CHOOSER_LEFT_TITLE, JLabel.CENTER);
    mRightLabel = new JLabel(CHOOSER_RIGHT_TITLE, JLabel.CENTER);
    // create buttons
    JPanel leftBtnPanel = new JPanel();
    leftBtnPanel.setLayout(new GridLayout(1, 2));
    mLeftTransferButton = new JButton(BUTTON_TEXT_XFERFILES);
    mLeftApproveButton = new JButton();
    leftBtnPanel.add(mLeftApproveButton);
    leftBtnPanel.add(mLeftTransferButton);
    mLeftApproveButton.setVisible(false);
    JPanel rightBtnPanel = new JPanel();
    rightBtnPanel.setLayout(new GridLayout(1, 2));
    mRightTransferButton = new JButton(BUTTON_TEXT_XFERFILES);
    mRightApproveButton = new JButton();
    rightBtnPanel.add(mRightApproveButton);
    rightBtnPanel.add(mRightTransferButton);
    mRightApproveButton.setVisible(false);
    // add listeners
    mLeftTransferButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // copy files from left to right
        copyFilesBetweenLists(mLeftChooser, mRightChooser);
      }
    });
    mRightTransferButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // copy files from right to left
        copyFilesBetweenLists(mRightChooser, mLeftChooser);
      }
    });

    JPanel left = new JPanel();
    JPanel right = new JPanel();
    left.setLayout(new BorderLayout());
    right.setLayout(new BorderLayout());
    left.add(mLeftLabel, BorderLayout.NORTH);
    left.add(mLeftChooser, BorderLayout.CENTER);
    left.add(leftBtnPanel, BorderLayout.SOUTH);
    right.add(mRightLabel, BorderLayout.NORTH);
    right.add(mRightChooser, BorderLayout.CENTER);
    right.add(rightBtnPanel, BorderLayout.SOUTH);
    setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
    add(left);
    add(Box.createRigidArea(new Dimension(10, 0)));
    add(right);
    setBorder(BorderFactory.createEmptyBorder(10, 5, 5, 5));
  }

  public void copyFilesBetweenLists(JFileChooser pSourceChooser, 
                                    JFileChooser pTargetChooser) {
    // The copy always goes into the directory the target chooser is showing, not into any file
    // selected there.
    File[] selectedFiles = pSourceChooser.getSelectedFiles();
    VirtualFile targetFile = null;
    File sourceFile = null;
    File parentDir = pTargetChooser.getCurrentDirectory();
    // A null or empty selection skips the copy and the refresh below.
    if (selectedFiles != null && selectedFiles.length != 0) {
      InputStream in = null;
      OutputStream out = null;
      try {
        for (int i=0; i < selectedFiles.length; i++) {
          sourceFile = selectedFiles[i];
          // An unreadable entry asks the user what to do: OK skips just that entry and goes on,
          // any other answer returns at once without refreshing the target list.
          if (!sourceFile.canRead()) {
            // alert the user
            int res = DevOptionPane.showConfirmDialog(this,
                      MessageFormat.format(
                                DevApp.getResourceString("errorCopyingFile"), 
                                sourceFile.getAbsolutePath()),
                      DevApp.getResourceString("errorCopyingFileTitle"),
                      JOptionPane.OK_CANCEL_OPTION);
            if (res == JOptionPane.OK_OPTION) {
              // try to copy another file
              continue; // for
            }
            else {
              // cancel
              return;
            }
          }
          // Plain files are streamed here. Entries that are neither files nor directories are
          // passed over without a message.
          if (sourceFile.isFile()) {
            in = getInputStream(pSourceChooser.getFileSystemView(), sourceFile);
            // The target file takes the source file's name inside the target directory, so a file
            // of the same name there is written over.
            out = getOutputStream(pTargetChooser, parentDir.getPath(), 
                        sourceFile.getName());
            // copyStream closes both streams of this file, even when the copy fails.
            copyStream(in, out);
          }
          else if (sourceFile.isDirectory()) {
            // Whole directories are handed to the status dialog's copy, which builds a directory
            // named after the source inside the target directory.
            FileTransferStatusDialog.copyDirectory(this,
                           pSourceChooser.getFileSystemView(), sourceFile,
                           pTargetChooser.getFileSystemView(), parentDir);
          }
        } // for (int i=0; i < selectedFiles.length; i++)
      }
      catch (IOException exception) {
        System.out.println("MultiFileChooser.copyFilesBetweenLists() " +
          "exception = " + exception);
        exception.printStackTrace();
        // tell the user which file failed; the rest of the selection is not copied
        JOptionPane.showMessageDialog(this,
                  MessageFormat.format(
                            DevApp.getResourceString("errorCopyingFile"),
                            (sourceFile == null) ? "" : sourceFile.getAbsolutePath()),
                  DevApp.getResourceString("errorCopyingFileTitle"),
                  JOptionPane.ERROR_MESSAGE);
      }
      finally {
        try {
          if (in != null) {
            in.close();
          }
        }
        catch (IOException ex) {
        }
        finally {
          try {
            if (out != null) {
              out.close();
            }
          }
          catch (IOException ex) {
          }
        }
      }
      // Rescan so the target list shows the new entries, then clear its selection.
      pTargetChooser.rescanCurrentDirectory();
      pTargetChooser.setSelectedFile(null);
    }
  }

  /**
   * copies the source directory pSourceDir in the source FileSystemView
   * pSourceView to the target directory pDestDir in the target FileSystemView
   * pDestView.</p>
   * @param pParent the parent container driving the copy operation.
   * @param pSourceView The source FileSystemView
   * @param pSourceDir  The source directory to be copied
   * @param pDestView   the target FileSystemView
   * @param pDestDir    the target directory.
   * @param pListener the listener for events.
   */
  public static void copyDirectory(Component pParent, 
       FileSystemView pSourceView, File pSourceDir, 
       FileSystemView pDestView, File pDestDir, 
       FileCopyStatusListener pListener)
    throws IOException {
    VirtualFile pSourceVirtualDir;
    // In a virtual view the source is looked up by its absolute path. Otherwise a local file
    // system is rooted at the source directory itself, so its root "/" is that directory.
    if (pSourceView instanceof VirtualFileSystemView) {
      VirtualFileSystem vfs = 
        ((VirtualFileSystemView)pSourceView).getVirtualFileSystem();
      pSourceVirtualDir = vfs.getFile(pSourceDir.getAbsolutePath());
    } else {
      VirtualFileSystem vfs = new LocalFileSystem(pSourceDir);
      pSourceVirtualDir = vfs.getFile("/");
    }
    VirtualFile pDestVirtualDir;
    // The destination is the target directory plus the source's own name. In a virtual view the
    // name is joined with that file system's separator; in a local one it is taken relative to a
    // file system rooted at pDestDir.
    if (pDestView instanceof VirtualFileSystemView) {
      VirtualFileSystem vfs = 
        ((VirtualFileSystemView)pDestView).getVirtualFileSystem();
      pDestVirtualDir = vfs.getFile(
        pDestDir.getAbsolutePath() + vfs.separator() + pSourceDir.getName());
    } else {
      VirtualFileSystem vfs = new LocalFileSystem(pDestDir);
      pDestVirtualDir = vfs.getFile("/" + pSourceDir.getName());
    }
    try {
      // With no listener the copy uses the overload that reports no progress.
      if (pListener == null) {
        VirtualFileUtils.copyDirectory(pSourceVirtualDir, pDestVirtualDir);
      }
      else {
        VirtualFileUtils.copyDirectory(pSourceVirtualDir, 
                                       pDestVirtualDir, pListener);
      }
    }
    finally {
    }
  }

  /**
   * Opens a buffered stream on pFile, read through the virtual file system when the view is a
   * VirtualFileSystemView.
   */
  InputStream getInputStream(FileSystemView pView, File pFile) 
          throws IOException {
    InputStream in = null;
    if (pView instanceof VirtualFileSystemView) {
      // Files listed by a VirtualFileSystemView are expected to be VFile objects. Any other File
      // here throws ClassCastException.
      VFile vfile = (VFile)pFile;
      in = vfile.getVirtualFile().getInputStream();
    }
    else {
      in = new FileInputStream(pFile);
    }
    return new BufferedInputStream(in);
  }

  /**
   * Opens a buffered stream for the file pName in pDir, using the chooser's current view. Any
   * existing file is written over.
   */
  OutputStream getOutputStream(JFileChooser pChooser, String pDir, String pName) 
        throws IOException {
    FileSystemView fsv = pChooser.getFileSystemView();
    OutputStream out = null;
    if (fsv instanceof VirtualFileSystemView) {
      VirtualFileSystemView vfsv = (VirtualFileSystemView)fsv;
      out = vfsv.getFile(pDir, pName).getOutputStream();
    }
    else {
      out = new FileOutputStream(new File(pDir, pName));
    }
    return new BufferedOutputStream(out);
  }

  /**
   * Same as the chooser form, but takes the view directly and returns the stream without
   * buffering.
   */
  OutputStream getOutputStream(FileSystemView pView, String pDir, String pName) 
        throws IOException {
    FileSystemView fsv = pView;
    if (fsv instanceof VirtualFileSystemView) {
      VirtualFileSystemView vfsv = (VirtualFileSystemView)fsv;
      return vfsv.getFile(pDir, pName).getOutputStream();
    }
    else {
      return new FileOutputStream(new File(pDir, pName));
    }
  }

  /**
   * Copies all of pIn to pOut and then closes both, even when the copy or the first close throws.
   */
  public static void copyStream(InputStream pIn, OutputStream pOut) 
              throws IOException {
    try {
      byte[] buf = new byte[4096];
      int len;
      // read returns -1 only at end of stream. A read of 0 bytes writes nothing and the loop goes
      // on.
      while ((len = pIn.read(buf)) >= 0) {
        pOut.write(buf, 0, len);
      }
    }
    finally {
      // The nested finally closes pOut even if closing pIn throws. Closing pOut also flushes a
      // buffered output stream.
      try {
        if (pIn != null) {
          pIn.close();
        }
      }
      finally {
        if (pOut != null) {
          pOut.close();
        }
      }
    }
  }

  /**
   * Disposes of the internal dialog.
   */
  public void dispose() {
    // Does nothing once the dialog has been closed from its window, because that sets mDialog to
    // null.
    if (mDialog != null) {
      mDialog.dispose();
    }
  }

  //-------------------------------------------------------------------------
  /**
   * Shows this component inside a dialog window.  This method will set this
   * component as the content pane of the dialog.
   * @param pParent The parent Component for the dialog.
   */
  public void showDialog(Component pParent) {
    showDialog(pParent, false);
  }

  /**
   * @return true if the internal dialog is visible on the screen.
   */
  public boolean isDialogVisible() {
    // Becomes false after the user closes the window, since that disposes the dialog and drops it.
    return (mDialog != null && mDialog.isVisible());
  }

  /**
   * Shows the dialog with the FileChoosers.
   * @return true if there is a dialog to show
   */
  public boolean showDialog() {
    // Only shows a dialog built earlier by showDialog(Component, boolean). Returns false when
    // there is none, for example after the user closed it.
    if (mDialog != null) {
      mDialog.show();
    }
    return (mDialog != null);
  }

  /** 
   * Hides the dialog.
   */
  public void hideDialog() {
    if (mDialog != null) {
      mDialog.hide();
    }
  }

  /**
   * Shows this component inside a dialog window.  This method will set this
   * component as the content pane of the dialog.
   * @param pParent The parent Component for the dialog.
   * @param pModal Whether or not the dialog is modal.
   */
  public void showDialog(Component pParent, boolean pModal) {
    // When pParent has no Frame ancestor, frame is null and the dialog gets no owner.
    Frame frame = (pParent instanceof Frame) ? (Frame) pParent :
        (Frame) SwingUtilities.getAncestorOfClass(Frame.class, pParent);
    // Each call builds a new dialog and replaces any earlier one, which stays as it was.
    mDialog = new JDialog(frame, mDialogTitle, pModal);
    mDialog.setContentPane(this);
    mDialog.setSize(new Dimension(900, 500));
    // Closing from the window frame runs the listener below, which disposes the dialog and clears
    // mDialog. After that the dialog getters and showDialog() see no dialog.
    mDialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    mDialog.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent pE) {
          mDialog.dispose();
          mDialog = null;
        }
    });
    mDialog.setLocationRelativeTo(pParent);
    // With pModal true this call blocks until the dialog is closed.
    mDialog.setVisible(true);
  }

  /**
   * Shows the dialog with the two component FileChoosers.  Custom action
   * listeners are added to each approve button.
   * @param pParent The parent component for the dialog.
   * @param pApproveText The text for the approve buttons.
   * @param pLeftListener The ActionListener for the left side approve button.
   * @param pRightListener The ActionListener for the right side approve button.
   */
  public void showCustomDialog(Component pParent, String pApproveText, 
                         ActionListener pLeftListener, 
                         ActionListener pRightListener) {
    showCustomDialog(pParent, pApproveText, false, pLeftListener, pRightListener);
  }
  
  /**
   * Shows the dialog with the two component FileChoosers.  Custom action
   * listeners are added to each approve button.
   * @param pParent The parent component for the dialog.
   * @param pApproveText The text for the approve buttons.
   * @param pModal Whether or not the dialog is modal.
   * @param pLeftListener The ActionListener for the left side approve button.
   * @param pRightListener The ActionListener for the right side approve button.
   */
  public void showCustomDialog(Component pParent, String pApproveText, 
                         boolean pModal, 
                         ActionListener pLeftListener, 
                         ActionListener pRightListener) {
    // With null approve text the approve buttons keep their current state, and the listeners are
    // not added at all.
    if (pApproveText != null) {
      mLeftApproveButton.setText(pApproveText);
      mLeftApproveButton.setVisible(true);
      if (pLeftListener != null) {
        // Listeners are added on every call and never replaced, so showing the custom dialog again
        // with the same listener makes it fire more than once. Use removeActionListeners between
        // calls.
        mLeftApproveButton.addActionListener(pLeftListener);
      }
      mRightApproveButton.setText(pApproveText);
      mRightApproveButton.setVisible(true);
      if (pRightListener != null) {
        mRightApproveButton.addActionListener(pRightListener);
      }
    }
    showDialog(pParent, pModal);
  }

  /**
   * Sets the approve button text.
   * @param pLeft Text for the ApproveButton in the left JFileChooser.
   * @param pRight Text for the ApproveButton in the right JFileChooser.
   * If the value is null, the button text is left unchanged.
   */
  public void setApproveButtonText(String pLeft, String pRight) {
    // A null argument leaves that side's text unchanged, so one side can be set alone.
    if (pLeft != null) {
      mLeftApproveButton.setText(pLeft);
    }
    if (pRight != null) {
      mRightApproveButton.setText(pRight);
    }
  }

  /**
   * Sets whether the approve buttons are shown.
   * @param bLeft boolean flag setting the visibility of the ApproveButton for 
   *  the left side JFileChooser.
   * @param bRight boolean flag setting the visibility of the ApproveButton for 
   *  the right side JFileChooser.
   * The default is false.
   */
  public void setApproveButtonsAreShown(boolean bLeft, boolean bRight) {
    // Visibility can also be set without text; an approve button shown before any text is set is
    // blank.
    mLeftApproveButton.setVisible(bLeft);
    mRightApproveButton.setVisible(bRight);
  }

  /**
   * Sets the transfer button text.
   * @param pLeft Text for the TransferButton in the left JFileChooser.
   * @param pRight Text for the TransferButton in the right JFileChooser.
   * If the value is null, the button text is left unchanged.
   */
  public void setTransferButtonText(String pLeft, String pRight) {
    if (pLeft != null) {
      mLeftTransferButton.setText(pLeft);
    }
    if (pRight != null) {
      mRightTransferButton.setText(pRight);
    }
  }

  /**
   * Sets the dialog title used when showing the dialog.
   * @param pTitle The title of the dialog.
   */
  public void setDialogTitle(String pTitle) {
    mDialogTitle = pTitle;
    if (mDialog != null) {
      mDialog.setTitle(pTitle);
    }
  }

  /**
   * Sets the label text for each side JFileChooser.
   * @param pLeft Text for the JLabel on the left JFileChooser.
   * @param pRight Text for the JLabel on the right JFileChooser.
   */
  public void setChooserLabelText(String pLeft, String pRight) {
    if (pLeft != null) {
      mLeftLabel.setText(pLeft);
    }
    if (pRight != null) {
      mRightLabel.setText(pRight);
    }
  }

  /**
   * Sets the FileSystemViews for each JFileChooser.
   */
  public void setFileSystemView(FileSystemView fsvLeft, FileSystemView fsvRight) {
    // A null view leaves that chooser's current view in place.
    if (fsvLeft != null) {
      mLeftChooser.setFileSystemView(fsvLeft);
    }
    if (fsvRight != null) {
      mRightChooser.setFileSystemView(fsvRight);
    }
  }

  /**
   * Sets the FileViews for each JFileChooser.
   */
  public void setFileView(FileView fvLeft, FileView fvRight) {
    if (fvLeft != null) {
      mLeftChooser.setFileView(fvLeft);
    }
    if (fvRight != null) {
      mRightChooser.setFileView(fvRight);
    }
  }

  /**
   * Specifies whether multiple files can be selected at once.
   */
  public void setMultiSelectionEnabled(boolean bLeft, boolean bRight) {
    mLeftChooser.setMultiSelectionEnabled(bLeft);
    mRightChooser.setMultiSelectionEnabled(bRight);
  }

  /**
   * Sets the JFileChoosers' selected File (for single-file selections only).
   * @param pFileLeft   the selected File
   * @param pFileRight  the selected File
   * If the value is null, the selected File is left unchanged.
   */
  public void setSelectedFile(File pFileLeft, File pFileRight) {
    if (pFileLeft != null) {
      mLeftChooser.setSelectedFile(pFileLeft);
    }
    if (pFileRight != null) {
      mRightChooser.setSelectedFile(pFileRight);
    }
  }
  
  /**
   * Sets the JFileChoosers' selected files (for multiple file selections only).
   * @param pFilesLeft   the selected Files
   * @param pFilesRight  the selected Files
   * If the value is null, the selected Files are left unchanged.
   */
  public void setSelectedFiles(File[] pFilesLeft, File[] pFilesRight) {
    if (pFilesLeft != null) {
      mLeftChooser.setSelectedFiles(pFilesLeft);
    }
    if (pFilesRight != null) {
      mRightChooser.setSelectedFiles(pFilesRight);
    }
  }
  
  /**
   * Sets the JFileChoosers's current directories.  Null values are passed
   * on to the choosers unchanged.
   */
  public void setCurrentDirectory(File pDirLeft, File pDirRight) {
    // Unlike the other setters, null is passed on: JFileChooser then goes to its default
    // directory.
    mLeftChooser.setCurrentDirectory(pDirLeft);
    mRightChooser.setCurrentDirectory(pDirRight);
  }
  
  /**
   * Sets the JFileChoosers's current directories, creating the directory
   * objects through each chooser's FileSystemView.  If pDirLeft or pDirRight 
   * are null, the chooser's directory is set to null.
   */
  public void setCurrentDirectory(String pDirLeft, String pDirRight) {
    // A path is turned into a File through that chooser's own view, so virtual paths resolve in
    // the virtual file system.
    FileSystemView fsv = null;
    if (pDirLeft == null) {
      mLeftChooser.setCurrentDirectory(null);
    }
    else {
      fsv = mLeftChooser.getFileSystemView();
      mLeftChooser.setCurrentDirectory(fsv.createFileObject(pDirLeft));
    }
    if (pDirRight == null) {
      mRightChooser.setCurrentDirectory(null);
    }
    else {
      fsv = mRightChooser.getFileSystemView();
      mRightChooser.setCurrentDirectory(fsv.createFileObject(pDirRight));
    }
  }
  
  /**
   * Sets the JFileChoosers's file filters.
   */
  public void setFileFilter(FileFilter pLeftFilter, FileFilter pRightFilter) {
    if (pLeftFilter != null) {
      mLeftChooser.setFileFilter(pLeftFilter);
    }
    if (pRightFilter != null) {
      mRightChooser.setFileFilter(pRightFilter);
    }
  }
  
  /**
   * Returns the selected files for the left chooser when in multi-select mode.
   * @return the selected files array, or a zero length array.
   */
  public File[] getLeftChooserSelectedFiles() {
    // Returns whatever JFileChooser holds. After a transfer, the target side's selection has been
    // cleared.
    return mLeftChooser.getSelectedFiles();
  }
  
  /**
   * Returns the ApproveButton.
   */
  public JButton getLeftApproveButton() {
    return mLeftApproveButton;
  }
  
  /**
   * Returns the JFileChooser.
   */
  public JFileChooser getLeftChooser() {
    return mLeftChooser;
  }
  
  /**
   * Returns the selected files for the right chooser when in multi-select mode.
   * @return the selected files array, or a zero length array.
   */
  public File[] getRightChooserSelectedFiles() {
    return mRightChooser.getSelectedFiles();
  }
  
  /**
   * Returns the ApproveButton.
   */
  public JButton getRightApproveButton() {
    return mRightApproveButton;
  }
  
  /**
   * Returns the JFileChooser.
   */
  public JFileChooser getRightChooser() {
    return mRightChooser;
  }
  
  //-------------------------------------------------------------------------
  /**
   * Removes the specified action listeners from the approve buttons.
   */
  public void removeActionListeners(ActionListener pLeftListener,
                                    ActionListener pRightListener) {
    if (pLeftListener != null) {
      mLeftApproveButton.removeActionListener(pLeftListener);
    }
    if (pRightListener != null) {
      mRightApproveButton.removeActionListener(pRightListener);
    }
  }

  /**
   * Adds filter corresponding to FileFilter to the user choosable file
   * filter list.
   */
  public void addChoosableFileFilters(FileFilter pLeftFilter, 
                                      FileFilter pRightFilter) {
    if (pLeftFilter != null) {
      mLeftChooser.addChoosableFileFilter(pLeftFilter);
    }
    if (pRightFilter != null) {
      mRightChooser.addChoosableFileFilter(pRightFilter);
    }
  }
  
  /**
   * Removes a filter from the choosable file filter list.
   */
  public void removeChoosableFileFilters(FileFilter pLeftFilter,
                                         FileFilter pRightFilter) {
    if (pLeftFilter != null) {
      mLeftChooser.removeChoosableFileFilter(pLeftFilter);
    }
    if (pRightFilter != null) {
      mRightChooser.removeChoosableFileFilter(pRightFilter);
    }
  }
  
  //-------------------------------------------------------------------------
  private JFileChooser mLeftChooser;
  private JFileChooser mRightChooser;
  private JLabel mLeftLabel;
  private JLabel mRightLabel;
  private JButton mLeftTransferButton;
  private JButton mLeftApproveButton;
  private JButton mRightTransferButton;
  private JButton mRightApproveButton;
  private JDialog mDialog;
  /**
   * Starts from the resource title. setDialogTitle also changes an open dialog.
   */
  private String mDialogTitle = DIALOG_TITLE;


  /**
   * These strings are read from resources once, when the class loads, so a later change of
   * resources does not reach them.
   */
  public static final String DIALOG_TITLE = 
    DevApp.getResourceString("multiFileChooserDialogTitle");
  public static final String CHOOSER_LEFT_TITLE = 
    DevApp.getResourceString("multiFileChooserTitle1");
  public static final String CHOOSER_RIGHT_TITLE = 
    DevApp.getResourceString("multiFileChooserTitle2");
  public static final String BUTTON_TEXT_XFERFILES =
    DevApp.getResourceString("multiFileChooserTransferFiles");

  // Class version string
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/MultiFileChooser.java#3 $$Change: 1174377 $"; 
}

package atg.ui.support;

import atg.ui.common.FontUtilities;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * This panel show a list of files to be included as attachments to the 
 * support request.  The panel also includes a 'add' button (for adding new 
 * files), a 'remove' button (for removing an existing file from the list) and
 * a 'remove all' button (for clearing the list altogether).
 */
public class FileAttachmentsListPanel extends JPanel {
  //-----------------------------------
  // class members
  //-----------------------------------  
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/support/FileAttachmentsListPanel.java#3 $$Change: 1174377 $";

  public static final String KEY_ADD_BUTTON_LABEL 
  = "addButtonLabel";
  public static final String KEY_REMOVE_BUTTON_LABEL 
  = "removeButtonLabel";
  public static final String KEY_REMOVE_ALL_BUTTON_LABEL
  = "removeAllButtonLabel";

  public static final Font KEY_FONT_LABEL = FontUtilities.getDefaultFont();

  //-----------------------------------
  // member variables
  //-----------------------------------  

  private JList mFileList;
  private Vector mFiles = new Vector();
  private JComponent mParent;

  public FileAttachmentsListPanel(JComponent pParent) {
    mParent = pParent;
    init();
  }

  private void init() {
    setLayout(new GridBagLayout());
    Insets standardInsets = new Insets(2, 2, 2, 2);
    // file list
    mFileList = new JList(mFiles);
    JScrollPane scrollPane = new JScrollPane(mFileList);
    GridBagConstraints gbc = new GridBagConstraints(0, 0, 3, 1, 1.0, 1.0,
      GridBagConstraints.CENTER, 
      GridBagConstraints.BOTH,
      standardInsets,
      0, 0);
    scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    add(scrollPane, gbc);

    // add file button
    gbc = new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
      GridBagConstraints.EAST,
      GridBagConstraints.BOTH,
      standardInsets,
      0, 0);
    JButton addButton = new JButton(SupportResources.getString(KEY_ADD_BUTTON_LABEL));
    addButton.setFont(KEY_FONT_LABEL);
    add(addButton, gbc);
    addButton.addActionListener(new java.awt.event.ActionListener() {
        // initial directory for the browse window
        private File mLastAddDirectory;

        public void actionPerformed(java.awt.event.ActionEvent e) {
          JFileChooser addDialog;

          if (mLastAddDirectory != null)
            addDialog = new JFileChooser(mLastAddDirectory);
          else
            addDialog = new JFileChooser();

          addDialog.setApproveButtonText(SupportResources.getString(KEY_ADD_BUTTON_LABEL));
          // Only files can be picked. Directories cannot be attached.
          addDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
          addDialog.setMultiSelectionEnabled(true);
          int option = addDialog.showOpenDialog(mParent);

          if (option == JFileChooser.APPROVE_OPTION) {
            File[] addedFiles = addDialog.getSelectedFiles();
            // The last directory comes from the first selected file only.
            if (addedFiles.length > 0)
              mLastAddDirectory = addedFiles[0].getParentFile();
            addFiles(addDialog.getSelectedFiles());
          }
        }
      }
    );

    // remove file button
    gbc = new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
      GridBagConstraints.CENTER,
      GridBagConstraints.BOTH,
      standardInsets, 0, 0);
    JButton removeButton = new JButton(SupportResources.getString(KEY_REMOVE_BUTTON_LABEL));
    add(removeButton, gbc);
    removeButton.setFont(KEY_FONT_LABEL);
    removeButton.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
          Object[] selectedObjects = mFileList.getSelectedValues();
          File[] selectedFiles = new File[selectedObjects.length];
          for (int i = 0; i < selectedFiles.length; i++) {
            // Safe cast, because mFiles holds only the File objects that addFiles put in.
            selectedFiles[i] = (File) selectedObjects[i];
          }
          removeFiles(selectedFiles);
        }
      }
    );

    // remove all button
    gbc = new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0,
      GridBagConstraints.WEST,
      GridBagConstraints.BOTH,
      standardInsets, 0, 0);
    JButton removeAllButton = new JButton(SupportResources.getString(KEY_REMOVE_ALL_BUTTON_LABEL));
    add(removeAllButton, gbc);
    removeAllButton.setFont(KEY_FONT_LABEL);
    removeAllButton.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
          mFiles.clear();
          mFileList.setListData(mFiles);
        }
      }
    );
  }
  
  /**
   * Adds the specified array of File(s) to the file list.
   * @param pFiles an array of File(s) to be included in the list.
   */
  private void addFiles(File[] pFiles) {
    // add the files that we don't already have to the list
    for (int i = 0; i < pFiles.length; i++) {
      // File.equals compares abstract paths, so the same file reached by a different path can be
      // added twice.
      if (!mFiles.contains(pFiles[i]))
        mFiles.add(pFiles[i]);
    }
    // The data is set again so the JList shows the change; it does not watch the Vector.
    mFileList.setListData(mFiles);
  }
  
  /**
   * Removes the specified array of File(s) from the file list.
   * @param pFiles an array of File(s) to be removed from the list.
   */
  private void removeFiles(File[] pFiles) {
    for (int i = 0; i < pFiles.length; i++) {
      mFiles.remove(pFiles[i]);
    }
    mFileList.setListData(mFiles);
  }
  
  /**
   * Returns an array of the files included in this panel's file list.
   * @return an array of the files included in this panel's file list.
   */
  public File[] getFiles() {
    // A new array each call, so the caller can change it without touching the panel's list.
    File[] files = new File[mFiles.size()];
    for (int i = 0; i < mFiles.size(); i++) {
      files[i] = (File) mFiles.elementAt(i);
    }
    return files;
  }
}

package atg.ui.document;

import atg.ui.common.DevApp;
import atg.ui.common.DevErrorDialog;
import atg.ui.common.DevOptionPane;
import atg.ui.common.UIUtilities;
import atg.ui.document.model.DocumentClient;
import atg.ui.document.model.DocumentFilter;
import atg.ui.document.model.DocumentTreeObject;

import java.awt.Frame;
import java.text.MessageFormat;

import javax.swing.JOptionPane;

/**
 * The New Document Folder Picker, a specialization of the New Document Picker that allows
 * the user to create a new folder. If the new folder name already exists in the selected
 * document tree, an error is shown.
 **/
public class NewDocumentFolderPicker extends NewDocumentPicker
{
  //-------------------------------------
  /** Class version string **/
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.2/Java/atg/ui/document/NewDocumentFolderPicker.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // Static data members
  //-------------------------------------
  /** The picker window label **/
  static final String PICKER_TITLE =
      DevApp.getResourceString("newDocumentFolderPickerTitle");

  //-------------------------------------
  /**
   * Constructor.
   * Note: If you filter allow files only without also allowing directories, your users will
   * be unable to select a destination in the document tree since they'll need a directory in
   * which to place the new document.
   * @param pFrame Parent window for the picker.
   * @param pDocumentClient The file system from which the document is being requested.
   * @param pFilter A filter for displaying document (may be null if not needed)
   **/
  public NewDocumentFolderPicker(Frame pFrame, DocumentClient pDocumentClient,
                                 DocumentFilter pFilter)
  {
    super(pFrame, pDocumentClient, pFilter);

  } // NewDocumentFolderPicker()

  //-------------------------------------
  /**
   * Build the layout for the picker window.
   **/
  public void createPicker()
  {
    // Uses the folder title in place of the document picker title.
    setTitle(PICKER_TITLE);

    // Build the layout
    addComponent(0, 0, 2, 1, 1.0, 1.0, getDocSelector());

    // The grid skips row 3 and has no New Folder button, unlike the document picker; the name
    // field sits directly under the directory label.
    createLabel(0, 1, 1, 1, "newDocumentFolderPickerDirFieldLabel");
    addComponent(1, 1, 1, 1, mDirectoryField);

    createLabel(0, 2, 1, 1, "newDocumentFolderPickerNameFieldLabel");
    createTextField(1, 2, 1, 1, getDocumentField(), null);

    createButtonPanel(0, 4, 2, 1, "newDocumentFolderPickerHelpURL");

  } // createPicker()

  //-------------------------------------
  /**
   * Suffix an extension to add to the end of the initial suggested name. This
   * does nothing to the name, since we want to let the user name the folder
   * whatever they like.
   **/
  protected String defaultNameSuffix(String name)
  {
    // Keeps the name unchanged, whereas the document picker may add a suffix.
    return name; // Don't munge the initial name--user gets what they ask for
  } // defaultNameSuffix()

  //-------------------------------------
  /**
   * Allow the picker to vet the document selection and allow for special
   * processing that should be done on the selected document.
   *
   * @return True if the document is OK and no further processing should
   * be done, false otherwise.
   **/
  public boolean validatePicker()
  {
    // Only the name and existence checks apply here; no further processing is done.
    if (!validateDocument()) return false;
    return true;

  } // validatePicker()

  //-------------------------------------
  /**
   * Retrieve the document selected by the user. The document may not exist on the target
   * file system. If the user has not selected a document returns null.
   **/
  public DocumentTreeObject getSelectedDocument()
  {
    String directory = mDirectoryField.getText().trim();
    // Ensures exactly one separator between directory and name, so "/a" plus "b" becomes "/a/b".
    if (!directory.endsWith("/")) {
      directory += '/';
    }

    String name = getDocumentField().getText().trim();
    // An empty or all-blank name means no selection; no extension is added, unlike the document
    // picker.
    if (name.length() == 0) {
      return null;
    }

    return new DocumentTreeObject(directory + name);

  } // getSelectedDocument()

  //-------------------------------------
  /**
   * Method that vets the document selected to see if it should be used.
   * @return True if document is valid
   **/
  protected boolean validateDocument()
  {
    // Verify name entered
    DocumentTreeObject doc = getSelectedDocument();
    // A null result here can only come from a blank name, so the error dialog is shown and the
    // picker stays open.
    if (doc == null) {
      String name = getDocumentField().getText().trim();
      if (name.length() == 0) {
        DevErrorDialog.showErrorDialog(this, "newDocumentFolderPickerNoDocError",
                                       "newDocumentFolderPickerError");
      }
      return false;
    }

    // Does the document already exist?
    if (getDocumentClient().getDocument(doc.getPathname()) != null) {
      Object docName[] = new Object[1];
      docName[0] = doc.getPathname();
      String message =
            MessageFormat.format(DevApp.getResourceString("newDocumentFolderPickerAlreadyExistsError"),
                                 docName);
      DevOptionPane.showMessageDialog(UIUtilities.getFrameAncestor(this),
                                      message,
                                      DevApp.getResourceString("newDocumentFolderPickerError"),
                                      JOptionPane.ERROR_MESSAGE);
      return false;
    }

    return true;

  } // validateDocument()

  //-------------------------------------
  /**
   * Static interface for getting a document.
   *
   * @param pParent The parent component that will serve as the basis
   * for document picker placement.
   *
   * @param pDocumentClient The document client to be browsed.
   * @param pParentDir The root of the document tree. If null the document names shown in
   * the field will be a fully-qualified absolute path name relative to the document client
   * root.
   * @return The DocumentTreeObject selected, or null if cancel.
   **/
  public static DocumentTreeObject getDocument(Frame pParent,
                                               String pLabel,
                                               DocumentClient pDocumentClient,
                                               DocumentTreeObject pParentDir,
                                               String pDefaultName)
  {
    if (pParentDir != null) {
      return getDocument(pParent, pLabel,
                         pDocumentClient, pParentDir.getChildPathname(pDefaultName));
    } else {
      // With no parent directory the default path is empty, so no default document is selected.
      return getDocument(pParent, pLabel, pDocumentClient, "");
    }
  } // getDocument()

  //-------------------------------------
  /**
   * Static interface for getting a document.
   *
   * @param pParent The parent component that will serve as the basis
   *   for document picker placement.
   *
   * @param pLabel The text to use as a label on the picker (if any).
   *   This will be used as the title of the picker.
   *
   * @param pDocumentClient The document client to be browsed.
   *
   * @param pDefaultPath The fully-qualified path name of the default document
   *   (may be null).
   *
   * @return The DocumentTreeObject selected, or null if cancel.
   **/
  public static DocumentTreeObject getDocument(Frame pParent,
                                               String pLabel,
                                               DocumentClient pDocumentClient,
                                               String pDefaultPath)
  {
    // Create the picker
    NewDocumentFolderPicker picker = new NewDocumentFolderPicker(pParent, pDocumentClient,
                                       new DocumentFilter() {
                                         // Only directories are shown, so the tree offers
                                         // destinations and never files.
                                         public boolean acceptDocument(DocumentTreeObject pDocument) {
                                           if (pDocument.isDirectory()) {
                                             return true;
                                           } else {
                                             return false;
                                           }
                                         }
                                       });
    picker.createPicker();
    // Defaults are applied after the layout exists, because they write into the directory label
    // and name field.
    picker.setupDefaults(pDefaultPath);
    if (pLabel != null) {
      // A caller label replaces the title set by createPicker, so it must come after it.
      picker.setTitle(pLabel);
    }

    // Show the picker
    picker.pack();
    UIUtilities.positionDialog(picker);
    picker.show();
    if (picker.isOk()) {
      // The result is built from the fields and may name a folder that does not yet exist.
      return picker.getSelectedDocument();
    }

    return null;

  } // getDocument()

} // NewDocumentFolderPicker

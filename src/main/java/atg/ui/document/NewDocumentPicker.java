package atg.ui.document;

import atg.ui.common.DevApp;
import atg.ui.common.DevErrorDialog;
import atg.ui.common.DevLabel;
import atg.ui.common.DevOptionPane;
import atg.ui.common.UIUtilities;
import atg.ui.common.VirtualFilenameField;
import atg.ui.document.model.DocumentClient;
import atg.ui.document.model.DocumentFilter;
import atg.ui.document.model.DocumentTreeObject;

import java.awt.Frame;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * The New Document Picker, a specialization of the Document Picker that allows
 * the user to create a new document. If the new document name already exists in the selected
 * document tree, the user is asked to confirm the replacement of the existing item.
 **/
public class NewDocumentPicker extends DocumentPicker
{
  //-------------------------------------
  /** Class version string **/
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.2/Java/atg/ui/document/NewDocumentPicker.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // Static data members
  //-------------------------------------
  /** The picker window label **/
  static final String PICKER_TITLE =
      DevApp.getResourceString("newDocumentPickerTitle");

  //-------------------------------------
  // Instance data members
  //-------------------------------------
  /** The currently-selected directory **/
  JLabel mDirectoryField;

  //-------------------------------------
  /**
   * Constructor. No document filter is used.
   * @param pFrame Parent window for the picker.
   * @param pDocumentClient The file system from which the document is being requested.
   **/
  public NewDocumentPicker(Frame pFrame, DocumentClient pDocumentClient)
  {
    this(pFrame, pDocumentClient, null);
  } // NewDocumentPicker()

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
  public NewDocumentPicker(Frame pFrame, DocumentClient pDocumentClient,
                           DocumentFilter pFilter)
  {
    super(pFrame, pDocumentClient, pFilter, null);
    if (mDirectoryField == null) {
      // The superclass constructor may already have set the label through an overridden call, so
      // it is created only if still missing.
      mDirectoryField = new DevLabel(" ");
    }
  } // NewDocumentPicker()

  //-------------------------------------
  /**
   * Build the layout for the picker window.
   **/
  public void createPicker()
  {
    setTitle(PICKER_TITLE);

    // Build the layout
    addComponent(0, 0, 2, 1, 3.0, 3.0, getDocSelector());
    // The New Folder button sits in row 1, which pushes the labels and fields down a row.
    createFolderButton(1, 1, 1, 1);

    createLabel(0, 2, 1, 1, "newDocumentPickerDirFieldLabel");
    addComponent(1, 2, 1, 1, mDirectoryField);

    createLabel(0, 3, 1, 1, "newDocumentPickerNameFieldLabel");
    createTextField(1, 3, 1, 1, getDocumentField(), null);

    createButtonPanel(0, 5, 2, 1, "newDocumentPickerHelpURL");

  } // createPicker()

  //-------------------------------------
  /**
   * Create the field for selecting a document.
   **/
  protected void createDocumentField()
  {
    // Overrides the superclass field with a virtual filename field.
    setDocumentField(new VirtualFilenameField());
    setDocumentFieldLabelId("documentPickerFieldLabel");
  } // createDocumentField()

  //-------------------------------------
  /**
   * Allows the user of the picker to set up document selection defaults.
   * @param pDefaultPath The path of the document to select by default. If it does
   * not exist its parent directory is selected. Ignored if null.
   **/
  protected void setupDefaults(String pDefaultPath)
  {
    if (pDefaultPath != null) {
      DocumentTreeObject defaultDoc = getDocumentClient().getDocument(pDefaultPath);
      // An existing default is selected itself and split into directory and name; a missing one
      // selects its parent and uses the new name.
      if (defaultDoc != null) {
        getDocDirectoryTree().makeDocumentVisible(pDefaultPath);
        getDocDirectoryTree().selectDocument(pDefaultPath);
        setDocumentName(defaultDoc, true);
      } else {
        defaultDoc = new DocumentTreeObject(pDefaultPath);
        String parentPath = defaultDoc.getParentPathname();
        getDocDirectoryTree().makeDocumentVisible(parentPath);
        getDocDirectoryTree().selectDocument(parentPath);
        setDocumentName(defaultDoc);
      }
      // Marked dirty so later tree clicks on directories do not overwrite the default name.
      setDocumentFieldDirty(true);
    }

  } // setupDefaults()

  //-------------------------------------
  /**
   * Method that vets the document selected to see if it should be used.
   * @return True if document is valid
   **/
  protected boolean validateDocument()
  {
    // Verify name entered
    DocumentTreeObject doc = getSelectedDocument();
    // A null selection can only come from a blank name, so the error is shown and validation
    // fails.
    if (doc == null) {
      String name = getDocumentField().getText().trim();
      if (name.length() == 0) {
        DevErrorDialog.showErrorDialog(this, "newDocumentPickerNoDocError",
                                       "newDocumentPickerError");
      }
      return false;
    }

    // Does the document already exist?
    if (getDocumentClient().getDocument(doc.getPathname()) != null) {
      Object docName[] = new Object[1];
      docName[0] = doc.getPathname();
      String message =
            MessageFormat.format(DevApp.getResourceString("newDocumentPickerConfirmReplace"), docName);
      int result = DevOptionPane.showConfirmDialog(UIUtilities.getFrameAncestor(this),
                                    message,
                                    DevApp.getResourceString("newDocumentPickerConfirmReplaceTitle"),
                                    JOptionPane.YES_NO_OPTION,
                                    JOptionPane.WARNING_MESSAGE);
      // Only an explicit Yes lets the replacement go ahead; No or closing the dialog
      // cancels.
      if (result != JOptionPane.YES_OPTION) {
        return false;
      }
    }

    return true;

  } // validateDocument()

  //-------------------------------------
  /**
   * Retrieve the document selected by the user. The document may not exist on the target
   * file system. If the user has not selected a document returns null.
   * A name without an extension gets ".jhtml" appended.
   **/
  public DocumentTreeObject getSelectedDocument()
  {
    String directory = mDirectoryField.getText().trim();
    if (!directory.endsWith("/")) {
      directory += '/';
    }

    String name = getDocumentField().getText().trim();
    if (name.length() == 0) {
      return null;
    }

    // Any dot anywhere counts as an extension, so "a.b/c" or "v1.2" gets no ".jhtml".
    if (name.indexOf('.') < 0) {
      name += ".jhtml";
    }

    return new DocumentTreeObject(directory + name);

  } // getSelectedDocument()

  //-------------------------------------
  /**
   * This method can be overridden by DocumentPicker subclasses to do
   * processing specific to that subclass when a document is selected.
   * @param pDocument The selected document.
   **/
  public void documentSelected(DocumentTreeObject pDocument)
  {
    setDocumentName(pDocument);

  } // documentSelected()

  //-------------------------------------
  /**
   * Sets the selected directory and filename from the
   * passed DocumentTreeObject.
   * @param pDoc The selected document
   **/
  public void setDocumentName(DocumentTreeObject pDoc)
  {
    setDocumentName(pDoc, false);

  } // setDocumentName()

  //-------------------------------------
  /**
   * Sets the selected directory and filename from the
   * passed DocumentTreeObject.
   * @param pDoc The selected document
   * @param pChildAlreadySelected If true, the passed object is interpretted literally;
   * if false then it is interpretted as a tree parent
   **/
  public void setDocumentName(DocumentTreeObject pDoc, boolean pChildAlreadySelected)
  {
    String name = "";
    String dir = "";

    // Get the path selected
    if (pDoc != null) {
      String path = pDoc.getPathname();
      // A directory clicked in the tree becomes the target folder and leaves the name as is;
      // otherwise the path is split at the last slash, so "/x/y.jhtml" gives "/x" and "y.jhtml".
      if (pDoc.isDirectory() && !pChildAlreadySelected) {
        dir = path;
      } else {
        int idx = path.lastIndexOf('/');
        if (idx >= 0) {
          dir = path.substring(0, idx);
          name = path.substring(idx + 1);
        } else {
          dir = path;
        }
      }
    }

    // Handle roots
    if (dir.length() == 0) {
      // A document at the top level leaves an empty directory, shown as "/".
      dir = "/";
    }

    // Set the dir
    if (mDirectoryField == null) {
      mDirectoryField = new DevLabel(" ");
    }
    mDirectoryField.setText(dir);

    // Set the filename -- only if a name was selected or
    // the user hasn't typed in a filename
    if (name.length() > 0 || !isDocumentFieldDirty()) {
      getDocumentField().setText(name);
      setDocumentFieldDirty(false);
    }

  } // setDocumentName()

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
    NewDocumentPicker picker = new NewDocumentPicker(pParent, pDocumentClient);
    picker.createPicker();
    // Defaults need the built layout, and the label must follow createPicker to override its
    // title.
    picker.setupDefaults(pDefaultPath);
    if (pLabel != null) {
      picker.setTitle(pLabel);
    }

    // Show the picker
    picker.pack();
    UIUtilities.positionDialog(picker);
    picker.show();
    if (picker.isOk()) {
      // Returns the document built from the fields, which may not exist yet.
      return picker.getSelectedDocument();
    }

    return null;

  } // getDocument()

} // NewDocumentPicker

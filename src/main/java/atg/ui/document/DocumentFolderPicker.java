package atg.ui.document;

import atg.ui.common.DevApp;
import atg.ui.common.DevErrorDialog;
import atg.ui.common.DevLabel;
import atg.ui.common.UIUtilities;
import atg.ui.common.VirtualFilenameField;
import atg.ui.document.model.DocumentClient;
import atg.ui.document.model.DocumentTreeObject;

import java.awt.Frame;

import javax.swing.JLabel;

/**
 *  Displays a chooser that provides the means to
 *  select the designated document type with the ability to create new folders.
 *
 * @see DocumentClient
 */
public class DocumentFolderPicker
  extends DocumentPicker {
  //  Constants

  /**
   * CLASS - Version
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/DocumentFolderPicker.java#3 $$Change: 1174377 $";

  /**
   * Looked up once when the class loads. createPicker always sets it as the title, and getDocument
   * replaces it afterwards only when a label is given.
   */
  static final String PICKER_TITLE = DevApp.getResourceString( "newDocumentPickerTitle" );

  //  Member variables

  /**
   * The selected directory
   */
  JLabel mDirectoryField;
  /**
   * Does this picker allow creation of folders
   */
  boolean mCreateFolder;

  //  Construction and initialization

  /**
   *  Creates a document folder chooser
   *
   * @param pFrame the frame
   * @param pDocumentClient the document client
   * @param pWebApp The web application for which a pick will be made
   * @param pMultiRoot 'true' if this is a picker that can return
   * @param pCreateFolder 'true' if this picker supports cretion of folders
   */
  public DocumentFolderPicker( Frame pFrame, DocumentClient pDocumentClient, String pWebApp,
        boolean pMultiRoot, boolean pCreateFolder ) {
    //  NOTE : Create a document picker with nulls taken as the default
    super( pFrame, pDocumentClient, pWebApp, null, null, null, pMultiRoot, true );
    // Only createPicker reads this flag, so it takes effect only if createPicker runs after
    // construction, as getDocument does.
    mCreateFolder = pCreateFolder;
  }

  /**
   * Performs the picker specific GUI creation.
   *
   */
  public void createPicker( ) {
    setTitle( PICKER_TITLE );
    //
    //  Create our components.
    //  Display the document selector panel.
    //
    if ( mCreateFolder )
      createFolderButton( 1, 0, 1, 1 );
    addComponent( 0, 0, 2, 1, 1.0D, 1.0D, getDocSelector() );

    //
    //  Create field for directory
    //
    createLabel( 0, 1, 1, 1, "newDocumentPickerDirFieldLabel" );
    addComponent( 1, 1, 1, 1, getDirectoryField() );

    //  Create button panel
    createButtonPanel( 0, 6, 2, 1, "newDocumentPickerHelpURL" );

  }

  public JLabel getDirectoryField( ) {
    // Created on first use, so setDocumentName and getSelectedDocument work even if createPicker
    // has not placed the field yet.
    if ( mDirectoryField == null )
      mDirectoryField = new DevLabel( " " );
    return mDirectoryField;
  }

  public void documentSelected( DocumentTreeObject doc ) {
    setDocumentName( doc );

    //  Update document info panel.
    getStatusPanel().setDocumentTreeObject( doc );
    //  Enable document selection if document exists
    if ( doc != null ) {
      getDocumentField().setText( doc.getPathname() );
      // OK is enabled only for directories. A null selection leaves the button in whatever state
      // it had.
      mOkButton.setEnabled( doc.isDirectory() );
    } else {
      getDocumentField().setText( "" );
    }

    //  Doc field not dirty anymore.
    setDocumentFieldDirty( false );
  }

  /**
   * Creates a virtual filename field for our filename entry field.
   *
   */
  protected void createDocumentField( ) {
    setDocumentField( new VirtualFilenameField() );
    setDocumentFieldLabelId( "documentPickerFieldLabel" );
  }

  /**
   * Method to setup default values for the picker.
   * This is invoked after the creation the of picker, but before the dialog
   * is shown.
   *
   * @param pDefaultPath the default path for the picker
   */
  protected void setupDefaults( String pDefaultPath ) {
    //
    //  Try to match the default path to a document, if a document exists use it
    //
    if ( pDefaultPath != null ) {
      DocumentTreeObject defaultDoc = getDocumentClient().getDocument( pDefaultPath );
      //
      //  Change selection of directory tree
      //
      if ( defaultDoc != null ) {
        //
        //  Remove trailing '/' if it exists
        //
        if ( pDefaultPath.endsWith( "/" ) ) {
          // Only one trailing slash is removed: "/docs/" becomes "/docs", but "/docs//" becomes
          // "/docs/".
          pDefaultPath = pDefaultPath.substring( 0, pDefaultPath.length() - 1 );
        }
        getDocDirectoryTree().makeDocumentVisible( pDefaultPath );

        getDocDirectoryTree().selectDocument( pDefaultPath );
        // Passing true makes setDocumentName split even a directory path into parent and name. For
        // example, "/docs/sub" gives directory "/docs" and name "sub".
        setDocumentName( defaultDoc, true );
      } else {
        //
        //  No doc object for default so make up one and select its parent
        //
        defaultDoc = new DocumentTreeObject( pDefaultPath );
        // The path has no document, so its parent is selected in the tree instead, while the name
        // still comes from the full default path.
        String parentPath = defaultDoc.getParentPathname();
        getDocDirectoryTree().makeDocumentVisible( parentPath );
        getDocDirectoryTree().selectDocument( parentPath );
        setDocumentName( defaultDoc );
      }
      // Set after the fields are filled so that a later selection with no file name keeps this
      // default name. setDocumentName clears the name field only when it is not dirty.
      setDocumentFieldDirty( true );
    }
  }

  /**
   *  Returns the selected document object.
   *
   * @return the document tree object selected
   */
  public DocumentTreeObject getSelectedDocument( ) {
    //
    //  Get the directory base
    //
    String directory = getDirectoryField().getText().trim();
    // For example, "/docs" becomes "/docs/" and an empty field becomes "/".
    if ( !directory.endsWith( "/" ) ) {
      directory += '/';
    }
    //
    //  Apply the default suffix to the entered name; the result is not used
    //
    defaultNameSuffix( getDocumentField().getText().trim() );
    if ( directory.length() > 0 ) {
      // Built from the directory field text alone. The name field does not affect the result.
      return new DocumentTreeObject( directory, true );
    } else {
      return null;
    }
  }

  /**
   * This method defaults the name of the document to add in a ".jhtml" suffix
   * if one is not present
   *
   * @param pName the document name
   * @return New name after possible defaulting.
   */
  protected String defaultNameSuffix( String pName ) {
    // pName must not be null. "index" becomes "index.jhtml"; "a.b" and ".x" are returned unchanged
    // because any dot counts.
    if ( pName.indexOf( '.' ) < 0 ) {
      return pName + ".jhtml";
    }
    return pName;
  }

  /**
   *  Validates the selected document.
   *
   * @return true if the validation is successful, false otherwise.
   */
  protected boolean validateDocument( ) {
    DocumentTreeObject doc = getSelectedDocument();

    if ( null == doc ) {
      String name = getDocumentField().getText().trim();
      //
      //  There is no document selected
      //
      if ( 0 == name.length() ) {
        // The error dialog appears only when the name field is empty. In every other case
        // validation fails without a message.
        DevErrorDialog.showErrorDialog( this, "newDocumentPickerNoDocError", "newDocumentPickerError" );
      }
      return false;
    } else  if ( !(doc.isDirectory()) ) {
      // A result that is not a directory is rejected without a message.
      return false;
    }
    return true;
  }

  /**
   *  Sets the document name.
   *
   * @param pDocument the document for which the name must be set.
   */

  public void setDocumentName( DocumentTreeObject pDocument ) {
    setDocumentName( pDocument, false );
  }

  /**
   *  Sets the name for the specified document
   *
   * @param pDocument the document for which the name is to be set.
   * @param pFileSelected 'true' if the specified object is an actual file.
   */
  public void setDocumentName( DocumentTreeObject pDocument, boolean pFileSelected ) {
    //
    //  Need to parse the path name into directory and filename
    //
    String name = "";
    String dir = "";

    if ( pDocument != null ) {
      String path = pDocument.getPathname();
      //
      //  Take path as filename for documents and only directory for selected
      //  folders
      //
      if ( pDocument.isDirectory() && ( pFileSelected == false ) ) {
        // A folder picked in the tree fills only the directory field. The name stays empty, so a
        // dirty name field survives below.
        dir = path;
      } else {
        //
        //  As file we need to strip filename from path
        //
        int idx = path.lastIndexOf( '/' );
        // "/docs/a.jhtml" gives dir "/docs" and name "a.jhtml". "/a" gives an empty dir, which
        // becomes "/" below. A path with no slash becomes the dir, with no name.
        if ( idx >= 0 ) {
          dir = path.substring( 0, idx );
          name = path.substring( idx + 1 );
        } else
          dir = path;
      }
    }
    //
    //  Logic here is that there will always be some dir value even if only
    //  "/".  If there is no filename component to the path then we leave the
    //  filename field as is if it is 'dirty', if it is not dirty then clear it
    //
    if ( dir.length() == 0 )
      dir = "/";

    getDirectoryField().setText( dir );
    if ( ( name.length() > 0 ) || !isDocumentFieldDirty() ) {
      getDocumentField().setText( name );
      setDocumentFieldDirty( false );
    }
  }

  /**
   * Shows a folder picker defaulting to the named child of the given parent
   * directory, or to an empty path if there is no parent directory.
   *
   * @param pParent the parent frame
   * @param pLabel the label for the chooser
   * @param pDocumentClient the document client
   * @param pParentDir the parent directory for the folder
   * @param pDefaultName the default name for the folder
   * @return selected folder or null if no folder is selected
   */
  public static DocumentTreeObject getDocument( Frame pParent, String pLabel, DocumentClient pDocumentClient,
        DocumentTreeObject pParentDir, String pDefaultName ) {
    if ( null != pParentDir ) {
      // If that child does not exist, setupDefaults selects the parent directory and puts the
      // child's name in the name field.
      return getDocument( pParent, pLabel, pDocumentClient, pParentDir.getChildPathname( pDefaultName ) );
    } else {
      return getDocument( pParent, pLabel, pDocumentClient, "" );
    }
  }

  /**
   *  Creates an external document folder picker.
   *
   * @param pParent the parent frame
   * @param pLabel the label for the chooser
   * @param pDocumentClient the document client
   * @param pDefaultPath the default path that the specified model represents.
   * @return selected folder or null if no folder is selected
   */
  public static DocumentTreeObject getDocument( Frame pParent, String pLabel, DocumentClient pDocumentClient,
        String pDefaultPath ) {
    // Defaults to a single root, folder creation enabled and no help id.
    return getDocument( pParent, pLabel, pDocumentClient, pDefaultPath, true, null );
  }

  /**
   *  Creates an external document folder picker.
   *
   * @param pParent the parent frame
   * @param pLabel the label for the chooser
   * @param pDocumentClient the document client
   * @param pDefaultPath the default path that the specified model represents.
   * @param pCreateFolder 'true' if always allow creation of folder.
   * @param pHelpId the help id.
   * @return selected folder or null if no folder is selected
   */
  public static DocumentTreeObject getDocument( Frame pParent, String pLabel, DocumentClient pDocumentClient,
        String pDefaultPath, boolean pCreateFolder, String pHelpId ) {
    return getDocument( pParent, pLabel, pDocumentClient, null, false, pDefaultPath, pCreateFolder, pHelpId );
  }

  /**
   * This method uses a web application as a basis for finding the server
   * path to be used for the picker
   *
   * @param pParent the parent frame
   * @param pWebApp the web application
   * @param pDefaultPath the default path for the picker
   * @return selected folder or null if no folder is selected
   */
  public static DocumentTreeObject getDocument( Frame pParent, String pWebApp, String pDefaultPath ) {
    // Web-application form: no label and no document client, multi-root on, folder creation off.
    return getDocument( pParent, null, null, pWebApp, true, pDefaultPath, false, null );
  }

  /**
   *  Creates an external document folder picker.
   *
   * @param pParent the parent frame.
   * @param pLabel the label for the chooser.
   * @param pDocumentClient the document client
   * @param pWebApp The web application for which a pick will be made
   * @param pMultiRoot 'true' if this is a picker that can return
   * @param pDefaultPath the default path that the specified model represents.
   * @param pCreateFolder 'true' if always allow creation of folder.
   * @param pHelpId the help id.
   * @return selected folder or null if no folder is selected
   */
  public static DocumentTreeObject getDocument( Frame pParent, String pLabel, DocumentClient pDocumentClient,
        String pWebApp, boolean pMultiRoot, String pDefaultPath, boolean pCreateFolder, String pHelpId ) {

    //
    // Create and configure the picker.
    //
    DocumentFolderPicker picker = new DocumentFolderPicker( pParent, pDocumentClient, pWebApp, pMultiRoot, pCreateFolder );
    if ( null != pHelpId ) {
      picker.setHelpId( pHelpId );
    }
    picker.createPicker();
    picker.setupDefaults( pDefaultPath );

    if ( null != pLabel ) {
      // Must follow createPicker, which would otherwise overwrite the label with PICKER_TITLE.
      picker.setTitle( pLabel );
    }

    //
    // Show the picker.
    //
    picker.pack();
    UIUtilities.positionDialog( picker );
    // The result is read as soon as show returns, so this relies on show blocking until the dialog
    // closes.
    picker.show();

    //
    // Return the document on "ok", "null" otherwise.
    //
    if ( picker.isOk() ) {
      DocumentTreeObject dto = picker.getSelectedDocument();
      if ( dto != null && picker.isMultiRoot() ) {
        // Only multi-root pickers attach the chosen root. The cast assumes the selector is a
        // J2eeDocumentSelector in that mode.
        dto.setDocumentRootInfo( ( (J2eeDocumentSelector)picker.getDocSelector() ).getSelectedRootInfo() );
      }
      return dto;
    }

    return null;
  }

}

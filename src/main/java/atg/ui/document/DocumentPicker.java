/*
 * A document-chooser dialog that shows either a single document tree or a multi-root
 * web-application selector, and returns the chosen DocumentTreeObject. Every static getDocument
 * overload calls the ten-argument getDocument, which builds the picker, lays it out with
 * createPicker, applies a default path with setupDefaults, shows it, and reads getSelectedDocument
 * once OK was pressed. Tree selections flow through documentSelected into the text field, the
 * status panel and the OK/Preview buttons, while typing in the field only toggles those buttons
 * and sets the dirty flag. The final answer comes from the text field: its trimmed path is
 * resolved through the current document client.
 */
package atg.ui.document;

import atg.ui.common.CreateFolderDialog;
import atg.ui.common.DevApp;
import atg.ui.common.DevButton;
import atg.ui.common.DevErrorDialog;
import atg.ui.common.HtmlBrowser;
import atg.ui.common.Picker;
import atg.ui.common.PopupAdapter;
import atg.ui.common.UIUtilities;
import atg.ui.common.VirtualPathnameField;
import atg.ui.document.event.RootChangeEvent;
import atg.ui.document.event.RootChangeListener;
import atg.ui.document.model.DocumentClient;
import atg.ui.document.model.DocumentFilter;
import atg.ui.document.model.DocumentTreeObject;
import atg.ui.document.sgmleditor.DynamoPageEditor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * A generic document picker. This picker can be used for pages, arbitrary
 * files, or hyperlinks.
 *
 * @see atg.ui.document.DocumentSelector
 */

public class DocumentPicker extends Picker
  implements DocumentConstraintConstants
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/DocumentPicker.java#3 $$Change: 1174377 $";

  public static final String sDocumentPickerTitle = 
    DevApp.getResourceString("documentPickerTitle");
  
  public static final String sHyperlinkPickerTitle = 
    DevApp.getResourceString("hyperlinkPickerTitle");
  
  public static final String sPreviewLabel = 
    DevApp.getResourceString("documentPickerPreview");  

  /**
   * Used as both the minimum and the preferred size of the single-root selector.
   */
  static final Dimension MIN_SIZE = 
    DevApp.getResourceSize("documentPickerTreeMinSize");
  
  /**
   * Only the multi-root selector gets this preferred size; no minimum is set for it.
   */
  static final Dimension sMultiRootSelectorSize = 
    DevApp.getResourceSize("documentPickerMultiRootSelectorSize");  

  private DocumentSelectorPanel mDocSelector;
  private DocumentDescriptionPanel mStatusText;
  private DocumentFilter mFilter;
  private JTextField mDocumentField;
  private String mDocumentFieldLabelId;
  /**
   * True after the user edits the field, false after documentSelected or setupDefaults writes it,
   * so it tells typed paths from tree-driven ones.
   */
  private boolean mDocumentFieldDirty = false;
  private JButton mCreateFolder = null;
  private String mHelpID = null;
  private boolean mMultiRoot = false;
  private boolean mPreview = false;
  /**
   * Stays null unless preview is enabled, so every use of it is guarded by a null check.
   */
  private DevButton mPreviewButton;
  
  public DocumentPicker(Frame pFrame, DocumentClient pDocumentClient,
			DocumentFilter pFilter, String pHelpID) {
    this(pFrame, pDocumentClient, null, pFilter, null, pHelpID, false, false);
  }
  
  public DocumentPicker(Frame pFrame, DocumentClient pDocumentClient, 
    String pWebApp, DocumentFilter pDocFilter,
    DocumentRootFilter pRootFilter, String pHelpID,
    boolean pMultiRoot, boolean pWithPreview) {

    super(pFrame, DevApp.getGlobalApp().getProjectModel());
    mFilter = pDocFilter;
    mHelpID = pHelpID;
    mMultiRoot = pMultiRoot;
    // Preview requires multi-root, because previewSelectedDocument only acts in multi-root mode
    // and casts the selector to J2eeDocumentSelector.
    mPreview = pWithPreview && pMultiRoot;

    if (isMultiRoot())
      mDocSelector = createMultiRootSelector(pDocumentClient, pWebApp, pDocFilter, pRootFilter);
    else
      mDocSelector = createSingleRootSelector(pDocumentClient, pDocFilter);
  
    mStatusText = new DocumentDescriptionPanel();
    // OK starts disabled and is enabled only by typing or by selecting a non-directory.
    getOkButton().setEnabled(false);
    // The field must exist before it becomes the focus component and before the listener below is
    // attached to its document.
    createDocumentField();
    setInitialFocusComponent(mDocumentField);
    mDocumentField.getDocument().addDocumentListener(new DocumentListener() {
        public void insertUpdate(DocumentEvent e) {
          // Any insertion enables OK, even for a directory or missing path; validatePicker rejects
          // those later.
          getOkButton().setEnabled(true);
	  if (mPreviewButton != null)
	    mPreviewButton.setEnabled(true);
          mDocumentFieldDirty = true;
        }
        public void removeUpdate(DocumentEvent e) {
          // Only an empty field disables the buttons; deleting one character of "/a.jsp" leaves OK
          // enabled.
          if (mDocumentField.getDocument().getLength() == 0) {
            getOkButton().setEnabled(false);
	    if (mPreviewButton != null)
              mPreviewButton.setEnabled(false);
          }
          mDocumentFieldDirty = true;
        }
        public void changedUpdate(DocumentEvent e) {
          // plain text components don't fire these events.
        }
      });

    if (hasPreview()) {
      Action previewAction = new AbstractAction(sPreviewLabel) {
	  public void actionPerformed(ActionEvent e) {
	    previewSelectedDocument();
	  }
        };

      mPreviewButton = new DevButton(sPreviewLabel, 2);
      mPreviewButton.addActionListener(previewAction);
      mPreviewButton.setEnabled(false);
    }
    
    // This runs after the preview button exists, so an initial tree selection also sets the
    // preview button's state.
    if (mDocSelector.getSelectedDocument() != null)
      documentSelected(mDocSelector.getSelectedDocument());
  }

  private DocumentSelectorPanel createSingleRootSelector(DocumentClient pDocClient,
    DocumentFilter pFilter) {
    DocumentSelector selector = new DocumentSelector(pDocClient, pFilter);

    TreeSelectionListener tsl = new TreeSelectionListener() {
	public void valueChanged(TreeSelectionEvent e) {      
	  // Asks the picker's current tree rather than this selector, so the listener reads whichever
	  // tree is active.
	  documentSelected(getDocDirectoryTree().getSelectedDocumentTreeObject());
        }
    };

    // The tree gets no context-menu actions, and its default action is the picker's OK action.
    PopupAdapter pa = new PopupAdapter() {
	public Action[] getActions(Object obj) {
	  return null;
	}
	  
	public Action getDefaultAction(Object obj) {
	  return DocumentPicker.this.getOkAction();
	}
    };
    
    selector.getDocumentTree().addTreeSelectionListener(tsl);
    selector.getDocumentTree().addPopupAdapter(pa);
    selector.setMinimumSize(MIN_SIZE);
    selector.setPreferredSize(MIN_SIZE);
    return selector;
  }

  private DocumentSelectorPanel createMultiRootSelector(DocumentClient pDocClient, 
    String pWebApp, final DocumentFilter pDocFilter, final DocumentRootFilter pRootFilter) {

    J2eeDocumentSelector selector = new J2eeDocumentSelector(pDocFilter, pRootFilter);

    // A document client takes precedence over a web-app name when choosing the initial root; with
    // neither, the selector keeps its own default.
    if (pDocClient != null)
      selector.setRootSelection(pDocClient);
    else if (pWebApp != null)
      selector.setRootSelection(pWebApp);

    selector.setPreferredSize(sMultiRootSelectorSize);

    // Declared final so the root-change listener below can move these same instances from tree to
    // tree.
    final TreeSelectionListener tsl = new TreeSelectionListener() {
	public void valueChanged(TreeSelectionEvent e) {      
	  documentSelected(getDocDirectoryTree().getSelectedDocumentTreeObject());
        }
    };
    
    final PopupAdapter pa = new PopupAdapter() {
	public Action[] getActions(Object obj) {
	  return null;
	}
	  
	public Action getDefaultAction(Object obj) {
	  return DocumentPicker.this.getOkAction();
	}
    };
    
    selector.getDocumentTree().addTreeSelectionListener(tsl);
    selector.getDocumentTree().addPopupAdapter(pa);
    
    // Switching roots swaps in a different DocumentSelector. The listener and popup adapter are
    // moved from the old tree to the new one so selection events keep reaching this picker, and
    // the new tree's selection is re-reported so the field matches it.
    selector.addRootChangeListener(new RootChangeListener() {
	public void rootChanged(RootChangeEvent e) {
	  DocumentSelector oldSelector = e.getOldSelector();
	  DocumentSelector newSelector = e.getNewSelector();
	  
	  if (oldSelector != null) {
	    oldSelector.getDocumentTree().removeTreeSelectionListener(tsl);
	    oldSelector.getDocumentTree().removePopupAdapter(pa);
	  }

	  newSelector.getDocumentTree().addTreeSelectionListener(tsl);
	  newSelector.getDocumentTree().addPopupAdapter(pa);

          // notify the document picker about the current selections in the tree
	  documentSelected(getDocDirectoryTree().getSelectedDocumentTreeObject());  
	}
    });

    return selector;
  }
  
  protected DocumentClient getDocumentClient() {
    // In multi-root mode this is the client of the currently selected root, so it changes when the
    // user switches roots.
    return mDocSelector.getDocumentClient();
  }
  
  public JTextField getDocumentField() {
    return mDocumentField;
  }
  
  public void setDocumentField(JTextField df) {
    mDocumentField = df;
  }

  public String getDocumentFieldLabelId() {
    return mDocumentFieldLabelId;
  }
  
  public void setDocumentFieldLabelId(String lid) {
    mDocumentFieldLabelId = lid;
  }

  public DocumentFilter getDocumentFilter() {
    return mFilter;
  }
  
  public void setDocumentFilter(DocumentFilter df) {
    mFilter = df;
  }

  public DocumentSelectorPanel getDocSelector() {
    return mDocSelector;
  }

  public DocDirectoryTree getDocDirectoryTree() {
    return mDocSelector.getDocumentTree();
  }
    
  public DocumentDescriptionPanel getStatusPanel() {
    return mStatusText;
  }

  public boolean isDocumentFieldDirty() {
    return mDocumentFieldDirty;
  }

  public void setDocumentFieldDirty(boolean dirty) {
    mDocumentFieldDirty = dirty;
  }

  public boolean isMultiRoot() {
    return mMultiRoot;
  }

  public boolean hasPreview() {
    return mPreview;
  }

  /**
   * Adds a right-aligned button at the given grid position that creates a
   * new folder under the selected directory.
   */

  protected void createFolderButton(int x, int y, int w, int h)
  {
    GridBagConstraints gbc = UIUtilities.createGridBagConstraints(x, y, w, h);
    // Zero weights keep the button row from growing when the dialog is resized.
    gbc.weighty = 0.0;
    gbc.weightx = 0.0;
    
    gbc.insets = new Insets(0, 0, 0, 0);
    JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT), false);
    mCreateFolder = new DevButton("documentPickerCreateFolder");
    panel.add(mCreateFolder);
    getContentPane().add(panel, gbc);

    mCreateFolder.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
	DocumentTreeObject parent =
	  getDocDirectoryTree().getSelectedDocumentTreeObject();
        // With nothing selected the folder goes under "/". With a file selected it goes in that
        // file's parent directory, so "/dir/a.jsp" yields "/dir".
        if (parent == null)
          parent = getDocumentClient().getDocument("/");
        else if (!parent.isDirectory())
          parent = getDocumentClient().getDocument(parent.getParentPathname());
        String folder = 
          CreateFolderDialog.createFolder(DevApp.getMainFrame(), 
				 parent.getPathname(),
				 DevApp.getResourceString("documentPickerNewFolder"));

        // A folder is created only when the dialog returns a non-null name.
        if (folder != null)
        {
          String pathname = parent.getChildPathname(folder);
          DynamoPageEditor mDocumentEditor = null;
          mDocumentEditor = new DynamoPageEditor(getDocumentClient());
          mDocumentEditor.createNewFolder(pathname);
	  // Selecting the new path makes the tree and the field show the created folder.
	  selectDocument(pathname);    // Update display
        }
      }
    });
  }

  /**
   * Selects the document in the tree later, on the event dispatch thread.
   */
  public void selectDocument(final String pathname)
  {
    // The tree selection is queued to run later on the event dispatch thread instead of inside the
    // current call.
    SwingUtilities.invokeLater(new Runnable() {
	public void run() {
	  getDocDirectoryTree().selectDocument(pathname);
	}
    });
  }

  protected void createDocumentField() {
    mDocumentField = new VirtualPathnameField();
    // Resource key for the label that createPicker places beside the field.
    mDocumentFieldLabelId = "documentPickerFieldLabel";
  }
  
  /**
   * Create the panel.
   */
  public void createPicker() {
    if (mFilter == null)
      setTitle(sDocumentPickerTitle);
    else
      setTitle(sDocumentPickerTitle + ' ' + mFilter);

    // Grid rows: selector at 0, path field at 2, buttons at 3, status panel at 4.
    addComponent(0, 0, 1, 1, 1.0, 1.0, getDocSelector());

    createTextField(0, 2, 1, 1, mDocumentField, mDocumentFieldLabelId);
    
    if (mHelpID != null)
      createButtonPanel(0, 3, 1, 1, mHelpID);
    else
      createButtonPanel(0, 3, 1, 1);

    addComponent(0, 4, 1, 1, mStatusText);
  }

  // method to add the preview button
  protected void createActionButtons(JComponent pParent) {
    // Without a preview button the superclass button layout is used unchanged.
    if (mPreviewButton == null) {
      super.createActionButtons(pParent);
      return;
    }
    
    // Assemble the OK/Cancel buttons
    JPanel gridPanel = new JPanel(new GridLayout(1, 2, 5, 0));
    addActionButtons(gridPanel);
    JPanel rightButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    rightButtonPanel.add(gridPanel);
    pParent.add(rightButtonPanel, BorderLayout.EAST);

    // Preview button
    JPanel leftButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    leftButtonPanel.add(mPreviewButton);
    pParent.add(leftButtonPanel, BorderLayout.CENTER);
  }
  
  /**
   * Perform the defaulting of values in the dialog.
   */

  protected void setupDefaults(String pDefaultPath) {
    // set up previously selected path
    if (pDefaultPath != null) {
      // The path is made visible before it is selected, and the field is set explicitly in case
      // the tree has no such node. Clearing dirty afterwards treats the default as not typed.
      getDocDirectoryTree().makeDocumentVisible(pDefaultPath);
      getDocDirectoryTree().selectDocument(pDefaultPath);
      mDocumentField.setText(pDefaultPath);
      mDocumentFieldDirty = false;
    }
  }
  
  /**
   * Get the currently selected document tree object.
   * @return DocumentTreeObject
   */
  
  public DocumentTreeObject getSelectedDocument() {
    // Trimming means a field holding only spaces counts as empty and yields null.
    String name = mDocumentField.getText().trim();
    DocumentTreeObject dto = null;

    if (name.length() > 0)
    {
      getDocSelector().getSelectedDocument();
      // The typed path is looked up in the current root's client, and the selector's root info is
      // stamped on the result for later use.
      dto = getDocumentClient().getDocument(name);
      // save document root info for later use 
      if (dto != null)
        dto.setDocumentRootInfo(getDocSelector().getSelectedRootInfo());
    }
    return dto;
  }

  public void previewSelectedDocument() {
    // validateDocument shows its own error dialog, so preview just returns on failure.
    if (!validateDocument())
      return;

    DocumentTreeObject dto = getSelectedDocument();
    
    // Nothing is previewed outside multi-root mode. The URI is computed after the root info is set
    // on the document.
    if (dto != null && isMultiRoot()) {
      DocumentRootInfo info =
	((J2eeDocumentSelector)getDocSelector()).getSelectedRootInfo();
      dto.setDocumentRootInfo(info);
      String uri = dto.getUri();

      try {
	HtmlBrowser.viewDocument(getProjectModel(), uri);
      } catch (IOException e) {
        // A browser failure is printed to standard error only; the dialog stays open with no
        // message.
        System.err.println(e);
      }
    }
  }
  
  /**
   * Set the document filter used by the picker.
   * @param pFilter Filter for the dialog
   */
  
  public void setFilter(DocumentFilter pFilter) {
    mFilter = pFilter;
  }

  protected boolean validateDocument() {
    DocumentTreeObject doc = getSelectedDocument();

    // An empty field and a path that does not resolve get different error messages, and the second
    // one includes the typed name.
    if (doc == null) {
      String name = mDocumentField.getText().trim();
      if (name.length() == 0)
	DevErrorDialog.showErrorDialog(this, "documentPickerNoDocError",
				       "documentPickerError");
      else
      {
	Object[] args = { name };
	DevErrorDialog.showErrorDialog(this, "documentPickerDocNotExistError", 
				       args, "documentPickerError");
      }

      return false;
    }

    return true;
  } 
    
  /**
   * Validate the selected document and check it against the filter.
   * @return true if the picker is valid, false otherwise.
   */
  
  public boolean validatePicker() {
    if (!validateDocument())
      return false;

    // The document is looked up again; it is non-null here because validateDocument just
    // succeeded.
    DocumentTreeObject doc = getSelectedDocument();

    // A null filter accepts every document; otherwise the error shows the path and the filter's
    // text.
    if ((mFilter != null) && (!mFilter.acceptDocument(doc))) {
      Object[] args = { doc.getPathname(), mFilter.toString() };
      DevErrorDialog.showErrorDialog(this, "documentPickerDocNotAcceptedError", 
				     args, "documentPickerError");
      return false;
    }
    
    return true;
  }

  /**
   * Update the status panel and the document field to show the selected 
   * document.
   */
  
  public void documentSelected(DocumentTreeObject doc) {
    
    // The status panel is updated even for null, so it clears when the selection goes away.
    mStatusText.setDocumentTreeObject(doc);
    if (doc != null) {
      mDocumentField.setText(doc.getPathname());
      // Directories can be browsed but not chosen: OK and Preview stay disabled for them.
      mOkButton.setEnabled(!doc.isDirectory());
      if (mPreviewButton != null) {
	mPreviewButton.setEnabled(!doc.isDirectory());
      }
    } else {
      mDocumentField.setText("");
      mOkButton.setEnabled(false);
      if (mPreviewButton != null) {
	mPreviewButton.setEnabled(false);
      }
    }
    
    // setText above fires the field's listener, which marks the field dirty; resetting here keeps
    // dirty meaning user-typed only.
    mDocumentFieldDirty = false;
  }
    
  /**
   * Convenience methods to simplify the calling of DocumentPicker.
   */

  static public DocumentTreeObject getDocument(Frame pParent, 
          DocumentClient pDocumentClient, String pHelpID) {
    // All convenience overloads pass true for multi-root and preview, so they open the web-app
    // selector with a Preview button.
    return getDocument(pParent, null, pDocumentClient, null, null, null, null, pHelpID, true, true);
  }
  
  /**
   * Start up the document picker dialog.
   * @param pParent Frame. Frame which owns the dialog.
   * @param pLabel    String. New label for documentPicker dialog.
   * @param pDocumentClient DocumentClient. Used to retrieve initial DocumentTree.
   * @param pHelpID String. The helpID for the dialog.
   * @return DocumentTreeObject.  Returns selected document.
   */
  
  static public DocumentTreeObject getDocument(Frame pParent, String pLabel, 
	 DocumentClient pDocumentClient, String pHelpID) {
    return getDocument(pParent, pLabel, pDocumentClient, null, null, null, null, pHelpID, true, true);
  }

  static public DocumentTreeObject getDocument(Frame pParent, String pLabel, 
	 DocumentClient pDocumentClient, DocumentFilter pFilter, String pHelpID) {
    return getDocument(pParent, pLabel, pDocumentClient, null, pFilter, null, null, pHelpID, true, true);
  }

  /**
   * Start up the document picker dialog. pDefaultPath is relative
   * to the document root.  ie., pDefaultPath should be "/index.html" and not 
   * "/<docroot>/index.html".
   */
  
  static public DocumentTreeObject getDocument(Frame pParent, String pLabel, 
         DocumentClient pDocumentClient, String pDefaultPath, String pHelpID) {
    return getDocument(pParent, pLabel, pDocumentClient, null, null, null, pDefaultPath, pHelpID, true, true);
  }

  /**
   * Start up the document picker dialog. pDefaultPath is relative
   * to the document root.  ie., pDefaultPath should be "/index.html" and not 
   * "/<docroot>/index.html".
   */
  static public DocumentTreeObject getDocument(Frame pParent, String pLabel, 
         DocumentClient pDocumentClient, DocumentFilter pFilter, String pDefaultPath, 
	 String pHelpID) {
    return getDocument(pParent, pLabel, pDocumentClient, null, pFilter, null, pDefaultPath, pHelpID, true, true);
  }
  
  static public DocumentTreeObject getDocument(Frame pParent, String pWebApp,
	 String pDefaultPath, DocumentRootFilter pFilter) {
    // Passing a null client makes the web-app name choose the initial root.
    return getDocument(pParent, null, null, pWebApp, null, pFilter, pDefaultPath, null, true, true);
  }

  /**
   * All methods that assemble the picker and display the dialog eventually
   * lead to this one.
   */
  
  static public DocumentTreeObject getDocument(Frame pParent, String pLabel, 
    DocumentClient pDocumentClient, String pWebApp, DocumentFilter pDocFilter,  
    DocumentRootFilter pRootFilter, String pDefaultPath, String pHelpID, 
    boolean pMultiRoot, boolean pWithPreview) {
    
    // Order matters: the constructor builds the selector, createPicker lays out the components,
    // and setupDefaults then selects the default path in the built tree.
    DocumentPicker picker = 
      new DocumentPicker(pParent, pDocumentClient, pWebApp, pDocFilter, 
	pRootFilter, pHelpID, pMultiRoot, pWithPreview);
    picker.createPicker();
    picker.setupDefaults(pDefaultPath);
    
    // set the window title to the new label.
    if (pLabel != null)
      picker.setTitle(pLabel);
    
    picker.pack();
    UIUtilities.positionDialog(picker);
    picker.show();
    
    // if ok was pressed, select document, otherwise return null.
    if (picker.isOk()) {
      return picker.getSelectedDocument();
    }
    else
      return null;
  }
}

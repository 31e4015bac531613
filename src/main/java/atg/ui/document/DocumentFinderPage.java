package atg.ui.document;

import atg.ui.common.DefaultFinderPage;
import atg.ui.common.DevApp;
import atg.ui.common.DevButton;
import atg.ui.common.DevCheckBox;
import atg.ui.common.DevComboBox;
import atg.ui.common.DevLabel;
import atg.ui.common.DevRadioButton;
import atg.ui.common.Finder;
import atg.ui.common.UIUtilities;
import atg.ui.component.ComponentPicker;
import atg.ui.component.ComponentTreeCellRenderer;
import atg.ui.component.model.ComponentTreeObject;
import atg.ui.document.model.DocumentClient;
import atg.ui.document.model.DocumentTreeObject;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;

/**
 * Page of the document finder dialog box.
 * Allows user to enter:
 * 1) Name or title (could be manual search or a wildcard mask).
 * 2) Location
 * 3) Component reference (and whether to match only particular
 *    component or not).
 **/
public class DocumentFinderPage extends DefaultFinderPage
  implements ActionListener,
	     DocumentConstraintConstants
  {

	public static String	CLASS_VERSION =
		"$Id: //product/DAS/version/11.2/Java/atg/ui/document/DocumentFinderPage.java#3 $$Change: 1174377 $";

	public static final String TREE_VIEW = "byTree";

	// Parent
	Frame mParent;

	// Local client
	private DocumentClient	mDocumentClient;

	// Local tree object
	DocDirectoryTree mDocTree;
	
	// Controls on the page
	DevRadioButton mByName;
	DevRadioButton mByTitle;
	DevComboBox mSearchFor;
	DevComboBox mLookIn;
	DevButton mBrowse;
	DevButton mCompBrowse;
	DevCheckBox mComponentReferences;
	DevLabel mCompLabel;
	ComponentTreeObject mLastComponent = null;
	String mLastPickerView = TREE_VIEW;

	DevCheckBox mMatchCase;
	DevCheckBox mIncludeSubfolders;

	// Keep list of past finds
	static Vector sSearchForSearches = new Vector();
	/**
	 * Both histories are static, so every finder page shares them. The newest entry is at index 0.
	 */
	static Vector sLookInSearches = new Vector();

	/**
	 * Constructor
	 **/
	public DocumentFinderPage(Frame pParent, DocumentClient pDocumentClient,
		DocDirectoryTree docTree) {
		// mLookIn is only assigned in createPage, yet it is used below once super() returns. The
		// constructor depends on it already existing by then.
		super();

		// Save the parent
		mParent = pParent;

		// Save the local document client
		mDocumentClient = pDocumentClient;

		// Save the document tree (where currently selected object is)
		mDocTree = docTree;

		// Set lookin before user tweaks it and sets it differently
		DocumentTreeObject treeObject = mDocTree.getSelectedDocumentTreeObject();
		if (null != treeObject) {
			// For a folder, its own path is used; for a file, its parent folder is used as the
			// initial look-in.
			String path =
				cleanPath(treeObject.isDirectory() ? treeObject.getPathname()
					: treeObject.getParentPathname());
			if (null != path) {
				mLookIn.addItemAndSelect(path);
			}
		}
	} // end of DocumentFinderPage

	/**
	 * Get the local document client.
	 */
	private DocumentClient getDocumentClient() {
		return mDocumentClient;
	}

	//--------------------------------------------------------------------------
	/**{@inheritDoc}
   * @see atg.ui.common.DefaultFinderPage
   **/
	public void createPage() {
		// Create the buttons
		ButtonGroup bg = new ButtonGroup();
		mByName = new DevRadioButton("documentfindByName");
		bg.add(mByName);
		addComponent(0, 0, 2, 1, mByName);
		mByTitle = new DevRadioButton("documentfindByTitle");
		bg.add(mByTitle);
		addComponent(2, 0, 1, 1, mByTitle);

		// Create the combo boxes
		mSearchFor = new DevComboBox();
		mSearchFor.setEditable(true);
		// setSize truncates the shared history to 10 entries or pads it with nulls. This trims
		// entries inserted at the front by savePreferences; the nulls are skipped when loading.
		sSearchForSearches.setSize(10); // save up to 10 searches
		mLookIn = new DevComboBox();
		mLookIn.setEditable(true);
		sLookInSearches.setSize(10); // save up to 10 searches

		// Create buttons
		mBrowse = new DevButton("findBrowse");
		mBrowse.addActionListener(this);

		// Now the combo boxes with browse
		createCombo("findName", mSearchFor, null);
		createCombo("findLookIn", mLookIn, mBrowse);

		// Now create the check boxes using document layout
		JPanel panel = new JPanel(new DocumentLayout());
		DefaultDocumentConstraints defcon =
			((DocumentLayout) panel.getLayout()).getDefaultDocumentConstraints();

		// Component references check box
		mComponentReferences = new DevCheckBox("documentfindThatReferences");
		panel.add(mComponentReferences, defcon.getConstraintsForOnRight(
			DocumentConstraints.size(14, 0, 14, 0), 0));
		defcon.nextRow();
		mCompLabel = new DevLabel();
		mCompLabel.setBackground(getBackground());
		mCompLabel.setBorder(BorderFactory.createLoweredBevelBorder());
		int widthAndHeight = DEFAULT_WIZARD_ENTRY_SIZE.height;
		panel.add(mCompLabel, defcon.getConstraintsForOnRight(
			DocumentConstraints.size(18, widthAndHeight + 10, 1, widthAndHeight),
			20));
		mCompBrowse = new DevButton("...", 2);
		mCompBrowse.addActionListener(this);
		panel.add(mCompBrowse, defcon.getConstraintsForOnRight(
			DocumentConstraints.size(1, widthAndHeight, 1, widthAndHeight), 10));

		// Now skip defcon ahead to get an extra row spacer between lines
		defcon.nextRow();
		defcon
			.getConstraintsForVerticalSpace(DefaultFinderPage.DEFAULT_WIZARD_SPACER_SIZE.height);

		// Match case check box
		mMatchCase = new DevCheckBox("documentfindMatchCase");
		panel.add(mMatchCase, defcon.getConstraintsForOnRight(
			DocumentConstraints.size(14, 0, 14, 0), 0));
		defcon.nextRow();

		// Subfolders check box
		mIncludeSubfolders = new DevCheckBox("documentfindIncludeSubfolders");
		panel.add(mIncludeSubfolders, defcon.getConstraintsForOnRight(
			DocumentConstraints.size(14, 0, 14, 0), 0));

		// Now add the panel to the document view
		addComponent(0, 4, 3, 1, panel);

	} // end of createPage

	/**{@inheritDoc}
   * @see atg.ui.common.DefaultFinderPage
   **/
	public String getTitle() {
		// Get title from resources
		return DevApp.getResourceString("documentfindPageTitle");
	} // end of getTitle

	/**{@inheritDoc}
   * @see atg.ui.common.DefaultFinderPage
   **/
	public String getHelpId() {
		return "documentfindPageHelpID";
	} // end of getHelpId

	/**{@inheritDoc}
   * @see atg.ui.common.DefaultFinderPage
   **/
	public void loadPreferences() {
		// Get radio buttons
		boolean search =
			Finder.getFinderPreferences().isDocumentSearchByName();
		mByName.setSelected(search);
		mByTitle.setSelected(!search);

		// Get search for first
		Enumeration elements = sSearchForSearches.elements();
		while (elements.hasMoreElements()) {
			Object obj = elements.nextElement();
			// The padding added by setSize(10) leaves null slots, which must not be added to the
			// combo.
			if (null != obj) {
				mSearchFor.addItem(obj);
			}
		}

		// Get look in next
		elements = sLookInSearches.elements();
		while (elements.hasMoreElements()) {
			Object obj = elements.nextElement();
			if (null != obj) {
				mLookIn.addItem(obj);
			}
		}

		// Get component
		mComponentReferences.setSelected(Finder.getFinderPreferences()
			.isDocumentComponentReferences());
		String name = Finder.getFinderPreferences().getDocumentComponent();
		if (null != name) {
			try {
				// If the user lacks access, the SecurityException is swallowed and the saved
				// component is simply not restored.
				setComponent(DevApp.getGlobalApp().getProjectModel()
					.getComponentClient().getComponent(name));
			} catch (atg.security.SecurityException se) {
			}
		}

		// Get checkboxes
		mMatchCase.setSelected(Finder.getFinderPreferences()
			.isDocumentMatchCase());
		mIncludeSubfolders.setSelected(Finder.getFinderPreferences()
			.isDocumentIncludeSubfolders());

	} // end of loadPreferences

	/**{@inheritDoc}
   * @see atg.ui.common.DefaultFinderPage
   **/
	public void savePreferences() {
		// Save radio buttons
		Finder.getFinderPreferences().setDocumentSearchByName(
			mByName.isSelected());

		// Add the search find to the list (if its new)
		String item = mSearchFor.getSelectedString();
		if (null != item) {
			// Check for a duplicate
			boolean bAddItem = true;
			// Duplicates are checked against the combo's items, not the history. A new entry goes
			// to the end of the combo but to the front of the history.
			for (int i = 0; i < mSearchFor.getItemCount(); i++) {
				if (item.equals(mSearchFor.getItemAt(i))) {
					bAddItem = false;
					break;
				}
			}
			// Only add if new
			if (bAddItem) {
				mSearchFor.addItem(item);
				sSearchForSearches.insertElementAt(item, 0);
			}
		}

		// Add look in
		item = mLookIn.getSelectedString();
		if (null != item) {
			// Check for a duplicate
			boolean bAddItem = true;
			for (int i = 0; i < mLookIn.getItemCount(); i++) {
				if (item.equals(mLookIn.getItemAt(i))) {
					bAddItem = false;
					break;
				}
			}
			// Only add if new
			if (bAddItem) {
				mLookIn.addItem(item);
				sLookInSearches.insertElementAt(item, 0);
			}
		}

		// Save checkbox checks
		Finder.getFinderPreferences().setDocumentComponentReferences(
			mComponentReferences.isSelected());
		// With no component picked, the previously stored component preference is left as it was.
		if (null != mLastComponent) {
			Finder.getFinderPreferences().setDocumentComponent(
				mLastComponent.getPathname());
		}
		Finder.getFinderPreferences().setDocumentMatchCase(
			mMatchCase.isSelected());
		Finder.getFinderPreferences().setDocumentIncludeSubfolders(
			mIncludeSubfolders.isSelected());
	} // end of savePreferences

	/**
	* Set the component and label it
	**/
	void setComponent(ComponentTreeObject pComponent) {
	  mLastComponent = pComponent;
	  if ( null != mLastComponent ) {
	    mCompLabel.setIcon( ComponentTreeCellRenderer.getComponentIcon( pComponent ) );
	    mCompLabel.setText( pComponent.getName() );
	    // Choosing a component also ticks "that references", so the next filter uses it.
	    mComponentReferences.setSelected( true );
	  }
	}

	/**
	 * Get the finder filter.
	 *
	 * @return DocumentFinderFilter	The filter.
	 */
	public DocumentFinderFilter getFinderFilter() {
		String lookIn = mLookIn.getSelectedString();
		if (null != lookIn) {
			// Look-in is normalised to a leading '/' and no trailing '/' (except the root). For
			// example, "docs/" becomes "/docs" and null becomes "/". The filter compares this form
			// directly against document parent pathnames.
			if (false == lookIn.startsWith("/")) {
				lookIn = "/" + lookIn;
			}
			if ((lookIn.length() > 1) && (true == lookIn.endsWith("/"))) {
				lookIn = lookIn.substring(0, lookIn.length() - 1);
			}
		} else {
			lookIn = "/";
		}
		// The component is passed only while the checkbox is ticked. A null component makes the
		// filter skip the reference test.
		return new DocumentFinderFilter(mByName.isSelected(), mSearchFor
			.getSelectedString(), lookIn,
			mComponentReferences.isSelected() ? mLastComponent : null, mMatchCase
				.isSelected(), mIncludeSubfolders.isSelected());
	}

	/**
	 * Get the last selected "named" item
	 * 
	 * @return String containing name
	 */
	public String getNamed() {
		// This returns the combo's selected item rather than getSelectedString as used in
		// getFinderFilter.
		return (String) mSearchFor.getSelectedItem();
	}

	//--------------------------------------------------------------------------
	/** Handle button clicks
	*/
	public void actionPerformed(ActionEvent e) {
		// Browse?
		if (e.getSource() == mBrowse) {
			// Start busy
			UIUtilities.startBusyOperation(mDocTree);

			// Normalize the look-in path
			String path = mLookIn.getSelectedString();
			if (null != path) {
				// This is the same normalisation as getFinderFilter, and the two must stay in
				// step.
				if (false == path.startsWith("/")) {
					path = "/" + path;
				}
				if ((path.length() > 1) && (true == path.endsWith("/"))) {
					path = path.substring(0, path.length() - 1);
				}
			} else {
				path = "/";
			}
			// Get the current location document; use / if we cant get it.
			DocumentTreeObject parent = getDocumentClient().getDocument(path);
			// When the typed path does not resolve, browsing falls back to the root folder.
			if (null == parent) {
				parent = getDocumentClient().getDocument("/");
			}
			DocumentTreeObject doc = DocumentFolderPicker.getDocument(mParent,
				DevApp.getResourceString("documentfindBrowseTitle"),
				getDocumentClient(), parent.getPathname(), false,
				"documentfindBrowseHelpId");
			if (null != doc) {
				String folder = doc.getPathname();
				folder = cleanPath(folder);
				// Only add to list if new
				boolean bAddItem = true;
				for (int i = 0; i < mLookIn.getItemCount(); i++) {
					if (folder.equals(mLookIn.getItemAt(i))) {
						bAddItem = false;
						break;
					}
				}
				// Only add if new
				if (bAddItem) {
					mLookIn.addItem(folder);
				}
				// The folder is selected even when it was already in the list.
				mLookIn.setSelectedItem(folder);
			}
			// Back to normal
			UIUtilities.endBusyOperation(mDocTree);
		} // Browse
		// Component references?
		else if (e.getSource() == mCompBrowse) {
			// Picker title
			String title =
				DevApp
					.getResourceString("documentfindThatReferencesTitle");
			ComponentTreeObject comp = null;
			// A one-element array lets the picker report the view the user ended on. It is read
			// back so the next browse reopens in that view.
			String[] view = { mLastPickerView };
			comp =
				ComponentPicker
					.getComponent(
						mParent,
						title,
						DevApp.getGlobalApp().getProjectModel(),
						null,
						null != mLastComponent ? mLastComponent.getPathname()
							: null, view,
						"documentfindThatReferencesHelpID");
			// Last
			mLastPickerView = view[0];
			// Found?
			if (null != comp) {
				// Set comp
				setComponent(comp);
			} // end of if found
		}
	} // end of actionPerformed

} // end of DocumentFinderPage

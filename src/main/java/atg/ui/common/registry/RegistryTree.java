package atg.ui.common.registry;

import atg.service.registry.RegistryTreeNode;
import atg.service.registry.RegistryTreeObject;
import atg.ui.common.DevTree;
import atg.ui.common.model.TreeModelUtils;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class RegistryTree extends DevTree {

	//========================================
	/** Class version string */
	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/registry/RegistryTree.java#3 $$Change: 1174377 $";
	//========================================
	// implementation

	private static final long serialVersionUID = 5977698117026461141L;

	RegistryTreeModel mRegistryTreeModel;

	public RegistryTree() {
		super();
		// Default settings: hidden root, root handles, and a single selection at a time.
		// RegistryPickerPanel.setTree overrides the first two.
		setRootVisible(false);
		setShowsRootHandles(true);
		getSelectionModel().setSelectionMode(
				TreeSelectionModel.SINGLE_TREE_SELECTION);
	} // end of constructor()

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setModel(TreeModel pModel) {
		super.setModel(pModel);
		// Other model types leave the previous mRegistryTreeModel in place. The lookup methods
		// below keep using that model.
		if (pModel instanceof RegistryTreeModel) {
			mRegistryTreeModel = (RegistryTreeModel) pModel;
		}
	} // end of method setModel(TreeModel)

	/**
	 * Get the currently selected registry tree object.
	 * @return the selected registry tree object
	 */
	public RegistryTreeObject getSelectedRegistryTreeObject() {
		// Assumes every node is a DefaultMutableTreeNode holding a RegistryTreeObject.
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) getLastSelectedPathComponent();
		if (node != null) {
			// cast user object to tree object
			return (RegistryTreeObject) node.getUserObject();
		} else {
			return null;
		}
	} // end of method getSelectedRegistryTreeObject()

	public void itemUpdated(RegistryTreeObject pItem) {
		mRegistryTreeModel.itemUpdated(pItem);
	} // end of method itemUpdated(RegistryTreeObject)

	/**
	 * Selects the item with the specified pathname in the tree.
	 * @param pPathname the registry pathname
	 */
	public void selectItem(String pPathname) {
		RegistryTreeNode node = (RegistryTreeNode) TreeModelUtils.findNode(
				mRegistryTreeModel, pPathname, '/');
		if (node == null) {
			// not found, get the closest parent
			String parentPath = "/";
			int idx = pPathname.lastIndexOf('/');
			// Only a slash after index 0 gives a parent. For example, "/a/b/c" falls back to
			// "/a/b", while "/x" and "x" fall back to "/".
			if (idx > 0) {
				parentPath = pPathname.substring(0, idx);
			}
			node = (RegistryTreeNode) TreeModelUtils.findNode(mRegistryTreeModel,
					parentPath, '/');
			if (node != null) {
				TreePath path = new TreePath(mRegistryTreeModel.getPathToRoot(node));
				// The fallback only expands the parent. The current selection is left as it was.
				expandPath(path);
			}
		} else if (node != null) {
			TreePath path = new TreePath(mRegistryTreeModel.getPathToRoot(node));
			setSelectionPath(path);
			RegistryTreeObject object = node.getRegistryTreeObject();
			// Selecting a directory also expands it.
			if (object.isDirectory()) {
				expandPath(path);
			}
			scrollPathToVisible(path);
		}
	} // end of method selectItem(String)

	/**
	 * Makes the specified item visible in the tree.
	 * @param pPathname the pathname of the tree item
	 */
	public void makeItemVisible(String pPathname) {
		RegistryTreeNode node = (RegistryTreeNode) TreeModelUtils.findNode(
				mRegistryTreeModel, pPathname, '/');
		if (node != null) {
			TreePath path = new TreePath(mRegistryTreeModel.getPathToRoot(node));
			// Expands the node's ancestors so it shows, but not the node itself.
			makeVisible(path);
			scrollPathToVisible(path);
		}
	} // end of method makeItemVisible(String)

	/**
	 * Remove a item from the pathname.
	 * @param pPath the path from which to remove
	 */
	public void removeFromPathname(String pPath) {
		TreeModelUtils.removeFromPathname(mRegistryTreeModel, pPath, '/');
	} // end of method removeFromPathname(String)

	public void refresh() {
		mRegistryTreeModel.refresh();
	} // end of method refresh()
}

package atg.ui.common.registry;

import atg.service.registry.RegistryException;
import atg.service.registry.RegistryFilter;
import atg.service.registry.RegistryTreeNode;
import atg.service.registry.RegistryTreeObject;
import atg.service.registry.secure.RegistrySecurityException;
import atg.ui.common.model.ProjectModel;
import atg.ui.common.model.RegistryClient;
import atg.ui.common.model.TreeModelUtils;
import atg.ui.security.acl.ACLAlert;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * A registry tree model.
 * @see atg.ui.common.model.ProjectModel#getTool
 */
public class RegistryTreeModel extends DefaultTreeModel {
	//========================================
	/** Class version string */
	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/registry/RegistryTreeModel.java#3 $$Change: 1174377 $";
	//========================================

	static final long serialVersionUID = 8828981901494597868L;
	/** Tool key prefix */
	public static final String REGISTRY_TREE_MODEL_TOOL_PREFIX = "registryTreeModel:";

	//========================================

	protected ProjectModel mProjectModel;
	protected String mRegistryName;
	protected RegistryFilter mRegistryFilter;

	/**
	 * Creates a tree model for the specified registry for the given model.
	 * @param pModel the project model
	 * @param pRegistryName the registry name
	 */
	protected RegistryTreeModel(ProjectModel pModel, String pRegistryName) {
		this(pModel, pRegistryName, null);
	} // end of constructor(ProjectModel,String)

	/**
	 * Creates a tree model for the specified registry.
	 * @param pModel the project model
	 * @param pRegistryName the registry name
	 * @param pFilter an optional registry filter
	 */
	protected RegistryTreeModel(ProjectModel pModel, String pRegistryName,
			RegistryFilter pFilter) {
		// Placeholder root, replaced by the refresh call at the end of the constructor.
		super(new DefaultMutableTreeNode());
		// Leaf status comes from getAllowsChildren, so an empty folder still shows as a folder.
		setAsksAllowsChildren(true);

		// save the project model
		mProjectModel = pModel;

		// save the registry name
		mRegistryName = pRegistryName;

		// save the registry filter
		mRegistryFilter = pFilter;

		// create root node
		refresh();
	} // end of constructor(ProjectModel,String,RegistryFilter)

	/**
	 * Get the tree model for the specified registry.
	 * @param pModel the project model
	 * @param pRegistryName the default registry name
	 * @param pFilter an optional filter (may be <code>null</code>)
	 * @return the corresponding tree model
	 */
	public static RegistryTreeModel createModel(ProjectModel pModel,
			String pRegistryName, RegistryFilter pFilter) {
		RegistryTreeModel model = null;
		// Unfiltered models are cached per registry name as project-model tools, so every
		// unfiltered tree on a registry shares one model and sees its updates. Filtered models are
		// always new and never shared.
		if (pFilter == null) {
			// get tool key
			String modelKey = REGISTRY_TREE_MODEL_TOOL_PREFIX + pRegistryName;
			// lookup tree model
			model = (RegistryTreeModel) pModel.getTool(modelKey);
			// check for none
			if (model == null) {
				// create tree model
				model = new RegistryTreeModel(pModel, pRegistryName, null);
				// add tree model as a tool
				pModel.addTool(modelKey, model);
			}
		} else {
			// filtered model, just create it
			model = new RegistryTreeModel(pModel, pRegistryName, pFilter);
		}
		return model;
	} // end of method createModel(ProjectModel,String,RegistryFilter)

	protected RegistryTreeNode createRoot() {
		// Every refresh flushes this registry in the client before the root is rebuilt from "/".
		mProjectModel.getRegistryClient().flush(mRegistryName);
		return getNodeForPath("/");
	} // end of method createRoot()

	/**
	 * Obtains a <code>RegistryTreeNode</code> for the specified
	 * pathname
	 * @param pPathname the pathname for the tree node
	 * @return the corresponding tree node, or <code>null</code> if
	 * a registry error was caught
	 */
	protected RegistryTreeNode getNodeForPath(String pPathname) {
		RegistryClient registryClient = mProjectModel.getRegistryClient();
		try {
			// get descriptor and node
			return registryClient.getTreeNodes(mRegistryName, pPathname,
					mRegistryFilter);
		} catch (RegistryException re) {
			// Security errors raise an ACL alert, and other errors print a stack trace. Returning
			// null makes refresh install a null root.
			if (re instanceof RegistrySecurityException) {
				ACLAlert.securityViolation(re);
			} else {
				re.printStackTrace();
			}
			return null;
		}
	} // end of method getNodeForPath(String)

	public void itemUpdated(RegistryTreeObject pItem) {
		TreeNode oldNode = TreeModelUtils
				.findNode(this, pItem.getPathname(), '/');
		// A known node just takes the new object, and listeners are told it changed. Otherwise the
		// node is loaded from the registry and inserted at its pathname.
		if (oldNode instanceof RegistryTreeNode) {
			// item exists in tree
			((RegistryTreeNode) oldNode).setUserObject(pItem);
			nodeChanged(oldNode);
		} else {
			// new node
			String pathname = pItem.getPathname();
			TreeModelUtils.insertAtPathname(this, getNodeForPath(pathname),
					pathname, '/');
		}
	} // end of method itemUpdated(RegistryTreeObject)

	public void itemDeleted(RegistryTreeObject pItem) {
		TreeModelUtils.removeFromPathname(this, pItem.getPathname(), '/');
	} // end of method itemDeleted(RegistryTreeObject)

	/**
	 * Refreshes the registry tree model.
	 */
	public void refresh() {
		// set root node and tell listeners
		setRoot(createRoot());
	} // end of method refresh()
}

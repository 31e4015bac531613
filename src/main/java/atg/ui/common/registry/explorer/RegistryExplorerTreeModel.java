package atg.ui.common.registry.explorer;

import atg.service.registry.RegistryException;
import atg.service.registry.RegistryTreeNode;
import atg.service.registry.RegistryTreeObject;
import atg.service.registry.secure.RegistrySecurityException;
import atg.ui.common.model.ProjectModel;
import atg.ui.common.model.RegistryClient;
import atg.ui.common.registry.RegistryTreeModel;
import atg.ui.security.acl.ACLAlert;

import java.util.Enumeration;

import javax.swing.tree.MutableTreeNode;

/**
 * This class implements a model for a JTree to hold registry item objects.
 */

public class RegistryExplorerTreeModel extends RegistryTreeModel {
  // -----------------------------------------
  // ------------- Constants -----------------
  // -----------------------------------------

  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/registry/explorer/RegistryExplorerTreeModel.java#3 $$Change: 1174377 $";

  public static final String TOOL_PREFIX = "registryExplorerTreeModel:";

  // -----------------------------------------
  // ------------- Constructor ---------------
  // -----------------------------------------
  public RegistryExplorerTreeModel(ProjectModel pProjectModel, String pRegistryName) {
    super(pProjectModel, pRegistryName);

    // With this off, leaf status comes from isLeaf, so folders show expand handles from the
    // hasSubdirectories flag before their children are loaded.
    setAsksAllowsChildren(false);
  }

  // -----------------------------------------
  // ---------- TreeModel API ----------------
  // -----------------------------------------

  /**
   * A registry tree node is a leaf only if its registry tree object has no subdirectories, as
   * given by the "hasSubdirectories" flag.
   */
  public boolean isLeaf(Object pNode) {
    RegistryTreeObject item = ((RegistryTreeNode) pNode).getRegistryTreeObject();
    return !item.getHasSubdirectories();
  }

  // -----------------------------------------

  /**
   * Marks the parent as having subdirectories; the child is only inserted if the parent node is
   * already populated.
   */
  public void insertNodeInto(MutableTreeNode pNewChild, MutableTreeNode pParent, int pIndex) {
    RegistryTreeNode parentNode = (RegistryTreeNode) pParent;
    RegistryTreeObject parentObj = parentNode.getRegistryTreeObject();

    // The flag is set even when the child is not inserted, so an unpopulated parent gains an
    // expand handle and loads the new child on its first expansion.
    parentObj.setHasSubdirectories(true);

    if (parentNode.isPopulated()) super.insertNodeInto(pNewChild, pParent, pIndex);
  }

  // -----------------------------------------

  protected RegistryTreeNode getNodeForPath(String pPathname) {
    RegistryClient registryClient = mProjectModel.getRegistryClient();

    try {
      RegistryTreeObject item = registryClient.getTreeObject(mRegistryName, pPathname);

      RegistryTreeNode node = new RegistryTreeNode(item);

      /* Populate the node with its child directories.
       */
      populateNode(node);

      /* Go over the children and, if any of them is a folder,
       * set has subdirs to true.
       */
      Enumeration children = node.children();
      // listDirectories is called with true, but every child is still checked for a folder; one
      // folder is enough to set the flag.
      while (children.hasMoreElements()) {
        RegistryTreeNode childNode = (RegistryTreeNode) children.nextElement();
        RegistryTreeObject childObj = childNode.getRegistryTreeObject();
        if (childObj.isDirectory()) {
          item.setHasSubdirectories(true);
          break;
        }
      }
      return node;
    } catch (RegistryException pException) {
      if ((Object) pException instanceof RegistrySecurityException) {
        ACLAlert.securityViolation(pException);
      } else {
        pException.printStackTrace();
      }
      return null;
    }
  }

  // -----------------------------------------

  /**
   * Gets the registry explorer tree model for the given project model and registry.
   */
  public static RegistryExplorerTreeModel createModel(ProjectModel pProjectModel,
      String pRegistryName) {
    RegistryExplorerTreeModel model = null;

    // Models are shared per project model and registry name, so every tree for the same registry
    // sees one model and one set of loaded nodes; for example "registryExplorerTreeModel:" plus
    // "foo".
    String key = TOOL_PREFIX + pRegistryName;

    model = (RegistryExplorerTreeModel) pProjectModel.getTool(key);

    // Create the model and register it as a tool if none exists yet.
    if (model == null) {
      model = new RegistryExplorerTreeModel(pProjectModel, pRegistryName);

      pProjectModel.addTool(key, model);
    }

    return model;
  }

  // --------------------------------------

  public void populateNode(RegistryTreeNode pNode) {
    // Populating twice would add duplicate children; on a registry error the node stays
    // unpopulated, so it is tried again on the next call.
    if (pNode.isPopulated()) return;

    String path;
    RegistryTreeObject items[] = null;

    try {
      path = pNode.getRegistryTreeObject().getPathname();

      items = mProjectModel.getRegistryClient().listDirectories(mRegistryName, path, true);
    } catch (RegistryException pException) {
      if ((Object) pException instanceof RegistrySecurityException) {
        ACLAlert.securityViolation(pException);
      } else pException.printStackTrace();
      return;
    }

    for (int i = 0; i < items.length; i++) {
      RegistryTreeNode node = new RegistryTreeNode(items[i]);

      // Children are inserted in listing order at positions 0, 1, 2 and so on; a single
      // structure-changed event follows instead of one event per insert.
      pNode.insert(node, i);
    }

    pNode.setPopulated(true);

    nodeStructureChanged(pNode);
  }
}

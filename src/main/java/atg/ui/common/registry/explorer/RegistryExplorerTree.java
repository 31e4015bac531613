package atg.ui.common.registry.explorer;

import atg.service.registry.RegistryTreeNode;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.ProjectModel;
import atg.ui.common.registry.RegistryTree;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.TreeModel;

/**
 * Displays registry items using a JTree.
 */

public class RegistryExplorerTree extends RegistryTree {
  // -------------------------------------
  // ------------ Constants --------------
  // -------------------------------------

  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/registry/explorer/RegistryExplorerTree.java#3 $$Change: 1174377 $";

  // --------------------------------------
  // ----------- Variables ----------------
  // --------------------------------------
  private ProjectModel mProjectModel;
  private String mRegistryName;

  // -------------------------------------

  // ----------------------------------------------------------
  // ---------------------- Constructors ----------------------
  // ----------------------------------------------------------

  public RegistryExplorerTree() {
    this(null, null);
  }

  /**
   * Create an explorer tree initialized with the given model and registry.
   */
  public RegistryExplorerTree(ProjectModel pProjectModel, String pRegistryName) {
    // Always show root node.
    setRootVisible(true);

    // Does not show handle if the leaf is a dir and has no children.
    setShowsRootHandles(false);

    addTreeExpansionListener(new RegistryExplorerTreeExpansionListener());

    // With the no-argument constructor, both values are null, createModel returns null, and the
    // default model is kept until initialize is called again.
    initialize(pProjectModel, pRegistryName);

    // The renderer reads registry nodes, so it is set once the registry model is in place.
    setCellRenderer(new RegistryTreeObjectTreeCellRenderer());
  }

  // ---------------------------------------------------------------------------

  // ---------------------------------------
  // ---------- Model creation -------------
  // ---------------------------------------

  /**
   * Should be overriden to return the appropriate tree model for the selected registry.
   */
  protected TreeModel createModel() {
    ProjectModel projectModel = getProjectModel();
    String registryName = getRegistryName();

    // No model until both the project model and the registry name are set.
    if ((projectModel == null) || (registryName == null)) return null;

    return RegistryExplorerTreeModel.createModel(projectModel, registryName);
  }

  // -----------------------------------------------------------

  /**
   * Returns the project model used to initialize this tree.
   */
  public ProjectModel getProjectModel() {
    return mProjectModel;
  }

  /**
   * Returns the name of the registry used to initialize this tree.
   */
  public String getRegistryName() {
    return mRegistryName;
  }

  /**
   * Initializes the tree with the given project model and registry name.
   */
  public void initialize(ProjectModel pProjectModel, String pRegistryName) {
    mProjectModel = pProjectModel;
    mRegistryName = pRegistryName;

    TreeModel model = createModel();

    // A null model leaves the current model in place rather than clearing the tree.
    if (model != null) {
      this.setModel(model);
    }
  }

  // ---------------------------------------------------------------------------

  // ---------------------------------------
  // ------- Inner classes ------------
  // ---------------------------------------
  private class RegistryExplorerTreeExpansionListener implements TreeExpansionListener {
    public void treeCollapsed(TreeExpansionEvent pEvent) {}

    /**
     * Populates the tree before showing the children.
     */
    public void treeExpanded(TreeExpansionEvent pEvent) {
      RegistryTreeNode node = ((RegistryTreeNode) pEvent.getPath().getLastPathComponent());

      // Children are loaded from the registry only on the first expansion; later expansions reuse
      // them.
      if (node.isPopulated()) return;

      // The busy state is ended only on normal return; populateNode catches registry errors
      // itself, but a runtime exception would leave the tree busy.
      UIUtilities.startBusyOperation(RegistryExplorerTree.this);
      ((RegistryExplorerTreeModel) getModel()).populateNode(node);
      UIUtilities.endBusyOperation(RegistryExplorerTree.this);
    }
  }
}

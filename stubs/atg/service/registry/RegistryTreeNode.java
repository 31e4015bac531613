// Stand-in for the outside registry package: a tree node over a RegistryTreeObject, for the
// registry trees the client shows. Serializable (through DefaultMutableTreeNode), as it
// crosses RMI.
package atg.service.registry;

import javax.swing.tree.DefaultMutableTreeNode;

/** A tree node whose user object is a RegistryTreeObject. */
public class RegistryTreeNode extends DefaultMutableTreeNode {
  static final long serialVersionUID = 1L;

  /** True once the node's children have been filled in. */
  boolean mPopulated;

  public RegistryTreeNode(RegistryTreeObject pObject) {
    super(pObject, pObject == null || pObject.isDirectory());
  }

  public RegistryTreeObject getRegistryTreeObject() {
    return (RegistryTreeObject) getUserObject();
  }

  public boolean isPopulated() {
    return mPopulated;
  }

  public void setPopulated(boolean pPopulated) {
    mPopulated = pPopulated;
  }
}

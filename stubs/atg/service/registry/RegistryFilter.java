// Stand-in for the outside registry package: a filter over the nodes of a registry listing.
// Serializable, as clients pass it to the registry agent over RMI.
package atg.service.registry;

import java.io.Serializable;

/** Chooses which nodes a registry listing keeps. */
public interface RegistryFilter extends Serializable {
  /** True to keep the node (and, for a folder, to descend into it). */
  boolean acceptNode(RegistryTreeNode pNode);
}

// Stand-in for the outside repository package: the description of a type of repository item,
// a dynamic bean info whose bean descriptor carries the type's attributes.
package atg.repository;

import atg.beans.DynamicBeanInfo;

/** The bean info of a repository item type. */
public interface RepositoryItemDescriptor extends DynamicBeanInfo {
}

// Stand-in for the outside XML repository adapter: the class of its repository components,
// which the component editor recognises by class.
package atg.adapter.xml;

import atg.repository.Repository;

/** A repository component of the XML adapter. */
public class XMLRepositoryService implements Repository {
}

// Stand-in for the outside HTML repository adapter: the class of its repository components,
// which the component editor recognises by class.
package atg.adapter.html;

import atg.repository.Repository;

/** A repository component of the HTML adapter. */
public class SimpleRepository implements Repository {
}

// Stand-in for the outside repository package: the type of repository items, which the
// property editors recognise by class.
package atg.repository;

/** An item of a repository. */
public interface RepositoryItem {
}

// Stand-in for the outside repository package: the type of repository components, which the
// tools' wizards recognise by class. There is no repository in this stand-in host.
package atg.repository;

/** A repository of items. */
public interface Repository {
}

// Stand-in for the outside user directory package: a person of a user directory.
package atg.userdirectory;

/** A user of a user directory. */
public interface User extends OrganizationalEntity {
}

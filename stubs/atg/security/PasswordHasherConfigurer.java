// Stand-in for the outside security package: supplies the hasher for a password property (a
// property descriptor carries it as its "passwordHasherConfigurer" value).
package atg.security;

/** Gives the PasswordHasher to use for a password property. */
public interface PasswordHasherConfigurer {
  PasswordHasher getPasswordHasher();
}

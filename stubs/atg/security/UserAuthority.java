// Stand-in for the outside security package: a source of personae.
package atg.security;

/** Looks personae up by name. */
public interface UserAuthority {
  /** The persona of that name, or null if the authority knows none. */
  Persona getPersona(String pName);
}

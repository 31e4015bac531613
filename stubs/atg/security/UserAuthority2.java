// Stand-in for the outside security package: the later version of UserAuthority (callers only
// test for it).
package atg.security;

/** A UserAuthority of the later interface version. */
public interface UserAuthority2 extends UserAuthority {
}

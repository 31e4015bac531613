// Stand-in for the outside security package: the access rights that secured objects commonly
// have, under the names the ACL editor orders its columns by.
package atg.security;

/** The common access rights. */
public class StandardAccessRights {
  public static final AccessRight READ = new GenericAccessRight("read");
  public static final AccessRight WRITE = new GenericAccessRight("write");
  public static final AccessRight DESTROY = new GenericAccessRight("destroy");
  public static final AccessRight READ_OWNER = new GenericAccessRight("read_owner");
  public static final AccessRight WRITE_OWNER = new GenericAccessRight("write_owner");
  public static final AccessRight READ_ACL = new GenericAccessRight("read_acl");
  public static final AccessRight WRITE_ACL = new GenericAccessRight("write_acl");
}

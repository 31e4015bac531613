// Stand-in for the outside security package: a kind of access (read, write...) that access control
// entries grant or deny.
package atg.security;

import java.io.Serializable;

/** A named access right. */
public interface AccessRight extends Serializable {
  String getName();

  /** A name to show, or null to show the right's name. */
  String getDisplayName();
}

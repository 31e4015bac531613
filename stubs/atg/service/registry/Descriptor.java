// Stand-in for the outside registry package: the descriptor of a registry item or folder.
// Serializable, as it is returned over RMI.
package atg.service.registry;

import java.io.Serializable;

/** Describes a registry item or folder; its ID is the item's pathname. */
public class Descriptor implements Serializable {
  static final long serialVersionUID = 1L;

  String mID;

  public Descriptor(String pID) {
    mID = pID;
  }

  /** The pathname of the item described. */
  public String getID() {
    return mID;
  }

  public String toString() {
    return mID;
  }
}

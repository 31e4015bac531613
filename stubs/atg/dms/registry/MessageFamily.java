// Stand-in for the outside messaging package: a named group of message types and of
// sub-families. Serializable, as it crosses RMI.
package atg.dms.registry;

import java.io.Serializable;

/** A message family with its message types and its sub-families. */
public class MessageFamily implements Serializable {
  static final long serialVersionUID = 1L;

  String mName;
  MessageType[] mMessageTypes;
  MessageFamily[] mMessageFamilies;

  public MessageFamily(String pName, MessageType[] pTypes, MessageFamily[] pFamilies) {
    mName = pName;
    mMessageTypes = pTypes;
    mMessageFamilies = pFamilies;
  }

  public String getName() {
    return mName;
  }

  public MessageType[] getMessageTypes() {
    return mMessageTypes;
  }

  public MessageFamily[] getMessageFamilies() {
    return mMessageFamilies;
  }

  public String toString() {
    return mName;
  }
}

// Stand-in for the outside messaging package: one message type of the message registry.
// Serializable, as it crosses RMI.
package atg.dms.registry;

import java.io.Serializable;

/** A message type: its JMS type and the name shown for it. */
public class MessageType implements Serializable {
  static final long serialVersionUID = 1L;

  String mJMSType;
  String mDisplayName;

  public MessageType(String pJMSType, String pDisplayName) {
    mJMSType = pJMSType;
    mDisplayName = (pDisplayName == null) ? pJMSType : pDisplayName;
  }

  public String getJMSType() {
    return mJMSType;
  }

  public String getDisplayName() {
    return mDisplayName;
  }

  public String toString() {
    return mDisplayName;
  }
}

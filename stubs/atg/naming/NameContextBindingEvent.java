// Stand-in for the outside naming event: one element bound into or unbound from a context.
package atg.naming;

import java.util.EventObject;

/** The binding or unbinding of one name in a NameContext (the event's source). */
public class NameContextBindingEvent extends EventObject {
  private final String mName;

  public NameContextBindingEvent(NameContext pNameContext, String pName) {
    super(pNameContext);
    mName = pName;
  }

  /** The name that was bound or unbound. */
  public String getName() {
    return mName;
  }
}

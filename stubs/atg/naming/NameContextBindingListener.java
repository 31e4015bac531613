// Stand-in for the outside naming listener told when elements are bound into or unbound from a
// name context.
package atg.naming;

import java.util.EventListener;

/** Hears bindings and unbindings of a NameContext. */
public interface NameContextBindingListener extends EventListener {
  void nameContextElementBound(NameContextBindingEvent pEvent);

  void nameContextElementUnbound(NameContextBindingEvent pEvent);
}

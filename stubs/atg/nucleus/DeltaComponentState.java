// Stand-in for the server framework's DeltaComponentState: the state of a live component that
// remembers which properties were changed since it was read.
package atg.nucleus;

import java.beans.IntrospectionException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Vector;

/**
 * A live component state. Properties set after clearDeltas are its changes, and saveToBean sets
 * only those on the component.
 */
public class DeltaComponentState extends ComponentState {
  private static final long serialVersionUID = 1L;

  HashSet<String> mDeltas = new HashSet<String>();

  public DeltaComponentState(Class pClass) throws IntrospectionException {
    super(pClass);
  }

  public void setProperty(String pName, ConfigurationProperty pValue) {
    super.setProperty(pName, pValue);
    mDeltas.add(pName);
  }

  /** Forgets the changes made so far. */
  public void clearDeltas() {
    mDeltas.clear();
  }

  Collection<String> propertiesToSave() {
    return new Vector<String>(mDeltas);
  }
}

// Stand-in for the server framework's SimpleConfigurationState: a configuration state made from a
// class alone, with no values yet.
package atg.nucleus;

import java.beans.IntrospectionException;

/**
 * A configuration state for a component class, to be filled by setProperty or loadFromBean.
 */
public class SimpleConfigurationState extends ConfigurationState {
  private static final long serialVersionUID = 1L;

  public SimpleConfigurationState(Class pClass) throws IntrospectionException {
    super(pClass);
  }
}

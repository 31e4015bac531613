// Stand-in for the outside hook that reads and writes the properties of beans of a class
// (registered with DynamicBeans.registerPropertyMapper).
package atg.beans;

/** Gets and sets named properties of instances of the classes it is registered for. */
public interface DynamicPropertyMapper {
  /** The value of pName in pBean. */
  Object getPropertyValue(Object pBean, String pName) throws PropertyNotFoundException;

  /** Sets pName of pBean to pValue. */
  void setPropertyValue(Object pBean, String pName, Object pValue)
    throws PropertyNotFoundException;
}

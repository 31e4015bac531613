// Stand-in for the outside security package: reads and writes an Account's attributes as its bean
// properties (see AccountTyper).
package atg.security;

import atg.beans.DynamicPropertyMapper;
import atg.beans.PropertyNotFoundException;

/** The property mapper of Account: a property is the attribute of that name. */
public class AccountPropertyMapper implements DynamicPropertyMapper {
  public Object getPropertyValue(Object pBean, String pName) {
    return ((Account) pBean).getAttribute(pName);
  }

  /** A null value clears the attribute; other values are stored as their text. */
  public void setPropertyValue(Object pBean, String pName, Object pValue)
    throws PropertyNotFoundException
  {
    try {
      ((Account) pBean).setAttribute(pName, (pValue == null) ? null : pValue.toString());
    }
    catch (InvalidAttributeException | NoSuchAccountException | PermissionDeniedException e) {
      throw new PropertyNotFoundException(pName + ": " + e.getMessage());
    }
  }
}

// Stand-in for the outside security package: describes an Account as a bean whose properties are
// the string attributes its account manager reports, so the attribute table can edit them.
package atg.security;

import atg.beans.DynamicBeanDescriptor;
import atg.beans.DynamicBeanInfo;
import atg.beans.DynamicBeanTyper;
import atg.beans.DynamicPropertyDescriptor;

/** The bean typer of Account (see AccountPropertyMapper for the values). */
public class AccountTyper implements DynamicBeanTyper {
  public DynamicBeanInfo getBeanInfo(Object pBean) {
    Account account = (Account) pBean;
    String[] names = account.getAccountManager().getAttributeNames();
    final DynamicPropertyDescriptor[] properties = new DynamicPropertyDescriptor[names.length];
    for (int i = 0; i < names.length; i++) {
      properties[i] = new DynamicPropertyDescriptor(names[i]);
      properties[i].setPropertyType(String.class);
      properties[i].setReadable(true);
      properties[i].setWritable(true);
    }
    final String[] propertyNames = names.clone();
    final DynamicBeanDescriptor descriptor =
      new DynamicBeanDescriptor(Account.class, account.getAccountName());
    return new DynamicBeanInfo() {
      public DynamicBeanDescriptor getBeanDescriptor() {
        return descriptor;
      }

      public DynamicPropertyDescriptor getPropertyDescriptor(String pName) {
        for (int i = 0; i < properties.length; i++) {
          if (properties[i].getName().equals(pName))
            return properties[i];
        }
        return null;
      }

      public DynamicPropertyDescriptor[] getPropertyDescriptors() {
        return properties.clone();
      }

      public String[] getPropertyNames() {
        return propertyNames.clone();
      }
    };
  }
}

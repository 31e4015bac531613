/*
 * A text field for property names that hands its MaskField base a fixed set of disallowed
 * characters and the values 2 and 255.
 */
package atg.ui.component;

import atg.ui.common.MaskField;

public class ComponentPropertyField extends MaskField {
  
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/component/ComponentPropertyField.java#3 $$Change: 1174377 $";
  static final String DISALLOWED_CHARS = "\\*?'\"!@#$%^&()+{}|;:<>,`~ =-";
  
  public ComponentPropertyField()
  {
    super(DISALLOWED_CHARS, 2, 255);
  }
}

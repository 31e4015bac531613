/*
 * Offers the three button-type names read by FormRadioGroup as editor tags and writes the chosen
 * name out as a quoted Java string literal.
 */
package atg.ui.common.propeditor;

import java.beans.PropertyEditorSupport;

public class FormRadioGroupButtonTypeEditor extends PropertyEditorSupport {
    public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/FormRadioGroupButtonTypeEditor.java#3 $$Change: 1174377 $";
    

  public static final String[] sButtonTypes = {
    "CheckBox", "ToggleButton", "RadioButton"
  };

  public String[] getTags() {
    return( sButtonTypes );
  }

  public String getJavaInitializationString() {
    // The value is cast to String, so "CheckBox" becomes "\"CheckBox\"".
    return( "\"" + (String)getValue() + "\"" );
  }
}

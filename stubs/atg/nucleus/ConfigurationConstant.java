// Stand-in for the server framework's ConfigurationConstant: a property value given as a constant
// (a string from a file, or a typed value set in an editor or read from a live bean).
package atg.nucleus;

import atg.naming.NameResolver;

import java.beans.PropertyEditor;
import java.lang.reflect.Array;

/**
 * A constant value. Text set on a property whose type is not a string is converted when the value
 * is applied: through the type's property editor, or, for a type that has none, as the path of
 * the component to set (see ConfigurationState).
 */
public class ConfigurationConstant extends ConfigurationProperty {
  private static final long serialVersionUID = 1L;

  /** The constant null. */
  public static final ConfigurationConstant NULL = new ConfigurationConstant(null);

  Object mValue;

  public ConfigurationConstant(Object pValue) {
    mValue = pValue;
  }

  public Object getConstantValue() {
    return mValue;
  }

  Object getValue(Class pType, NameResolver pResolver) throws ConfigurationException {
    if (!(mValue instanceof String) || pType == null || pType.isInstance(mValue) || pType == Object.class)
      return mValue;
    ConfigurationProperty converted = ConfigurationState.fromText((String) mValue, pType, "/");
    if (converted instanceof ConfigurationConstant) {
      Object value = ((ConfigurationConstant) converted).mValue;
      if (value instanceof String)
        throw new ConfigurationException("Cannot convert \"" + value + "\" to " + pType.getName());
      return value;
    }
    return converted.getValue(pType, pResolver);
  }

  String toText(Class pType) {
    return textOf(mValue);
  }

  /**
   * The text of a value: strings as they are, arrays as their elements' texts joined by commas,
   * other values through their class's property editor, else toString.
   */
  static String textOf(Object pValue) {
    if (pValue == null)
      return "";
    if (pValue instanceof String || pValue instanceof Number || pValue instanceof Boolean
        || pValue instanceof Character)
      return pValue.toString();
    if (pValue.getClass().isArray()) {
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < Array.getLength(pValue); i++)
        sb.append(i > 0 ? "," : "").append(textOf(Array.get(pValue, i)));
      return sb.toString();
    }
    PropertyEditor editor = PropertyEditors.getPropertyEditor(pValue.getClass());
    if (editor != null) {
      editor.setValue(pValue);
      String text = editor.getAsText();
      if (text != null)
        return text;
    }
    return pValue.toString();
  }

  public String toString() {
    return textOf(mValue);
  }
}

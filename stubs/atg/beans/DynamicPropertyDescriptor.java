// Stand-in for the outside descriptor of one bean property: its type (and element type for
// arrays, collections and maps), access flags, attributes and the look-up of its property
// editor. Serializable, so it can travel with a bean info to a remote client.
package atg.beans;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** Describes one property of a dynamic bean. */
public class DynamicPropertyDescriptor extends DynamicFeatureDescriptor {

  /** Attribute holding the name of the resource bundle of the property's texts. */
  static final String BUNDLE_ATTRIBUTE = "resourceBundle";

  Class mPropertyType;
  Class mComponentPropertyType;
  Class mPropertyEditorClass;
  boolean mReadable;
  boolean mWritable;
  boolean mRequired;

  /** A descriptor with no name yet. */
  public DynamicPropertyDescriptor() {
    super((String) null);
  }

  public DynamicPropertyDescriptor(String pName) {
    super(pName);
  }

  /**
   * Copies a java.beans property descriptor; the element type of a collection or map comes from
   * the generic type of the read (or write) method. The attribute "required" marks a required
   * property.
   */
  public DynamicPropertyDescriptor(PropertyDescriptor pDescriptor) {
    super(pDescriptor);
    mPropertyType = pDescriptor.getPropertyType();
    mPropertyEditorClass = pDescriptor.getPropertyEditorClass();
    mReadable = pDescriptor.getReadMethod() != null;
    mWritable = pDescriptor.getWriteMethod() != null;
    Object required = pDescriptor.getValue("required");
    mRequired = Boolean.TRUE.equals(required) || "true".equals(required);
    Method m = pDescriptor.getReadMethod();
    Type t = (m != null) ? m.getGenericReturnType()
      : (pDescriptor.getWriteMethod() != null)
        ? pDescriptor.getWriteMethod().getGenericParameterTypes()[0] : null;
    if (t instanceof ParameterizedType && mPropertyType != null &&
        (Collection.class.isAssignableFrom(mPropertyType) ||
         Map.class.isAssignableFrom(mPropertyType))) {
      Type[] args = ((ParameterizedType) t).getActualTypeArguments();
      Type elem = args[args.length - 1];
      if (elem instanceof ParameterizedType) elem = ((ParameterizedType) elem).getRawType();
      if (elem instanceof Class) mComponentPropertyType = (Class) elem;
    }
  }

  public Class getPropertyType() { return mPropertyType; }

  public void setPropertyType(Class pType) { mPropertyType = pType; }

  /** True for arrays, collections and maps. */
  public boolean isMultiValued() {
    return mPropertyType != null &&
      (mPropertyType.isArray() || Collection.class.isAssignableFrom(mPropertyType) ||
       Map.class.isAssignableFrom(mPropertyType));
  }

  /** The element type: as set, else an array's component type, else null when unknown. */
  public Class getComponentPropertyType() {
    if (mComponentPropertyType != null) return mComponentPropertyType;
    if (mPropertyType != null && mPropertyType.isArray()) return mPropertyType.getComponentType();
    return null;
  }

  public void setComponentPropertyType(Class pType) { mComponentPropertyType = pType; }

  public boolean isReadable() { return mReadable; }

  public void setReadable(boolean pReadable) { mReadable = pReadable; }

  public boolean isWritable() { return mWritable; }

  public void setWritable(boolean pWritable) { mWritable = pWritable; }

  public boolean isRequired() { return mRequired; }

  public void setPropertyEditorClass(Class pEditorClass) { mPropertyEditorClass = pEditorClass; }

  /** The key to sort properties by for display: the lower-cased display name. */
  public String getDisplaySortString() {
    String s = getDisplayName();
    return s == null ? "" : s.toLowerCase();
  }

  /** The bundle named by the "resourceBundle" attribute, or null. */
  public ResourceBundle getResourceBundle() {
    Object name = getValue(BUNDLE_ATTRIBUTE);
    if (!(name instanceof String)) return null;
    try {
      return ResourceBundle.getBundle((String) name);
    } catch (MissingResourceException exc) {
      return null;
    }
  }

  /** The bean info of the property's type, or null when the type is unknown. */
  public DynamicBeanInfo getPropertyBeanInfo() throws IntrospectionException {
    return mPropertyType == null ? null : DynamicBeans.getBeanInfoFromType(mPropertyType);
  }

  /** The bean info of the element type, or null when it is unknown. */
  public DynamicBeanInfo getComponentPropertyBeanInfo() throws IntrospectionException {
    Class c = getComponentPropertyType();
    return c == null ? null : DynamicBeans.getBeanInfoFromType(c);
  }

  /**
   * A new editor for the property in the user's locale: an instance of the property's own
   * editor class if it has one, else the one LocalePropertyEditorManager has for its type.
   */
  public PropertyEditor createLocalePropertyEditor() {
    if (mPropertyEditorClass != null)
      return LocalePropertyEditorManager.instantiate(mPropertyEditorClass);
    return mPropertyType == null ? null
      : LocalePropertyEditorManager.getUIPropertyEditor(mPropertyType);
  }

  /** The editor used to show and edit the property in the UI (see createLocalePropertyEditor). */
  public PropertyEditor getUIPropertyEditor() {
    return createLocalePropertyEditor();
  }
}

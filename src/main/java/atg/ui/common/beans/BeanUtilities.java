package atg.ui.common.beans;

import atg.beans.DynamicPropertyDescriptor;
import atg.beans.LocalePropertyEditorManager;

import java.util.Date;

//--------------------------------------------------------------------------------
/**
 * Utility methods for accessing bean metadata.
 **/
public class BeanUtilities
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/beans/BeanUtilities.java#3 $$Change: 1174377 $";

   // Determine whether a class is a value type.
  //------------------------------------------------------------------------------------
  public static boolean isValueType(Class pType)
  {
    // primitives are value types 
    if (pType.isPrimitive())
      return true;

    // arrays are value types if the component type is a value type
    if (pType.isArray())
      return isValueType(pType.getComponentType());
    
    // these built in JDK types are value types
    if (pType == String.class || pType == Date.class || Number.class.isAssignableFrom(pType))
      return true;
    
    // if there is a property editor in the UI editors package then it is a value type
    if (LocalePropertyEditorManager.getUIPropertyEditor(pType) != null)
      return true;

    // Any other class, such as a bean with sub-properties, is not treated as a value type.
    return false;
  }

  public static boolean isValueType(DynamicPropertyDescriptor pDescriptor)
  {
    // Multi-valued properties are judged by their element type; with no element type known they
    // are not value types.
    if (pDescriptor.isMultiValued())
    {
      Class componentPropertyType = pDescriptor.getComponentPropertyType();
      if (componentPropertyType != null)
        return isValueType(componentPropertyType);
      else
        return false;
    }
    // Single-valued properties are judged by their declared type, which recurses into arrays.
    return isValueType(pDescriptor.getPropertyType());
  }
}

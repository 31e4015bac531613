package atg.ui.common.model;

import atg.beans.DynamicPropertyDescriptor;
import atg.core.util.ClassAlias;

import java.beans.PropertyDescriptor;

/**
 * Filter accepting only properties whose type is assignable to the given type.
 */
public class PropertyTypeFilter
  implements PropertyFilter
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/PropertyTypeFilter.java#3 $$Change: 1174377 $";

  /**
   * The type for which we are filtering
   */
  Class mType;

  /**
   * Construct a filter for the given type.
   */
  public PropertyTypeFilter(Class pType)
  {
    // pType must not be null, since acceptType and toString use it without a check.
    mType = pType;
  }

  public Class getType()
  {
    return mType;
  }

  public boolean acceptProperty(PropertyDescriptor pd)
  {
    return acceptType(pd.getPropertyType());
  }

  public boolean acceptProperty(DynamicPropertyDescriptor dpd)
  {
    return acceptType(dpd.getPropertyType());
  }

  /**
   * Subclasses and implementors are accepted as well as the exact type; a property of unknown
   * type is refused.
   */
  boolean acceptType(Class pType)
  {
    // For example, a filter for java.util.Collection accepts a List property but not an Object
    // one; a filter for int.class accepts only int properties, not Integer ones.
    return pType != null && mType.isAssignableFrom(pType);
  }

  /**
   * The type name, shown in picker titles.
   */
  public String toString()
  {
    return ClassAlias.encodeClassName(mType);
  }
}

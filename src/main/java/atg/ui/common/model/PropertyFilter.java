package atg.ui.common.model;

import atg.beans.DynamicPropertyDescriptor;

import java.beans.PropertyDescriptor;

/**
 * A filter that decides which properties of a bean are shown or may be picked.
 */
public interface PropertyFilter
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/PropertyFilter.java#3 $$Change: 1174377 $";

  /**
   * Returns true if the property described by pd should be accepted.
   */
  public boolean acceptProperty(PropertyDescriptor pd);

  /**
   * Returns true if the property described by dpd should be accepted.
   */
  public boolean acceptProperty(DynamicPropertyDescriptor dpd);
}

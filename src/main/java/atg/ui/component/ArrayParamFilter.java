package atg.ui.component;

import atg.beans.DynamicPropertyDescriptor;
import atg.ui.common.DevApp;
import atg.ui.common.model.PropertyFilter;
import atg.ui.component.model.ComponentFilter;
import atg.ui.component.model.ComponentTreeObject;

import java.beans.PropertyDescriptor;
import java.util.Collection;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;

/**
 *
 * <p>
 *
 * This filter only lets through components that are either of an array type
 * (return <code>true</code> to <code>Class.isArray()</code>), or are of
 * one of the following interface types: <code>Enumeration</code>,
 * <code>Collection</code>, <code>Map</code>, <code>Dictionary</code>,
 * and <code>Iterator</code>.
 *
 * <p>
 *
 * This class can be used as a {@link ComponentFilter} and a
 * {@link PropertyFilter}.
**/

public class ArrayParamFilter implements ComponentFilter, PropertyFilter {

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/component/ArrayParamFilter.java#3 $$Change: 1174377 $";


  // ---------------------------------------
  /**
   * returns whether the passed ComponentTreeObject's component class is an array
   * param type.
   *
   * @param comp - ComponentTreeObject
  **/

  public boolean acceptComponent (ComponentTreeObject comp) {
    // All three accept methods share acceptType, so components and both kinds of property
    // descriptor are filtered by the same rule.
    return acceptType(comp.getComponentClass());
  }

  /**
   * returns whether the passed PropertyDescriptor's property type is an array
   * param type.
   *
   * @param desc - PropertyDescriptor
  **/

  public boolean acceptProperty (PropertyDescriptor desc) {
    return acceptType(desc.getPropertyType());
  }

  /**
   * returns whether the passed DynamicPropertyDescriptor's property type is an
   * array param type.
   *
   * @param desc - DynamicPropertyDescriptor
  **/

  public boolean acceptProperty (DynamicPropertyDescriptor desc) {
    return acceptType(desc.getPropertyType());
  }

  /**
   * isAssignableFrom also accepts subtypes, so List, Vector, HashMap and Hashtable pass, as do
   * primitive arrays through isArray. A null class throws NullPointerException.
   */
  boolean acceptType (Class cl) {
    return (
      cl.isArray() ||
      Enumeration.class.isAssignableFrom(cl) ||
      Iterator.class.isAssignableFrom(cl) ||
      Collection.class.isAssignableFrom(cl) ||
      Map.class.isAssignableFrom(cl) ||
      Dictionary.class.isAssignableFrom(cl)
    );
  }

  
  // ---------------------------------------
  /**
   * returns a String representation of this filter. 
  **/

  public String toString () {
    // The label comes from the resource bundle, so the text shown can differ by locale.
    return DevApp.getResourceString("arrayParamFilterOfArrayEnumVecDict");
  }
}

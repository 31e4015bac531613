package atg.ui.component.model;

import atg.core.util.ClassAlias;
import atg.ui.common.DevResourceBundle;

import java.io.Serializable;

/**
 * Filter accepting only components assignable to the given type.
 *
 */

public class
ComponentTypeFilter
  implements ComponentFilter, Serializable
{

  /**
   * the version of this class
   */

  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.2/Java/atg/ui/component/model/ComponentTypeFilter.java#3 $$Change: 1174377 $";

  /**
   * the serial version
   */

  static final long serialVersionUID = 1072964401557563307L;

  //--------------------------------------------------------------------------
  // class members

  /**
   * The bundle where internationalized strings are defined 
   */

  static DevResourceBundle sResources =
    DevResourceBundle.getBundle("atg.ui.common.model.ModelResources");

  /**
   * The localized "of type" text
   */

  static final String OF_TYPE_TEXT = sResources.getString("ofTypeText");

  //--------------------------------------------------------------------------
  // member variables

  /**
   * The class for which we are filtering
   */

  transient Class mType;

  /**
   * The Class alias that represents the type name
   */

  ClassAlias mTypeAlias;

  /**
   * Construct a filter for the given type.
   * @param pType
   */

  public
  ComponentTypeFilter(Class pType) {
    // we allow for assignables rather than exact matches
    mType = pType;
    // The alias is what survives serialization; mType is transient and is rebuilt from it.
    mTypeAlias = new ClassAlias(pType);
  }

  public Class
  getType() {
    return mType;
  }

  public boolean
  acceptComponent(ComponentTreeObject pObj) {
    // note that this object is serializable; as such, we need
    // to be able to recreate the class object on the client
    // by using the ClassAlias member variable
    if (mType == null) {
      // After deserialization mType is null and is restored lazily here on first use.
      if (mTypeAlias != null) {
        mType = mTypeAlias.getAliasedClass();
      }
    }
    // Subclasses and implementors are accepted as well as the exact type; if the alias resolves to
    // null, this throws.
    if (mType.isAssignableFrom(pObj.getComponentClass()))
      return true;
    return false;
  }

  public String
  toString() {
    // Uses mType directly, so on a deserialized filter this runs before acceptComponent has
    // restored it.
    return ClassAlias.encodeClassName(mType);
  }

}

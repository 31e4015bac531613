package atg.ui.common.model;

import atg.beans.DynamicPropertyDescriptor;
import atg.ui.common.DevApp;

import java.beans.PropertyDescriptor;

/**
 * This class provides a standard filter for use when inspecting properties.
 * This filter only accepts readable properties that are not hidden, not
 * expert (unless <TT>showExpert</TT> is <TT>true</TT>), not named
 * <TT>bytes</TT> or <TT>class</TT>, and not marked as non-portable.
 */

public class StandardPropertyFilter implements PropertyFilter {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/StandardPropertyFilter.java#3 $$Change: 1174377 $";

  boolean mShowExpert;

  public StandardPropertyFilter()
  {
    // The expert setting is read once, when the filter is built; later preference changes do not
    // affect this instance.
    this(DevApp.getDeveloperPreferences().isExpert());
  }

  public StandardPropertyFilter(boolean pShowExpert)
  {
    mShowExpert = pShowExpert;
  }

  public boolean showExpert() { return mShowExpert; }
  public void setExpert(boolean pShowExpert)
  {
    mShowExpert = pShowExpert;
  }

  /**
   * Returns <TT>true</TT> if a property should be accepted.  <DL>
   * <DT>Parameters
   *     <DD><TT>pd</TT> - the <TT>PropertyDescriptor</TT> of the property
   *                       to query.
   * </DL>
   */
  public boolean acceptProperty(PropertyDescriptor pd)
  {
    return
         (pd.getReadMethod() != null)
      && !pd.isHidden()
      && (showExpert() || !pd.isExpert())
      && !(pd.getName().equals("bytes"))
      && !(pd.getName().equals("class"))
      && !"false".equals(pd.getValue("portable"));
  }


  /**
   * Returns <TT>true</TT> if a property should be accepted.  <DL>
   * <DT>Parameters
   *     <DD><TT>dpd</TT> - the <TT>DynamicPropertyDescriptor</TT> of the
   *                       property to query.
   * </DL>
   */
  public boolean acceptProperty(DynamicPropertyDescriptor dpd)
  {
    // Same rules as for a PropertyDescriptor, with readability taken from isReadable() instead of
    // a read method.
    return
         dpd.isReadable()
      && !dpd.isHidden()
      && (showExpert() || !dpd.isExpert())
      && !(dpd.getName().equals("bytes"))
      && !(dpd.getName().equals("class"))
      && !"false".equals(dpd.getValue("portable"));
  }

}

package atg.ui.common.propeditor;

import atg.core.util.BeanUtils;
import atg.nucleus.ComponentState;
import atg.ui.common.model.PropertyFilter;

import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;
import java.util.Enumeration;

import javax.swing.DefaultListModel;

/**
 * PropertyListModel is a ListModel that holds
 * property names from a specific class, ComponentState,
 * or any other class that supports java.beans introspection.
 */

public class PropertyListModel extends DefaultListModel
{
  //--------------------------------------------------
  // class constants
  //--------------------------------------------------

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/PropertyListModel.java#3 $$Change: 1174377 $";

  static final long serialVersionUID = -5884720653508422066L;

  PropertyFilter mFilter;

  //--------------------------------------------------
  // constructors
  //--------------------------------------------------

  /**
   * Constructs a PropertyListModel with no filter
   */

  public PropertyListModel(ComponentState pState)
  {
    this(pState, null);
  }

  /**
   * Constructs a PropertyListModel with a filter
   */

  public PropertyListModel(ComponentState pState, PropertyFilter pFilter)
  {
    // The filter is set before the list is filled, since filling reads it.
    mFilter = pFilter;
    setComponentState(pState);
  }

  public void setComponentState(ComponentState pState)
  {
    // The list is rebuilt from scratch; a null state leaves it empty.
    removeAllElements();
    if (pState!=null) {
      Enumeration enames = pState.listPropertyNames();
      while (enames.hasMoreElements()) {
        String name = (String)enames.nextElement();
	// Check with filter, if any
	if ((mFilter != null) &&
	    (! mFilter.acceptProperty(pState.getPropertyDescriptor(name))))
	  continue;

        addElement(name);
      }
    }
  }

  public void setValueClass(Class pClass)
  {
    // Any failure while introspecting, including Throwable, is swallowed, leaving the list empty
    // or partly filled.
    removeAllElements();
    BeanInfo bi;
    try {
      bi = BeanUtils.getBeanInfo(pClass);
      if (bi != null) {
	PropertyDescriptor[] descs = bi.getPropertyDescriptors();
	for (int i = 0; i < descs.length; i++) {
	  // No value? We can't use this.
	  if (descs[i].getReadMethod() == null) { continue; }
	  if (mFilter == null || mFilter.acceptProperty(descs[i])) {
	    addElement(descs[i].getName());
	  }
	}
      }
    } catch (Throwable exc) {
      // That's OK
    }
  }
}

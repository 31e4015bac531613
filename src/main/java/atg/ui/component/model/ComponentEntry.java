/*
 * Carries a component tree object together with its Nucleus configuration. Only the tree object
 * survives serialization.
 */
package atg.ui.component.model;

import atg.nucleus.Configuration;

import java.io.Serializable;

/**
 *
 * This object is used to pass information back and forth
 * between the remote Component Browser and the client.
 *
 **/
public class ComponentEntry
  implements Serializable
{
  static final long serialVersionUID = -8422256949472062961L;

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/component/model/ComponentEntry.java#3 $$Change: 1174377 $";
  //-------------------------------------
  ComponentTreeObject mComponent;
  /**
   * Because this field is transient, an entry that has been serialized and read back returns null
   * from getConfiguration but still has its tree object.
   */
  transient Configuration mConfiguration;

  //-------------------------------------
  public ComponentEntry(ComponentTreeObject pObj, Configuration pConfig)
  {
    mConfiguration = pConfig;
    mComponent = pObj;
  }
    
  //-------------------------------------
  public ComponentTreeObject getComponentTreeObject()
  {
    return mComponent;
  }

  //-------------------------------------
  public Configuration getConfiguration()
  {
    return mConfiguration;
  }

  //-------------------------------------
  public String getPathname()
  {
    // Delegates to the wrapped tree object, so an entry built with a null object throws here.
    return mComponent.getPathname();
  }
}

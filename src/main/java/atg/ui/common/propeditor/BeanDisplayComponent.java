/*
 * Display component whose bound bean can be pushed or reloaded through update and refresh, either
 * of which may report a missing property.
 */
package atg.ui.common.propeditor;

import atg.beans.PropertyNotFoundException;

public interface BeanDisplayComponent extends DisplayComponent
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/BeanDisplayComponent.java#3 $$Change: 1174377 $";
  void update()
    throws PropertyNotFoundException;
  void refresh()
    throws PropertyNotFoundException;
}

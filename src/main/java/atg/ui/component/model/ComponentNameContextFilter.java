/*
 * Acts as a component filter that accepts a component tree object only when it reports itself as a
 * name context, and rejects every other object.
 */
package atg.ui.component.model;

/****************************************************************************
 * A filter that accepts only component objects that are name contexts.
 ***************************************************************************/
public class ComponentNameContextFilter implements
    ComponentFilter
{
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.2/Java/atg/ui/component/model/ComponentNameContextFilter.java#3 $$Change: 1174377 $";

  /**
   * The result always matches isNameContext on the given object, so the filter keeps no state and
   * gives the same answer on each call.
   */
  public boolean acceptComponent(ComponentTreeObject pObj)
  {
    if (pObj.isNameContext())
      return true;

    return false;
  }
}

package atg.ui.component.model;

// The ComponentFilter allows you to create a mechanism for filtering 
// components of interest, so that operations can work on a subset of
// components.

public interface ComponentFilter
{

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/component/model/ComponentFilter.java#3 $$Change: 1174377 $";

  /**
   * Returns true when the component should be included in the operation's subset.
   */
  public boolean acceptComponent(ComponentTreeObject pComponent);

}

package atg.ui.component.model;

/**
 * A ComponentFilter used for finding components.
 */

public interface
FindComponentFilter
  extends ComponentFilter
{
  /**
   * Version string
   */

  String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/component/model/FindComponentFilter.java#3 $$Change: 1174377 $";

  /**
   * Returns true if the search runs in easter egg mode
   */

  boolean
  easterEggMode();

  /**
   * Returns the location where the search starts.
   * @return A pathname.
   */

  String
  getLocation();

  /**
   * @return true if current location children should be searched
   */

  boolean
  getIncludeSubfolders();

}

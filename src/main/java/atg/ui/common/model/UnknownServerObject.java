/*
 * Holds only a public version string and declares no other members or behavior.
 */
package atg.ui.common.model;

public class UnknownServerObject
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/UnknownServerObject.java#3 $$Change: 1174377 $";
}

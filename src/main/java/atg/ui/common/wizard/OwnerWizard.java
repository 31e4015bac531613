/*
 * Declares an interface whose only member is a version string.
 */
package atg.ui.common.wizard;

public interface OwnerWizard
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/wizard/OwnerWizard.java#3 $$Change: 1174377 $";

} // OwnerWizard

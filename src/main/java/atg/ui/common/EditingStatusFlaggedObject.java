/*
 * Lets an object carry two independent editing flags, checked out and added, each with its own
 * setter and getter.
 */
package atg.ui.common;

public
interface EditingStatusFlaggedObject
{
  static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/EditingStatusFlaggedObject.java#3 $$Change: 1174377 $";


  void setCheckedOut( boolean pCheckedOut );
  boolean isCheckedOut();

  void setAdded( boolean pAdded );
  boolean isAdded();
}

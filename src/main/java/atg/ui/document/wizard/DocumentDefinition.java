package atg.ui.document.wizard;

/** Something (implicitly a wizard of some sort) that defines a Dynamo
 * page.
 */
public interface DocumentDefinition
{
  /** Class version string */
  String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/wizard/DocumentDefinition.java#3 $$Change: 1174377 $";

  /**
   * Gets the Dynamo page text described by whatever implementation the
   * class represents
   * @return a String containing the text of a dynamo page (presumably dtml)
   */
  
  String getText();
  
  /**
   * Gets a suggested name for the file when saved to disk.
   * @return a String containing the name of the file
   */
  String getDefaultName();
}

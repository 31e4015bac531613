package atg.ui.common;

/** An exception to denote the fact that an Item was not found for a given
    key.
 */
public class MenuKeyNotFoundException extends Exception {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/MenuKeyNotFoundException.java#3 $$Change: 1174377 $";


  //-------------------------------------
  public MenuKeyNotFoundException() {
    // Thrown by MenuFactory.getActionForKey when neither the action sets nor their resolvers know
    // the key.
    super();
  }


  //-------------------------------------
  public MenuKeyNotFoundException(String pMessage) {
    super(pMessage);
  }

}

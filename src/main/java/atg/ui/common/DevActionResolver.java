package atg.ui.common;

//--------------------------------------------------
/**
 * A DevActionResolver resolves the DevAction for a given resource key.
 *
 * 
 */

public interface DevActionResolver {

  //================================================
  // STATICS

  //------------------------------------------------
  // Class Version String
  //------------------------------------------------

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevActionResolver.java#3 $$Change: 1174377 $";

  //================================================
  
  public
  DevAction
  resolveDevActionForKey(String pResourceKey);

  //------------------------------------------------

} // DevActionResolver

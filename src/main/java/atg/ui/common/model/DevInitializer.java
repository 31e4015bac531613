/*
 * Initialization hook that DevAgentImpl.createSession runs, in array order, before creating each
 * session.
 */
package atg.ui.common.model;

public interface DevInitializer
{
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/DevInitializer.java#3 $$Change: 1174377 $";
  
  public void performInitialization();
}

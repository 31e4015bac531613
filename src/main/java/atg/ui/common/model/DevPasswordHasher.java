/*
 * Serializable strategy that turns a plain-text password into a hash string; being Serializable,
 * it can be passed by value.
 */
package atg.ui.common.model;

import java.io.Serializable;

public interface DevPasswordHasher
  extends Serializable
{
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/DevPasswordHasher.java#3 $$Change: 1174377 $";
  
  public String getPasswordHash(String pPlainTextPassword);
}

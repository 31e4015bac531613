/*
 * A checked exception for a value that could not be formatted. It can carry the AWT component that
 * holds the bad value, so that a caller can point the user at it. getComponent returns null unless
 * the two-argument constructor was used.
 */
package atg.ui.component;

import java.awt.Component;

/**
 *
 * Exception relating to formatting of a value.
 *
 */
public class ComponentFormatException extends Exception {
  /**
   *  Class version string
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/component/ComponentFormatException.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // member variables
  //-------------------------------------

  transient Component	mBadValueComponent = null;  
  
  //-------------------------------------
  // constructor/initialization
  //-------------------------------------

  public ComponentFormatException () { 
    super(); 
  }
  
  public ComponentFormatException (String s) { 
    super (s); 
  }

  public ComponentFormatException (String    s, 
                                   Component pBadValueComponent)
  {
    super (s);
    // The field is transient, so the component is not kept if the exception is serialized.
    mBadValueComponent = pBadValueComponent;
  }

  //-------------------------------------
  // member functions
  //-------------------------------------

  public Component getComponent () { 
    return mBadValueComponent; 
  }  
}

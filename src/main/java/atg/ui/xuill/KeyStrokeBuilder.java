/*
 * Builds a Swing KeyStroke from an element. Text looked up in the context's resources by the
 * resource attribute is tried first, and the literal key attribute is the fallback. Parsing of the
 * text is left to UIUtilities, and the static helpers expose that same parsing to callers outside
 * the builder.
 */
package atg.ui.xuill;

import atg.ui.common.UIUtilities;
import atg.xcl.ContextBuilder;
import atg.xcl.ObjectBuilder;
import atg.xcl.XclException;

import javax.swing.KeyStroke;

import org.w3c.dom.Element;

public class KeyStrokeBuilder implements ObjectBuilder {

  //----------------------------------------------------------------------------
  // CONSTANTS
  //----------------------------------------------------------------------------
  /** Version string. */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/xuill/KeyStrokeBuilder.java#3 $$Change: 1174377 $";

  //----------------------------------------------------------------------------
  // METHODS
  //----------------------------------------------------------------------------
  
  public Object buildObject(ContextBuilder pBuilder,
                            Element pElement)
    throws XclException
  {
    String propertyValue = null;
    String resourceKey = pElement.getAttribute("resource");
    // A resource key whose lookup yields null does not fail here; control falls through to the key
    // attribute.
    if (resourceKey.length() > 0) {
      propertyValue = pBuilder.getContext().getResourceString(resourceKey);
      if (propertyValue != null) {
        // The stroke fires on release only for the exact text "true"; any other value, or no
        // attribute, gives a press stroke.
        return(getKeyStroke(propertyValue, pElement.getAttribute("on-release").equals("true")));
      }
    }

    propertyValue = pElement.getAttribute("key");
    if (propertyValue.length() > 0) {
      return(getKeyStroke(propertyValue, pElement.getAttribute("on-release").equals("true")));
    }
    
    // Reached only when neither source produced text. The message carries only the resource key,
    // which is empty if that attribute was absent.
    throw new XclException("No resource or key attribute found for keystroke: resource=" + resourceKey);
  }


  /**
   * Parses the text the same way but without the on-release choice.
   */
  public static KeyStroke getKeyStroke(String key)
    throws XclException
  {
    return(UIUtilities.getKeyStroke(key));
  }


  public static KeyStroke getKeyStroke(String key, boolean onKeyRelease)
    throws XclException
  {
    return(UIUtilities.getKeyStroke(key, onKeyRelease));
  }


}

package atg.ui.hub;

import atg.xcl.ContextBuilder;
import atg.xcl.ObjectBuilder;

import java.net.MalformedURLException;
import java.net.URL;

import org.w3c.dom.Element;

/**
 * URLBuilder
 * This ObjectBuilder will construct a <CODE>java.net.URL</CODE> object
 * based on the value in the value attribute.
 */ 
public class URLBuilder implements ObjectBuilder {
  /**
   * The version string for this class.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/hub/URLBuilder.java#3 $$Change: 1174377 $";

  /**
   * buildObject
   * build a <CODE>java.net.URL</CODE> object from the value attribute.
   * @param pBuilder the current build state
   * @param pElement the element we're trying to build from
   * @return the URL object, or null if the value is not a valid URL
   */ 
  public Object buildObject(ContextBuilder pBuilder, Element pElement) {

  // A missing attribute gives an empty string, which the URL constructor rejects.
  String urlString = pElement.getAttribute("value");
  URL url;

    try {
      url = new URL(urlString);
    } catch (MalformedURLException mue) {
      mue.printStackTrace();
      return null;
    }
        
   return url;
 } 
}

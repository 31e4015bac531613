package atg.ui.xuill;

import atg.xcl.ContextBuilder;
import atg.xcl.PropertyBuilder;
import atg.xcl.XclException;

import javax.swing.JComponent;

import org.w3c.dom.Element;

/**
 * This builder takes a JComponent as its parent property and adds an arbitrary
 * attribute/value pair to the JComponent as a client property.  For each non-system attribute,
 * a corresponding ClientPropertyBuilder in invoked.
 * @see javax.swing.JComponent#putClientProperty(Object key, Object value)
*/
public class ClientPropertyBuilder implements PropertyBuilder
{

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/xuill/ClientPropertyBuilder.java#3 $$Change: 1174377 $";
	
	/**
		* Associate a property with an object
   	* @param pBuilder      the current context builder.
  	* @param pObject       the object to assign the property
		* @param pName         property name
		* @param pValue        property value
		* @param pElement      property XML element
		* @exception XclException if anything goes wrong
  */
  public void assignProperty(ContextBuilder pBuilder,
                             Object pObject,
                             String pName,
                             Object pValue,
                             Element pElement)
    throws XclException
  {
    ((JComponent) pObject).putClientProperty(pName, pValue);
  }
}

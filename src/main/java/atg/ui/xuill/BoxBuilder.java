package atg.ui.xuill;

import atg.xcl.ContextBuilder;
import atg.xcl.ObjectBuilder;
import atg.xcl.XclException;

import javax.swing.Box;

import org.w3c.dom.Element;

/**
 * This builder implements the Layout creation static methods in the
 * Box class and the Box widget in Swing.  The 'type' attribute is used
 * to determine which action is performed.  Allowable 'type' values are:
 * vertical-strut         height attribute is required
 * horizontal-strut       width attribute is required
 * rigid-area             size attribute is required
 * vertical-glue
 * horizontal-glue
 * glue
 *
 * @see     javax.swing.Box
 * @see     javax.swing.Box#Filler
 */
public class BoxBuilder
  implements ObjectBuilder
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/xuill/BoxBuilder.java#3 $$Change: 1174377 $";
 
  public BoxBuilder()
  {
  }

  public
  Object buildObject(ContextBuilder pBuilder,
                     Element        pElement)
    throws XclException
  {
   String type = pElement.getAttribute("type");
   
   // The strut and rigid-area sizes are required; a missing or non-numeric height or width throws
   // NumberFormatException instead of XclException.
   if (type.equals("vertical-strut"))
     return Box.createVerticalStrut(Integer.parseInt(pElement.getAttribute("height")));
   if (type.equals("horizontal-strut"))
     return Box.createHorizontalStrut(Integer.parseInt(pElement.getAttribute("width")));
   // If the size cannot be parsed, the result depends on how Box handles a null dimension.
   if (type.equals("rigid-area"))
     return Box.createRigidArea(XuillUtils.parseDimension(pElement.getAttribute("size")));
   else if (type.equals("vertical-glue"))
     return Box.createVerticalGlue();
   else if (type.equals("horizontal-glue"))
      return Box.createHorizontalGlue();
   else if (type.equals("glue")) {
     return Box.createGlue();
   } else
     throw new XclException("Unrecognized BoxBuilder object type: " + type);
   
  }
}

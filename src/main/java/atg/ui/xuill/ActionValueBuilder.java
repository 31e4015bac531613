package atg.ui.xuill;

import atg.xcl.ContextBuilder;
import atg.xcl.PropertyBuilder;
import atg.xcl.XclException;

import javax.swing.Action;

import org.w3c.dom.Element;

/**
 * This Builder takes an Action as its parent object and adds an arbitrary
 * attribute/value pair to the Action.  For each non-system attribute, a
 * corresponding ActionValueBuilder will be invoked.
 */
public class ActionValueBuilder
implements PropertyBuilder
{
  
  /**
   * The attribute name becomes the Action key unchanged, so names such as Action.NAME overwrite
   * the standard values.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/xuill/ActionValueBuilder.java#3 $$Change: 1174377 $";

  /**
   * Put the named value into the Action.
   */
  public void assignProperty(ContextBuilder pBuilder,
                             Object pObject,
                             String pName,
                             Object pValue,
                             Element pElement)
    throws XclException
  {
    ((Action) pObject).putValue(pName, pValue);
  }
}

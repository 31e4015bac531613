/*
 * Builds a list model and fills it from child objects. buildObject makes a DevDefaultListModel,
 * configureContainer needs no setup, and addToContainer appends each child, so entries keep the
 * order in which children are added.
 */
package atg.ui.xuill;

import atg.ui.common.DevDefaultListModel;
import atg.xcl.ContainerBuilder;
import atg.xcl.ContextBuilder;
import atg.xcl.ObjectBuilder;
import atg.xcl.XclException;

import javax.swing.DefaultListModel;

import org.w3c.dom.Element;

public class ListModelBuilder implements ObjectBuilder, ContainerBuilder {

  //----------------------------------------------------------------------------
  // CONSTANTS
  //----------------------------------------------------------------------------
  /** Version string. */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/xuill/ListModelBuilder.java#3 $$Change: 1174377 $";

  //----------------------------------------------------------------------------
  // METHODS
  //----------------------------------------------------------------------------
  public Object buildObject(ContextBuilder pBuilder,
                            Element pElement)
    throws XclException
  {
    return(new DevDefaultListModel());
  }


  public void configureContainer(ContextBuilder pBuilder,
                                 Object pParent,
                                 Element pContainerElement)
  {
  }

        
  /**
   * The parent must be a DefaultListModel. Any object is accepted as an entry, and duplicates stay
   * as separate entries.
   */
  public void addToContainer(ContextBuilder pBuilder,
                             Object pParent,
                             Object pChild,
                             Element pComponentElement)
    throws XclException
  {
    ((DefaultListModel) pParent).addElement(pChild);
  }

}

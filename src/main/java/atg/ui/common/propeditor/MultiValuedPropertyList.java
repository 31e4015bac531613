package atg.ui.common.propeditor;

import atg.beans.DynamicBeans;
import atg.beans.PropertyNotFoundException;
import atg.ui.common.DevList;

import java.beans.IntrospectionException;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.ListModel;

/**
 * <p>
 * <code>MultiValuedPropertyList</code> offers a means to display all of a
 * property's values provided the property value is an array or a
 * <code>Collection</code>
 * <p>
 * The bean is assigned through the <code>SingleBeanDisplayComponent</code>
 * interface.
 */
public class MultiValuedPropertyList
  extends DevList
  implements SingleBeanDisplayComponent
{
  //--------------------
  // INSTANCE PROPERTIES
  //--------------------

  protected Object mBean;
  String mKey;
  protected String mPropertyName;
  
  public static String CLASS_VERSION =
         "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/MultiValuedPropertyList.java#3 $$Change: 1174377 $";
       
  //--------------------
  // CONSTRUCTORS
  //--------------------

  public MultiValuedPropertyList() {
    // list model by default is empty DefaultListModel
    DefaultListModel model = new DefaultListModel();
    // setBean fills the list only while the model is a DefaultListModel; with any other model it
    // is left untouched.
    this.setModel(model);
    // The list is disabled because it is for display only.
    this.setEnabled(false);
  }

  //--------------------
  // PROPERTIES
  //--------------------
  
  /**
   * @see BeanDisplayComponent#getKey()
   */
  @Override
  public String getKey() {
    return mKey;
  }

  /**
   * @see BeanDisplayComponent#setKey(String)
   */
  @Override
  public void setKey(String pKey) {
    mKey = pKey;
  }
  
  /**
   * Set the property name
   */
  public void setPropertyName(String pString) {
    mPropertyName = pString;
  }

  //--------------------
  // BeanDisplayComponent INTERFACE METHODS
  //--------------------

  /**
   * @see BeanDisplayComponent#update()
   */
  @Override
  public void update() throws PropertyNotFoundException {
    // NO OP
    // only updated via setBean
  }

  /**
   * Does nothing; the list contents are filled in when the bean is set.
   * 
   * @see BeanDisplayComponent#refresh()
   */
  @Override
  public void refresh() throws PropertyNotFoundException {
    // NO OP
  }

  /**
   * @see SingleBeanDisplayComponent#setBean(Object)
   */
  @Override
  public void setBean(Object pObj) throws IntrospectionException, PropertyNotFoundException {
    // The bean is stored even when the model is not a DefaultListModel.
    mBean = pObj;
    ListModel model = getModel();

    if( model instanceof DefaultListModel ) {
      Object val;
  
      ((DefaultListModel)model).removeAllElements();
      if( mBean != null ) {
        // The value is read with mPropertyName, which must be set before setBean is called.
        val = DynamicBeans.getPropertyValue(mBean, mPropertyName);
        // Elements of primitive arrays are boxed by Array.get.
        if( val != null && val.getClass().isArray() ) {
          for( int i=0; i < Array.getLength( val ); i++ ) {
            ((DefaultListModel)model).addElement( Array.get( val, i ) );
          }
        }
        else if( val instanceof java.util.Collection ) {
          Iterator i = ((Collection)val).iterator();
          while( i.hasNext() ) {
            ((DefaultListModel)model).addElement( i.next() );
          }
        }
      }
    }
  }

  /**
   * Returns the bean whose property is displayed
   * 
   * @see atg.ui.common.propeditor.SingleBeanDisplayComponent#getBean()
   */
  @Override
  public Object getBean() {
    return mBean;
  }
}

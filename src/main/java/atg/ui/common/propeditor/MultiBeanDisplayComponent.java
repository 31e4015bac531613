package atg.ui.common.propeditor;

import atg.beans.PropertyNotFoundException;

import java.beans.IntrospectionException;

/**
 * <p>
 * <code>MultiBeanDisplayComponent</code> represents an object that manages
 * a set of target objects and some associated keys for them.
 */
public interface MultiBeanDisplayComponent extends BeanDisplayComponent {

  /**
   * The beans and keys are given as parallel arrays, so each key belongs to the bean at the same
   * index.
   */
  String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/MultiBeanDisplayComponent.java#3 $$Change: 1174377 $";

  /**
   * Sets the target bean objects
   * 
   * @param beans
   *          an array of beans to be managed
   * @param keys
   *          the keys associated with the beans
   * @throws IntrospectionException 
   * @throws PropertyNotFoundException 
   */
  public void setBeans(Object[] beans, Object[] keys) throws IntrospectionException, PropertyNotFoundException;

  /**
   * Returns the target bean objects
   * 
   * @return Object[] 
   */
  public Object[] getBeans();

  /**
   * Adds a target bean object and an associated key to the set
   * of beans managed by this component
   * 
   * @param bean to add to the set of beans
   * @param key to associate with this bean
   * @throws IntrospectionException 
   * @throws PropertyNotFoundException 
   */
  public void addBean(Object bean, Object key) throws IntrospectionException, PropertyNotFoundException;

  /**
   * Removes a target bean object and its key from the set
   * of beans managed by this component
   * 
   * @param bean to remove
   * @param key to remove
   */
  public void removeBean(Object bean, Object key);
}

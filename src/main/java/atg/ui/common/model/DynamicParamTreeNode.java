package atg.ui.common.model;

import atg.beans.DynamicBeanInfo;
import atg.beans.DynamicPropertyDescriptor;
import atg.core.util.ArraySorter;
import atg.core.util.SortOrder;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * An abstract tree node class that represents the properties of a bean as its children.
 *
 * @see PropertyDynamicBeanTreeNode
 *
 */
public abstract class DynamicParamTreeNode
  extends DefaultMutableTreeNode
{
  //-------------------------------------
  // member variables
  //-------------------------------------

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/DynamicParamTreeNode.java#3 $$Change: 1174377 $";

  static final long serialVersionUID = 6806081233360823817L;

  /**
   * Shared filters; every node points at one of these two instances rather than building its own.
   */
  static final PropertyFilter EXPERT_FILTER =
    new StandardPropertyFilter(true);

  static final PropertyFilter NORMAL_FILTER =
    new StandardPropertyFilter(false);

  //-------------------------------------
  // constructor methods
  //-------------------------------------

  /**
   * Create empty DynamicParamTreeNode.
   */
  public DynamicParamTreeNode()
  {
  }

  /**
   * Create DynamicParamTreeNode.
   * @param pUserObject The user object to associate with this
   *        DynamicParamTreeNode
   */
  public DynamicParamTreeNode(Object pUserObject)
  {
    super(pUserObject);
  }

  //-------------------------------------
  // member methods
  //-------------------------------------

  //-------------------------------------
  // property: populated
  //-------------------------------------

  boolean mPopulated = false;

  /**
   * Returns whether properties have been populated.
   * This is set if this node's properties have been populated.
   *
   * @return Whether this node has been populated with all of its
   * properties.
   */
  public boolean isPopulated() { return mPopulated; }

  /**
   * Change whether this node is marked as populated.
   * This is set if this node's properties have been populated.
   *
   * @param pPopulated Whether this node has been populated.
   */
  public void setPopulated(boolean pPopulated) { mPopulated = pPopulated; }

  //-------------------------------------
  // property: expert
  //-------------------------------------

  boolean mExpert = false;
  /**
   * Starts as the normal filter to agree with mExpert being false.
   */
  PropertyFilter mStandardFilter = NORMAL_FILTER;

  /**
   * Returns whether this node displays the advanced properties
   * (whether this node displays only the basic properties of a bean
   * or whether all properties are shown).
   *
   * @return Whether this node includes the advanced properties.
   */
  public boolean isExpert() { return mExpert; }

  /**
   * Change whether this node displays the advanced properties.
   * Whether this node includes the advanced properties.
   * @param pExpert Desired value for the flag indicating whether to
   *        include the advanced properties.
   */
  public void setExpert(boolean pExpert)
  {
    mExpert = pExpert;
    // The filter is swapped together with the flag so acceptProperty always matches the current
    // expert setting.
    mStandardFilter = mExpert ? EXPERT_FILTER : NORMAL_FILTER;
  }

  //-------------------------------------
  // default methods
  //-------------------------------------

  /**
   * Returns the parameters of the component represented by this node.
   * By default, no parameters are displayed.
   *
   * @return An array of DynamicParamTreeNode objects representing all the
   * parameterized properties of the component represented by this node.
   */
  public DynamicParamTreeNode[] getParameters() { return null; }

  /**
   * Returns whether this node can have this property as a child.
   * The parameter is accepted if it is accepted by the current
   * PropertyFilter.
   *
   * @param pDpd The property descriptor be evaluated
   * @return True if this node can have the property as a child
   * @see StandardPropertyFilter
   */
  public boolean acceptProperty(DynamicPropertyDescriptor pDpd)
  {
    return mStandardFilter.acceptProperty(pDpd);
  }

  /**
   * Returns the properties that should be shown as children of this
   * node.
   * Return a list of DynamicParamTreeNode elements, one representing each
   * property that should be displayed as a child of this node.  The
   * properties are sorted alphabetically and whether they are accepted is
   * determined by the method 'acceptProperty'
   *
   * @return The list of property nodes to be shown as children of the
   *            node.
   *
   * @see #acceptProperty
   */
  public Vector getProperties()
  {
    Vector properties = new Vector();

    DynamicBeanInfo dbi = getDynamicBeanInfo();
    // A node without bean info yields an empty list rather than null.
    if (null != dbi)
    {
      DynamicPropertyDescriptor[] dpd = dbi.getPropertyDescriptors();

      // Sort the PropertyDescriptors
      DynamicPropertyDescriptor[] sortedDpd = new DynamicPropertyDescriptor[dpd.length];
      // Sorting a copy leaves the descriptor array owned by the bean info unchanged.
      System.arraycopy(dpd, 0, sortedDpd, 0, dpd.length);
      // Children appear in PROPERTY_SORT_ORDER, so the tree order is stable regardless of
      // descriptor order.
      ArraySorter.sort(sortedDpd,PROPERTY_SORT_ORDER);

      for (int i = 0; i < sortedDpd.length; i++)
      {
	if( acceptProperty(sortedDpd[i]))
        {
	  DynamicParamTreeNode child =
            new PropertyDynamicBeanTreeNode(sortedDpd[i]);
          // Each child inherits this node's expert flag, so a whole subtree shows the same set of
          // properties.
          child.setExpert(mExpert);
 	  properties.addElement(child);
        }
      }
    }
    return properties;
  }

  /**
   * Returns whether or not this node allows children.
   *
   * @return Whether this DynamicParamTreeNode allows children.
   */
  public boolean getAllowsChildren()
  {
    DynamicBeanInfo dbi = getDynamicBeanInfo();
    // Without bean info the node is assumed expandable; getProperties will then return no
    // children.
    if (dbi == null) return true;
    DynamicPropertyDescriptor[] dpd = dbi.getPropertyDescriptors();

    for (int i = 0; i < dpd.length; i++)
    {
      // One accepted property is enough; an empty descriptor array gives false.
      if( acceptProperty(dpd[i])) return true;
    }
    return false;
  }
  
  /**
   * Returns whether or not this node allows children.
   * Properties of primitive type must also be accepted by the given filter,
   * if one is given.
   *
   * @return Whether this DynamicParamTreeNode allows children.
   */
  public boolean getAllowsChildren(PropertyFilter pFilter)
  {
    DynamicBeanInfo dbi = getDynamicBeanInfo();
    // Same as the one-argument form when there is no bean info.
    if (dbi == null) return true;
    DynamicPropertyDescriptor[] dpd = dbi.getPropertyDescriptors();

    for (int i = 0; i < dpd.length; i++)
    {
      // The extra filter only applies to primitive properties; non-primitive ones need pass only
      // the node's own filter, and a null filter adds no restriction.
      if( acceptProperty(dpd[i]) &&
         (pFilter == null || !dpd[i].getPropertyType().isPrimitive() || pFilter.acceptProperty(dpd[i]))) 
    		  return true;
    }
    return false;
  }
  
  /**
   * Returns the BeanInfo of the underlying object, or null if it is not a bean.
   * You must override this to make getProperties and getAllowsChildren work.
   *
   * @return The bean information for the node.
   */
  abstract public DynamicBeanInfo getDynamicBeanInfo();

  //-------------------------------------
  // helper class definitions
  //-------------------------------------

  static final SortOrder PROPERTY_SORT_ORDER = new PropertySortOrder();
}

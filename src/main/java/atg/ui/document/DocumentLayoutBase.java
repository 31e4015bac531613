package atg.ui.document;

import atg.ui.component.ComponentConstraints;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;
import java.util.Vector;

/**
 *
 * The base class for all layout classes in atg.ui.document
 *
 */
public abstract class DocumentLayoutBase
  implements LayoutManager2
{
  //  Constants

  /**
   * CLASS - Version
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/DocumentLayoutBase.java#3 $$Change: 1174377 $";

  //  Member variables

  /**
   * The list of components
   */
  protected Vector mComponents = new Vector();

  /**
   * Returns the preferred dimensions for this layout given the "visible"
   * components in the specified target container.
   *
   * @return size preferred layout size;
   *       never null
   * @param pParent the container to be laid out.
   */
  abstract public Dimension preferredLayoutSize( Container pParent );

  /**
   * Lays out the specified container using this layout.
   * This method reshapes "Component" elements in the specified
   * container to satisfy the constraints of this layout.
   *
   * @param pParent the container to be laid out.
   */
  abstract public void layoutContainer( Container pParent );

  /**
   * Get component.
   *
   * @param pIndex the component index.
   *
   * @return component;
   *       never null
   */
  public Component getComponent( Integer pIndex ) {
    // Unboxes the index, so a null index throws NullPointerException.
    return getComponent( pIndex.intValue() );
  }

  /**
   * Get component count.
   *
   * @return component count
   */
  public int getComponentCount( ) {
    // Counts the components registered through addLayoutComponent, not the container's children.
    // Layout passes iterate over this list.
    return mComponents.size();
  }

  /**
   * Get component.
   *
   * @param pIndex the component index.
   *
   * @return component;
   *       never null
   */
  public Component getComponent( int pIndex ) {
    // Vector.elementAt throws ArrayIndexOutOfBoundsException for an index outside 0 to count - 1.
    ComponentConstraints cc = (ComponentConstraints) mComponents.elementAt( pIndex );
    return cc.getComponent();
  }

  /**
   * Gets constraints.
   *
   * @param pIndex the component index.
   *
   * @return Constraints  will represent constraints for this component;
   *       never null
   */
  public DocumentConstraints getConstraints( int pIndex ) {
    ComponentConstraints cc = (ComponentConstraints) mComponents.elementAt( pIndex );
    // The cast assumes every entry is a ComponentConstraints, as
    // DocumentLayout.addLayoutComponent always stores.
    return cc.getConstraints();
  }

  // This base class will not implement these methods.

  /**
   * Add the specified component to the layout, using the specified
   * constraint object.
   *
   * @param pComponent the component to be added
   * @param pConstraints  an object that specifies the component
   *       placement restrictions and other layout information.
   * It can be null if the layout does not require it.
   */
  public void addLayoutComponent( Component pComponent, Object pConstraints ) {}

  /**
   * Adds the component using its name as the constraint object.
   *
   * @param pName the component name.
   * @param pComponent the component to be added.
   */
  public void addLayoutComponent( String pName, Component pComponent ) {
    // The name becomes the constraint object. DocumentLayout does not accept a String, so such
    // components get its default constraint.
    addLayoutComponent( pComponent, pName );
  }

  /**
   * Remove the component from the layout
   *
   * @param pComponent the component to be removed
   */
  public void removeLayoutComponent( Component pComponent ) {}

  /**
   * Calculates the minimum preferred size for this layout given the "visible"
   * components in the specified target container.
   *
   * @return size minimum layout size;
   *       never null
   * @param pParent the container to be laid out.
   */
  public Dimension minimumLayoutSize( Container pParent ) {
    // Minimum equals preferred, so the container never reports that it can shrink below its
    // preferred size.
    return preferredLayoutSize( pParent );
  }

  /**
   * Find the maximum layout size;
   *
   * @param pContainer the container to be laid out.
   * @return size maximum layout size;
   *       never null
   */
  public Dimension maximumLayoutSize( Container pContainer ) {
    // 32767 each way is effectively unbounded, yet sizes can still be added together without int
    // overflow.
    return new Dimension( Short.MAX_VALUE, Short.MAX_VALUE );
  }

  /**
   * Find out which side the component should be aligned with;
   * this is a default implementation that returns 0;
   * @return float 0
   *       horizontal layout alignment
   * @param pContainer the container to be laid out.
   */
  public float getLayoutAlignmentX( Container pContainer ) {
    return 0f;
  }

  /**
   * Find out which side the component should be aligned with;
   * this is a default implementation that returns 0;
   * @return float 0
   *       vertical layout alignment
   * @param pContainer the container to be laid out.
   */
  public float getLayoutAlignmentY( Container pContainer ) {
    return 0f;
  }

  /**
   * Invalidate the layout
   *
   * @param pContainer the container to be laid out.
   */
  public void invalidateLayout( Container pContainer ) {}
}

package atg.ui.document;

import atg.ui.component.ComponentConstraints;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;

/**
 * The Adaptive Layout enable components to relocate themselves based on other components present
 * in the container.
 * This provides functionality of resizing of the panels based on constraints imposed by their
 * relative positioning.
 * Each component has an associated constraint (DocumentConstraint) that specifies the bounds of
 * the component.
 *
 */
public class DocumentLayout
  extends DocumentLayoutBase
{
  //  Constants

  /**
   * CLASS - Version
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/DocumentLayout.java#3 $$Change: 1174377 $";

  //  Member variables

  /**
   * defines the parent size.  Used to calculate relative horizontal and vertical alignments of other
   * components in the container
   */
  Dimension parentSize = null;

  /**
   * keeps track of the rightmost boundary of evaluated components
   */
  int iMaxPosX = 0;

  /**
   * keeps track of the highest bottom boundary of evaluated components
   */
  int iMaxPosY = 0;

  /**
   * defines the current component width
   */
  int width = 0;
  /**
   * defines the current component height
   */
  int height = 0;
  /**
   * defines the current component xpos
   */
  int x = 0;
  /**
   * defines the current component ypos
   */
  int y = 0;

  /**
   * Spacing between components along the x-axis
   */
  int xSpacing = 0;
  /**
   * Spacing between components along the y-axis
   */
  int ySpacing = 0;

  /**
   * default constraints that are merged into the constraint assigned to a
   * component added without a DocumentConstraints object.
   */
  DefaultDocumentConstraints mDefaultConstraints = new DefaultDocumentConstraints();

  /**
   * boolean representing that we have evaluated the component's x constraint
   */
  boolean bEvaluatedXPos = false;
  /**
   * boolean representing that we have evaluated the component's y constraint
   */
  boolean bEvaluatedYPos = false;
  /**
   * boolean representing that we have evaluated the component's width constraint
   */
  boolean bEvaluatedWidth = false;
  /**
   * boolean representing that we have evaluated the component's height constraint
   */
  boolean bEvaluatedHeight = false;

  /**
   * Method get default constraints.
   *
   * @return A Constraint that specifies constraints for this component;
   *       null is a valid value
   */
  public DefaultDocumentConstraints getDefaultDocumentConstraints( ) {
    return mDefaultConstraints;
  }

  /**
   * Method set default constraints.
   *
   * @param pdc the default constraints.
   */
  public void setDefaultDocumentConstraints( DefaultDocumentConstraints pdc ) {
    // null is allowed. Components added later without constraints then get the built-in default
    // constraint unmerged. Components already added keep what they were given.
    mDefaultConstraints = pdc;
  }


  /**
   * Add the specified component to the layout, using the specified constraint object.
   *
   * @param pComponent the component to be added
   * @param passed  an object that specifies the component
   *       placement restrictions and other layout information.
   * It can be null if the layout does not require it.
   */
  public void addLayoutComponent( Component pComponent, Object passed ) {
    // The constraints are copied so that later changes to the caller's object do not move this
    // component. If cloning fails, the fields are copied by hand, so any new field must be added
    // to that list as well.
    if ( passed instanceof DocumentConstraints ) {
      DocumentConstraints pConstraints = (DocumentConstraints) passed;
      DocumentConstraints mycnstr = null;
      try {
        mycnstr = (DocumentConstraints) pConstraints.clone();
      }
      catch ( CloneNotSupportedException excpt ) // copy the fields by hand
      {
        mycnstr = new DocumentConstraints();
        mycnstr.mConstraintType = pConstraints.mConstraintType;
        mycnstr.mXPosValue = pConstraints.mXPosValue;
        mycnstr.mYPosValue = pConstraints.mYPosValue;
        mycnstr.mWidthValue = pConstraints.mWidthValue;
        mycnstr.mHeightValue = pConstraints.mHeightValue;
        mycnstr.mXPosConstraint = pConstraints.mXPosConstraint;
        mycnstr.mYPosConstraint = pConstraints.mYPosConstraint;
        mycnstr.mWidthConstraint = pConstraints.mWidthConstraint;
        mycnstr.mHeightConstraint = pConstraints.mHeightConstraint;
        mycnstr.mWidthAdjust = pConstraints.mWidthAdjust;
        mycnstr.mHeightAdjust = pConstraints.mHeightAdjust;
        mycnstr.mXIndent = pConstraints.mXIndent;
        mycnstr.mYIndent = pConstraints.mYIndent;
      }
      mComponents.addElement( new ComponentConstraints( pComponent, mycnstr ) );
    } else { //	assign a default constraint
      DefaultDocumentConstraints defcon = getDefaultDocumentConstraints();
      DocumentConstraints cnstr = new DocumentConstraints();
      //  fill the remaining width at preferred height, placed at the start of a new row
      cnstr.setSizeConstraints( 16, 14 );
      cnstr.setPosConstraints( 11, 11 );
      cnstr.setConstraintType( 15 );
      // With no default set, the built-in constraint is used as is.
      if ( defcon != null ) {
        defcon.mergeModifierConstraints( cnstr );
      }
      mComponents.addElement( new ComponentConstraints( pComponent, cnstr ) );
    }
  }

  /**
   * Returns the preferred dimensions for this layout given the 'visible'
   * components in the specified target container.
   * @return size preferred layout size;
   *       never null
   *
   * @param pParent the component which needs to be laid out
   */
  public Dimension preferredLayoutSize( Container pParent ) {
    // Components are treated as a vertical stack. Preferred sizes 100x20 and 80x30 give 100x50.
    // Every registered component counts, visible or not.
    int height = 0;
    int maxWidth = 0;

    // determine the longest width and the total height of all components
    for ( int i = 0; i < getComponentCount(); i++ ) {
      Component c = getComponent( i );
      Dimension d = c.getPreferredSize();
      if ( d.width > maxWidth )
        maxWidth = d.width;
      height += d.height;
    }

    return new Dimension( maxWidth, height );

  }

  /**
   * Method that computes the x component position constraint
   *
   * @param i the component index number
   * please note that these are somewhat cumulative..
   * ie. if a component is constraint by its center
   * and width, the width will be set as well.
   */
  public void evaluateComponentXPosConstraint( int i ) {
    DocumentConstraints constrain = getConstraints( i );

    //	Based on the ConstraintType, constrain the component boundaries
    //  accordingly.
    switch ( constrain.getXPosConstraint() ) {
    case 8:
      x = 0;
      iMaxPosX = 0;
      break;

    case 2:
      //	percentage of the parent width
      x = (int) ( parentSize.width * ( constrain.getXPosValue() / 100. ) );
      break;
    case 10:
      //  right edge aligned with the parent's right edge
      evaluateComponentWidthConstraint( i );
      x = parentSize.width - width;
      break;
    case 25:
      //  centered horizontally
      evaluateComponentWidthConstraint( i );
      // Parent width 400 and width 100 give x = 200 - 50 = 150. Each half is truncated separately,
      // so an odd size can shift the result by a pixel.
      x = parentSize.width / 2 - width / 2;
      break;
    case 11:
      //  start of a new row
      x = 0;
      iMaxPosX = 0;
      break;
    case 12:
      //  right of the evaluated components
      x = iMaxPosX;
      break;
    case 6:
      //  aligned with the previous component's left edge
      if ( i > 0 ) {
        Component oldcmp = getComponent( i - 1 );
        Point pnt = oldcmp.getLocation();
        x = pnt.x;
      }
      break;
      case 5: {
        //  just right of the previous component
  		if ( i > 0 ) {
	        Component    oldcmp = getComponent( i - 1 );
	        Point        pnt = oldcmp.getLocation();
	        Dimension    dimen = oldcmp.getSize();

	        x = pnt.x + dimen.width;
        }
    } break;

    }

	// The x offset is added only when bit 0x10 of the constraint type is set, whereas the y offset
	// below is always added.
	if  ( ( constrain.getConstraintType() & 0x10 )
		== 0x10 )
		x += constrain.getXOffset();

    bEvaluatedXPos =true;
  }

  /**
   * Method that computes the y component position constraint
   *
   * @param i the component index number
   */
  public void evaluateComponentYPosConstraint( int i ) {
    DocumentConstraints constrain = getConstraints( i );

    switch ( constrain.getYPosConstraint() ) {
    case 7:
      y = 0;
      break;
    case 2:
      //	percentage of the parent height
      y = (int) ( parentSize.height * ( constrain.getYPosValue() / 100. ) );
      break;
    case 25:
      //  centered vertically
      evaluateComponentHeightConstraint( i );
      y = parentSize.height / 2 - height / 2;
      break;
    case 9:
      //  bottom edge aligned with the parent's bottom edge
      evaluateComponentHeightConstraint( i );
      y = parentSize.height - height;
      break;
    case 11:
      //  below the evaluated components
      y = iMaxPosY;
      break;
    case 5: {
        //  just below the previous component
        if ( i > 0 ) {
            Component oldcmp = getComponent( i - 1 );
            Point pnt = oldcmp.getLocation();
            Dimension dimen = oldcmp.getSize();
            y = pnt.y + dimen.height;
        }
    } break;
    case 6:
      //  aligned with the previous component's top edge
      if ( i > 0 ) {
        Component oldcmp = getComponent( i - 1 );
        Point pnt = oldcmp.getLocation();
        y = pnt.y;
      }
      break;
    }
	y = y + constrain.getYOffset();

	bEvaluatedYPos = true;
  }

  /**
   * Method that computes the appropriate width constraint
   *
   * @param i the component index number
   */
  public void evaluateComponentWidthConstraint( int i ) {
    DocumentConstraints constrain = getConstraints( i );
    Component c = getComponent( i );

    switch ( constrain.getWidthConstraint() ) {
    case 1:
      width = constrain.getWidthValue();
      break;
    case 2:
      //	percentage of the parent width
      width = (int) ( parentSize.width * ( constrain.getWidthValue() / 100. ) );
      break;
    case 3:
      //	percentage of the space remaining until the right hand edge
      //  of the container
      width = (int) ( ( parentSize.width - x ) * ( constrain.getWidthValue() / 100. ) );
      break;
    case 13:
      width = parentSize.width - x;
      break;
    case 16:
      width = parentSize.width - x;
      break;
    case 14:
      width = c.getPreferredSize().width;
      break;
    case 15:
      width = c.getMinimumSize().width;
      break;
    case 18:
      width = parentSize.width - x;
	  width = width - constrain.getWidthValue();
      break;
    case 20:
      // Parent width 400 and value 10 give 400 / 3 - 10 = 133 - 10 = 123.
      width = parentSize.width / 3;
	  width = width - constrain.getWidthValue();
      break;
    case 21:
      width = parentSize.width / 4;
	  width = width -constrain.getWidthValue();
      break;
    case 19:
      width = parentSize.width / 2;
	  width = width - constrain.getWidthValue();
      break;

    }

    //	adjust for offset
    width = width - constrain.getWidthOffset();
    bEvaluatedWidth =true;
  }

  /**
   * Method that computes the appropriate height constraint
   *
   * @param i the component index number
   */
  public void evaluateComponentHeightConstraint( int i ) {
    DocumentConstraints constrain = getConstraints( i );
    Component c = getComponent( i );

    switch ( constrain.getHeightConstraint() ) {
    case 1:
      height = constrain.getHeightValue();
      break;
    case 2:
      //	percentage of the parent height
      height = (int) ( parentSize.height * ( constrain.getHeightValue() / 100. ) );
      break;
    case 3:
      //	percentage of the space remaining until the bottom
      //  of the container
      height = (int) ( ( parentSize.height - y ) * ( constrain.getHeightValue() / 100. ) );
      break;
    case 16:
      height = parentSize.height - y;
      break;
    case 14:
      height = c.getPreferredSize().height;
      break;
    case 15:
      height = c.getMinimumSize().height;
      break;
    case 18:
      height = parentSize.height - y;
	  height = height - constrain.getHeightValue();
      break;
    case 13:
      height = parentSize.height - y;
      break;
    case 19:
      height = (int) ( parentSize.height * .5 );
	  height = height - constrain.getHeightValue();
      break;
    case 22:
      // Parent height 300, y 100 and value 10 give (200 * 0.5) - 10 = 90.
      height = (int) ( ( parentSize.height - y ) * .5 );
	  height = height - constrain.getHeightValue();
      break;

    }

    //	adjust for offset
    height = height - constrain.getHeightOffset();
    bEvaluatedHeight =true;
  }

  /**
   * Lays out the specified container using this layout.
   * This method reshapes '<code>Component</code>' elements in the specified
   * container to satisfy the constraints of this layout.
   *
   * @param pParent the component in which the '<code>Component</code>' elements
   *       are to be laid out.
   */
  public void layoutContainer( Container pParent ) {
    // Both running edges are reset at the start of every pass, so results depend only on component
    // order and parent size, not on any earlier pass.
    parentSize = pParent.getSize(); //	get the dimensions of the parent size
    iMaxPosX = iMaxPosY = 0; //	initialize the Maximum x and y position

    //	get the components, and evaluate their boundaries
    //  Don't assume visibility
    for ( int i = 0; i < getComponentCount(); i++ ) { //	get the component and constraint
      // Cleared for each component, so a position kind that already computed the size (centered or
      // edge-aligned) skips a second evaluation.
      bEvaluatedXPos = bEvaluatedYPos =
        bEvaluatedWidth = bEvaluatedHeight = false;
      Component c = getComponent( i );
      DocumentConstraints constrain = getConstraints( i );
      //    set current dimensions to default to the parent dimensions
      width = parentSize.width;
      height = parentSize.height;
      x = 0;
      // Position is evaluated before size because the remaining-space widths and heights subtract
      // x and y.
      y = 0;

      //	evaluate the constraints unless the constraint type is 0,
      //  which leaves the parent dimensions in place
      if ( constrain.getConstraintType() != 0 ) {

        //	evaluate the component position constraint
        if ( !bEvaluatedXPos )
          evaluateComponentXPosConstraint( i );

        //	evaluate the component position constraint
        if ( !bEvaluatedYPos )
          evaluateComponentYPosConstraint( i );

        //	compute the width
        if ( !bEvaluatedWidth )
          evaluateComponentWidthConstraint( i );
        //	compute the height
        if ( !bEvaluatedHeight )
          evaluateComponentHeightConstraint( i );
      }

      //	get the preferred dimensions
      c.getPreferredSize();

      //  could check to see if the component is within the new boundaries
      if ( x + width > parentSize.width ) {
        //	reduce the width
        if ( x > parentSize.width )
          x = parentSize.width;
        // With parent width 400, x 350 and width 100, the width is cut to 50. A component starting
        // beyond the edge is moved to the edge with zero width.
        width = parentSize.width - x;
      }

      if ( y + height > parentSize.height ) {
        //	reduce the height
        if ( y > parentSize.height )
          y = parentSize.height;
        height = parentSize.height - y;
      }

      //	assign these bounds to the component
      c.setBounds( x, y, width, height );
      // Edges are recorded after clipping, so later "right of" and "below" positions never start
      // past the parent.
      iMaxPosX = Math.max( iMaxPosX, x + width );
      iMaxPosY = Math.max( iMaxPosY, y + height );
    }
  }

}

/*
 * Supplies positioning constraints by filling in whatever parts a caller's DocumentConstraints has
 * not set, taking each part from a pending modifier if it has that part and otherwise from a set
 * of defaults. Each getConstraintsFor... method first calls resetDefaults, then overrides a few
 * defaults for its placement, then calls mergeModifierConstraints on the caller's object and
 * returns that same object. Bits 1, 2, 4, 8, 16 and 32 of the constraint type mark X position, Y
 * position, width, height, X offset and Y offset as set. modifyConstraint, nextRow and
 * getConstraintsForVerticalSpace queue a modifier that the next merge uses once and then clears.
 */
package atg.ui.document;

import java.awt.Insets;

/**
 *  This is a default constraints implementation class.  In event semantics
 *  if someone deos getConstaints() twice before someone calls
 *  getModifyConstaints() followed by getConstaints(), both the default
 *  and modify sets of constraints are merged together.
 *
 *  This is based on the physical positioning paradigm of
 *  "Left - Right - Above and Below" rather than absolute positioning.
 */
public class DefaultDocumentConstraints extends DocumentConstraints
{
  //-------------------------------------
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/DefaultDocumentConstraints.java#3 $$Change: 1174377 $";

  /**
   * Pending modifier whose set bits are consumed by the next merge; it starts as this object,
   * whose constraint type decides what it contributes.
   */
  DocumentConstraints modifierConstraints = null;
  DocumentConstraints defaultConstraints = null;

  /**
   * Per-call defaults: resetDefaults restores them, and each getConstraintsFor... method then
   * adjusts some before merging.
   */
  int defaultXPosConstraint = 0;
  int defaultYPosConstraint = 0;
        
  int defaultWidthConstraint = 0;
  int defaultHeightConstraint = 0;

  int defaultXPosValue = 0;
  int defaultYPosValue = 0;

  int defaultWidthValue = 0;
  int defaultHeightValue = 0;

  int defaultInsetLeft = 0;
  int defaultInsetTop = 0;
  int defaultInsetRight = 0;
  int defaultInsetBottom = 0;
  //-------------------------------------
  //-------------------------------------
  public DefaultDocumentConstraints()
  {
    modifierConstraints = this;
  }
  //-------------------------------------
  /**
   * Fills in every part of the given constraints that is not yet set,
   * from the pending modifier if it has that part, else from the defaults.
   * The pending modifier is cleared afterwards.
   */
  public void mergeModifierConstraints(DocumentConstraints myconstraints)
  {
    // iType is read once here, so bits that later steps of this method add to the target do not
    // change which parts get filled. For example, target type 1 and modifier type 6: X stays as it
    // is, Y and width come from the modifier, height and both offsets take defaults, and the
    // result has type 7.
    int iType = myconstraints.getConstraintType();
    int iTypeMod = modifierConstraints.getConstraintType();       
    
    // Defaults are written first and then overwritten when the modifier has the part; only the
    // modifier branch sets the part's bit on the target.
    if( ((iType & 1) != 1) )
    {
      myconstraints.setXPosConstraint(defaultXPosConstraint);
      myconstraints.setXPosValue(defaultXPosValue);
      if( (iTypeMod & 1) == 1 )
      {
        myconstraints.setXPosConstraint(
                        modifierConstraints.getXPosConstraint());
        myconstraints.setXPosValue(
                        modifierConstraints.getXPosValue());

        myconstraints.setConstraintType(
                        myconstraints.getConstraintType() | 1);
      }
    }
    if( ((iType & 2) != 2) )
    {
      myconstraints.setYPosConstraint(defaultYPosConstraint);
      myconstraints.setYPosValue(defaultYPosValue);
      if( (iTypeMod & 2) == 2 )
      {
        myconstraints.setYPosConstraint(modifierConstraints.getYPosConstraint());
        myconstraints.setYPosValue(modifierConstraints.getYPosValue());

        myconstraints.setConstraintType(
                        myconstraints.getConstraintType() | 2);
      }
    } 
    if( ((iType & 4) != 4) )
    {
      myconstraints.setWidthConstraint(defaultWidthConstraint);
      myconstraints.setWidthValue(defaultWidthValue);
      if( (iTypeMod & 4) == 4 )
      {
        myconstraints.setWidthConstraint(modifierConstraints.getWidthConstraint());
        myconstraints.setWidthValue(modifierConstraints.getWidthValue());

        myconstraints.setConstraintType(
                        myconstraints.getConstraintType() | 4);
      }
    } 
    if( ((iType & 8) != 8) )
    {
      myconstraints.setHeightConstraint(defaultHeightConstraint);
      myconstraints.setHeightValue(defaultHeightValue);
      if( (iTypeMod & 8) == 8 )
      {
        myconstraints.setHeightConstraint(modifierConstraints.getHeightConstraint());
        myconstraints.setHeightValue(modifierConstraints.getHeightValue());

        myconstraints.setConstraintType(
                        myconstraints.getConstraintType() | 8);
      }
    } 
    // The Y offset is filled only from defaultInsetTop or the modifier; the right and bottom
    // insets are not read here.
    if( ((iType & 32) != 32) )
    {
      myconstraints.setYOffset(defaultInsetTop );
      if( (iTypeMod & 32) == 32 )
      {
        myconstraints.setYOffset(modifierConstraints.getYOffset());
        
        myconstraints.setConstraintType(
                        myconstraints.getConstraintType() | 32);
      }
    } 
     // The X offset takes defaultInsetLeft, which the indent and Insets overloads set before
     // merging.
     if( ((iType & 16) != 16) )
    {
      myconstraints.setXOffset(defaultInsetLeft );
      if( (iTypeMod & 16) == 16 )
      {
        myconstraints.setXOffset(modifierConstraints.getXOffset());
        
        myconstraints.setConstraintType(
                        myconstraints.getConstraintType() | 16);
      }
    } 
    //clear the modidy after it's merged
    modifierConstraints.setConstraintType(0);
  }  
  //-------------------------------------
  public void resetDefaults()
  {
    // Baseline values that every placement method starts from. Each placement then overrides only
    // the position constraints and, where it takes one, the left inset.
    defaultXPosConstraint = 12;
    defaultYPosConstraint = 6;

    defaultWidthConstraint = 14;
    defaultHeightConstraint = 14;

    defaultXPosValue = 0;
    defaultYPosValue = 0;

    defaultWidthValue = 20;
    defaultHeightValue =20;
   
    defaultInsetLeft = 0;
    defaultInsetTop = 0;
    defaultInsetRight = 0;
    defaultInsetBottom = 0;
  }
  //-------------------------------------
  public DocumentConstraints getConstraintsForOnRight(
    DocumentConstraints  myconstraints)
  {
    return getConstraintsForOnRight( myconstraints, 0);
  }
  //-------------------------------------
  public DocumentConstraints getConstraintsForOnRight( DocumentConstraints  myconstraints
                            , int indent)
  {
    resetDefaults();
    defaultXPosConstraint = 12;
    defaultYPosConstraint = 6;
    defaultInsetLeft = indent;
    mergeModifierConstraints(myconstraints);
    // The X offset bit is set even when the offset came from the indent default, so the result
    // always reports the X offset as set.
    myconstraints.setConstraintType( myconstraints.getConstraintType() | 16);
    return myconstraints;
  }

  public DocumentConstraints getConstraintsForOnRight( DocumentConstraints  myconstraints
                            , Insets pInset )
  {
    resetDefaults();
    defaultXPosConstraint = 12;
    defaultYPosConstraint = 6;
    // All four inset sides are copied, but the merge only applies left and top to the target.
    defaultInsetLeft = pInset.left;
    defaultInsetRight = pInset.right;
    defaultInsetTop = pInset.top;
    defaultInsetBottom = pInset.bottom;
    mergeModifierConstraints(myconstraints);
    return myconstraints;
  }


  //-------------------------------------
  public DocumentConstraints getConstraintsForBelow(DocumentConstraints myconstraints)
  {
    resetDefaults();
    defaultXPosConstraint = 6;
    defaultYPosConstraint = 11;
    mergeModifierConstraints(myconstraints);
    return myconstraints;
  }    
  
  
  //-------------------------------------
  public DocumentConstraints getConstraintsForEast(DocumentConstraints myconstraints,
                                                   int indent)
  {
    resetDefaults();
    defaultXPosConstraint = 10;
    defaultYPosConstraint = 0;
    defaultInsetLeft = indent;
    mergeModifierConstraints(myconstraints);
    return myconstraints;
  }    
  
  //-------------------------------------
  public DocumentConstraints getConstraintsForWest(DocumentConstraints myconstraints,
                                                   int indent)
  {
    resetDefaults();
    defaultXPosConstraint = 8;
    defaultYPosConstraint = 0;
    defaultInsetLeft = indent;
    mergeModifierConstraints(myconstraints);
    return myconstraints;
  }   
  //-------------------------------------
  public DocumentConstraints getConstraintsForNorth(DocumentConstraints myconstraints,
                                                   int indent)
  {
    resetDefaults();
    defaultXPosConstraint = 0;
    defaultYPosConstraint = 7;
    defaultInsetLeft = indent;
    mergeModifierConstraints(myconstraints);
    return myconstraints;
  }   
  //-------------------------------------
  public DocumentConstraints getConstraintsForSouth(DocumentConstraints myconstraints,
                                                   int indent)
  {
    resetDefaults();
    defaultXPosConstraint = 0;
    defaultYPosConstraint = 9;
    defaultInsetLeft = indent;
    mergeModifierConstraints(myconstraints);
    return myconstraints;
  }   
  //-------------------------------------
  public DocumentConstraints getConstraintsForCenter(DocumentConstraints myconstraints)
  {
    resetDefaults();
    defaultXPosConstraint = 25;
    defaultYPosConstraint = 25;
    mergeModifierConstraints(myconstraints);
    return myconstraints;
  }
  //-------------------------------------
  public void nextRow()
  {
    // Queues the constraints built by posXY(11) as the modifier, so the next getConstraintsFor...
    // call applies them to its target.
    modifyConstraint(posXY(11));
  }    

  //-------------------------------------
  public void getConstraintsForVerticalSpace(int iSpace)
  {
    modifyConstraint(verticalSpace(iSpace));
  }

  //-------------------------------------
  public void modifyConstraint(DocumentConstraints myconstraints)
  {
    // Merging first folds any still-pending modifier into the new one. Two modifications made
    // before a getConstraintsFor... call therefore combine, with the newer one's set parts kept.
    mergeModifierConstraints(myconstraints);
      //store as the new modifier
    modifierConstraints = myconstraints;
  }
  //-------------------------------------
  public void setDefaultConstraint(DocumentConstraints myconstraints)
  {
    // Only stores the reference; the merge reads the default... int fields, not this object.
    defaultConstraints = myconstraints;
  }
  //-------------------------------------
  //-------------------------------------
}

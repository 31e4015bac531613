/*
 * Mutable value object describing how one component is positioned and sized in a document layout:
 * for each axis a numeric value plus a constraint code from DocumentConstraintConstants, a bit
 * mask of constraint type flags, width and height adjustments, and x and y indents. Each static
 * factory creates a fresh instance, sets one aspect, and ORs a matching flag into the type mask;
 * callers can refine the result through the setters. The pair and size-constraint setters treat
 * UNSPECIFIED as "leave the current code", while the single position setters store whatever they
 * are given. The offset accessors read and write the indent and adjust fields.
 */
package atg.ui.document;

public class DocumentConstraints
  implements Cloneable, DocumentConstraintConstants
{
  //-----------------------------------------------------------
  /**
   * The version control revision id
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/DocumentConstraints.java#3 $$Change: 1174377 $";

  // Flags indicating how each attribute of the constraint is to be used 
  // and whether they should be interpreted as offsets or absolute values.
  int mConstraintType;

  // Position constraint value and a constraint indicating how it is to be 
  // interpreted.
  int     mXPosValue;
  int     mYPosValue;
  int     mWidthValue;
  int     mHeightValue;
  int     mXPosConstraint = LEFT;
  int     mYPosConstraint = TOP;
  /**
   * These two initializers never survive construction: the constructor calls resetAll, which sets
   * both size constraints to FIXED.
   */
  int     mWidthConstraint = UNSPECIFIED;
  int     mHeightConstraint = UNSPECIFIED;

  // Constraint indicating width and height are to be adjusted. Normally
  // the adjust value is added to the fixed size value obtained from this
  // constraint, another layout/measurement mechanism, or set as a default.
  int     mWidthAdjust;  // number of units to adjust the width by
  int     mHeightAdjust; // number of units to adjust the height by

  // X and Y indent of this component area. When a component is positioned
  // relative to a neighboring component, an extra amount of ident can
  // offset the components position.
  int     mXIndent;
  int     mYIndent;
  
  //-----------------------------------------------------------
  public DocumentConstraints()
  {
    // After construction every value, indent and adjustment is 0, constraints are LEFT, TOP,
    // FIXED, FIXED, and the type mask is 0.
    resetAll();
    setConstraintType(UNSPECIFIED);
  }

  //-----------------------------------------------------------
  public static DocumentConstraints posXY(int pPosConstraint) 
  {
    DocumentConstraints cnstr = new DocumentConstraints();
    cnstr.setPosConstraints(pPosConstraint,pPosConstraint);
    // Both axes receive the same position code and keep values of 0; the mask becomes 0 | 0x1 |
    // 0x2 = 3.
    cnstr.setConstraintType(cnstr.getConstraintType() | FIXED | PERCENT_OF_PARENT);
    return(cnstr);
  }

  //-----------------------------------------------------------
  public static DocumentConstraints posXY(int pPosConstraint, int pPosValue) 
  {
    DocumentConstraints cnstr = new DocumentConstraints();
    cnstr.setPosConstraints(pPosConstraint,pPosConstraint);
    // The single value is applied to both axes, e.g. posXY(LEFT, 10) puts x and y values at 10.
    cnstr.setPosValues(pPosValue,pPosValue);
    cnstr.setConstraintType(cnstr.getConstraintType() | FIXED | PERCENT_OF_PARENT);
    return(cnstr);
  }

  //-----------------------------------------------------------
  public static DocumentConstraints posXY(int pPosXConstraint, 
                                  int pPosXValue,
                                  int pPosYConstraint, 
                                  int pPosYValue) 
  {
    DocumentConstraints cnstr = new DocumentConstraints();
    cnstr.setPosConstraints(pPosXConstraint,pPosYConstraint);
    cnstr.setPosValues(pPosXValue,pPosYValue);
    cnstr.setConstraintType(cnstr.getConstraintType() | FIXED | PERCENT_OF_PARENT);
    return(cnstr);
  }

  //-----------------------------------------------------------
  public static DocumentConstraints posX(int pPosConstraint) 
  {
    DocumentConstraints cnstr = new DocumentConstraints();
    cnstr.setXPosConstraint(pPosConstraint);
    // Only the X code changes; Y stays TOP and the mask becomes 1.
    cnstr.setConstraintType(cnstr.getConstraintType() | FIXED);
    return(cnstr);
  }

  //-----------------------------------------------------------
  public static DocumentConstraints posX(int pPosXConstraint, 
                                  int pPosXValue) 
  {
    DocumentConstraints cnstr = new DocumentConstraints();
    cnstr.setXPosConstraint(pPosXConstraint);
    cnstr.setXPosValue(pPosXValue);
    cnstr.setConstraintType(cnstr.getConstraintType() | FIXED);
    return(cnstr);
  }

  //-----------------------------------------------------------
  public static DocumentConstraints posY(int pPosConstraint) 
  {
    DocumentConstraints cnstr = new DocumentConstraints();
    cnstr.setYPosConstraint(pPosConstraint);
    // The Y factories OR in PERCENT_OF_PARENT, giving a mask of 2, while the X factories use
    // FIXED.
    cnstr.setConstraintType(cnstr.getConstraintType() | PERCENT_OF_PARENT);
    return(cnstr);
  }

  //-----------------------------------------------------------
  public static DocumentConstraints posY(int pPosYConstraint, 
                                  int pPosYValue) 
  {
    DocumentConstraints cnstr = new DocumentConstraints();
    cnstr.setYPosConstraint(pPosYConstraint);
    cnstr.setYPosValue(pPosYValue);
    cnstr.setConstraintType(cnstr.getConstraintType() | PERCENT_OF_PARENT);
    return(cnstr);
  }

  //-----------------------------------------------------------
  public static DocumentConstraints size(int pSizeConstraint) 
  {
    DocumentConstraints cnstr = new DocumentConstraints();
    cnstr.setSizeConstraints(pSizeConstraint,pSizeConstraint);
    // The mask takes the WIDTH and HEIGHT changed-flags, 0x04 | 0x08 = 12; passing UNSPECIFIED
    // leaves both size codes at their FIXED default.
    cnstr.setConstraintType(cnstr.getConstraintType() | WIDTH | HEIGHT);
    return(cnstr);
  }

  //-----------------------------------------------------------
  public static DocumentConstraints size(int pSizeConstraint, 
                                  int pSizeValue) 
  {
    DocumentConstraints cnstr = new DocumentConstraints();
    cnstr.setSizeConstraints(pSizeConstraint,pSizeConstraint);
    cnstr.setSizeValues(pSizeValue,pSizeValue);
    cnstr.setConstraintType(cnstr.getConstraintType() | WIDTH | HEIGHT);
    return(cnstr);
  }

  //-----------------------------------------------------------
  public static DocumentConstraints size(int pWidthConstraint, 
                                  int pWidthValue,
                                  int pHeightConstraint, 
                                  int pHeightValue) 
  {
    DocumentConstraints cnstr = new DocumentConstraints();
    cnstr.setSizeConstraints(pWidthConstraint,pHeightConstraint);
    cnstr.setSizeValues(pWidthValue,pHeightValue);
    cnstr.setConstraintType(cnstr.getConstraintType() | WIDTH | HEIGHT);
    return(cnstr);
  }

  //-----------------------------------------------------------
  public static DocumentConstraints width(int pWidthConstraint) 
  {
    DocumentConstraints cnstr = new DocumentConstraints();
    // Because setSizeConstraints skips UNSPECIFIED, the height code stays FIXED from construction;
    // the mask becomes 4.
    cnstr.setSizeConstraints(pWidthConstraint,UNSPECIFIED);  // height left unchanged
    cnstr.setConstraintType(cnstr.getConstraintType() | WIDTH);
    return(cnstr);
  }

  //-----------------------------------------------------------
  public static DocumentConstraints width(int pWidthConstraint, 
                                  int pWidthValue) 
  {
    DocumentConstraints cnstr = new DocumentConstraints();
    cnstr.setSizeConstraints(pWidthConstraint,UNSPECIFIED);  // height left unchanged
    cnstr.setWidthValue(pWidthValue);
    cnstr.setConstraintType(cnstr.getConstraintType() | WIDTH);
    return(cnstr);
  }

  //-----------------------------------------------------------
  public static DocumentConstraints height(int pHeightConstraint) 
  {
    DocumentConstraints cnstr = new DocumentConstraints();
    // setHeightConstraint ignores UNSPECIFIED, so height(UNSPECIFIED) leaves the code FIXED while
    // still setting the HEIGHT bit, giving 8.
    cnstr.setHeightConstraint(pHeightConstraint);
    cnstr.setConstraintType(cnstr.getConstraintType() | HEIGHT);
    return(cnstr);
  }

  //-----------------------------------------------------------
  public static DocumentConstraints height(int pHeightConstraint,
                                    int pHeightValue)
  {
    DocumentConstraints cnstr = new DocumentConstraints();
    cnstr.setHeightConstraint(pHeightConstraint);
    cnstr.setHeightValue(pHeightValue);
    cnstr.setConstraintType(cnstr.getConstraintType() | HEIGHT);
    return(cnstr);
  }

  //-----------------------------------------------------------
  public static DocumentConstraints verticalSpace(int pHeightValue)
  {
    DocumentConstraints cnstr = new DocumentConstraints();
    // The spacing is stored as the Y indent, not as a height, and flagged with INSETTOP, giving a
    // mask of 0x20.
    cnstr.setYOffset(pHeightValue);
    cnstr.setConstraintType(cnstr.getConstraintType() | INSETTOP);
    return(cnstr);
  }

  //-----------------------------------------------------------
  public static DocumentConstraints horizontalSpace(int pWidthValue)
  {
    DocumentConstraints cnstr = new DocumentConstraints();
    // Stored as the X indent and flagged INSETLEFT, giving a mask of 0x10.
    cnstr.setXOffset(pWidthValue);
    cnstr.setConstraintType(cnstr.getConstraintType() | INSETLEFT);
    return(cnstr);
  }

  //-----------------------------------------------------------
  public static DocumentConstraints centerX()
  {
    DocumentConstraints cnstr = new DocumentConstraints();
    cnstr.setXPosConstraint(CENTER);
    // On a new instance the mask is 0, so merging FIXED gives the same 1 as setting it would.
    cnstr.mergeConstraintType(FIXED);
    return(cnstr);
  }

  //-----------------------------------------------------------
  public static DocumentConstraints centerY()
  {
    DocumentConstraints cnstr = new DocumentConstraints();
    cnstr.setYPosConstraint(CENTER);
    // Mask becomes 2, mirroring how posY flags the Y axis.
    cnstr.mergeConstraintType(PERCENT_OF_PARENT);
    return(cnstr);
  }

  //-----------------------------------------------------------
  public void setConstraintType(int pConstraintType) 
  {
    // Replaces the whole mask, dropping any flags set earlier; use mergeConstraintType to add bits
    // instead.
    mConstraintType = pConstraintType;
  }
  
  //-----------------------------------------------------------
  public int getConstraintType() 
  {
    return(mConstraintType);
  }
  
  //-----------------------------------------------------------
  public void mergeConstraintType(int pConstraintType) 
  {
    // Keeps existing bits, e.g. a mask of 1 merged with HEIGHT (8) becomes 9.
    mConstraintType |= pConstraintType;
  }

  //-----------------------------------------
  public void resetAll()
  {
    // The three resets touch disjoint fields, so their order does not matter; the type mask is
    // left untouched.
    resetValues();
    resetConstraints();
    resetOffsets();
  }

  //-----------------------------------------
  public void resetValues()
  {
    mXPosValue = 0;
    mYPosValue = 0;
    mWidthValue = 0;
    mHeightValue = 0;
  }

  //-----------------------------------------
  public void resetConstraints()
  {
    // These defaults differ from the field initializers for the size codes, which are UNSPECIFIED
    // there.
    mXPosConstraint = LEFT;
    mYPosConstraint = TOP;
    mWidthConstraint = FIXED;
    mHeightConstraint = FIXED;
  }

  //-----------------------------------------
  public void resetOffsets()
  {
    resetSizeOffsets();
    resetPositionOffsets();
  }

  //-----------------------------------------
  public void resetSizeOffsets()
  {
    mWidthAdjust = 0;
    mHeightAdjust = 0;
  }

  //-----------------------------------------
  public void resetPositionOffsets()
  {
    mXIndent = 0;
    mYIndent = 0;
  }

  //-----------------------------------------------------------
  public void setPosConstraints(int pXPosConstraint, int pYPosConstraint) 
  {
    // UNSPECIFIED (0) means "keep the current code", so setPosConstraints(UNSPECIFIED, BOTTOM)
    // changes only Y, and neither axis can be set back to UNSPECIFIED through this method.
    if (pXPosConstraint != UNSPECIFIED)
    {
      mXPosConstraint = pXPosConstraint;
    }

    if (pYPosConstraint != UNSPECIFIED)
    {
      mYPosConstraint = pYPosConstraint;
    }
  }

  //-----------------------------------------------------------
  public void setXPosConstraint(int pXPosConstraint) 
  {
    // Unlike setPosConstraints, stores any code including UNSPECIFIED.
    mXPosConstraint = pXPosConstraint;
  }

  //-----------------------------------------------------------
  public void setYPosConstraint(int pYPosConstraint) 
  {
    mYPosConstraint = pYPosConstraint;
  }

  //-----------------------------------------------------------
  public int getXPosConstraint() 
  {
    return(mXPosConstraint);
  }

  //-----------------------------------------------------------
  public int getYPosConstraint() 
  {
    return(mYPosConstraint);
  }

  //-----------------------------------------------------------
  public void setPosValues(int pXPosValue, int pYPosValue) 
  {
    // Values are stored without any filtering; 0 is a real value here, not a "keep" marker.
    mXPosValue = pXPosValue;
    mYPosValue = pYPosValue;
  }

  //-----------------------------------------------------------
  public void setXPosValue(int pXPosValue) 
  {
    mXPosValue = pXPosValue;
  }

  //-----------------------------------------------------------
  public void setYPosValue(int pYPosValue) 
  {
    mYPosValue = pYPosValue;
  }

  //-----------------------------------------------------------
  public int getXPosValue() 
  {
    return(mXPosValue);
  }

  //-----------------------------------------------------------
  public int getYPosValue() 
  {
    return(mYPosValue);
  }

  //-----------------------------------------------------------
  public void setSizeConstraints(int pWidthConstraint, int pHeightConstraint) 
  {
    // Same keep-on-UNSPECIFIED rule as setPosConstraints; width() relies on it to leave the height
    // code alone.
    if (pWidthConstraint != UNSPECIFIED)
    {
      mWidthConstraint = pWidthConstraint;
    }

    if (pHeightConstraint != UNSPECIFIED)
    {
      mHeightConstraint = pHeightConstraint;
    }
  }

  //-----------------------------------------------------------
  public void setWidthConstraint(int pWidthConstraint) 
  {
    // Filters UNSPECIFIED like the pair setter, unlike setXPosConstraint and setYPosConstraint.
    if (pWidthConstraint != UNSPECIFIED)
    {
      mWidthConstraint = pWidthConstraint;
    }
  }

  //-----------------------------------------------------------
  public void setHeightConstraint(int pHeightConstraint) 
  {
    if (pHeightConstraint != UNSPECIFIED)
    {
      mHeightConstraint = pHeightConstraint;
    }
  }

  //-----------------------------------------------------------
  public int getWidthConstraint() 
  {
    return(mWidthConstraint);
  }

  //-----------------------------------------------------------
  public int getHeightConstraint() 
  {
    return(mHeightConstraint);
  }

  //-----------------------------------------------------------
  public void setSizeValues(int pWidthValue, int pHeightValue) 
  {
    mWidthValue = pWidthValue;
    mHeightValue = pHeightValue;
  }

  //-----------------------------------------------------------
  public void setWidthValue(int pWidthValue) 
  {
    mWidthValue = pWidthValue;
  }

  //-----------------------------------------------------------
  public void setHeightValue(int pHeightValue) 
  {
    mHeightValue = pHeightValue;
  }

  //-----------------------------------------------------------
  public int getWidthValue() 
  {
    return(mWidthValue);
  }

  //-----------------------------------------------------------
  public int getHeightValue() 
  {
    return(mHeightValue);
  }

  //-----------------------------------------------------------
  public void setPosOffsets(int pXIndent, int pYIndent) 
  {
    mXIndent = pXIndent;
    mYIndent = pYIndent;
  }

  //-----------------------------------------------------------
  public void setXOffset(int pXIndent) 
  {
    // The offset accessors work on the indent fields, so setXOffset and getXOffset share mXIndent.
    mXIndent = pXIndent;
  }

  //-----------------------------------------------------------
  public void setYOffset(int pYIndent)
  {
    mYIndent = pYIndent;
  }

  //-----------------------------------------------------------
  public int getXOffset() 
  {
    return(mXIndent);
  }

  //-----------------------------------------------------------
  public int getYOffset() 
  {
    return(mYIndent);
  }

  //-----------------------------------------------------------
  public void setSizeOffsets(int pWidthAdjust, int pHeightAdjust) 
  {
    // Writes the adjust fields, which getWidthOffset and getHeightOffset read; no single-axis
    // setter exists for them.
    mWidthAdjust = pWidthAdjust;
    mHeightAdjust = pHeightAdjust;
  }

  //-----------------------------------------------------------
  public int getWidthOffset() 
  {
    return(mWidthAdjust);
  }

  //-----------------------------------------------------------
  public int getHeightOffset() 
  {
    return(mHeightAdjust);
  }

  //---------------------------------------
  public synchronized Object clone() throws CloneNotSupportedException
  {
    // Every field is a primitive int, so the field-by-field copy made by Object.clone shares no
    // state with the original.
    return((DocumentConstraints)super.clone());
  }

  //----------------------------------------------------------------
  public void dump()
  {
    // Prints each field except mConstraintType to standard output, one per line.
    System.out.println("mXPosValue..."+mXPosValue);
    System.out.println("mYPosValue..."+mYPosValue);
    System.out.println("mWidthValue..."+mWidthValue);
    System.out.println("mHeightValue..."+mHeightValue);
    System.out.println("mXPosConstraint..."+mXPosConstraint);
    System.out.println("mYPosConstraint..."+mYPosConstraint);
    System.out.println("mWidthConstraint..."+mWidthConstraint);
    System.out.println("mHeightConstraint..."+mHeightConstraint);
    System.out.println("mWidthAdjust..."+mWidthAdjust);
    System.out.println("mHeightAdjust..."+mHeightAdjust);
    System.out.println("mXIndent..."+mXIndent);
    System.out.println("mYIndent..."+mYIndent);
  }

  //-----------------------------------------------------------
} // end of class

package atg.ui.document;

//----------------------------------------------------------------
/**
 * This interface provides a list of DocumentConstraint constants. 
 *
 */
public interface DocumentConstraintConstants
{
  /**
   * The version control revision id
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/DocumentConstraintConstants.java#3 $$Change: 1174377 $";

  // Constraint type flags. Indicates how the XXXValue attributes and
  // XXXConstraint attributes of a constraint are to be interpreted,
  // either individually or in pairs.
  public static final int UNSPECIFIED = 0x00000000; // don't do anything
  /**
   * Layout type codes from here to CENTER are sequential values, not bit flags. PERCENT is an
   * alias with the same value as PERCENT_OF_PARENT.
   */
  public static final int FIXED       = 0x00000001; // use the value
  public static final int PERCENT_OF_PARENT = 0x00000002; // % of parent area
  public static final int PERCENT     = PERCENT_OF_PARENT;

  /**
   * Value 0x4 is not assigned to any type code.
   */
  public static final int PERCENT_OF_REMAINDER = 0x00000003;
  public static final int RELATIVE_TO_PREVIOUS_COMPONENT = 0x00000005;
  public static final int NOCHANGE    = 0x00000006; // use current value

  public static final int TOP         = 0x00000007; // defines position
  public static final int LEFT        = 0x00000008;
  public static final int BOTTOM      = 0x00000009;
  public static final int RIGHT       = 0x0000000a;
  /**
   * As the comment says, NEXTROW and NEXTCOL must be combined with one of the two following type
   * codes.
   */
  public static final int NEXTROW     = 0x0000000b; // must be one of next
  public static final int NEXTCOL     = 0x0000000c; // two constraint types

  public static final int FILL        = 0x0000000d; // fill a region of grid
  public static final int PREFERRED   = 0x0000000e; // component preferred
  public static final int MINIMUM     = 0x0000000f; //  ...component minimum
  public static final int MAXIMUM     = 0x00000010; // ...component maximum

  // next constraint value pertains only to 2nd constraint of a pair, the
  // first 'half' of the pair having been defined as PREFERRED, MINIMUM,
  // or MAXIMUM do NOT use with FIXED as first of a pair!
  public static final int MAXIMUM_MINUS_CONSTANT         = 0x00000012; // min(max(pref,area),maxW)-ci
  /**
   * Value 0x11 is not assigned, so these pair-only codes start at 0x12.
   */
  public static final int HALF_MINUS_CONSTANT            = 0x00000013; // ... pref/2 - ci
  public static final int THIRD_MINUS_CONSTANT           = 0x00000014;
  public static final int QUARTER_MINUS_CONSTANT         = 0x00000015;
  public static final int HALF_OF_REMAINDER_MINUS_CONSTANT = 0x00000016;
  // portion of remaining area within parent which is used when this
  // component is positioned in reference to a component previously positioned. 
  // Only valid for the X constraint and when positioned using RELATIVE_TO_PREVIOUS_COMPONENT
  // and the relative position between components is 0  (next a-a-Row or b-b-Column)
  // or 1 (next a-b-Column or a-b-Row).
  public static final int THIRD_OF_REMAINDER_MINUS_CONSTANT = 0x00000017; // resolveXWidth((resolveXWidth(pW,pPref,pPrevEndX)-ci)/3+pPrevEndX)
  public static final int QUARTER_OF_REMAINDER_MINUS_CONSTANT = 0x00000018; // resolveXWidth((resolveXWidth(pW,pPref,pPrevEndX)-ci)/4+pPrevEndX)

  public static final int CENTER = 0x00000019;
  /**
   * NONE has the same value as UNSPECIFIED, and setters that skip UNSPECIFIED also skip NONE.
   */
  public static final int NONE= 0;

  // constraintchanged flags used in setting. After setting an attribute, be sure to 
  // ensure that the corresponding attribute is made valid as well.
  public static final int POSX = 0x01;
  /**
   * These are single-bit masks (0x01 to 0x80), so several can be ORed together into one int.
   */
  public static final int POSY = 0x02; 
  public static final int WIDTH = 0x04;
  public static final int HEIGHT = 0x08;
  public static final int INSETLEFT = 0x10;
  public static final int INSETTOP = 0x20;
  public static final int INSETRIGHT = 0x40;
  public static final int INSETBOTTOM = 0x80;

}

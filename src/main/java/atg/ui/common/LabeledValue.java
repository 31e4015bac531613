package atg.ui.common;

/**
 * A helper class to associate labels with values.  The main use for this is in
 * a GUI where you would like to render a more user friendly label but associat
 * back to some base value.
 * <P>
 **/
public class LabeledValue {
  //---------------------------------------------------------------------------
  static public String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/LabeledValue.java#3 $$Change: 1174377 $"; //$NON-NLS-1$

  //---------------------------------------------------------------------------
  // class constants
  //---------------------------------------------------------------------------

  public static final String NULL_VALUE = ""; //$NON-NLS-1$

  //---------------------------------------------------------------------------
  // properties
  //---------------------------------------------------------------------------

  // underlying value
  private Object mValue;

  // label to print.
  private String mLabel;

  //---------------------------------------------------------------------------
  /**
   * Default constructor, leaves both the value and the label null.
   */
  public LabeledValue() {
  }

  //---------------------------------------------------------------------------
  /**
   * Constructor that incorporates both the value and a label to associate with
   * that value.
   *
   * @param pValue - new value to associate with this object
   * @param pLabel - label to associate with above value
   */
  public LabeledValue(Object pValue, String pLabel) {
    mValue = pValue;
    mLabel = pLabel;
  }

  //---------------------------------------------------------------------------
  /**
   * Constructor that sets the current value.
   *
   * @param pValue - new value to associate with this object
   */
  public LabeledValue(Object pValue) {
    mValue = pValue;
  }

  //---------------------------------------------------------------------------
  /**
   * Returns the description of the value as the string representation.
   * <P>
   */
  public String toString () {
    // A null label prints as NULL_VALUE, the empty string. The value itself is never shown.
    return (getLabel() == null) ? NULL_VALUE : getLabel();
  }

  //---------------------------------------------------------------------------
  /**
   * Returns true if this LabeledValue is equal to pObject, which may either be
   * another LabeledValue or some object that is equal to this objects
   * associated value.
   *
   * @param pObject another LabeledValue to compare to or an object equal to
   * this object's stored value
   */
  public boolean equals(Object pObject) {
    // trivially true if they are the same instance
    if (this == pObject) {
      return true;
    }
    // Only values are compared and labels are ignored, so two instances with the same value but
    // different labels are equal.
    if (pObject instanceof LabeledValue) {
      // if this value is null return true iff both values are null.
      if (getValue() == null) {
        // Two null values count as equal.
        return (((LabeledValue)pObject).getValue() == null);
      }
      else {
        return (getValue().equals(((LabeledValue)pObject).getValue()));
      }
    }
    else {
      // if either side is null they are equal only when both are null,
      // otherwise compare the string forms.
      if (getValue() == null || pObject == null) {
        // A null value equals only a null argument, and a non-null value never equals null.
        return (getValue() == pObject);
      }
      else {
        // String forms are compared, so a value of Integer 5 equals the String "5". The reverse
        // call, "5".equals(this), is false, so the match holds only with this object on the left.
        return (getValue().toString().equals(pObject.toString()));
      }
    }
  }
  
  //---------------------------------------------------------------------------
  /**
   * Returns the value.
   */
  public Object getValue() {
    return mValue;
  }

  //---------------------------------------------------------------------------
  /**
   * Sets the new value.
   *
   * @param pValue - new value
   */
  public void setValue(Object pValue) {
    mValue = pValue;
  }

  //---------------------------------------------------------------------------
  /**
   * Sets the new description.
   *
   * @param pLabel - new description
   */
  public void setLabel(String pLabel) {
    mLabel = pLabel;
  }

  //---------------------------------------------------------------------------
  /**
   * Gets the description.
   *
   */
  public String getLabel() {
    return mLabel;
  }

} // LabeledValue

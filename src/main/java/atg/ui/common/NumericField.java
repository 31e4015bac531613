package atg.ui.common;

import java.text.MessageFormat;

/**
 * A text field for numbers. Its mode says which numbers it takes, and only the characters those
 * numbers are written with can be typed into it.
 */
public class NumericField
  extends MaskField
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/NumericField.java#3 $$Change: 1174377 $";

  /** Modes: any number, an integer, a number of zero or more, an integer of zero or more */
  public static final int NUMBER = 1;
  public static final int INTEGER = 2;
  public static final int POSITIVE_NUMBER = 3;
  public static final int POSITIVE_INTEGER = 4;

  /** Characters of each mode, indexed by mode */
  static final String[] MODE_CHARS = { "", "0123456789.-", "0123456789-", "0123456789.", "0123456789" };

  /** The mode of this field */
  int mCurrentMode;

  //-------------------------------------
  /**
   * Creates a field for integers of zero or more.
   */
  public NumericField()
  {
    this(0, POSITIVE_INTEGER);
  }

  //-------------------------------------
  /**
   * Creates a field of the given width for integers of zero or more.
   */
  public NumericField(int pColumns)
  {
    this(pColumns, POSITIVE_INTEGER);
  }

  //-------------------------------------
  /**
   * Creates a field of the given width in the given mode.
   */
  public NumericField(int pColumns, int pMode)
  {
    super(MODE_CHARS[pMode], ALLOWED);
    mCurrentMode = pMode;
    setColumns(pColumns);
  }

  //-------------------------------------
  /**
   * Shows the given integer; a negative one is refused by the modes for numbers of zero or more.
   */
  public void setValue(int pValue)
  {
    // NUMBER and INTEGER modes accept negative values.
    if (pValue < 0 && (mCurrentMode == POSITIVE_INTEGER || mCurrentMode == POSITIVE_NUMBER)) {
      Object[] args = { pValue + "" };
      throw new IllegalArgumentException(MessageFormat.format(
        DevApp.getResourceString("numericFieldFieldRequiresPositiveValue"), args));
    }
    super.setText(Integer.toString(pValue));
  }

  //-------------------------------------
  /**
   * Returns the number typed in the field.
   *
   * @exception NumberFormatException if the text is empty or not a number
   */
  public double getValue()
  {
    // Returns a double even in the integer modes: "42" gives 42.0. Empty or blank text throws.
    return Double.parseDouble(getText().trim());
  }
}

package atg.ui.common;

import java.text.MessageFormat;

/**
 * Long Numeric field of UI component.
 *
 */
public class LongNumericField extends NumericField
{

  //-------------------------------------
  /**
   * Sets the text to the given long value, rejecting it in modes 2 and,
   * when negative, 4.
   */
  public void setValue(long pValue)
  {
    // Mode 2 rejects every long, whatever its value. The value becomes {0} in the message.
    if(mCurrentMode == 2)
    {
      Object [] path =
      {
        pValue + ""
      };

      throw new IllegalArgumentException( MessageFormat.format(
                                            DevApp.getResourceString("numericFieldFieldRequiresInteger"), //$NON-NLS-1$
                                            path));
    }

    // Mode 4 rejects only negatives. For example, -3 throws, while 0 is set as "0".
    if(pValue < 0 && mCurrentMode == 4)
    {
      Object [] path =
      {
        pValue + ""
      };

      throw new IllegalArgumentException( MessageFormat.format(
                                            DevApp.getResourceString("numericFieldFieldRequiresPositiveValue"), //$NON-NLS-1$
                                            path));
    }

    super.setText(Long.toString(pValue));
  }

} // LongNumericField

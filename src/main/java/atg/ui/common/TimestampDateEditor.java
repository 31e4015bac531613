package atg.ui.common;

import atg.beans.LocalePropertyEditors;

import java.sql.Timestamp;
import java.util.Date;
import java.util.Locale;

/**
 *
 * This is a subclass of DateEditorPanel that changes Date's into Timestamps.
 *
 **/


public class TimestampDateEditor extends DateEditorPanel {

  //-------------------------------------
  // class members
  //-------------------------------------

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/TimestampDateEditor.java#3 $$Change: 1174377 $";


  //-------------------------------------
  // member variables
  //-------------------------------------

  LocalePropertyEditors.LocaleTimestampDatePropertyEditor mDatePropEd;

  //-------------------------------------
  // constructor
  //-------------------------------------
    
  public TimestampDateEditor (
    LocalePropertyEditors.LocaleTimestampDatePropertyEditor pDate,
    Locale pLocale) {

    // The editor's current value must be a Date, and a Timestamp qualifies.
    super( (Date) pDate.getValue(), pLocale);
    mDatePropEd = pDate;

  }  

  /**
   *
   * Override the timeChanged method to convert the Date to a Timestamp
   *
   * The DateEditorPanel's datepicker turns into java.util.Dates, so we need
   * to convert the Date into a Timestamp
   * 
   **/

  public void timeChanged() {

    // The superclass update runs first, and only then is the date read back.
    super.timeChanged();

    // The Timestamp keeps the same millisecond instant as the picked Date.
    Timestamp date = new Timestamp(getDate().getTime());

    if (mDatePropEd != null) {
      mDatePropEd.setValue (date);
    }
  }

	
}  // end of class

package atg.ui.common;

import atg.beans.LocalePropertyEditors;

import java.util.Date;
import java.util.Locale;

/**
 * Provides a GUI in which the user can select a date
 *
 */
public class DateEditor extends DateEditorPanel {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DateEditor.java#3 $$Change: 1174377 $";

  LocalePropertyEditors.LocaleDatePropertyEditor mDatePropEd;

  public DateEditor (LocalePropertyEditors.LocaleDatePropertyEditor pDate,
		     Locale pLocale) {
    // The editor's value must be a Date or this cast fails. mDatePropEd is not yet assigned while
    // the superclass constructor runs.
    super ((Date)pDate.getValue (), pLocale);
    mDatePropEd = pDate;
  }

  //---------------------------------------------------------------------------
  // Action Methods
  //---------------------------------------------------------------------------

  public void timeChanged () {
    super.timeChanged ();

    // Ensure that the date's time is updated too
    Date localDate = getDate ();
    // Copies the chosen hours and minutes into the date, using the default time zone. The result
    // goes both to the panel and to the property editor.
    localDate.setHours (getHours ());
    localDate.setMinutes (getMinutes ());
    setDate (localDate);
    if (mDatePropEd != null) {
      mDatePropEd.setValue (localDate);
    }
  }
}

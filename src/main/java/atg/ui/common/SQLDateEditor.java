package atg.ui.common;

import atg.beans.LocalePropertyEditors;

import java.util.Date;
import java.util.Locale;

/**
 * DateEditorPanel variant for use in SQL date editing
 */

public class SQLDateEditor 
  extends DateEditorPanel
{

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/SQLDateEditor.java#3 $$Change: 1174377 $";

  //
  // Instance Variables
  //
  LocalePropertyEditors.LocaleSQLDatePropertyEditor mDatePropEd;

  //
  // Constructor
  //
  /**
   *@param pDate property editor holding the date being edited
   *@param pLocale locale used for display
   */
  public SQLDateEditor(LocalePropertyEditors.LocaleSQLDatePropertyEditor pDate, Locale pLocale)
  {
		// The property editor must hold a java.util.Date, or null; the editor's reference is kept
		// so changes can be written back.
		super((Date)pDate.getValue(), false, pLocale);
    mDatePropEd = pDate;
  }

  //
  // Methods
  //
  public void timeChanged()
  {
    // The edited value is wrapped as a java.sql.Date built from the same millisecond time.
    java.sql.Date date = new java.sql.Date(getDate().getTime());
    if (mDatePropEd != null) {
      mDatePropEd.setValue(date);
    }
  }
}

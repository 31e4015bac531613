package atg.ui.common;

import java.util.Calendar;

/**
 * A set of utility methods expected to simplify things via date operations.
 */
public class DateUtilities

{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DateUtilities.java#3 $$Change: 1174377 $";

  /**
   * Used by daysInMonth calculation.
   */

  static public int[] sDaysInMonth = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31}; // this is used when calculating days in a month


   /**
    * Return the number of days in the month of a given calendar year.
    */

  static public int daysInMonth (Calendar pCalendar) {
    int month = pCalendar.get(Calendar.MONTH);
    // Months are zero-based in Calendar, so index 1 is February; that is the only month that gains
    // a leap day.
    int daysInMonth = sDaysInMonth[month];
    if (isLeapYear(pCalendar.get(Calendar.YEAR)) && month == 1)
         daysInMonth++;
    return daysInMonth;
  }
  

  /**
   * Return the number of days within the given calendar year.
   */

  static public int daysInYear (Calendar pCalendar) {
    int days = 365;
    if (isLeapYear(pCalendar.get(Calendar.YEAR)))
         days++;
    return days;
  }
  
  static public boolean isLeapYear(int pYear) {
    // This follows the Gregorian rule: 2000 is a leap year, 1900 is not, and 2024 is.
    return (pYear % 4 == 0) &&
           ((pYear % 100 != 0) || (pYear % 400 == 0));
   }
  
  
}

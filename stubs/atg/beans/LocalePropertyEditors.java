// Stand-in for the outside locale-aware date property editors (java.util.Date, java.sql.Date
// and java.sql.Timestamp). Text is shown in the locale's medium style with a four-digit year;
// typed text is read in any of the locale's styles (or ISO form), and a two-digit year is
// refused with TwoDigitYearException.
package atg.beans;

import atg.core.util.TwoDigitYearException;
import java.beans.PropertyEditorSupport;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Holder of the locale-aware date editors. */
public class LocalePropertyEditors {

  static final int[] STYLES = { DateFormat.MEDIUM, DateFormat.SHORT, DateFormat.LONG,
                                DateFormat.FULL };

  /** Editor of java.util.Date values, date and time. */
  public static class LocaleDatePropertyEditor extends PropertyEditorSupport {
    Locale mEditorLocale = Locale.getDefault();

    public void setLocale(Locale pLocale) {
      mEditorLocale = (pLocale == null) ? Locale.getDefault() : pLocale;
    }

    /** The format of getAsText. */
    DateFormat displayFormat() {
      return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, mEditorLocale);
    }

    /** The value for a parsed date. */
    Object convert(Date pDate) {
      return pDate;
    }

    /** The formats tried by setAsText, in order. */
    List<DateFormat> parseFormats() {
      List<DateFormat> l = new ArrayList<>();
      for (int ds : STYLES) {
        for (int ts : STYLES) l.add(DateFormat.getDateTimeInstance(ds, ts, mEditorLocale));
      }
      for (int ds : STYLES) l.add(DateFormat.getDateInstance(ds, mEditorLocale));
      l.add(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS"));
      l.add(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
      l.add(new SimpleDateFormat("yyyy-MM-dd HH:mm"));
      l.add(new SimpleDateFormat("yyyy-MM-dd"));
      return l;
    }

    public String getAsText() {
      Object v = getValue();
      return (v instanceof Date) ? displayFormat().format((Date) v) : "";
    }

    /** Blank text gives null; unreadable text throws IllegalArgumentException. */
    public void setAsText(String pText) throws IllegalArgumentException {
      String text = (pText == null) ? "" : pText.trim();
      if (text.length() == 0) {
        setValue(null);
        return;
      }
      for (DateFormat f : parseFormats()) {
        if (f instanceof SimpleDateFormat) {
          // read a year exactly as typed, so that two digits stay two digits
          SimpleDateFormat sdf = (SimpleDateFormat) f;
          sdf.applyPattern(sdf.toPattern().replaceAll("(?<!y)y{1,2}(?!y)", "yyyy"));
        }
        f.setLenient(false);
        ParsePosition pos = new ParsePosition(0);
        Date d = f.parse(text, pos);
        if (d != null && pos.getIndex() == text.length()) {
          Calendar c = Calendar.getInstance(mEditorLocale);
          c.setTime(d);
          if (c.get(Calendar.YEAR) < 100)
            throw new TwoDigitYearException("Please enter the year with four digits: " + text);
          setValue(convert(d));
          return;
        }
      }
      throw new IllegalArgumentException("Not a date: " + text);
    }
  }

  /** Editor of java.sql.Date values (a date without time of day). */
  public static class LocaleSQLDatePropertyEditor extends LocaleDatePropertyEditor {
    DateFormat displayFormat() {
      return DateFormat.getDateInstance(DateFormat.MEDIUM, mEditorLocale);
    }

    Object convert(Date pDate) {
      return new java.sql.Date(pDate.getTime());
    }
  }

  /** Editor of java.sql.Timestamp values. */
  public static class LocaleTimestampDatePropertyEditor extends LocaleDatePropertyEditor {
    Object convert(Date pDate) {
      return new Timestamp(pDate.getTime());
    }
  }
}

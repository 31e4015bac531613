// Stand-in for pv.jfcx.JPVDate: the date field of the pv.jfcx widget library, a JPVEdit that
// holds a date and shows it in the locale's short date format.
package pv.jfcx;

import java.awt.event.FocusEvent;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

/**
 * An edit field holding a date. Text typed into it becomes the date when it parses as a date
 * ({@link #limits}, and on Enter or losing the focus); otherwise the text of the date comes back.
 */
public class JPVDate extends JPVEdit {
  private Date mDate;

  /**
   * @param pDate the date shown first, or null for none
   * @param pLAF_Borders true to use the look and feel's border
   */
  public JPVDate(Date pDate, boolean pLAF_Borders) {
    super(null, pLAF_Borders);
    setDate(pDate);
  }

  protected void fireActionPerformed() {
    limits();
    super.fireActionPerformed();
  }

  protected void processFocusEvent(FocusEvent e) {
    if (e.getID() == FocusEvent.FOCUS_LOST)
      limits();
    super.processFocusEvent(e);
  }

  private static DateFormat format() {
    DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT);
    f.setLenient(false);
    return f;
  }

  /** The date, or null if none is set. */
  public Date getDate() {
    return mDate == null ? null : new Date(mDate.getTime());
  }

  public void setDate(Date pDate) {
    mDate = pDate == null ? null : new Date(pDate.getTime());
    setText(pDate == null ? "" : format().format(pDate));
  }

  /** Takes the typed text as the date if it is one, else shows the date's text again. */
  protected void limits() {
    String text = getText().trim();
    if (text.length() == 0) {
      mDate = null;
      return;
    }
    if (mDate != null && text.equals(format().format(mDate)))
      return;
    try {
      Date d = format().parse(text);
      if (!d.equals(mDate)) {
        mDate = d;
        fireChange();
      }
    }
    catch (ParseException e) {
      setDate(mDate);
    }
  }
}

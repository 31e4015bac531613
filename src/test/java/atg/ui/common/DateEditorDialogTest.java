/*
 * Builds a date dialog on a fixed date at 10 AM, types an hour, picks a meridian, presses OK and
 * checks the date it returns, for both a PM hour and 12 AM.
 */
package atg.ui.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

/** The date dialog built from its template: the time typed in 12-hour form comes back right. */
class DateEditorDialogTest {

  /**
   * pMeridian is the combo box index; the asserts below expect 1 to give PM and 0 to give AM.
   */
  static Date pick(String pHours, int pMeridian) {
    Date tenAm = new GregorianCalendar(2024, 0, 5, 10, 0).getTime();
    DateEditorDialog dialog = new DateEditorDialog(null, true, tenAm);
    dialog.mDateEditor.mHoursField.setText(pHours);
    dialog.mDateEditor.mMeridianComboBox.setSelectedIndex(pMeridian);
    dialog.ok();
    return dialog.getDate();
  }

  @Test
  void aPickedPmTimeComesBackAsThatTime() {
    assertEquals(new GregorianCalendar(2024, 0, 5, 15, 0).getTime(), pick("3", 1));
    assertEquals(new GregorianCalendar(2024, 0, 5, 0, 0).getTime(), pick("12", 0));
  }
}

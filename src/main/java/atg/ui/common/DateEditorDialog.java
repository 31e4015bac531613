/*
 * Shows a modal dialog where the user picks a date, with or without a time, on a panel built from
 * a template. pickDate shows the dialog and blocks. It returns the date read from the panel when
 * ok was pressed, and null after cancel or closing the window.
 */
package atg.ui.common;

import atg.ui.xuill.Xuill;
import atg.xcl.XclContext;

import java.awt.Frame;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * This dialog pops up an editable calendar. The user can specify the
 * month and year. If the ok button is hit, the date is based back to
 * the calling object.
 *
 */
public class DateEditorDialog extends JDialog {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DateEditorDialog.java#3 $$Change: 1174377 $";

  //---------------------------------------------------------------------------
  // Attributes
  //---------------------------------------------------------------------------

  DateEditorDialogPanel mDateEditor;
  /**
   * Stays null until ok copies the panel's date.
   */
  Date mDate = null;
  protected boolean mOk = false;

  //---------------------------------------------------------------------------
  // Constructor
  //---------------------------------------------------------------------------

  public DateEditorDialog (Frame pFrame) {
    // Shows the time controls and starts with no preset date.
    this (pFrame, true, null);
  }

  public DateEditorDialog (Frame pFrame, boolean pShowTime, Date pDate) {
    super (pFrame, true);
    setTitle (DevApp.getResourceString ("dateEditorDialogTitle"));

    // Each dialog gets a new context from its own template, so its elements are not shared with
    // other dialogs.
    XclContext context = Xuill.getTemplate
      ("atg.ui.common.DateEditorDialogTemplate").createContext ();

    // Registered as "Dialog" before the panels are fetched.
    context.putElement ("Dialog", this);
    mDateEditor = (DateEditorDialogPanel) context.getElement ("DateEditorDialogPanel");
    // The time controls and the start date are set on the editor panel before it becomes visible.
    mDateEditor.showTime (pShowTime);
    mDateEditor.setCalendarDate (pDate);
    // The content pane is the "DialogPanel" element, not the editor panel alone.
    setContentPane ((JPanel)context.getElement ("DialogPanel"));
  }

  //---------------------------------------------------------------------------
  // Property accessors
  //---------------------------------------------------------------------------

  public Date getDate () {
    return mDate;
  }

  public boolean isOk () {
    return mOk;
  }

  //---------------------------------------------------------------------------
  // Action methods
  //---------------------------------------------------------------------------

  public void ok () {
    // The date is read only here, so edits made before cancel never reach mDate.
    mDate = mDateEditor.getDate ();
    mOk = true;
    dispose ();
  }

  public void cancel () {
    // mOk stays false and mDate stays null, so pickDate returns null.
    dispose ();
  }

  //---------------------------------------------------------------------------
  // Static methods
  //---------------------------------------------------------------------------

  public static Date pickDate (Frame pFrame, boolean pShowTime, Date pDate) {
    DateEditorDialog dialog = new DateEditorDialog (pFrame, pShowTime, pDate);
    dialog.pack ();
    UIUtilities.positionDialog (dialog);
    dialog.show ();
    return dialog.isOk () ? dialog.getDate () : null;
  }
}

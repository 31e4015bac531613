package atg.ui.common;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import pv.jfcx.JPVCalendar;

/**
 * Panel containing a calendar, plus hours, minutes, and a A.M. or P.M. combo box.
 * This is the main contents of the calendar dialog box.
 */



public class DateEditorDialogPanel

  extends JPanel

  implements ActionListener, ItemListener

{

  public static String CLASS_VERSION =

    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DateEditorDialogPanel.java#3 $$Change: 1174377 $";

  boolean mShowTime = true;
  Locale mLocale = null;
  //calendar stuff
  //-------------------------------------------------------------------------

  /**
   * Create a date editor panel. Time is shown by default. Time is displayed
   * using the default Locale.
   */

  public DateEditorDialogPanel() {

    this(true, Locale.getDefault());

  }


  /**
   * Create a date editor with optional support for the time.
   */

  public DateEditorDialogPanel(boolean pShowTime, Locale pLocale) {

    mShowTime = pShowTime;
    mLocale = pLocale;

  }


  Calendar mCalendar = null; // should be initialized by the caller


  /**
   * Get the date represented within this panel.
   *
   * @return the date represented within this panel, or null if no date
   *         has been set yet.
   */

  public Date getDate() {
    if (mCalendar != null)
      return mCalendar.getTime();
    else
      return null;
  }
  

  /**
   * Change the date represented within this panel.
   */

  public void setDate(Date pDate) {
    mCalendar = new GregorianCalendar();
    mCalendar.setTime(pDate);
  }


  DevCalendar mCalendarPicker = null; // should be initialized by the caller


  /**
   * Specify the calendar picker comppnent in this panel.
   */

  public void setCalendar(DevCalendar pCalendar) {
    mCalendarPicker = pCalendar;
    // listen to when the day of a month is clicked in the calendar picker
    mCalendarPicker.addActionListener(this);
  }
  


  /**
   * Set the calendar date to display.
   */

  public void setCalendarDate(Date pDate) {
    if (pDate == null)
      setDate(new Date());
    else
      setDate(pDate);

    // The hour is read in 24-hour form and split into a 12-hour field value plus the meridian
    // index, so setDate must have run first to make mCalendar non-null.
    int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
    int minute = mCalendar.get(Calendar.MINUTE);
    // Noon stays 12 and midnight shows as 0, since only hours above 12 are reduced; 15 becomes 3.
    mHoursField.setValue(getConvertedHours(hour));
    mMinutesField.setValue(minute);
    // Index 0 is the first entry of getAmPmStrings and index 1 the second, so setMeridian must
    // have filled the combo box before this runs.
    mMeridianComboBox.setSelectedIndex(isAM(hour) ? 0 : 1);
    mCalendarPicker.setDate(getDate()); 
  }
  


  //time stuff
  //-------------------------------------------------------------------------

  public void setTimePanel(JPanel pPanel) {
    // save the parent panel so we can restore it when ShowTime goes back to true.
    mTimePanel = pPanel;
    // When time starts hidden, the time panel is detached right away, and its parent is kept so
    // showTime(true) can add it back.
    if (!mShowTime) {
      mTimePanelParent = pPanel.getParent();
      mTimePanelParent.remove(mTimePanel);
    }
  }


  public void showTime(boolean pShowTime) {
    // Repeated calls with the same value return early, so the panel is never removed twice or
    // added twice.
    if (mShowTime == pShowTime)
      return;
    mShowTime = pShowTime;

    if (mShowTime) {
      // restore the time panel
      mTimePanelParent.add(mTimePanel);
    }
    else {
      // remember the parent, then remove the time panel
      mTimePanelParent = mTimePanel.getParent();
      mTimePanelParent.remove(mTimePanel);
    }
  }


  Container mTimePanelParent;
  JPanel mTimePanel;
  NumericField mHoursField = null;// should be initialized by the caller
  int mHours = 0;
  int mHourOffset = 0;


  /**
   * Specify a NumericField for the hours component in this date editor panel.
   */
  public void setHoursField(NumericField pField) {
    mHoursField = pField;
    mHoursField.setColumns(2);

    // right-align the hours text.
    mHoursField.setHorizontalAlignment(NumericField.RIGHT);
    
    // Each insert, removal or attribute change in the hours text pushes the new time into
    // mCalendar at once, so a half-typed value is applied too.
    DocumentListener docListener = new DocumentListener() {
      public void insertUpdate(DocumentEvent e) {
        updateParam(e);
      }
      public void removeUpdate(DocumentEvent e) {
        updateParam(e);
      }
      public void changedUpdate(DocumentEvent e) {
        updateParam(e);
      }

      public void updateParam(DocumentEvent e) {
        timeChanged();
      }

    };
    mHoursField.getDocument().addDocumentListener(docListener);
  }


  public int getConvertedHours(int pHours) {
    // This maps a 24-hour value to the 12-hour field: 0 through 12 are unchanged and 13 through 23
    // drop by 12, so 23 gives 11.
    return (pHours > 12) ? pHours - 12 : pHours;
  }


  NumericField mMinutesField = null;// should be initialized by the caller
  int mMinutes = 0;
  JComboBox mMeridianComboBox;
  

  /**
   * Specify a NumericField for the minutes component in this date editor panel.
   */

  public void setMinutesField(NumericField pField) {
    mMinutesField = pField;
    mMinutesField.setColumns(2);

    
    DocumentListener docListener = new DocumentListener() {
      public void insertUpdate(DocumentEvent e) {
        updateParam(e);
      }
      public void removeUpdate(DocumentEvent e) {
        updateParam(e);
      }
      public void changedUpdate(DocumentEvent e) {
        updateParam(e);
      }

      public void updateParam(DocumentEvent e) {
        timeChanged();
      }

    };
    mMinutesField.getDocument().addDocumentListener(docListener);
  }
  

  boolean mAM = true;


  /**
   * Specify a JComboBox for the A.M. or P.M. component in this date editor
   * panel. The controlled managed object here is called "Meridian".
   */

  public void setMeridian(JComboBox pCombo) {

    mMeridianComboBox = pCombo;
    
    // Get locale-dependent values for AM and PM.
    DateFormatSymbols dfs = new DateFormatSymbols(mLocale);
    // The combo box order follows getAmPmStrings, so index 0 means AM and index 1 means PM for
    // isAM() and setCalendarDate.
    String[] items = dfs.getAmPmStrings();
    
    for(int index = 0; index < items.length; ++index) {
         // Add each string in array to single-select drop-down list.
         mMeridianComboBox.addItem(items[index]);
    }
    // The listener is added after the items, so filling the list does not call timeChanged.
    mMeridianComboBox.addItemListener(this);
  }


  /**
   * Hours from 12 through 23 count as PM; 24 is treated as AM, like hour 0.
   */
  public boolean isAM(int pHours) {
    boolean localAM = true;
    if (pHours >= 12) {
      localAM = false;
      if (pHours == 24) {
        localAM = true;
      }
    }
    return localAM;
  }


  public boolean isAM() {
    mAM = (mMeridianComboBox.getSelectedIndex() == 0 ? true : false);
    return mAM;
  }
 
  
  public int getHours () {
    String hours = mHoursField.getText().trim();
    // An empty field reads as hour 0 rather than failing to parse.
    if (hours.equals(""))
          hours = "0";

    // Text that is not an integer throws NumberFormatException here, and also inside the document
    // listeners that call this.
    mHours = new Integer(hours).intValue();
    
    // This converts 12-hour input back to 24-hour time: 3 PM gives 15, 12 PM stays 12, and 12 AM
    // gives 0.
    if (!isAM()) {
      if (mHours < 12) mHours += 12;
    }
    else {
      if (mHours == 12) mHours = 0;
    }
    
    return mHours;
  }


  public int getMinutes () {
    String minutes = mMinutesField.getText().trim();

    if (minutes.equals(""))
          minutes = "0";

    mMinutes = new Integer(minutes).intValue();
    return mMinutes;
  }

  
  //listener stuff
  //-------------------------------------------------------------------------

  /**
   * If a calendar date is picked, update this panels calendar date value.
   */

  public void actionPerformed(ActionEvent pEvent) {
    Object object = pEvent.getSource();
    if (object instanceof DevCalendar) {
      int iMod = pEvent.getModifiers();
      // re-NOTE This next line is brittle. See what the DevCalendar does when
      // selecting the same date as the panel is already set for.
      if ( ( (iMod & 0x1000000) != 0) &&
           (iMod != 0x1000000)) {
        setDate(JPVCalendar.unpack(iMod));
        // Picking a new day replaces mCalendar, so the hours, minutes and meridian shown in the
        // fields are applied to it again.
        timeChanged();
      }
    }
  }
  
  
  /**
   * Get notified whenever the combo box value changes.
   */
  
  public void itemStateChanged(ItemEvent pEvent) {
    Object source = pEvent.getSource();
    if(source == mMeridianComboBox) {
      timeChanged();
    }
  }


  /**
   * Method to be called back when either the time widgets change,
   * or a day is selected by the calendar, and update this panel's date.
   */
  
  public void timeChanged() {
    // The hour already includes the AM/PM conversion.
    mCalendar.set(Calendar.HOUR_OF_DAY, getHours());
    mCalendar.set(Calendar.MINUTE, getMinutes());
  }
}

package atg.ui.common;

import java.awt.BorderLayout;
import java.awt.Dimension;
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



public class DateEditorPanel

  extends JPanel

  implements ActionListener, ItemListener

{

  public static String CLASS_VERSION =

    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DateEditorPanel.java#3 $$Change: 1174377 $";

  /**
   * This label is loaded once, when the class is loaded, and is not reloaded if the locale changes
   * later.
   */
  static String TIME_LABEL =
    DevApp.getResourceString("pccPreviewTimeLabel");

  Locale mLocale = null;
  //calendar stuff
  //-------------------------------------------------------------------------

  /**
   * Create a date editor panel. Time is displayed using the default Locale.
   */

  public DateEditorPanel() {

    mLocale = Locale.getDefault();

  }
  
  public DateEditorPanel(Date pDate) {
    this(pDate, Locale.getDefault());
  }
  
  public DateEditorPanel(Date pDate, Locale pLocale) {
    
    this(pDate, true, pLocale);
    
  }

  /**
   * Create a date editor with optional support for the time.
   */

  public DateEditorPanel(Date pDate, boolean pShowTime, Locale pLocale) {

    // a null date means the current date, as in setCalendarDate
    setDate(pDate == null ? new Date() : pDate);

    // The locale must be set before layoutComponents, because setMeridian reads it to get the
    // AM/PM strings.
    mLocale = pLocale;
    mCalendarPicker = new DevCalendar(); 
    // mShowTime is set before the layout and setCalendarDate, because both decide from it whether
    // the time fields exist.
    setCalendar(mCalendarPicker);
    
    mShowTime = pShowTime;
    layoutComponents(pShowTime);
    // A null pDate is replaced by the current time again here, the same as in the setDate call
    // above.
    setCalendarDate(pDate);
  }

  void layoutComponents(boolean pShowTime) {
    // add the calendar picker, plus the time fields if the time is shown
    setMinimumSize(new Dimension(350, (pShowTime ? 210 : 200)));
    setPreferredSize(new Dimension(350, (pShowTime ? 210 : 200)));
    setLayout(new BorderLayout());
    add(mCalendarPicker, BorderLayout.CENTER);
    if(pShowTime) {
      JPanel vertical = new JPanel(new VerticalBarLayout());
      JPanel horizontal = new JPanel(new HorizontalBarLayout());
      JPanel width = new WidthPanel(40);
      width.add(new DevLabel(TIME_LABEL));
      horizontal.add(width);
      vertical.add(horizontal);
      horizontal = new JPanel(new HorizontalBarLayout());
      NumericField hoursField = new NumericField(4);
      horizontal.add(hoursField);
      horizontal.add(new DevLabel(":"));
      NumericField minutesField = new NumericField(4);
      horizontal.add(minutesField);
      mMeridianComboBox = new DevComboBox();
      horizontal.add(mMeridianComboBox);
      vertical.add(horizontal);
      add(vertical, BorderLayout.SOUTH);
      setHoursField(hoursField);
      setMinutesField(minutesField);
      setMeridian(mMeridianComboBox);
    }
  }

  //Time Display
  boolean mShowTime;
  //calendar stuff
  //-------------------------------------------------------------------------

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


  DevCalendar mCalendarPicker;// should be initialized by the caller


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

    int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
    int minute = mCalendar.get(Calendar.MINUTE);
    // When time is hidden, the time fields were never created, so they must not be touched.
    if(mShowTime) {
      mHoursField.setValue(getConvertedHours(hour));
      mMinutesField.setValue(minute);
      mMeridianComboBox.setSelectedIndex(isAM(hour) ? 0 : 1);
    }
    mCalendarPicker.setDate(getDate()); 
  }
  


  //time stuff
  //-------------------------------------------------------------------------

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
    String[] items = dfs.getAmPmStrings();
    
    for(int index = 0; index < items.length; ++index) {
         // Add each string in array to single-select drop-down list.
         mMeridianComboBox.addItem(items[index]);
    }
    mMeridianComboBox.addItemListener(this);
    // This uses the time already in mCalendar, so setDate must run before layoutComponents.
    mMeridianComboBox.setSelectedIndex(isAM(getDate().getHours()) ? 0 : 1);
  }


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
    if (hours.equals(""))
          hours = "0";

    int intHours = new Integer(hours).intValue();
    // Values above 24 are ignored and the last accepted hour is returned, so an out-of-range entry
    // leaves the time unchanged.
    if(intHours > 24)
      return mHours;
    else
      mHours = intHours;
    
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

    // The null check can never be true, because trim has already been called on the text.
    if (minutes == null || minutes.equals(""))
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
    // AM_PM is not set separately; the hour from getHours is already in 24-hour form.
    if(mShowTime) {
      mCalendar.set(Calendar.HOUR_OF_DAY, getHours());
      mCalendar.set(Calendar.MINUTE, getMinutes());
    }
  }
}

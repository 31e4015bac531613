/*
 * Shows a Date cell as text in the locale's medium date style, or in a custom pattern if one is
 * given, and shows an empty cell when the value equals a chosen sentinel time. The constructor
 * fixes the pattern and the sentinel once, and every render call reuses the same formatter.
 */
package atg.ui.common;

import java.awt.Component;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * This class will display table cell contents based on the supplied
 * SimpleDateFormat pattern and will also display blanks if the
 * value held matches the supplied undefined date.
 */

public class DateTableCellRenderer

  extends DefaultTableCellRenderer

{

  public static String CLASS_VERSION =

    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DateTableCellRenderer.java#3 $$Change: 1174377 $";
  
  //-----------------------------------------------------------------------------------
  // MEMBERS
  //-----------------------------------------------------------------------------------
  
  private DateFormat mFormatter = DateFormat.getDateInstance(DateFormat.MEDIUM);
  private Date mUndefinedDate;
  
  //-----------------------------------------------------------------------------------
  // CONSTRUCTORS
  //-----------------------------------------------------------------------------------
  
  public DateTableCellRenderer(String pFormat, long pUndefinedDate) 
  {
     // A null pattern keeps the medium style. The pattern is applied only when the factory
     // returned a SimpleDateFormat, because DateFormat itself has no applyPattern.
     if (pFormat != null)
       if (mFormatter instanceof SimpleDateFormat)
         ((SimpleDateFormat) mFormatter).applyPattern(pFormat);
           
     // The sentinel is later matched with Date.equals, which compares exact milliseconds, so a
     // value that is off by one millisecond is still printed.
     this.mUndefinedDate = new Date(pUndefinedDate);
  }   
  
  //-----------------------------------------------------------------------------------
    
  public Component getTableCellRendererComponent(JTable pTable, 
                                                 Object pValue, 
                                                 boolean pIsSelected, 
                                                 boolean pHasFocus, 
                                                 int pRow, 
                                                 int pColumn) 
  {
    // The default renderer first sets the selection and focus colors, border and font; the text it
    // sets is then replaced below.
    super.getTableCellRendererComponent(pTable, pValue, pIsSelected, pHasFocus, pRow, pColumn);

    Date date = (Date) pValue;
        
    if (mUndefinedDate != null && date.equals(mUndefinedDate))
      setText("");
      
    else
      setText(mFormatter.format(date));
        
    return this;   
  }
}

package atg.ui.common.event;

import java.util.EventObject;

//--------------------------------------------------------------------------------
/**
 * Event which indicates a change in a property grid text cell.
 *<UL>
 * <LI /> a table cell event provides the location of a table cell edit
 *</UL>
 **/
public class PropertySelectEvent extends EventObject
{
  //-------------------------------------
  // Class version string
  //-------------------------------------
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/event/PropertySelectEvent.java#3 $$Change: 1174377 $";
  /**
   * Fixed serialVersionUID for serialized compatibility.
   */
  static final long serialVersionUID = -5309469113178501555L;

  //-------------------------------------
  // members
  //-------------------------------------

  private int mRowIndex;
  private int mColumnIndex;
  /**
   * Row, column and name are stored as given, with no check.
   */
  private String mName;

  //-------------------------------------
  // properties
  //-------------------------------------

  public String getName()
  {
    return mName;
  }
  public int getRowIndex()
  {
    return mRowIndex;
  }
  
  public int getColumnIndex()
  {
    return mColumnIndex;
  }
  
  //-------------------------------------
  // constructors
  //-------------------------------------
  
  public PropertySelectEvent(Object source, int pRowIndex, int pColumnIndex, String pName)
  {
    super(source);
    mRowIndex = pRowIndex;
    mColumnIndex = pColumnIndex;
    mName = pName;
  }
}

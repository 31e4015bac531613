package atg.ui.common.event;

import java.util.EventObject;

//--------------------------------------------------------------------------------
/**
 * Event which indicates a change in a param grid text cell.
 *<UL>
 * <LI /> a table cell event provides the location of a table cell edit
 *</UL>
 **/
public class ParamSelectEvent extends EventObject
{
  //-------------------------------------
  // Class version string
  //-------------------------------------
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/event/ParamSelectEvent.java#3 $$Change: 1174377 $";
  /**
   * Fixed serialVersionUID for serialized compatibility.
   */
  static final long serialVersionUID = -8419953943320655902L;

  //-------------------------------------
  // members
  //-------------------------------------

  private int mIndex;
  /**
   * Name and index are stored as given, with no null or range check.
   */
  private String mName;

  //-------------------------------------
  // properties
  //-------------------------------------

  public String getName()
  {
    return mName;
  }
  
  public int getIndex()
  {
    return mIndex;
  }
  
  //-------------------------------------
  // constructors
  //-------------------------------------
  
  public ParamSelectEvent(Object source, int pIndex, String pName)
  {
    super(source);
    mIndex = pIndex;
    mName = pName;
  }
}

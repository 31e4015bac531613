package atg.ui.common.event;

import java.beans.MethodDescriptor;
import java.util.EventObject;

//--------------------------------------------------------------------------------
/**
 * Event which indicates a change in a method grid text cell.
 *<UL>
 * <LI /> a table cell event provides the location of a table cell edit
 *</UL>
 **/
public class MethodSelectEvent extends EventObject
{
  //-------------------------------------
  // Class version string
  //-------------------------------------
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/event/MethodSelectEvent.java#3 $$Change: 1174377 $";
  /**
   * Fixed serialVersionUID so serialized events stay compatible as long as the fields do not
   * change.
   */
  static final long serialVersionUID = 5987211368357920533L;

  //-------------------------------------
  // members
  //-------------------------------------

  private int mIndex;
  /**
   * The index is stored as given and is not checked against the descriptor.
   */
  private MethodDescriptor mDesc;

  //-------------------------------------
  // properties
  //-------------------------------------

  public MethodDescriptor getMethodDescriptor()
  {
    return mDesc;
  }
  
  public int getIndex()
  {
    return mIndex;
  }
  
  //-------------------------------------
  // constructors
  //-------------------------------------
  
  public MethodSelectEvent(Object source, int pIndex, MethodDescriptor md)
  {
    super(source);
    mIndex = pIndex;
    mDesc = md;
  }
}

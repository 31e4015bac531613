package atg.ui.j2edit.event;

import java.util.EventObject;

//-----------------------------------------------------------------------------
/**
 * This is EditorEvent class. An editor event is thrown when the editor
 * thrown messages.
 ***/
public class EditorEvent
  extends EventObject
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/j2edit/event/EditorEvent.java#3 $$Change: 1174377 $";
  
  /** ACTION_UNDEFINED **/
  public static final int ACTION_UNDEFINED         = 0;
  /**
   * The action codes tell listeners what happened; the description is free text only.
   */
  public static final int ACTION_DELETE_NODE         = 1;
  public static final int ACTION_ADD_NODE            = 2;
  public static final int ACTION_SAVE                = 3;
  public static final int ACTION_REVERT              = 4;
  
  /** Message describing the event **/
  private String mDescription;
  /** Specific action of the message that the listner will understand **/
  private int    mActionType;

  /**
  *Constructor
  *@param pSource Where the event was generated
  *@param pDescription desription of the event
  *@param pActionType Specific action of the message that the listner will understand
  **/
  public EditorEvent(Object pSource,String pDescription,int pActionType) {
    super(pSource);
    mDescription = pDescription;
    mActionType = pActionType;
  }
  
  
  
  /**
  *Method to get the Description
  **/
  public String getDescription() {return mDescription;}
  
  /**
  *Method to get the ActionType
  **/
  public int getActionType() {return mActionType;}




}

package atg.ui.common.event;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CompoundEdit;

// ------------------------------------------------------------------------------
/**
 * This class delivers events from the objects it's added to as listener and
 * optionally groups and collapses consecutive events into a single event
 * (CompoundEdit).
 **/
public class UndoableEditGrouper implements UndoableEditListener
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/event/UndoableEditGrouper.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // Members
  //-------------------------------------
  
  private Stack mEditGroupStack = new Stack();
  /**
   * Listeners are kept in insertion order, with no duplicates because addUndoableEditListener
   * checks contains.
   */
  private Vector mUndoableEditListeners = new Vector();
  
  // ------------------------------------------------------------------------------
  // UndoableEditListener
  // ------------------------------------------------------------------------------
  
  //--------------------------------------------------------------------------------  
  /**
   * Invoked when an undoable edit happens.  If an edit group is begun, it queues
   * until the group is ended.
   **/
  public void undoableEditHappened(UndoableEditEvent e)
  {
    // While a group is open, edits go into the innermost group instead of to listeners.
    if (!mEditGroupStack.empty())
    {
      CompoundEdit editGroup = (CompoundEdit)mEditGroupStack.peek();
      editGroup.addEdit(e.getEdit());
    }
    else
    {
      fireUndoableEditHappened(e);
    }
  }
  
  // ------------------------------------------------------------------------------
  // Public methods.
  // ------------------------------------------------------------------------------
  
  //--------------------------------------------------------------------------------  
  /**
   * Begin a editing group.  Add to the edit group stack.
   **/
  public void beginEditGroup()
  {
    // Groups can be nested; an inner group becomes a single edit inside its outer group when it
    // ends.
    mEditGroupStack.push(new CompoundEdit());
  }
  
  //--------------------------------------------------------------------------------  
  /**
   * End an editing group.  Pop the edit group stack and fire as undoable edit event.
   **/
  public void endEditGroup(final String pName)
  {
    // An end call with no open group is ignored, so unbalanced calls do nothing.
    if (mEditGroupStack.empty())
      return;
    
    final CompoundEdit editGroup = (CompoundEdit)mEditGroupStack.pop();
    
    // If the user supplied an edit name, then add a local UndoableState who's sole
    // purpose is to provide that name to consumers of the CompoundEdeit that follows.
    if (pName != null)
    {
      // This edit does nothing when undone or redone; it only supplies the name. CompoundEdit
      // takes its presentation name from its last edit, which is why it is added last.
      editGroup.addEdit(new AbstractUndoableEdit() {
          public String getPresentationName()
          {
            return pName;
          }
        });
    }
    
    // end() must come before the group is handed on, or the compound edit cannot be undone or
    // redone.
    editGroup.end();
    
    // Routed back through undoableEditHappened, not fired directly, so a nested group lands in its
    // enclosing group and only the outermost group reaches listeners.
    undoableEditHappened(new UndoableEditEvent(this, editGroup));
  }

  // ------------------------------------------------------------------------------
  // Module helper methods
  // ------------------------------------------------------------------------------

  //--------------------------------------------------------------------------------  
  public void addUndoableEditListener(UndoableEditListener l)
  {
    if(!mUndoableEditListeners.contains(l))
      mUndoableEditListeners.addElement(l);
  }

  //--------------------------------------------------------------------------------  
  public void removeUndoableEditListener(UndoableEditListener l)
  {
    mUndoableEditListeners.removeElement(l);
  }

  //--------------------------------------------------------------------------------  
  void fireUndoableEditHappened(UndoableEditEvent evt)
  {
    // Enumerating the live Vector means a listener that adds or removes listeners during delivery
    // changes who is notified in this pass.
    Enumeration e = mUndoableEditListeners.elements();

    while(e.hasMoreElements())
      ((UndoableEditListener)e.nextElement()).undoableEditHappened(evt);
  }
}

/*
 * Passes drag-and-drop events received by one component on to the deepest active drop target under
 * the pointer, among that component and its descendants. Each drag event's point is converted into
 * the chosen target's coordinates. mChildTarget remembers the last target, so moving from one
 * target to another sends dragExit to the old one and dragEnter to the new one. A drop is sent to
 * the target found at the drop point. When the hit is the component's own installed target,
 * mDropTarget is used in its place.
 */
package atg.ui.common;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import javax.swing.SwingUtilities;

/**
 * Drop Target pass-through for a component and its children,
 * recursively.
 *
 */
public class ComponentChildDropTargetListener
  implements DropTargetListener {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/ComponentChildDropTargetListener.java#3 $$Change: 1174377 $";

  /**
   * Component whose targets will be passed
   */
  Component mComponent;

  /**
   * Drop target set on the component, to be returned as
   * needed
   */
  DropTarget mDropTarget;

  /**
   * Current (child) drop target, if any
   */
  DropTarget mChildTarget = null;

  //----------------------------------------------------------------------
  // Constructor
  //----------------------------------------------------------------------

  /**
   * Initializes the listener with a given component.
   */
  public ComponentChildDropTargetListener (Component pComponent) {
    // mDropTarget stays null until setComponentDropTarget is called. Until then, a hit that
    // resolves to the component's own target yields null, and the drag is rejected.
    mComponent = pComponent;
  }

  public void setComponentDropTarget (DropTarget pTarget) {
    mDropTarget = pTarget;
  }

  //----------------------------------------------------------------------
  // DropTargetListener
  //----------------------------------------------------------------------

  public void dragEnter (DropTargetDragEvent pEvent) {
    // First entry is handled the same as movement, so the child target is chosen and entered
    // straight away.
    dragOver (pEvent);
  }

  public void dragOver (DropTargetDragEvent pEvent) {
    // Converting the event also switches mChildTarget and sends any exit or enter calls. A null
    // result means no target lies under the pointer.
    DropTargetDragEvent childEvent = convertDropTargetDragEvent (pEvent);
    if (childEvent != null) {
      mChildTarget.dragOver (childEvent);
    } else {
      pEvent.rejectDrag ();
    }
  }

  public void dropActionChanged (DropTargetDragEvent pEvent) {
    DropTargetDragEvent childEvent = convertDropTargetDragEvent (pEvent);
    if (childEvent != null) {
      mChildTarget.dropActionChanged (childEvent);
    }
  }

  public void dragExit (DropTargetEvent pEvent) {
    // Only the current child hears the exit. Clearing mChildTarget makes the next dragEnter count
    // as a fresh entry.
    if (mChildTarget != null) {
      mChildTarget.dragExit (pEvent);
      mChildTarget = null;
    }
  }

  public void drop (DropTargetDropEvent pEvent) {
    // The target is looked up again at the drop point rather than taken from mChildTarget.
    DropTarget dropTarget = findDropTarget (pEvent.getLocation ());
    if (dropTarget != null) {
      DropTargetDropEvent childEvent =
	new DropTargetDropEvent (pEvent.getDropTargetContext (),
				 SwingUtilities.convertPoint
				 (mComponent, pEvent.getLocation (),
				  dropTarget.getComponent ()),
				 pEvent.getDropAction (),
				 pEvent.getSourceActions ());
      dropTarget.drop (childEvent);
    } else {
      // The drop is rejected and then marked complete with failure, which ends the operation.
      pEvent.rejectDrop ();
      pEvent.dropComplete (false);
    }
  }

  DropTargetDragEvent convertDropTargetDragEvent (DropTargetDragEvent pEvent) {
    DropTarget dropTarget = findDropTarget (pEvent.getLocation ());
    DropTargetDragEvent childEvent = null;

    // The child event is built before the switch below, so a newly entered target gets the point
    // in its own coordinates. The target being left is sent the original event.
    if (dropTarget != null) {
      childEvent = new DropTargetDragEvent
	(pEvent.getDropTargetContext (),
	 SwingUtilities.convertPoint
	 (mComponent, pEvent.getLocation (),
	  dropTarget.getComponent ()),
	 pEvent.getDropAction (), pEvent.getSourceActions ());
    }

    // Targets are compared by identity. Moving within the same target sends no exit or enter.
    if (dropTarget != mChildTarget) {
      if (mChildTarget != null) {
	mChildTarget.dragExit (pEvent);
      }

      mChildTarget = dropTarget;

      if (mChildTarget != null) {
	mChildTarget.dragEnter (childEvent);
      }
    }

    return childEvent;
  }

  /**
   * Returns the drop target or null if none
   */
  public DropTarget findDropTarget (Point pPoint) {
    DropTarget dropTarget = findDropTarget (mComponent, pPoint.x, pPoint.y);
    // The component's own target maps to mDropTarget. Because of this, a null search result also
    // maps to mDropTarget when the component has no target of its own.
    return (dropTarget != mComponent.getDropTarget ()) ? dropTarget : mDropTarget;
  }

  /**
   * x and y are relative to pComponent. Children are tested in getComponents order and the first
   * hit wins. For a child at (40,10), the point (50,15) is passed on as (10,5). A container falls
   * back to its own target only when no child has an active target at the point.
   */
  DropTarget findDropTarget (Component pComponent, int x, int y) {
    if (!pComponent.contains (x, y)) {
      return null;
    }

    if (pComponent instanceof Container) {
      Container cont = (Container)pComponent;
      Component[] component = cont.getComponents ();
      for (int i=0; i < component.length; i++) {
	Component comp = component[i];
	if (comp != null) {
	  DropTarget dropTarget = findDropTarget (comp, x-comp.getX (), y-comp.getY ());
	  if (dropTarget != null)
              return dropTarget;
	}
      }
    }

    DropTarget dropTarget = pComponent.getDropTarget ();
    // Inactive targets are skipped, so the search continues outward through the caller.
    if (dropTarget != null)
      if (dropTarget.isActive ())
        return dropTarget;

    return null;
  }
}

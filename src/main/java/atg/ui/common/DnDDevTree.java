/*
 * Adds drag-and-drop to a DevTree. A subclass supplies the dragged data, decides which nodes react
 * to a hover, handles dropped data and expands nodes, while this class drives the AWT drag source,
 * drop target and autoscroll machinery. setDragSource(true) installs a gesture recognizer, so a
 * drag gesture reaches dragGestureRecognized, which starts a drag of getTransferable().
 * setDropTarget(true) installs a DnDDropTargetListener and the scroll timer; that listener checks
 * flavors and actions, highlights nodes through processDragOver, expands nodes through a 750 ms
 * timer and passes dropped data to processDrop. Autoscroll calls record the cursor in mLocation,
 * which the 200 ms scroll timer uses in scrollAction.
 */
package atg.ui.common;

import java.awt.Container;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.InvalidDnDOperationException;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JViewport;
import javax.swing.Timer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/* <ATGEN>
<BEANINFO GENERATE="true" TYPE="EXCLUDE"></BEANINFO> 
</ATGEN> */

public abstract 
class DnDDevTree
     extends DevTree
  implements java.awt.dnd.DragGestureListener, java.awt.dnd.Autoscroll
{
  //-------------------------------------
  // class members
  //-------------------------------------

  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DnDDevTree.java#3 $$Change: 1174377 $";

  
  //-------------------------------------
  // properties
  //-------------------------------------
  DragSource mDragSource = DragSource.getDefaultDragSource();
  /**
   * Created at most once by setDragSource(true); while it is set, later enabling calls do not add
   * a second recognizer.
   */
  DragGestureRecognizer mRecognizer;
  /**
   * Preferred flavors for drops; when this is null or none of its flavors match, isDragOK and drop
   * fall back to the string and plain-text flavors.
   */
  DataFlavor[] mDataFlavors = null;
  /**
   * Created lazily by setDropTarget(true) with a DnDDropTargetListener; disabling only deactivates
   * it.
   */
  DropTarget mDropTarget;
  /**
   * Copy or move; the drop listener uses this mask both for its accept calls and for its
   * source-action checks.
   */
  private int mAcceptableActions = DnDConstants.ACTION_COPY_OR_MOVE;
  /**
   * Path that dragOver most recently added to the selection as a drop highlight; cleared when the
   * cursor is over no row.
   */
  TreePath highlightPath = null;
  /**
   * Non-repeating 200 ms timer that runs scrollAction; it exists only after setDropTarget(true),
   * so autoscroll depends on that call having been made.
   */
  Timer mScrollTimer;
  /**
   * Last cursor point passed to autoscroll, read by scrollAction and reset to null after each
   * scroll step; it is separate from the drop listener's own mLocation.
   */
  Point mLocation = null;

  //-------------------------------------
  /**
   Default constructor
   **/
  public DnDDevTree()
  {
  }

  //-------------------------------------
  /**
   Data constructor
   **/
  public DnDDevTree( TreeModel pModel )
  {
    // Hands the model to DevTree; neither dragging nor dropping is active until setDragSource or
    // setDropTarget is called.
    super( pModel );
  }

  //-------------------------------------
  // property: DragSource
  //-------------------------------------
  public void setDragSource( boolean pDragSource )
  {
    // Enabling ties the default recognizer to this component with copy-or-move actions and this
    // object as listener, so gestures reach dragGestureRecognized.
    if ( pDragSource ) {
      if ( mRecognizer == null ) {
        mRecognizer =
          mDragSource.createDefaultDragGestureRecognizer( this,
                                                          DnDConstants.ACTION_COPY_OR_MOVE,
                                                          this );
      }
    }
    else {
      if ( mRecognizer != null ) {
      }
    }
  }

  //-------------------------------------
  // property: DropTarget
  //-------------------------------------
  public void setDropTarget( boolean pDropTarget )
  {
    if ( pDropTarget ) {
      if ( mDropTarget == null ) {
        mDropTarget = new DropTarget( this,
                                      new DnDDropTargetListener() );
      }

      // The target is reactivated on every enabling call, including when it already existed.
      mDropTarget.setActive( pDropTarget );

      // Each enabling call makes a fresh timer that replaces any earlier one; setRepeats(false)
      // makes each start or restart yield a single scroll step.
      mScrollTimer = new Timer( 200, new ScrollTimerAction() );
      mScrollTimer.setRepeats( false );
    }
    else {
      // Disabling keeps the DropTarget object so that a later enable can reactivate it; if none
      // was ever made, nothing happens.
      if ( mDropTarget != null )
        mDropTarget.setActive( pDropTarget );
    }
  }

  //-------------------------------------
  // property: DataFlavors
  //-------------------------------------
  public void setDataFlavors( DataFlavor[] pDataFlavors )
  {
    // Stored as given; the listener reads it on each drag and drop event, so a new array takes
    // effect at the next event.
    mDataFlavors = pDataFlavors;
  }

  //-------------------------------------
  // method: getTransferable
  //-------------------------------------

  abstract public Transferable getTransferable();
  /**
   * Subclass hooks. getTransferable yields the dragged data, or null to cancel the drag.
   * processDragOver says whether the node under the cursor is highlighted. processDrop handles the
   * data and returns the flag passed to dropComplete. expand runs when the expand timer fires.
   */
  abstract public boolean processDragOver( Object pObject );
  abstract public boolean processDrop( DataFlavor pFlavor, Object pData );
  abstract public void expand();

  //-------------------------------------
  // method: dragGestureRecognized
  //-------------------------------------
  public void dragGestureRecognized( DragGestureEvent dragGestureEvent )
  {
    // A drag starts only from the selected node; with nothing selected, the gesture only beeps.
    TreePath path = getSelectionPath();

    if ( path == null ) {
      Toolkit toolkit = getToolkit();
      toolkit.beep();
    }
    else {
      // A null transferable from the subclass cancels the drag without notice.
      Transferable transferable = getTransferable();
      
      if ( transferable != null ) {
                
        try {
          // Where drag images are supported, the directory icon follows the cursor offset by 4
          // pixels on each axis; otherwise only the cursor changes. Both paths start with the copy
          // no-drop cursor, which the source listener replaces on dragEnter.
          if ( DragSource.isDragImageSupported() ) {
            ImageIcon imageIcon = DevApp.getResourceIcon( "docDirectoryIcon" );
            Image image = imageIcon.getImage();

            mDragSource.startDrag( dragGestureEvent, 
                                   DragSource.DefaultCopyNoDrop,
                                   image,
                                   new Point( 4, 4 ),
                                   transferable,
                                   new DnDDragSourceListener() );
          }
          else {
            mDragSource.startDrag( dragGestureEvent, 
                                   DragSource.DefaultCopyNoDrop,
                                   transferable,
                                   new DnDDragSourceListener() );
          }
        }
        catch ( InvalidDnDOperationException idoe ) {
          // A refused drag start is only printed to standard error, and the tree is left as it
          // was.
          System.err.println( idoe );
        }
      }
    }
  }

  //-------------------------------------
  // method: autoscroll
  //-------------------------------------
  public void autoscroll( Point cursorLocn )
  {
    // The drop target calls this repeatedly while the cursor is in the autoscroll region. A moved
    // cursor restarts the 200 ms delay, so scrolling waits until the pointer rests. A still
    // cursor, or the first call after a scroll step has set mLocation to null, starts the timer
    // only when it is idle, giving one step about every 200 ms while the cursor stays put.
    if ( mLocation != null && !cursorLocn.equals( mLocation ) ) {
      mScrollTimer.restart();
    }
    else if ( !mScrollTimer.isRunning() ) {
      mScrollTimer.start();
    }

    mLocation = cursorLocn;
  }

  //-------------------------------------
  // method: getAutoscrollInsets
  //-------------------------------------
  public Insets getAutoscrollInsets()
  {
    Insets retval;
    Container c = getParent();

    // Insets are computed only when the tree sits in a JViewport; otherwise null is returned.
    // Example: view rect y=100, height=300 and row height 20 give a top inset of 120 and a bottom
    // inset of 380, since the view rect is in the tree's own coordinates.
    if ( c instanceof JViewport ) {
      JViewport viewPort = (JViewport)c;
      Rectangle rect = viewPort.getViewRect();

      retval =
        new Insets( rect.y + getRowHeight(), 0,
                    rect.y + rect.height - getRowHeight(), 0 );
    }
    else {
      retval = null;
    }

    return retval;
  }

  //-------------------------------------
  // method: scrollAction
  //-------------------------------------
  public void scrollAction()
  {
    Container container = getParent();

    if ( container instanceof JViewport ) {
      JViewport viewPort = (JViewport)container;
      Rectangle rect = viewPort.getViewRect();
      // Row nearest the top of the visible area, and row nearest the last autoscroll point.
      int rowTop = getClosestRowForLocation( 0, rect.y );
      int rowCursor = getClosestRowForLocation( mLocation.x, mLocation.y );

      // Example with rowTop 5: a cursor on row 5 scrolls row 4 into view (upward), a cursor on row
      // 6 shows row 5 again, and a cursor on row 12 shows row 13 (downward). When row 0 is at the
      // top, no upward step is taken, so a cursor there scrolls down instead.
      if ( rowTop != 0 && rowCursor == rowTop ) {
        rowTop--;

        scrollRowToVisible( rowTop );
      }
      else if ( rowTop != 0 && rowCursor - 1 == rowTop ) {
        scrollRowToVisible( rowTop );
      }
      else {
        rowCursor++;
        scrollRowToVisible( rowCursor );
      }
    }
  }


  //-------------------------------------
  // class: ScrollTimerAction
  //-------------------------------------
  protected
  class ScrollTimerAction implements java.awt.event.ActionListener {
    public void actionPerformed( ActionEvent e )
    {
      // One scroll step, then mLocation is cleared so that the next autoscroll call starts the
      // timer rather than restarting it.
      scrollAction();
      mLocation = null;
    }
  }

  //-------------------------------------
  // class: DnDDragSourceListener
  //-------------------------------------
  class DnDDragSourceListener implements java.awt.dnd.DragSourceListener
  {
    //-------------------------------------
    public void dropActionChanged( DragSourceDragEvent pDragSourceDragEvent )
    {
      // The cursor follows the current drop action, and the copy bit wins over move. Example:
      // COPY_OR_MOVE shows the copy cursor, and an action with neither bit shows no-drop.
      DragSourceContext context = pDragSourceDragEvent.getDragSourceContext();
                       
      int userAction = pDragSourceDragEvent.getDropAction();
      int gestureMods = pDragSourceDragEvent.getGestureModifiers();
                            
      if ( (userAction & DnDConstants.ACTION_COPY ) != 0 ) {
        context.setCursor( DragSource.DefaultCopyDrop );
      }
      else if ( (userAction & DnDConstants.ACTION_MOVE ) != 0 ) {
        context.setCursor( DragSource.DefaultMoveDrop );
      }
      else {
        context.setCursor( DragSource.DefaultCopyNoDrop );
      }
    }

    //-------------------------------------
    public 
    void dragDropEnd( DragSourceDropEvent pDragSourceDropEvent )
    {
      if ( pDragSourceDropEvent.getDropSuccess() == false )
        return;

      pDragSourceDropEvent.getDropAction();
    }
    
    //-------------------------------------
    public
    void dragEnter( DragSourceDragEvent pDragSourceDragEvent )
    {
      // Same cursor choice as dropActionChanged, applied when the drag enters a target.
      DragSourceContext context = pDragSourceDragEvent.getDragSourceContext();

      int userAction = pDragSourceDragEvent.getDropAction();
                            
      if ( (userAction & DnDConstants.ACTION_COPY ) != 0 ) {
        context.setCursor( DragSource.DefaultCopyDrop );
      }
      else if ( (userAction & DnDConstants.ACTION_MOVE ) != 0 ) {
        context.setCursor( DragSource.DefaultMoveDrop );
      }
      else {
        context.setCursor( DragSource.DefaultCopyNoDrop );
      }
    }

    //-------------------------------------
    public void dragExit( DragSourceEvent pDragSourceEvent )
    { }

    //-------------------------------------
    public void dragOver( DragSourceDragEvent pDragSourceDragEvent )
    { }
  };

  //-------------------------------------
  // class: DnDDropTargetListener
  //-------------------------------------
  public
  class DnDDropTargetListener implements java.awt.dnd.DropTargetListener
  {
    /**
     * Calls expandAction once, 750 ms after the cursor last moved over the tree.
     */
    Timer mExpandTimer;
    /**
     * Last drag point over the tree for the expand timer; null outside a drag, which keeps
     * dragOver from restarting the timer.
     */
    Point mLocation = null;

    public DnDDropTargetListener()
    {
      // expand a row after 750 millis
      mExpandTimer = new Timer( 750, new ExpandTimerAction() );
      mExpandTimer.setRepeats( false );
    }
    
    //-------------------------------------
    public void dragEnter( DropTargetDragEvent pDropTargetDragEvent )
    {
      // The point is recorded and the expand timer started before the flavor check, so a rejected
      // drag can still expand nodes.
      mLocation = pDropTargetDragEvent.getLocation();
      mExpandTimer.start();

      if ( !isDragOK( pDropTargetDragEvent ) ) {
        pDropTargetDragEvent.rejectDrag();
        return;
      }

      pDropTargetDragEvent.acceptDrag( mAcceptableActions );
    }
    
    //-------------------------------------
    public void dragOver( DropTargetDragEvent pDropTargetDragEvent )
    { 
      Point location = pDropTargetDragEvent.getLocation();

      // Movement restarts the 750 ms delay, so expansion happens only after the cursor rests in
      // one place.
      if ( mLocation != null && !mLocation.equals( location ) ) {
        mLocation = location;
        mExpandTimer.restart();
      }

      if ( !isDragOK( pDropTargetDragEvent ) ) {
        pDropTargetDragEvent.rejectDrag();
        return;
      }

      Point point = pDropTargetDragEvent.getLocation();
      // Path of the row under the cursor, or null over empty space.
      TreePath treePath = getPathForLocation( point.x, point.y );

      // Over empty space the selection is cleared. If a highlight was recorded and a selection
      // remains, the highlight path is removed from it by reference comparison and the record is
      // cleared.
      if ( treePath == null ) {
        setSelectionPath( treePath );

        if ( highlightPath != null && getSelectionPaths() != null ) {
          TreePath[] treePaths = getSelectionPaths();
          TreePath[] selection = new TreePath[treePaths.length - 1];

          for ( int i=0, iOffset=0; i<treePaths.length; i++ ) {
            if ( highlightPath != treePaths[i] ) {
              selection[iOffset++] = treePaths[i];
            }
          }

          highlightPath = null;

          setSelectionPaths( selection );
        }
      }
      else {
        Object object = treePath.getLastPathComponent();

        // Only nodes the subclass accepts are selected and recorded as the highlight; the new
        // array holds the current selection with this path appended at the end.
        if ( processDragOver( object ) ) {
          setSelectionPath( treePath );
          highlightPath = treePath;

          TreePath[] treePaths = getSelectionPaths();
          TreePath[] selection = new TreePath[treePaths.length + 1];

          // copy existing selection paths
          System.arraycopy( treePaths, 0, selection, 0, treePaths.length );
          selection[treePaths.length] = treePath;

          setSelectionPaths( selection );
        }
      }

      // unconditionally accept
      pDropTargetDragEvent.acceptDrag( mAcceptableActions );
    }

    //-------------------------------------
    public void dropActionChanged( DropTargetDragEvent pDropTargetDragEvent )
    { 
      // Rechecks flavors and actions when the user changes the drop action, for example with
      // modifier keys.
      if ( !isDragOK( pDropTargetDragEvent ) ) {
        pDropTargetDragEvent.rejectDrag();
        return;
      }
      
      pDropTargetDragEvent.acceptDrag( mAcceptableActions );
    }

    //-------------------------------------
    public void dragExit( DropTargetEvent pDropTargetEvent )
    { 
      // Leaving stops the expand timer and clears the point, so no expansion fires after the
      // cursor has gone.
      mLocation = null;
      mExpandTimer.stop();
    }
    
    //-------------------------------------
    private boolean isDragOK( DropTargetDragEvent pDropTargetDragEvent )
    {
      DataFlavor chosen = null;

      // The loop keeps the last flavor in mDataFlavors that the drag supports, not the first.
      // Example: flavors {A, B} that are both supported give B.
      if ( mDataFlavors != null ) {
        // Try to find a Flavor that the source gives us
        for ( int i=0; i<mDataFlavors.length; i++ ) {
          if ( pDropTargetDragEvent.isDataFlavorSupported( mDataFlavors[i] ) ) {
            chosen = mDataFlavors[i];
          }
        }
      }

      // With no match, the string flavor is tried before plain text.
      if ( chosen == null ) {
        if ( pDropTargetDragEvent.isDataFlavorSupported(DataFlavor.stringFlavor) ) {
          // Fall back to the simple string/plain flavours;
          // will only work if all objects' toString() is perfect.
          chosen = DataFlavor.stringFlavor;
        }
        
        else if ( pDropTargetDragEvent.isDataFlavorSupported(DataFlavor.plainTextFlavor) ) {
          chosen = DataFlavor.plainTextFlavor;
        }
      }

      // No data we recognise.  Reject the drag.
      if ( chosen == null ) {
        return false;
      }

      // At least one action bit must be shared with copy-or-move; a link-only source shares none
      // and is refused.
      int sourceActions = pDropTargetDragEvent.getSourceActions();
      if ( (sourceActions & mAcceptableActions ) == 0 ) {
        return false;
      }

      return true;
    }

    //-------------------------------------
    public synchronized 
    void drop( DropTargetDropEvent pDropTargetDropEvent )
    { 
      // Synchronized on the listener. Drops from other applications always use plain text; only
      // in-process drops consult mDataFlavors, with the same last-match rule and string-then-plain
      // fallback as isDragOK.
      DataFlavor chosen = null;

      if ( !pDropTargetDropEvent.isLocalTransfer() ) {
        chosen = DataFlavor.plainTextFlavor;
      }
      else {
        if ( mDataFlavors != null ) {
          for ( int i=0; i<mDataFlavors.length; i++ ) {
            if ( pDropTargetDropEvent.isDataFlavorSupported( mDataFlavors[i] ) ) {
              chosen = mDataFlavors[i];
            }
          }
        }

        if ( chosen == null ) {
          if ( pDropTargetDropEvent.isDataFlavorSupported(DataFlavor.stringFlavor) ) {
            // Fall back to the simple string/plain flavours;
            // will only work if all objects' toString() is perfect.
            chosen = DataFlavor.stringFlavor;
          }
          else if ( pDropTargetDropEvent.isDataFlavorSupported(DataFlavor.plainTextFlavor) ) {
            chosen = DataFlavor.plainTextFlavor;
          }
        }
      }
      
      // No data we recognise.  Reject the drop.
      if ( chosen == null ) {
        pDropTargetDropEvent.rejectDrop();
        return;
      }

      int sourceActions = pDropTargetDropEvent.getSourceActions();
      if ( (sourceActions & mAcceptableActions ) == 0 ) {
        pDropTargetDropEvent.rejectDrop();
        return;
      }

      Object data = null;

      // accept the drop before fetching the transferred data
      try {
        // acceptDrop has to come before getTransferData, as the drag-and-drop API requires. A null
        // result is turned into an exception so that, like any other failure while fetching, it
        // ends in a printed stack trace and dropComplete(false).
        pDropTargetDropEvent.acceptDrop( mAcceptableActions );
        data = pDropTargetDropEvent.getTransferable().getTransferData( chosen );

        if ( data == null ) {
          throw new NullPointerException();
        }
      }
      catch ( Throwable t ) {
        t.printStackTrace();
        pDropTargetDropEvent.dropComplete( false );
        return;
      }

      // The success reported to the drag source is whatever processDrop returns.
      pDropTargetDropEvent.dropComplete( processDrop( chosen, data ) );
    }

    //-------------------------------------
    public void expandAction()
    {
      // Swing timers fire on the event thread, so the subclass's expand also runs there.
      expand();
    }


    //-------------------------------------
    protected
    class ExpandTimerAction implements java.awt.event.ActionListener {
      public void actionPerformed( ActionEvent e )
      {
        expandAction();
      }
    }

  };

  /* <ATGEN> Bean Information */
  /* </ATGEN> */
}

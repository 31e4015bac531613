package atg.ui.common;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DragSource;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JSeparator;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;

public class DevList
  extends JList
  implements MouseListener, MouseMotionListener
{
  //---------------------------------------------------------------------------
  public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevList.java#3 $$Change: 1174377 $";
  //---------------------------------------------------------------------------
  // class constants
  //---------------------------------------------------------------------------

  public static int NO_INSERT = 0;
  public static int INSERT_ABOVE = 1;
  public static int INSERT_BELOW = 2;

  public static int NO_DROP_ROW = -2;

  //---------------------------------------------------------------------------
  // member variables
  //---------------------------------------------------------------------------

  protected transient int mInsertLocation;

  protected transient int mDropRow;

  protected Object mSourceNode = null;

  protected int mDragIndex = -1;

  protected Object mDragNode = null;

  protected Cursor mCurrentCursor = null;

  private transient ListCellRenderer mDefaultRenderer = null;

  FontRefreshSupport mSupport;

  //---------------------------------------------------------------------------
  // constructors
  //---------------------------------------------------------------------------

  /**
   * Creates a new <code>DevList</code> instance
   */
  public DevList()
  {
    super();
    init();
  }

  /**
   * Creates a new <code>DevList</code> instance
   *
   * @param pModel list model for vertical list
   */
  public DevList(ListModel pModel)
  {
    super(pModel);
    init();
  }

  /**
   * Creates a new <code>DevList</code> instance
   *
   * @param pData array object for vertical list
   */
  public DevList(Object[] pData)
  {
    super(pData);
    init();
  }

  /**
   * Creates a new <code>DevList</code> instance
   *
   * @param pVector vector object for vertical list
   */
  public DevList(Vector pVector)
  {
    super(pVector);
    init();
  }

  //---------------------------------------------------------------------------
  // member functions
  //---------------------------------------------------------------------------

  /** initialize local data */
  private void init()
  {
    // This runs after the JList constructor has already called updateUI, so mSupport is set by
    // now. mSupport must keep no field initializer: it would run after super() and reset the field
    // to null.
    setFont( "defaultFont" );
    allowDnD(false);
    enableTypeSearch(true);
  }

  /**
   * establish ourselves as the drag source
   *
   * @param pAllowDnD boolean indicating whether to allow drag 'n drop
   */
  public void allowDnD(boolean pAllowDnD)
  {
    // Turning drag support on forces single selection and swaps in DevListCellRenderer. The
    // previous renderer is kept so that turning it off can restore it.
    if (pAllowDnD)
    {
      addMouseListener(this);
      addMouseMotionListener(this);

      setMultiSelect(false);

      mDefaultRenderer = getCellRenderer();
      setCellRenderer( new DevListCellRenderer() );
    }
    else
    {
      removeMouseListener(this);
      removeMouseMotionListener(this);
      // Restore only a renderer this list replaced itself, so a renderer set directly by a caller
      // is not overwritten.
      if (mDefaultRenderer!=null) {
        setCellRenderer( mDefaultRenderer );
        mDefaultRenderer = null;
      }
    }

  }

  /** sort the values alphabetically */
  public void alphaSort()
  {
    // Requires a DefaultListModel; any other model makes this cast throw ClassCastException.
    DefaultListModel model = (DefaultListModel) getModel();
    Object e1;
    int count = 1;
    int j, k, length;

    length = getModel().getSize();

    /* simple bubble sort */
    for (k=0; k < length - 1 || (count != 0); k++)
    {
      count = 0;
      for (j=0; j < length - 1; j++)
      {
        Object e2;
        int result;

        e1 = model.getElementAt(j);
        e2 = model.getElementAt(j+1);

        // Comparison ignores case because both strings are upper-cased first.
        result = e1.toString().toUpperCase().compareTo( e2.toString().toUpperCase() );
        if (result > 0)
        {
          model.setElementAt(e2, j);
          model.setElementAt(e1, j+1);
          count++;
        }
      }
    }
  }

  /**
   * adds an item into a defaultlistmodel in their properly sorted order
   *
   * @param pObject Object to add in sorted order
   */
  public void addSortedElement(Object pObject)
  {
    // Same DefaultListModel requirement as alphaSort; the list is assumed to be sorted already.
    DefaultListModel model = (DefaultListModel) getModel();

    String stringValue = pObject.toString().toUpperCase();

    for (int i = 0; i < model.getSize(); i++)
    {
      // Insert before the first element that is strictly greater, so equal keys go after the ones
      // already present. Appends when nothing is greater, including on an empty model.
      if (stringValue.compareTo( model.getElementAt(i).toString().toUpperCase() ) < 0)
      {
        model.insertElementAt(pObject, i);
        return;
      }
    }

    model.addElement(pObject);
  }

  /**
   * get mouse events for popup menu use
   *
   * @param pAdapter popup adapter
   */
  public void addPopupAdapter(PopupAdapter pAdapter)
  {
    addMouseListener( new MousePopupAdapter(pAdapter) );
    addKeyListener( new KeyPopupAdapter(pAdapter) );
  }

  /** mouse listener for the popup menu and the default action */
  class MousePopupAdapter
    extends MouseAdapter
  {
    /** action list */
    PopupAdapter mPopupAdapter;

    /**
     * Creates a new <code>MousePopupAdapter</code> instance
     *
     * @param pPopupAdapter popup adapter
     */
    public MousePopupAdapter(PopupAdapter pPopupAdapter)
    {
      mPopupAdapter = pPopupAdapter;
    }

    /** apply the default for the current selection */
    void applyDefaultAction()
    {
      Object selection = getSelectedValue();
      if (selection != null)
      {
        Action action = mPopupAdapter.getDefaultAction(selection);
        if ((action != null) && (action.isEnabled() == true))
          action.actionPerformed( new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null) );
      }
    }

    /**
     * handles the mouse up
     *
     * @param e mouse event
     */
    public void mouseReleased(MouseEvent e)
    {
      int idx = locationToIndex(e.getPoint());
      if (idx >= 0)
      {
        // Only the middle or right button opens the popup. The clicked row is added to the
        // selection rather than replacing it.
        if ( ((e.getModifiers() & (MouseEvent.BUTTON2_MASK | MouseEvent.BUTTON3_MASK)) != 0) )
        {
          DevList.this.addSelectionInterval(idx,idx);
          // The 5-pixel offset places the menu so the pointer starts just inside it.
          popupElementMenu(idx, e.getX()-5, e.getY()-5);
        }
      }
    }

    /**
     * handles the double click
     *
     * @param e mouse event
     */
    public void mouseClicked(MouseEvent e)
    {
      if (e.getClickCount() == 2)
        applyDefaultAction();
    }

    /**
     * Handle the popupping of the element menu
     *
     * @param idx - the index of the element in the node list
     * @param x int
     * @param y int
     */
    public void popupElementMenu(int idx, int x, int y)
    {
      Object selection = getModel().getElementAt(idx);
      if (selection != null)
      {
        //set up the popup menu
        Action[] actions = mPopupAdapter.getActions( selection );
        if (actions != null)
        {
          int i;
          DevPopupMenu menu = new DevPopupMenu();

          for (i=0;i<actions.length;i++)
          {
            if (actions[i] != null)
              menu.add( actions[i] );
            else
              menu.add( new JSeparator() );
          }


          menu.show(DevList.this, x, y);

          //clear out values in menu context
          menu.setSelected(null);
        }
      }
    }
  }

  /** popup action listener */
  class KeyPopupAdapter
    extends KeyAdapter
  {
    /** action list */
    PopupAdapter mPopupAdapter;

    /**
     * Set by any key press this list receives. Enter only triggers the default action if its press
     * was seen here too, so an Enter pressed elsewhere and released here is ignored.
     */
    boolean mArmed = false;

    /**
     * Creates a new <code>KeyPopupAdapter</code> instance
     *
     * @param pPopupAdapter popup adapter
     */
    public KeyPopupAdapter(PopupAdapter pPopupAdapter)
    {
      mPopupAdapter = pPopupAdapter;
    }

    /** apply the default for the current selection */
    void applyDefaultAction()
    {
      Object selection = getSelectedValue();
      if (selection != null)
      {
        Action action = mPopupAdapter.getDefaultAction(selection);
        if ((action != null) && (action.isEnabled() == true))
          action.actionPerformed( new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null) );
      }
    }

    /**
     * handles the key down
     *
     * @param e key event
     */
    public void keyPressed(KeyEvent e)
    {
      mArmed = true;
    }

    /**
     * handles the key up
     *
     * @param e key event
     */
    public void keyReleased(KeyEvent e)
    {
      if (mArmed && (e.getKeyCode() == KeyEvent.VK_ENTER))
        applyDefaultAction();

      mArmed = false;
    }

  }

  //--------------------

  // Accessor functions
  //--------------------

  /**
   * Returns the insertLocation.
   * @return int
   */
  protected int getInsertLocation() {
    return mInsertLocation;
  }

  /**
   * Method setInsertLocation.
   * @param insertLocation The insertLocation to set
   */
  protected void setInsertLocation(int insertLocation) {
    mInsertLocation = insertLocation;
  }

  /**
   * Gets the dropRow.
   * @return int
   */
  protected int getDropRow() {
    return mDropRow;
  }

  /**
   * Method setDropRow.
   * @param dropRow The dropRow to set
   */
  protected void setDropRow(int dropRow) {
    mDropRow = dropRow;
  }

  /**
   * enable/disable multi-select on the list
   *
   * @param pMulti boolean indicating whether list should be multi-select
   */
  public void setMultiSelect(boolean pMulti)
  {
      getSelectionModel()
        .setSelectionMode( pMulti ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION :
                                    ListSelectionModel.SINGLE_SELECTION );
  }

  //---------------------------------------------------------------------------

  // mouse listener interface
  //-------------------------

  /**
   * method which implements the mouse listener interface
   *
   * @param pEvent event which caused method to invoke
   */
  public void mouseClicked(MouseEvent pEvent)
  {
  }

  /**
   * method which implements the mouse listener interface
   *
   * @param pEvent event which caused method to invoke
   */
  public void mousePressed(MouseEvent pEvent)
  {
    // Records the row under the pointer; mSourceNode stays null when the press misses every row,
    // which disables dragging.
    mDragIndex = this.locationToIndex( pEvent.getPoint() );
    if (mDragIndex >= 0)
      mSourceNode = getModel().getElementAt(mDragIndex);
  }

  /**
   * method which implements the mouse listener interface
   *
   * @param pEvent event which caused method to invoke
   */
  public void mouseReleased(MouseEvent pEvent)
  {

    // Restore the cursor that was saved when the drag started.
    if (mCurrentCursor != null)
    {
      setCursor(mCurrentCursor);
      mCurrentCursor = null;
    }

    if ((mSourceNode != null) && (mDragNode != null))
    {
      Object targetNode = null;
      int targetIndex = this.locationToIndex( pEvent.getPoint() );
      if (targetIndex >= 0)
      {
        targetNode = getModel().getElementAt(targetIndex);
      }

      // Dropping a row onto itself does nothing.
      if ( !mDragNode.equals(targetNode) )
      {
        // Dropping below the row just above, or above the row just below, would leave the order
        // unchanged, so no move is done.
        if ( (targetIndex != (mDragIndex-1)) || (getInsertLocation() != INSERT_BELOW) )
        {
          if ( (targetIndex != (mDragIndex+1)) || (getInsertLocation() != INSERT_ABOVE) )
          {
            if ( ! doMove(mDragIndex, targetIndex) )
            {
              // a failed move is ignored
            }
          }
        }
      }

      // Drag state is cleared on every release so the next press starts fresh.
      mSourceNode = null;
      mDragNode = null;
      mDragIndex = -1;
      setInsertLocation(NO_INSERT);
    }
    else
    {
      mSourceNode = null;
      mDragNode = null;
      mDragIndex = -1;
      setInsertLocation(NO_INSERT);
    }
  }

  /**
   * method which implements the mouse listener interface
   *
   * @param pEvent event which caused method to invoke
   */
  public void mouseEntered(MouseEvent pEvent)
  {
  }

  /**
   * method which implements the mouse listener interface
   *
   * @param pEvent event which caused method to invoke
   */
  public void mouseExited(MouseEvent pEvent)
  {
  }

  //------------------------------
  // mouse motion listener methods
  //------------------------------

  /**
   * method which implements the mouse motion listener interface
   *
   * @param pEvent event which caused method to invoke
   */
  public void mouseDragged(MouseEvent pEvent)
  {
    if (mSourceNode == null)
      return;

    Rectangle rect;
    Point p;
    int index;

    p = pEvent.getPoint();
    index = locationToIndex( p );

    // Only the first drag event fixes which element is being moved; later events only update the
    // drop position.
    if (mDragNode == null)
    {
      // first drag event: remember the dragged element
      mDragIndex = index;
      mDragNode = getModel().getElementAt(index);
    }

    if (mCurrentCursor == null)
    {
      mCurrentCursor = getCursor();
    }

    rect = getCellBounds(index, index);

    if ( (p != null) && (rect != null) )
    {
      // Upper half means insert above. For example, with rect.y=40 and height=20, any y up to 50
      // is above.
      if (p.y <= (rect.y + (rect.height/2)) )
        setInsertLocation(INSERT_ABOVE);
      else
        setInsertLocation(INSERT_BELOW);
    }

    setDropRow( index );

    // Holding Ctrl only changes the cursor shown; the release still does a move.
    if ( pEvent.isControlDown() )
      setCursor(DragSource.DefaultCopyDrop);
    else
      setCursor(DragSource.DefaultMoveDrop);

    // Repaint so the renderer draws the insertion line for the new drop row.
    listDidChange();
  }

  /**
   * method which implements the mouse motion listener interface
   *
   * @param pEvent event which caused method to invoke
   */
  public void mouseMoved(MouseEvent pEvent)
  {
  }

  //------------------------------

  // Order Management - called when the drop was found legit,
  // but we need to do the dirty work here

  /**
   * Method doMove.
   * @param pSourceIndex
   * @param pTargetIndex
   * @return boolean
   */
  public boolean doMove(int pSourceIndex, int pTargetIndex )
  {
    DefaultListModel model;
    Object sourceNode;

    // A negative index does nothing and still counts as success.
    if ( (pSourceIndex >= 0) && (pTargetIndex >= 0) )
    {
      try
      {
        model = (DefaultListModel) getModel();
        // The target index applies after the removal, so rows past the source have already shifted
        // up by one.
        sourceNode = model.remove(pSourceIndex);
        model.add( pTargetIndex, sourceNode );
      }
      catch (ArrayIndexOutOfBoundsException e)
      {
        System.out.println( "repository list move exception: " + e);
        return false;
      }
    }
    return true;
  }

  /**
   * Method listDidChange.
   */
  public void listDidChange()
  {
    revalidate();
    repaint();
  }

  /** use the style and size of the default swing list font */
  public void setFont(Font pFont)
  {
    super.setFont( mSupport.setFont( pFont ) );
  }

  /**
   * registered font name, not an actual font name.                      <br>
   * see the FontManager Class for supported font names.
   *
   * @param pRegisteredFontName registered font name
   */
  public void setFont(String pRegisteredFontName)
  {
      super.setFont( mSupport.setFont( pRegisteredFontName ) );
  }

  /**
   * registered font name, not an actual font name.                      <br>
   * see the FontManager Class for supported font names.              <br>
   * The font style is one of the java.awt.Font style constants.
   *
   * @param pRegisteredFontName registered font name
   * @param pStyle font style
   */
  public void setFont(String pRegisteredFontName, int pStyle )
  {
      super.setFont( mSupport.setFont( pRegisteredFontName, pStyle ) );
  }

  /** Add or Remove this instance from the font refresh broadcaster */
  public void updateUI()
  {
    // Called from the JList constructor before this class's field initializers run, so mSupport is
    // created lazily here.
    if ( this.mSupport == null )
      this.mSupport = new FontRefreshSupport(this);

    super.setFont( mSupport.getFont() );
    super.updateUI();
  }

  //-----------------------------------------------------------------
  // Type Search
  //-----------------------------------------------------------------
  StringBuffer mSearchBuffer = new StringBuffer();
  /**
   * Stays true while every typed character matches the first one, which lets repeated presses
   * cycle through entries with that initial.
   */
  boolean mRepeating = true;

  /**
   * set the number of milliseconds without typing before the search buffer expires
   *
   * @param t number of milliseconds
   */
  public void setTypeSearchExpiration( int t )
  {
    mTypeSearchExpiration = t;
  }

  /**
   * get the number of milliseconds without typing before the search buffer expires
   *
   * @return number of milliseconds without typing before the search buffer expires
   */
  public int getTypeSearchExpiration()
  {
    return mTypeSearchExpiration;
  }

  // Timeout to reset type search buffer after last keypress, in milliseconds
  private int mTypeSearchExpiration = 1000;

  // Timer to reset type search buffer after last keypress
  Timer mTypeSearchExpirationTimer = new Timer(getTypeSearchExpiration(), new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      resetSearchBuffer();
    }
  });

  private KeyListener mTypeSearchKeyListener = new KeyAdapter()
  {
    public void keyTyped(KeyEvent e)
    {
      doTypeSearch(e);
    }
  };

  /**
   * Handle a key press with the type search buffer
   * @param e Event generated by keyTyped
   */
  void doTypeSearch(KeyEvent e)
  {
    /* Restart the expiration timer for the search buffer */
    mTypeSearchExpirationTimer.restart();
    char c = e.getKeyChar();
    // The timer was just restarted, so the buffer clears after this many milliseconds without
    // typing.
    mSearchBuffer.append(c);
    /* If a single character has been typed multiple times, only search on the single character */
    if (Character.toUpperCase(mSearchBuffer.charAt(0)) != Character.toUpperCase(c))
        mRepeating = false;

    boolean matched = selectByPrefix(mSearchBuffer.toString());
    if( !matched )
    {
      // Only a failing single-character buffer is dropped entirely. Longer buffers are kept unless
      // they repeat one character.
      if( mSearchBuffer.length() == 1 )
      {
        /*
         * ignore; can't remove single failing character if there is only one
         */
        /* Instead, clear the buffer for a new search */
        resetSearchBuffer();
      }
      else if( mRepeating )
      {
        /*
         * String is repeating one character, so try search on that character only
         */
        mSearchBuffer.setLength(1);
        // For example, "aa" with no match falls back to "a", which selects the next entry starting
        // with "a" after the current one.
        matched = selectByPrefix(mSearchBuffer.toString());
      }
    }
  }

  /** Clear the string to retain between key presses */
  void resetSearchBuffer()
  {
    mSearchBuffer.setLength(0);
    mRepeating = true;
  }

  /** Select and make visible the given index */
  void selectIndex(int i)
  {
    setSelectedIndex(i);
    ensureIndexIsVisible(i);
  }

  /**
   * Search list components for prefix and select the first match or
   * return false if a match is not found.  The search starts with
   * the selection, and for a single character starts after it.
   * If the length is greater than one we know this is a continuing search,
   * so don't jump to next match.
   */
  boolean selectByPrefix(String pPrefix)
  {
    int len = getModel().getSize();
    int idx = getSelectedIndex();

    // A single character starts after the current selection so repeated presses advance, wrapping
    // to 0 at the end. Longer prefixes recheck the current row first.
    if( idx == -1 )
      idx = 0;
    else if( pPrefix.length()==1 && ++idx == len )
      idx = 0;

    // Each element is checked at most once, wrapping around the end of the list.
    for( int i = 0; i < len; i++ )
    {
      String choice = getModel().getElementAt(idx).toString();

      if( choice.toUpperCase().startsWith( pPrefix.toUpperCase() ) )
      {
        selectIndex(idx);
        return true;
      }

      if( ++idx == len )
        idx = 0;
    }

    return false;
  }

  /**
   * Enable or disable the type search
   *
   * @param enable Whether to enable the type search
   **/
  public void enableTypeSearch(boolean enable)
  {
    if( enable )
    {
      addKeyListener(mTypeSearchKeyListener);
      // One-shot timer: each restart schedules a single reset of the buffer.
      mTypeSearchExpirationTimer.setRepeats(false);
    }
    else
    {
      removeKeyListener(mTypeSearchKeyListener);
    }
  }
}

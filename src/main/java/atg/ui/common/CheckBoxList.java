package atg.ui.common;

import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JList;
import javax.swing.ListModel;

/**
 * Simple extension of JList which renders as check box list.
 *
 */ 
public class CheckBoxList
  extends JList
  implements MouseListener

{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/CheckBoxList.java#3 $$Change: 1174377 $";
  

  //---------------------------------------
  // Members
  //---------------------------------------
  FontRefreshSupport mSupport;
  
  
  //---------------------------------------
  // Constructor with no model reference
  //---------------------------------------
  public CheckBoxList ()
  {
    this (new DefaultCheckBoxListModel ());
  }


  //---------------------------------------
  // Constructor with model reference
  //---------------------------------------
  public CheckBoxList (CheckBoxListModel pModel)
  {
    super ();
    setModel (pModel);
    setCellRenderer (new DefaultCheckBoxListCellRenderer ());
    addMouseListener (this);
    
    // Use the registered default font
    setFont ("defaultFont");
  }


  //---------------------------------------
  // Get/Set Model
  //---------------------------------------
  public void setModel (ListModel pNewModel)
  {
    // Any model other than a CheckBoxListModel is refused, because mouse clicks cast the model to
    // toggle items.
    if (!(pNewModel instanceof CheckBoxListModel))
    {
      throw new ClassCastException 
        ("List model must be an instance of atg.ui.common.CheckBoxListModel");
    }
    
    super.setModel (pNewModel);
  }


  //---------------------------------------
  // Set font
  //---------------------------------------
  public void setFont(Font pFont)
  {
    // mSupport is created in updateUI, which the JList constructor calls, so it is ready before
    // any font is set here.
    super.setFont(mSupport.setFont (pFont));
  }

  
  //---------------------------------------
  // Set font
  //---------------------------------------
  public void setFont(String pRegisteredFontName)
  {
    super.setFont(mSupport.setFont (pRegisteredFontName));
  }

  
  //---------------------------------------
  // Set font
  //---------------------------------------
  public void setFont(String pRegisteredFontName, int pStyle)
  {
    super.setFont(mSupport.setFont (pRegisteredFontName, pStyle));
  }

  
  //---------------------------------------
  // Update LAF
  //---------------------------------------
  public void updateUI()
  {
    // Create the support if necessary
    if (mSupport == null)
    {
      // Created here because updateUI runs from the superclass constructor, before field
      // initializers would.
      mSupport = new FontRefreshSupport(this);
    }
    
    // Apply font
    super.setFont(mSupport.getFont());
    
    // Call super method
    super.updateUI();
  }  


  /**
   * Handles clicking (called on button up)
   * 
   * @param pEvent the mouse event
   */
  public void mouseClicked (MouseEvent pEvent)
  {
    // Get the clicked item index
    int index = locationToIndex (new Point (pEvent.getX (), pEvent.getY ()));
    // A negative index (an empty list), or a point outside that item's cell (below the last
    // item), means the click missed every item.
    if (index < 0 || !getCellBounds (index, index).contains (pEvent.getPoint ()))
    {
      // If nothing was clicked on, then ignore
      return;
    }
    
    ((CheckBoxListModel)getModel ()).toggleChecked (index);
  }


  /**
   * Handles a mouse enter event.
   * 
   * @param pEvent the mouse event
   */
  public void mouseEntered (MouseEvent pEvent)
  {
  }


  /**
   * Handles a mouse exit event.
   * 
   * @param pEvent the mouse event
   */
  public void mouseExited (MouseEvent pEvent)
  {
  }


  /**
   * Handles a mouse press event.
   * 
   * @param pEvent the mouse event
   */
  public void mousePressed (MouseEvent pEvent)
  {
  }


  /**
   * Handles a mouse release event.
   * 
   * @param pEvent the mouse event
   */
  public void mouseReleased (MouseEvent pEvent)
  {
  }
}

/*
 * Renders each cell of a DevList like the default list renderer, and during a drag draws a black
 * insertion bar on the top or bottom edge of the drop row. getListCellRendererComponent reads the
 * list's drop row and insert location, which DevList.mouseDragged sets, and stores in fields which
 * bar to show plus the list and cell index. paint then uses those fields, so it depends on being
 * called right after the renderer is set up for that same cell.
 */
package atg.ui.common;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;

// used to determine the insert/drop location (above, below)
  public class DevListCellRenderer 
  extends DefaultListCellRenderer
{
  //---------------------------------------------------------------------------
  public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevListCellRenderer.java#3 $$Change: 1174377 $";
  //---------------------------------------------------------------------------
  // member variables
  //---------------------------------------------------------------------------

  boolean mShowInsertAbove; boolean mShowInsertBelow; DevList mParent; int mIndex;
  
  //---------------------------------------------------------------------------
  // constructors
  //---------------------------------------------------------------------------
  
  /**
   * Constructor for DevListCellRenderer.
   */
  public DevListCellRenderer()
  {
    super();
    setBackground(Color.white);
  }
  
  
  //---------------------------------------------------------------------------
  // member functions
  //---------------------------------------------------------------------------

  /** overriden to handle insertion above/below */
  public Component getListCellRendererComponent(JList pList,
                                                Object value,
                                                int index,
                                                boolean isSelected,
                                                boolean cellHasFocus)
  {
    DevList list;
    
    //this call wipes out the icon from the DefaultListCellRenderere
    Icon icon = getIcon();
    
    super.getListCellRendererComponent(pList, value, index, isSelected, cellHasFocus);
    
    // Both flags are cleared on every call because one renderer instance is reused for all rows;
    // without this, a bar set for the drop row would also show on rows painted after it.
    mShowInsertAbove = false;
    mShowInsertBelow = false;
    
    // Only a DevList supplies a drop row and insert location, so other lists get plain default
    // rendering with no bar.
    if (pList instanceof DevList)
    {
      list = (DevList)pList;
      mParent = (DevList)pList;
      mIndex = index;
      
      setText(value.toString());
      //need to set the icon manually because the super returned a null one the first time
      if (icon!=null) setIcon( icon );
      

      if (list != null)
      {
        // mouseDragged picks INSERT_ABOVE when the pointer is in the upper half of the cell and
        // INSERT_BELOW otherwise; with NO_INSERT neither branch matches, so no bar is drawn.
        if (list.getDropRow() == index)
        {
          if (list.getInsertLocation() == DevList.INSERT_ABOVE)
          {
            mShowInsertAbove = true;
          }
          else if (list.getInsertLocation() == DevList.INSERT_BELOW)
          {
            mShowInsertBelow = true;
          }
        }
      }
    }
    
    return this;
  }

  /** Provide additional paint for cell renderers to draw insertion indicator lines */
  public void paint(Graphics g)
  {
    super.paint(g);
    // The list's cell bounds give the horizontal extent, while y values are drawn in the
    // renderer's own coordinates, from 0 up to getHeight().
    Rectangle cellRect = mParent.getCellBounds(mIndex, mIndex);
    if( cellRect!=null ) {
      g.setColor(Color.black);
      if (mShowInsertAbove)
      {
        int start = (int)cellRect.getX();
        // Despite its name, this holds the right edge's x coordinate: a cell at x=0 that is 100
        // wide gives start 0 and width 99.
        int width = (int)(cellRect.getX()+cellRect.getWidth()-1);
        // Full lines at y 0 and 1 form the bar, then end ticks two pixels wide at y 2 and one
        // pixel wide at y 3 give it a bracket shape.
        g.drawLine( start,   0, 
                    width,   0 );
        g.drawLine( start,   1, 
                    width,   1 );
        g.drawLine( start,   2, 
                    start+1, 2 );    
        g.drawLine( width-1, 2, 
                    width,   2 );
        g.drawLine( start,   3, 
                    start,   3 );    
        g.drawLine( width,   3,
                    width,   3 );
      }
      else if (mShowInsertBelow)
      {
        int start = (int)cellRect.getX();
        int width = (int)(cellRect.getX()+cellRect.getWidth()-1);
        // Mirror image of the top bar: for a cell 20 high, the ticks fall at y 16 and 17 and the
        // full lines at y 18 and 19.
        g.drawLine( start,   getHeight()-4, 
                    start,   getHeight()-4 );    
        g.drawLine( width,   getHeight()-4,
                    width,   getHeight()-4 );
        g.drawLine( start,   getHeight()-3, 
                    start+1, getHeight()-3 );    
        g.drawLine( width-1, getHeight()-3, 
                    width,   getHeight()-3 );
        g.drawLine( start,   getHeight()-2,
                    width,   getHeight()-2 );    
        g.drawLine( start,   getHeight()-1,
                    width,   getHeight()-1 );
      }
    }
  }
}

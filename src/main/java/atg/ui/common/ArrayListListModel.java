package atg.ui.common;

import java.util.ArrayList;

import javax.swing.AbstractListModel;

/**
 * Simple ListModel implementation that stores the array as an ArrayList.
 */ 
public class ArrayListListModel 
extends AbstractListModel
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/ArrayListListModel.java#3 $$Change: 1174377 $";


  //-------------------------------------
  // Properties
  //-------------------------------------
  
  // Array
  private ArrayList mList;


  /**
   * Constructor
   */
  public ArrayListListModel () 
  {
    super();
    mList = new ArrayList();
  }

  /**
   * Constructor that passes in a list
   */
  public ArrayListListModel (ArrayList pList) 
  {
    super();
    // The given list is kept by reference, so changes made to it elsewhere are seen here but fire
    // no list data event.
    mList = pList;
  }

  /**
   * Gets the size of the list
   */
  public int getSize() 
  {
    return mList.size();
  }

  /**
   * Gets the object at the given index
   */
  public Object getElementAt(int pIndex) 
  {
    return mList.get(pIndex);
  }


  /**
   * Remove an element.
   * 
   * @param pElement object to remove.
   */
  public void removeElement (Object pElement)
  {
    int index = mList.indexOf (pElement);
    // An element not in the list is ignored; with duplicates only the first equal element is
    // removed.
    if (index != -1)
      removeElementAt (index);
  }

  /**
   * Remove the element at the given index
   */
  public void removeElementAt (int pIndex)
  {
    mList.remove (pIndex);
    fireIntervalRemoved (this, pIndex, pIndex);
  }
}

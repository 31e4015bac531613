package atg.ui.common.propeditor;

import javax.swing.event.ListSelectionListener;

//-----------------------------------------------------------------------------
//  Class:	SelectableBeanDisplayComponent
//-----------------------------------------------------------------------------

/**
 * An interface used by objects that allow the selection of beans
 */
public
interface SelectableBeanDisplayComponent
{
    /**
     * Interface fields are implicitly final, so this string cannot be reassigned. setSelectedBeans
     * takes the beans and their properties together, while setSelectedIndex selects one item by
     * position.
     */
    public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/SelectableBeanDisplayComponent.java#3 $$Change: 1174377 $";

    //-------------------------------------
    // Public methods.

    //-----------------------------------
    /**
     * Add a selection listener to the component.
     */
    public void addListSelectionListener (ListSelectionListener pListener);

    //-----------------------------------
    /**
     * Remove a selection listener from the component.
     */
    public void removeListSelectionListener (ListSelectionListener pListener);

    //-----------------------------------
    /**
     * Return the currently selected beans
     */
    public Object[] getSelectedBeans ();

    //-----------------------------------
    /**
     * Select the item at the given index.
     */
    public void setSelectedIndex (int pIndex);

    //-----------------------------------
    /**
     * Pass the selected beans and their properties to the component.
     */
    public void setSelectedBeans (Object[] pBeans, Object[] pProperties);
}

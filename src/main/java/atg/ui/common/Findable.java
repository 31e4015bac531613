package atg.ui.common;

import java.awt.Dimension;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;

/**
 * This interface must be implemented by results to be found.
 */
public interface Findable
{
    //---------------------------------------------------
    // class variables
    //---------------------------------------------------

    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/common/Findable.java#3 $$Change: 1174377 $";

    //---------------------------------------------------
    // member functions
    //---------------------------------------------------

    /**
     * Returns the title to be displayed in a title bar.
     *
     * @return title
     */
    public String getTitle();

    /**
     * Returns the minimum size for the results dialog.
     *
     * @return minimum dialog size
     */
    public Dimension getMinimumSize();

    /**
     * Adds zero or more pages of search parameters to the finder dialog.
     *
     * @param pFrame parent frame
     * @param pPages the pages to add to
     */
    public void addPages (Frame pFrame, Vector pPages);

    /**
     * Returns the renderer for the list cells.
     *
     * @return renderer for the list cells.
     */
    public DefaultListCellRenderer getListCellRenderer();

    /**
     * Perform the search using the search parameters specified.
     *
     * @param pFinder dialog to which to send results
     */
    public void find (Finder pFinder);

    /**
     * Display the specified object in the description panel.
     *
     * @param pDescription the description panel
     * @param pObject      the object to describe
     */
    public void display (DescriptionPanel pDescription,
                         Object pObject);

    /**
     * Select the object.
     *
     * @return whether source component was closed
     */
    public boolean select (Object pObject);
    /**
     * Returns the message displayed in the description area upon completion.
     * The format {0} is replaced with the number of objects found.
     *
     * @return completed message
     */
    public String getComplete();
}

package atg.ui.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This is a list of objects found.
 */
public class FinderList extends DevList implements ActionListener
{
    //---------------------------------------------------
    // class variables
    //---------------------------------------------------

    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/common/FinderList.java#3 $$Change: 1174377 $";

    //---------------------------------------------------
    // member functions
    //---------------------------------------------------

    /**
     * Adds listeners to the list.
     */
    public FinderList(DefaultListModel pListModel) {
        super(pListModel);
        init();
    }

    /**
     * Adds listeners to the list.
     */
    public FinderList() {
        init();
    }

    private void init() {
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // This listener does nothing, so selection handling happens in the listeners added by the
        // list's owner.
        addListSelectionListener(new FoundListSelectionListener());
    }


    /**
     * Listens to selection changes within the list.
     *
     */
    class FoundListSelectionListener implements ListSelectionListener
    {
        public void valueChanged(ListSelectionEvent pEvent) {
            // Adjusting events are skipped. Only the final selection change would be handled here.
            if (!pEvent.getValueIsAdjusting()) {
            }
        }
    }

    /**
     * Invoked when the user clicks one of the buttons in the dialog.
     *
     * @param pEvent an action event indicating the user's request
     */
    public void actionPerformed(ActionEvent pEvent) {
    }

}

/*
 * Runs a search window whose tabs hold parameter pages supplied by a Findable, with Find, Stop,
 * Cancel and Help buttons beside them. Pressing Find saves each page's preferences, builds the
 * results list and description panel on first use, clears earlier results and then calls the
 * findable's find(this). Results come back through handleEvent, which routes events to searching,
 * addElement and complete. Stop reaches the FindControl set by setFindControl. One static
 * FinderPreferences is shared by all finders, and a static list records finders opened by
 * findEditor so closeAll can dispose them.
 */
package atg.ui.common;

import atg.ui.common.model.ClientEventHandler;
import atg.ui.common.model.FindControl;
import atg.ui.common.model.FindEvent;
import atg.ui.component.ComponentFormatException;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This dialog allows the user to search using the pages
 * supplied by a findable.
 */
public class Finder extends DevFrame
implements ActionListener, ListSelectionListener, ClientEventHandler
{
    //---------------------------------------------------
    // class variables
    //---------------------------------------------------

    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/common/Finder.java#3 $$Change: 1174377 $";

    /**
     * These resource lookups run once, when the class loads. FIND_TEXT, CANCEL_TEXT and HELP_TEXT
     * also act as the action commands that actionPerformed compares against.
     */
    static final ImageIcon FIND_ICON = DevApp.getResourceIcon ("findIcon");
    static final String FIND_TEXT =  DevApp.getResourceString ("findFindNext");
    static final String STOP_TEXT =  DevApp.getResourceString ("findStop");
    static final String CANCEL_TEXT =  DevApp.getResourceString ("findCancel");
    static final String HELP_TEXT =  DevApp.getResourceString ("findHelp");

    static final Dimension MIN_SIZE = DevApp.getResourceSize ("prefsMinSize");

    //---------------------------------------------------
    // member variables
    //---------------------------------------------------
    FindControl mFindControl;
    Findable mFindable;
    protected DevButton mFindButton;
    protected DevButton mStopButton;
    /**
     * Set by stop and by Cancel; cleared by a new Find and by complete. While it is set, searching
     * ignores progress text.
     */
    boolean mStopFind = false;
    protected DevButton mCancelButton;
    protected DevButton mHelpButton;
    protected GridBagLayout mGBL;
    private Vector mPages = new Vector();
    JPanel mFindPanel;
    DevTabbedPane mTabPanel;
    /**
     * Both stay null until the first findNow builds the results area.
     */
    DefaultListModel mListModel = null;
    FinderList mFinderList = null;
    FindDescriptionPanel mDescription;
    /**
     * Shared by all finders. Each finder loads it when constructed and saves it on every Find
     * whose pages save without error.
     */
    private static FinderPreferences sFinderPreferences = new FinderPreferences ();
    private static List smFinders = new ArrayList ();

    //---------------------------------------------------
    // member functions
    //---------------------------------------------------

    /**
     * Constructs a finder for the given findable.
     */
    public Finder (Findable pFindable) {

        mFindable = pFindable;

        setTitle (mFindable.getTitle ());
        setIconImage (FIND_ICON.getImage ());
        JPanel contentPanel = new JPanel ();
        mGBL = new GridBagLayout ();
        contentPanel.setLayout (mGBL);
        contentPanel.setBorder (UIUtilities.createGeneralPaneBorder ());
        setContentPane (contentPanel);

        // Let the findable add pages
        mFindable.addPages (this, mPages);

        // create the tab panel
        createTabPanel(0, 0, 2, 1);

        // Add the pages as added by the findable
        for (Enumeration elements = mPages.elements(); elements.hasMoreElements(); )
        {
            // Pages that addPages put in mPages are placed on tabs here, because the tab panel
            // does not exist while addPages runs. Any element that is not a FinderPage fails this
            // cast.
            FinderPage page = (FinderPage) elements.nextElement ();
            mTabPanel.add ((Component) page, page.getTitle());
        }


        // Create the buttons
        createButtonPanel(2, 0, 1, 1);

        // Runs after the pages exist, so each page can read the stored values into its fields.
        loadPreferences ();

    }

    /**
     * Opens a finder dialog for the given findable.
     */
    public static void findEditor (Findable pFindable)
    {
        // The finder is registered before it is shown, so closeAll can reach it.
        Finder finder = new Finder (pFindable);
        smFinders.add (finder);
        finder.pack();
        UIUtilities.positionDialog (finder);
        finder.show();
    }

    /**
     * Closes all opened finders.
     * @return whether all finders were closed
     */
    public static boolean closeAll()
    {
        // close all of the finders
        for (int i = 0, imax = smFinders.size(); i < imax; i++)
        {
            // Always removes the head of the list. The size is read once before removals shrink
            // it, so after imax passes the list is empty.
            Finder finder = (Finder) smFinders.remove (0);
            finder.dispose();
        }
        // Always true; no finder here can refuse to close.
        return true;
    }

    /**
     * Sets the find controller.
     * @param pFindControl find controller
     */
    public void setFindControl (FindControl pFindControl) {
        mFindControl = pFindControl;
    }

    /**
     *  Returns the number of pages
     *
     * @return number of pages
     */
    public int getPageCount () {

        return mPages.size ();
    }

    /**
     *  Returns the designated page
     *
     * @param pageNumber page to return
     * @return the page
     */
    protected FinderPage getPage (int pageNumber) {

        // An index out of range makes Vector.elementAt throw ArrayIndexOutOfBoundsException.
        return (FinderPage) mPages.elementAt (pageNumber);
    }


    /**
     * Creates the tab panel.
     */
    public void createTabPanel(int x, int y, int w, int h) {

        // The constructor calls this with (0, 0, 2, 1), which leaves column 2 of row 0 for the
        // button panel.
        mTabPanel = new DevTabbedPane();
        GridBagConstraints gbc = UIUtilities.createGridBagConstraints(x, y, w, h);
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 0, 0, 0);
        getContentPane().add(mTabPanel, gbc);

        mTabPanel.setMinimumSize (mFindable.getMinimumSize ());
        mTabPanel.setPreferredSize (mFindable.getMinimumSize());
    }

    /**
     * Creates the find panel.
     */
    public void createPanel(int x, int y, int w, int h) {
        mFindPanel = new JPanel (new GridBagLayout ());
        GridBagConstraints gbc = UIUtilities.createGridBagConstraints(x, y, w, h);
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.weightx = 1.0;
        getContentPane().add(mFindPanel, gbc);

        mFindPanel.setMinimumSize (MIN_SIZE);
        mFindPanel.setPreferredSize (MIN_SIZE);
    }

    /**
     * Creates the button panel.
     */
    public void createButtonPanel(int x, int y, int w, int h) {
        JPanel buttonPanel = new JPanel();
        // One column with as many rows as components added, and 5-pixel gaps between them.
        buttonPanel.setLayout(new GridLayout(0, 1, 5, 5));

        mFindButton = new DevButton( FIND_TEXT, 2);
        mFindButton.setActionCommand(FIND_TEXT);
        mFindButton.addActionListener(this);
        buttonPanel.add(mFindButton);

        // No action command is set on this button, so actionPerformed recognises it by its source
        // instead.
        mStopButton = new DevButton( STOP_TEXT, 2);
        mStopButton.addActionListener(this);
        // Stays disabled until a find starts.
        mStopButton.setEnabled(false);
        buttonPanel.add(mStopButton);

        buttonPanel.add(Box.createVerticalStrut(5));

        mCancelButton = new DevButton( CANCEL_TEXT , 2 );
        mCancelButton.setActionCommand(CANCEL_TEXT);
        mCancelButton.addActionListener(this);
        buttonPanel.add(mCancelButton);

        mHelpButton = new DevButton( HELP_TEXT, 2 );
        mHelpButton.setActionCommand(HELP_TEXT);
        mHelpButton.addActionListener(this);
        buttonPanel.add(mHelpButton);

        // Enter anywhere in the window fires Find, and Escape fires Cancel. Each sends the same
        // command as its button.
        mFindButton.registerKeyboardAction(this, FIND_TEXT, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        mCancelButton.registerKeyboardAction(this, CANCEL_TEXT, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

        GridBagConstraints gbc = UIUtilities.createGridBagConstraints(x, y, w, h);
        gbc.weighty = 0.0;
        gbc.weightx = 0.0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.insets = new Insets(5, 5, 5, 0);
        getContentPane().add(buttonPanel, gbc);
    }

    /**
     * Adds a page.
     *
     * @param page page to add
     */
    public void addPage(FinderPage page) {

        // Needs mTabPanel, so it works only after createTabPanel has run. It cannot be called from
        // inside addPages during construction.
        String name = page.getTitle();
        mPages.addElement(page);
        mTabPanel.add ((Component) page, name);
    }

    /**
     * Invoked when the user clicks one of the buttons in this
     * dialog.
     *
     * @param pEvent an action event indicating the user's request
     */
    public void actionPerformed(ActionEvent pEvent) {
        // Checked first, so both the Find button and the Enter key reach findNow.
        if (FIND_TEXT.equals(pEvent.getActionCommand())) {
            mStopFind = false;
            findNow(pEvent);
        } else if (pEvent.getSource() == mStopButton) {
            stop(pEvent);
        } else if (CANCEL_TEXT.equals(pEvent.getActionCommand())) {
            mStopFind = true;
            dispose();
        } else if (HELP_TEXT.equals(pEvent.getActionCommand())) {
            // Help follows the selected tab; if no tab is selected, nothing happens.
            FinderPage page = (FinderPage)mTabPanel.getSelectedComponent();

            if (page != null) {
                HelpAction help = new HelpAction(page.getHelpId());
                help.actionPerformed(pEvent);
            }
        }
    }

    /**
     * Finds now.
     *
     * @param pEvent the triggering action event
     */
    public void findNow(ActionEvent pEvent) {

        // If any page fails to save, the find stops before the list or the buttons change.
        if (savePreferences()) {

            // Only the first Find builds the list, its listeners, the scroll pane and the
            // description panel; later runs reuse them.
            if (mListModel == null) {
                mListModel = new DefaultListModel ();
                mFinderList = new FinderList (mListModel);
                mFinderList.setCellRenderer (mFindable.getListCellRenderer());

                mFinderList.addListSelectionListener(this);
                mFinderList.addMouseListener (new MouseAdapter(){
                    public void mouseClicked(MouseEvent evt){
                        if (evt.getClickCount() == 2) {
                            Object object = mFinderList.getSelectedValue ();
                            if (object != null)
                            {
                                mFindable.select (object);
                            }
                        }
                    }
                });

                JScrollPane foundScroll = new JScrollPane(mFinderList,
                                                          JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                                          JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
                Dimension dim = getSize ();
                // Doubles the window height to make room for the results; for example, a height of
                // 300 becomes 600.
                dim.height = dim.height + dim.height;
                setSize (dim);
                // The results go in row 1 and the description in row 2, and each spans all three
                // columns under the tabs and buttons.
                GridBagConstraints gbc = UIUtilities.createGridBagConstraints(0, 1, 3, 1);
                gbc.insets = new Insets(0, 0, 0, 0);

                getContentPane().add (foundScroll, gbc);

                mDescription = new FindDescriptionPanel ();
                gbc = UIUtilities.createGridBagConstraints(0, 2, 3, 1);
                gbc.insets = new Insets(5, 0, 0, 0);
                getContentPane().add (mDescription, gbc);

                // Lays out the components just added to a window that is already showing.
                getContentPane ().validate ();
            }

            // Each Find starts from an empty list, so the total in complete counts only this run.
            mListModel.removeAllElements ();

            // Find stays disabled until stop or complete enables it again.
            mFindButton.setEnabled(false);
            mStopButton.setEnabled(true);

            // Results come in later through handleEvent, or through direct calls to searching,
            // addElement and complete.
            mFindable.find (this);

        }


    }

    /**
     * Stops a find.
     */
    public void stop(ActionEvent pEvent) {

        mStopFind = true;
        mFindButton.setEnabled(true);
        mStopButton.setEnabled(false);
        // Only a controller that setFindControl set, and that complete has not yet cleared, is
        // told to stop.
        if (mFindControl != null)
        {
            mFindControl.stop ();
        }
    }

    /**
     * Invoked when the selection in the list changed.
     */
    public void valueChanged (ListSelectionEvent pEvent)
    {
        UIUtilities.startBusyOperation (this);

        // getSelectedValue returns null when nothing is selected, and that null is passed on to
        // display.
        mFindable.display (mDescription, mFinderList.getSelectedValue ());

        UIUtilities.endBusyOperation (this);
    }

    /**
     * Adds an element to the list.
     *
     * @param pObject element to be added
     */
    public void addElement (Object pObject)
    {
        // mListModel exists only after the first findNow, so this call must not come before it.
        mListModel.addElement (pObject);
    }

    /**
     * Completes a find.
     */
    public void complete () {

        mStopFind = false;
        mStopButton.setEnabled(false);
        mFindButton.setEnabled(true);
        // Clears the controller so that a later Stop does not reach a finished search.
        mFindControl = null;
        // The {0} in the findable's message becomes the list size; for example, "{0} found" with
        // 12 elements shows "12 found".
        mDescription.setTotals (MessageFormat.format (mFindable.getComplete(), new Object [] {Integer.valueOf (mListModel.getSize())}));

    }

    /**
     * Searches now, setting the description to the object being searched.
     *
     * @param pSearch search object
     */
    public void searching (String pSearch) {
        // After Stop or Cancel, late progress messages do not overwrite the description.
        if (! mStopFind) {
            mDescription.setSearching (pSearch);
        }

    }

    /**
     * Gets the preferences.
     *
     * @return the preferences
     */
    public static FinderPreferences getFinderPreferences () {
        return sFinderPreferences;
    }

    /**
     * Loads the preferences
     *
     */
    void loadPreferences () {

        // The shared preferences load first, so each page reads current values.
        sFinderPreferences.load ();

        for (int index = 0; index < mPages.size (); index++) {
            getPage (index).loadPreferences ();
        }
    }

    /**
     * Saves the preferences
     *
     * @return whether the values are ok
     */
    boolean savePreferences () {

        for (int index = 0; index < mPages.size (); index++) {
            try {
                getPage (index).savePreferences ();
            }
            catch (ComponentFormatException exc) {
                // The first page that fails gets its tab selected and an error dialog, and the
                // method returns false. Pages before it have already saved, but the shared
                // preferences file is not written.
                mTabPanel.setSelectedIndex (index);
                DevOptionPane.showMessageDialog (this, exc.getMessage (), getTitle (), JOptionPane.ERROR_MESSAGE);
                return false;
            }
        }
        // Reached only when every page saved without error.
        sFinderPreferences.save ();
        return true;
    }

    /**
     * Handles an event.
     *
     * @param pEvent event to handle
     */
    public void handleEvent (Object pEvent)
    {
        // Any event that is not a FindEvent fails this cast.
        FindEvent event = (FindEvent) pEvent;
        // Id 1 shows progress, 2 adds a result and 3 completes the find; any other id is ignored.
        switch (event.getId())
        {
        case 1:
            searching (event.getPathname());
            break;
        case 2:
            addElement(event.getObject());
            break;
        case 3:
            complete ();
            break;
        }
    }

}

package atg.ui.common;

import atg.ui.component.ComponentFormatException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Base class for an editor dialog for Preferences.  Encapsulates
 * all of the common behavior and functionality.  Needs
 * only a title and a list of pages.
 *
 */
public abstract class PreferencesEditor extends JDialog
  implements ActionListener {
  //-------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/PreferencesEditor.java#3 $$Change: 1174377 $";

  //-------------------------------------
  /** Localized text and icon definitions */
  static final String OK_TEXT = DevApp.getResourceString("okText");
  static final String CANCEL_TEXT = DevApp.getResourceString("cancelText");
  static final String HELP_TEXT = DevApp.getResourceString("prefsHelpText");
  static final String HELP_ICON = "prefsHelpIcon";

  /** Minimum size of the tab panel */
  static final Dimension MIN_SIZE = DevApp.getResourceSize("prefsMinSize");

  //-------------------------------------
  /** Components used in the panel */
  protected DevButton mOkButton;
  protected DevButton mCancelButton;
  protected DevButton mHelpButton;
  protected GridBagLayout mGBL;
  private Vector mPages;

  /** Has the okay button been pressed? */
  boolean mOk;

  JTabbedPane mTabPanel;

  //-------------------------------------
  /**
   * Constructs the preferences editor dialog with the given parent.
   * @param parent the parent window
   */
  public PreferencesEditor(Frame parent) {
    // Modal dialog, so setVisible(true) blocks the caller until dispose() runs.
    super(parent, true);

    mPages = new Vector();
    mOk = false;
    JPanel contentPanel = new JPanel();
    mGBL = new GridBagLayout();
    contentPanel.setLayout(mGBL);
    contentPanel.setBorder(UIUtilities.createGeneralPaneBorder());
    setContentPane(contentPanel);

    // Tabs go in grid row 0 and buttons in row 1; only the tab row takes extra space, because the
    // button row's weights are 0.
    createTabPanel(0, 0, 1, 1);
    createButtonPanel(0, 1, 1, 1);

    // Enter triggers OK, which runs savePreferences before the dialog closes.
    getRootPane().setDefaultButton(mOkButton);

    // Add the preference pages
    addPages();
  }

  /**
   * Adds the editable pages to the dialog
   */
  public abstract void addPages();

  /**
   * Returns the HelpAction for this dialog, or null if the dialog
   * has no help.  Called by the constructor when it adds the "Help"
   * button.  If it returns null, no "Help" button will appear.
   */
  public abstract HelpAction getHelpAction();

  /**
   * Gets a preferences page.
   * @param pPageNumber the page number (starting with 0) of the page.
   */
  protected PreferencesPage getPage(int pPageNumber) {
    // Throws ArrayIndexOutOfBoundsException for an index outside 0 to getPageCount() - 1.
    return (PreferencesPage) mPages.elementAt(pPageNumber);
  }

  /**
   * Gets the number of pages this editor has.
   * @return the number of pages in the editor
   */
  public int getPageCount() {
    return mPages.size();
  }

  /**
   * Create the panel holding the okay and cancel buttons.
   * @param x The x position to set for the panel
   * @param y The y position to set for the panel
   * @param w The width of the panel
   * @param h The height of the panel
   */
  public void createButtonPanel(int x, int y, int w, int h) {
    JPanel bottomPanel = new JPanel(new BorderLayout());

    // Help button
    HelpAction action = getHelpAction();

    // No help specified -> no button
    if (action != null) {
      // Fixed-size "button" panel aligned at the west edge
      JPanel rigid = new SizePanel(new Dimension(24, 24));
      mHelpButton = new DevButton(HELP_ICON, 0);
      // getHelpAction is called a second time here, so it should return the same action both
      // times.
      mHelpButton.addActionListener(getHelpAction());
      rigid.add(mHelpButton);
      JPanel helpPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 5));
      helpPanel.add(rigid);
      bottomPanel.add(helpPanel, BorderLayout.WEST);
    }

    // Ok and Cancel buttons aligned at the center
    JPanel gridPanel = new JPanel(new GridLayout(1, 2, 5, 0));
    mOkButton = new DevButton(OK_TEXT, 2);
    mOkButton.addActionListener(this);
    gridPanel.add(mOkButton);
    mCancelButton = new DevButton(CANCEL_TEXT, 2);
    mCancelButton.addActionListener(this);
    gridPanel.add(mCancelButton);
    JPanel buttonPanel = new JPanel(
      new FlowLayout(FlowLayout.RIGHT));
    buttonPanel.add(gridPanel);
    bottomPanel.add(buttonPanel, BorderLayout.CENTER);

    GridBagConstraints gbc = UIUtilities.createGridBagConstraints(x,y,w,h);
    gbc.weighty = 0.0;
    gbc.weightx = 0.0;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new Insets(0,0,0,0);
    getContentPane().add(bottomPanel, gbc);
  }

  /**
   * Create the panel holding the the preferences pages
   * @param x The x position to set for the panel
   * @param y The y position to set for the panel
   * @param w The width of the panel
   * @param h The height of the panel
   */
  public void createTabPanel(int x, int y, int w, int h) {
    mTabPanel = new DevTabbedPane();
    GridBagConstraints gbc = UIUtilities.createGridBagConstraints(x,y,w,h);
    gbc.weighty = 1.0;
    gbc.weightx = 1.0;
    gbc.insets = new Insets(0,0,0,0);
    getContentPane().add(mTabPanel, gbc);
    mTabPanel.setMinimumSize(MIN_SIZE);
    mTabPanel.setPreferredSize(MIN_SIZE);
  }

  /**
   * Adds a page to the dialog
   * @param pPage the page to be added; must be a Component.
   */
  public void addPage(PreferencesPage pPage) {
    // Page index and tab index stay in step, which savePreferences relies on to select the failing
    // tab.
    mPages.addElement(pPage);
    // The cast throws ClassCastException unless the page is also a Component.
    mTabPanel.add((Component) pPage, pPage.getTitle());
  }

  /**
   * Retrieves whether the user closed the dialog with the "OK" button.
   * @return <code>true</code> if the user chose the "OK" button,
   * <code>false</code> otherwise.
   */
  public boolean isOk() {
    return mOk;
  }

  //-------------------------------------
  // Event Handling

  /**
   * Processes user actions.
   * @param e the action event to process
   */
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == mOkButton) {
      // The flag is set before saving, so isOk() stays true even when validation fails and the
      // dialog remains open.
      mOk = true;
      ok(e);
    } else if (e.getSource() == mCancelButton) {
      mOk = false;
      cancel(e);
    }
  }

  /**
   *  Processes the "OK" button.
   * @param e the ActionEvent
   */
  public void ok(ActionEvent e) {
    // On a format error the dialog stays open with the bad page's tab selected.
    if (savePreferences())
      dispose();
  }

  /**
    *  Processes the "Cancel" button.
    * @param e the ActionEvent
    */
  public void cancel(ActionEvent e) {
    dispose();
  }

  //-------------------------------------
  // Load/Save Preferences

  /*
   * Loads the preferences.
   */
  public void loadPreferences() {
    for(int i = 0; i<mPages.size(); i++) {
      getPage(i).loadPreferences();
    }
  }

  /*
   * Saves the preferences.
   * @return true if the preferences were saved sucessfully, false otherwise.
   */
  boolean savePreferences() {
    for(int i = 0; i<mPages.size(); i++) {
      try {
        // Pages are saved in order and the loop stops at the first failure, so earlier pages stay
        // saved and later ones are not saved.
        getPage(i).savePreferences();
      } catch (ComponentFormatException exc) {
        mTabPanel.setSelectedIndex(i);
        DevOptionPane.showMessageDialog(this,
                                        exc.getMessage(),
                                        getTitle(),
                                        JOptionPane.ERROR_MESSAGE);
        return false;
      }
    }
    return true;
  }
}

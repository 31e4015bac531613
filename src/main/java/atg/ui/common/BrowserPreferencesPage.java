package atg.ui.common;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;
import javax.swing.JPanel;

/**
 * Internal browser preferences page.
 *
 */
public class BrowserPreferencesPage
  extends DefaultPreferencesPage
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/BrowserPreferencesPage.java#3 $$Change: 1174377 $";


  //---------------------------------------
  // String resource constants.
  //---------------------------------------
  public static String DEFAULT_BROWSER_WIN = "browserPrefsDefaultBrowserWin";
  public static String DEFAULT_BROWSER_UNIX = "browserPrefsDefaultBrowserUnix";
  
  
  //---------------------------------------
  // Property: Use default browser
  //---------------------------------------
  DevCheckBox mUseDefaultBrowser;


  //---------------------------------------
  // Controls
  //---------------------------------------
  DevLabel mBrowserLabel;
  DevTextField mBrowserPrefs;
  DevButton mBrowserBrowseButton;


  //---------------------------------------
  // Default browser invocation
  //---------------------------------------
  String mDefaultBrowserInvocation;

  
  //---------------------------------------
  // Using the default browser
  //---------------------------------------
  boolean mUsingDefaultBrowser;
  
  
  //---------------------------------------
  // Is Windows?
  //---------------------------------------
  boolean mIsWindows;

  
  //---------------------------------------
  // Create the controls for this page
  //---------------------------------------
  /**
   * Creates the page controls, used to display content and handle
   * page events. Adds the controls to this page.
   */
  public void createPage()
  {
    // Use default browser
    mUseDefaultBrowser = new DevCheckBox ("browserPrefsUseDefault");
    // Reflects the state from loadPreferences if that ran before the page was built.
    mUseDefaultBrowser.getModel ().setSelected (mUsingDefaultBrowser);
    addControl (mUseDefaultBrowser);
    
    // Handle toggling the default browser check box
    mUseDefaultBrowser.addActionListener (new ActionListener ()
    {
      public void actionPerformed (ActionEvent ae)
      {
        mUsingDefaultBrowser = mUseDefaultBrowser.getModel ().isSelected ();

        // Update disabled controls
        updateInputAreaState ();
      }
    });

    // Browser label
    mBrowserLabel = new DevLabel(DevApp.getResourceString("browserPrefsInvocation"));
    
    // Browser text prefs
    mBrowserPrefs = new DevTextField ();

    // Browser browse button
    mBrowserBrowseButton = new DevButton ("browserPrefsBrowse");

    // Browser panel
    JPanel panel = new JPanel (new BorderLayout (4, 0));
    panel.add (mBrowserLabel, BorderLayout.NORTH);
    panel.add (mBrowserPrefs, BorderLayout.CENTER);
    panel.add (mBrowserBrowseButton, BorderLayout.EAST);
    addControl (panel);

    // Handle browsing for a browser executable
    mBrowserBrowseButton.addActionListener (new ActionListener ()
    {
      public void actionPerformed (ActionEvent ae)
      {
        // Get browser invocation
        String browserInvocation = mBrowserPrefs.getText ();

        // Disable button from pressing more than once
        mBrowserBrowseButton.setEnabled (false);
        
        // Create file opener
        JFileChooser jfc = new JFileChooser (browserInvocation);
        jfc.setDialogTitle (DevApp.getResourceString ("browserPrefsBrowseTitle"));
        
        // If opened successfuly
        int res = jfc.showDialog 
          (BrowserPreferencesPage.this, DevApp.getResourceString ("browserPrefsBrowseButtonText"));
        // On cancel or error the text field keeps its previous value.
        if (JFileChooser.APPROVE_OPTION == res)
        {
          // Set the preference
          mBrowserPrefs.setText (jfc.getSelectedFile ().getAbsolutePath ());
        }

        // Enable button
        mBrowserBrowseButton.setEnabled (true);
      }
    });

    // Get the operating system
    mIsWindows = System.getProperty ("os.name").startsWith ("Windows");
    // The default invocation comes from a resource string chosen by platform and is compared with
    // the stored preference in loadPreferences.
    mDefaultBrowserInvocation = DevApp.getResourceString (mIsWindows ? DEFAULT_BROWSER_WIN : DEFAULT_BROWSER_UNIX);
    
    // Update the state of the input areas.
    updateInputAreaState ();
  }

  
  //---------------------------------------
  // Get the window title
  //---------------------------------------
  /**
   * Returns the title to associate with this page in the preferences
   * dialog.
   *
   * @return The page's localized title
   */
  public String getTitle ()
  {
    return DevApp.getResourceString("browserPrefsTitle");
  }

  
  //---------------------------------------
  // Load preferences
  //---------------------------------------
  /**
   * Loads current preference values.
   */
  public void loadPreferences ()
  {
    // Get user specified browser invocation
    String browserInvocation =
      DevApp.getPreferences ().getUserBrowserInvocation ();

    // Get the user's preference for using the default browser
    mUsingDefaultBrowser =
      DevApp.getPreferences ().getUseDefaultBrowser ();

    // Update the use default if the specified browser equals
    // the default browser.
    if (mUsingDefaultBrowser ||
        browserInvocation.equalsIgnoreCase (mDefaultBrowserInvocation))
    {
      // An invocation matching the platform default, ignoring case, forces the default-browser
      // setting on.
      mUsingDefaultBrowser = true;
    }

    // Set the browser invocation property
    if (!browserInvocation.equalsIgnoreCase (mDefaultBrowserInvocation))
    {
      // The default invocation is never shown in the field, so the field keeps its previous text
      // in that case.
      mBrowserPrefs.setText (browserInvocation);
    }

    // Update the state of the inputs.
    updateInputAreaState ();
  }

  
  //---------------------------------------
  // Save preferences
  //---------------------------------------
  /**
   * Saves current preference values.
   */
  public void savePreferences ()
  {
    // Save the user's preference for using the default browser
    DevApp.getPreferences ().setUseDefaultBrowser (mUsingDefaultBrowser);

    // Save the user's specified browser invocation
    DevApp.getPreferences ().setUserBrowserInvocation (mBrowserPrefs.getText ());
  }


  //---------------------------------------
  // Update the state of the input areas
  //---------------------------------------
  private void updateInputAreaState ()
  {
    // Set UI checkbox
    mUseDefaultBrowser.getModel ().setSelected (mUsingDefaultBrowser);

    // Set browser preference controls
    mBrowserPrefs.setEnabled (!mUsingDefaultBrowser);
    // The custom browser controls are usable only when the default browser is not in use.
    mBrowserLabel.setEnabled (!mUsingDefaultBrowser);
    mBrowserBrowseButton.setEnabled (!mUsingDefaultBrowser);

    // Repaint
    repaint ();
  }
}

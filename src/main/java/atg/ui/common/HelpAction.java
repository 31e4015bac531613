package atg.ui.common;

import atg.applauncher.AppLauncher;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;

import javax.help.DefaultHelpBroker;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.help.HelpSetException;
import javax.help.JHelp;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class HelpAction extends DevAction
{

  /***
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/HelpAction.java#3 $$Change: 1174377 $";

  /***
   * Title for help error dialogs
   */
  final static String HELP_TITLE =
    DevApp.getResourceString("devAppDocumentationHelpText");
  
///////////////////////////////////////////////////////////////////////////////
// Private member variables
///////////////////////////////////////////////////////////////////////////////

  /***
   * the ID of the current help-system context
   */
  private String mHelpID = null; 
  /***
   * the URL associated with the current help-system context
   */
  private URL mHelpURL = null;
  /***
   * Handle to the single instance of the HelpSet
   */
  private static HelpSet sHelpSet = null;
  /***
   * Handle to the single instance of the HelpBroker
   */
  private static HelpBroker sHelpBroker = null;
  /***
   * Handle to the Help frame if it is JFrame
   */
  private static Window mHelpFrame = null;
  /***
   * Handle to the Help window if it is JDialog
   */
  private static Window mHelpDialog = null;
  /***
   * Handle to the JavaHelp widget shown in the help window
   */
  private static JHelp mJHelp = null;

  private static final boolean DEBUG = Boolean.getBoolean("atg.ui.common.HelpAction.debug");
  
///////////////////////////////////////////////////////////////////////////////
// Constructor overloads
///////////////////////////////////////////////////////////////////////////////

  /***
   * HelpAction constructor
   */
  public HelpAction() 
  {
    super("help", false);
    if (sHelpSet == null)
      initializeJavaHelp();
  }
  
  /***
   * HelpAction constructor
   * 
   * @param pHelpId the ID of this help context (either help map ID or URL ID)
   */
  public HelpAction(String pHelpId)
  {
    this(pHelpId, "help", (JComponent)null);
  }
  
  /***
   * HelpAction constructor
   * 
   * @param pHelpId the ID of this help context (either help map ID or URL ID)
   */
  public HelpAction(String pHelpId, String pNameId)
  {
    this(pHelpId, pNameId, (JComponent)null, true);
  }

  /***
   * HelpAction constructor
   * 
   * @param pHelpId the ID of this help context (either help map ID or URL ID)
   * @param pInitFromResources specifies whether to initialize this action
   * from application resources, based on the name of this action.
   */
  public HelpAction(String pHelpId, String pNameId, boolean pInitFromResources)
  {
    this(pHelpId, pNameId, null, pInitFromResources);
  }
  
  /***
   * HelpAction constructor
   * 
   * @param pHelpId the ID of this help context (either help map ID or URL ID)
   * @param pComponent the JComponent for which the help will be displayed
   * @param pWindow the Window that the JComponent is contained in
   */
  public HelpAction(String pHelpId, JComponent pComponent, Window pWindow)
  {
    this(pHelpId, "help", pComponent);
  }

  /***
   * HelpAction constructor
   * 
   * @param pHelpId the ID of this help context (either help map ID or URL ID)
   * @param pComponent the JComponent for which the help will be displayed
   */
  public HelpAction(String pHelpId, String pNameId, JComponent pComponent)
  {
    this(pHelpId, pNameId, pComponent, false);
  }

  /***
   * HelpAction constructor
   * 
   * @param pHelpId the ID of this help context (either help map ID or URL ID)
   * @param pComponent the JComponent for which the help will be displayed
   * @param pInitFromResources specifies whether to initialize this action
   * from application resources, based on the name of this action.
   */
  public HelpAction(String pHelpId, String pNameId, JComponent pComponent, 
      boolean pInitFromResources)
  {
    super(pNameId, pInitFromResources);
    
    if (sHelpSet == null)
      initializeJavaHelp();

    // With no help set, or a null or empty ID, no URL is stored and no F1 binding is made.
    if ((sHelpSet == null) || (pHelpId == null) || (pHelpId.length() == 0))
      return;
    
    mHelpID = pHelpId;
    

    // Store the current context URL.
    try 
    {
      // The help ID is a resource key whose value must be a full URL; a bad value shows an error
      // dialog and leaves mHelpURL unchanged.
      mHelpURL = new URL(DevApp.getResourceString(mHelpID));
    } 
    catch (MalformedURLException exc) 
    {
      helpError(MessageFormat.format(DevApp.getResourceString("helpBadURL"), 
        new Object[] { DevApp.getResourceString(mHelpID), mHelpID } ));
    }
    
    if (pComponent != null)
    {
      // F1 goes through the component's focused input map under pNameId, so that name must be
      // unique among the component's actions.
      pComponent.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0),
          pNameId);
      pComponent.getActionMap().put(pNameId, this);
    }
  }

  /***
   * Loads the JavaHelp help sets.  Once the help sets have been loaded
   * this method creates a HelpBroker.  Specifics on all of these topics
   * can be found in the JavaHelp documentation.
   * 
   * <p>
   * This method looks in the AppLauncher (from which it's launched) for
   * a key ATG-Client-Help-Path, which gives a list of help paths.
   * For each element the most specific existing file for the current locale
   * is used: language, country and variant; then language and country;
   * then language; finally the one without any locale data.
   */
  private void initializeJavaHelp()
  {
    // return immediately if already initialize!
    if (sHelpSet != null)
      return;

    // Without a launcher or a configured path list, help stays uninitialized and each new
    // HelpAction tries to load it again.
    AppLauncher launcher =
      AppLauncher.getAppLauncher(getClass());
    if (launcher == null)
      return;

    List  paths = launcher.getFileListAttributeValues("ATG-Client-Help-Path");
    if (paths == null)
      return;

    Locale  locale = LocaleUtilities.getClientLocale();
    if (DEBUG) System.out.println("current locale: " + locale.toString());

    String  language = locale.getLanguage(), country = locale.getCountry(),
            variant  = locale.getVariant();

    // Language is always tried. Language plus country is tried when country or variant is set,
    // even with an empty country, so "en" with variant "X" gives "_en_" and then "_en__X".
    String  lSuffix  = "_" + language,
            lcSuffix = (country.length() > 0 || variant.length() > 0) ?
                       (lSuffix + "_" + country) : null,
            lcvSuffix = (variant.length() > 0) ? 
                        (lcSuffix + "_" + variant) : null;

    ClassLoader loader = getClass().getClassLoader();

    // Paths are visited from last to first, so the last configured path that loads becomes the
    // master set and earlier ones are added to it.
    int length = paths.size();
    // iterate in reverse order over the configured help paths
    for (int i = length - 1; i >= 0; i--)
    {
      String path = (String)(paths.get(i));
      if (DEBUG) System.out.println("help path " + i + ": " + path);
      // The file name starts after the last separator; a path with no separator, or with nothing
      // before it, gives a left below 1 and is skipped.
      int left = path.lastIndexOf(File.separatorChar) + 1;
      if (left < 1)
        continue;
      String file = path.substring(left);
      int right = file.lastIndexOf('.');
      // With no dot the whole file name is the stem and the extension is empty, so ext becomes "".
      if (right < 0)
        right = file.length();
      // ext keeps the dot, taken from the end of the full path: for "/a/help.jar", ext is ".jar"
      // and kernel is "/a/help".
      String ext = path.substring(path.length() - (file.length() - right));
      left = path.length() - ext.length();
      if (left < 1)
        continue;
      String kernel = path.substring(0, left);
      // The help set name inside the jar is the file stem plus ".hs", and stays the same whichever
      // locale variant of the jar is picked.
      String helpset = file.substring(0, right) + ".hs";

      String requestedPath = null;

      // Each test assigns requestedPath before checking it, so the most specific existing file
      // wins: "_en_US_X", then "_en_US", then "_en", then the bare name.
      if ((lcvSuffix != null)
          && (new File(requestedPath = kernel + lcvSuffix + ext)).exists())
        path = requestedPath;
      else if ((lcSuffix !=  null)
               && (new File(requestedPath = kernel + lcSuffix + ext)).exists())
        path = requestedPath;
      else if ((new File(requestedPath = kernel + lSuffix + ext)).exists())
        path = requestedPath;
      else if ((new File(requestedPath = kernel + ext)).exists())
        path = requestedPath;
      else
        path = null;

      if (path == null)
        continue;

      String urlString =
        "jar:file:" + path.replace(File.separatorChar, '/') + "!/" + helpset;

      if (DEBUG) System.out.println("help URL  " + i + ": " + urlString);
        
      URL url = null;

      HelpSet helpSet = null;

      try
      {
        url = new URL(urlString);
      }
      catch (MalformedURLException ex)
      {
        // A path that cannot form a URL or load as a help set is skipped without any message, and
        // the rest are still tried.
        continue;
      }

      try
      {
        helpSet = new HelpSet(loader, url);
      }
      catch (HelpSetException ex)
      {
        continue;
      }

      // The first set that loads becomes the shared master; every later one is merged into it.
      if (sHelpSet == null)
        sHelpSet = helpSet;
      else
        sHelpSet.add(helpSet);
    }

    // If nothing loaded, sHelpSet and sHelpBroker stay null and actionPerformed reports that help
    // is not initialized.
    if (sHelpSet == null)
      return;
      
    // Set the Home ID and create the broker
    sHelpSet.setHomeID(DevApp.getResourceString("helpHome"));
    sHelpBroker = sHelpSet.createHelpBroker();
  }
  
  private void helpError(String msg) 
  {
    DevOptionPane.showMessageDialog(DevApp.getMainFrame(), msg, HELP_TITLE,
      JOptionPane.ERROR_MESSAGE);
  }
  
/** Set helpID after HelpAction instantiation. Helps, for example,
 *  when creating menu items.
 */
  public void setHelpID(String pHelpID) 
  {
    setHelpID(pHelpID, null);
  }

/** Set helpID after HelpAction instantiation. Helps, for example,
 *  when creating menu items.
 */
  public void setHelpID(String pHelpID, JComponent pComponent) 
  {
    mHelpID = pHelpID;
    // Store the current context URL.
    try 
    {
      mHelpURL = new URL(DevApp.getResourceString(mHelpID));
    } 
    catch (MalformedURLException exc) 
    {
      helpError(MessageFormat.format(DevApp.getResourceString("helpBadURL"), 
        new Object[] { DevApp.getResourceString(mHelpID), mHelpID } ));
    }

    // This overload binds F1 for the whole focused window under getKey(), unlike the constructor,
    // which uses the component's input map.
    if (pComponent != null)
       pComponent.registerKeyboardAction(this, getKey(), 
          KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
  }

/** Set helpURL after HelpAction instantiation. Helps, for example,
 *  when creating menu items.
 */
  public void setHelpURL(URL pURL) 
  {
    mHelpURL = pURL;
    // Needs help to be initialized; sHelpBroker is null when no help set loaded.
    sHelpBroker.setCurrentURL(mHelpURL);
  }

  public void setDisplayed(boolean b)
  {
    sHelpBroker.setDisplayed(b);
  }
  
/** Returns the ID of the current help context */
  public String getHelpID() 
  {
    return mHelpID;
  }

/** Set the Home ID for the help system */
  public static void setHelpHome(String url) 
  {
    // Needs help to be initialized; sHelpSet is null when no help set loaded.
    sHelpSet.setHomeID(url);
  }

  
///////////////////////////////////////////////////////////////////////////////
// DevAction implementation methods
///////////////////////////////////////////////////////////////////////////////
  
  public void actionPerformed(ActionEvent e) 
  {
    // Both checks are needed because the broker exists only after at least one help set has
    // loaded.
    if ((sHelpSet == null) || (sHelpBroker == null)) 
    {
      helpError(DevApp.getResourceString("helpNotInitialized"));
      return;
    }
    
    if (e.getSource() instanceof Component)
      UIUtilities.startBusyOperation((Component)e.getSource());

    // Set the window that activated the help
    Window parent = UIUtilities.getWindowAncestor((Component)e.getSource());
    // If the window ancestor can't be found, use the application window for
    // the parent.
    if (parent == null)
      parent = UIUtilities.getFrame();

    // Tell help broker what URL to display
    if (DEBUG) System.out.println
      ("attempting to display help URL: " + mHelpURL.toString());
    // mHelpURL is null when this action was made with no ID or a bad URL.
    sHelpBroker.setCurrentURL(mHelpURL);

    // Set the location and size of the help window from the user
    // preferences and make help window visible
    UserPreferences prefs = DevApp.getPreferences();
    ((DefaultHelpBroker)sHelpBroker).setLocation
      (prefs.getHelpBrowserLoc());
    ((DefaultHelpBroker)sHelpBroker).setSize
      (prefs.getHelpBrowserSize());
    // Only now, as it may move help between its frame and a dialog not made yet.
    ((DefaultHelpBroker)sHelpBroker).setActivationWindow(parent);
    
    // The help window must be shown first; the deferred steps below search the live frames for it.
    sHelpBroker.setDisplayed(true);

    // Remove the unneccesarry buttons in the tool bar
    if (mJHelp == null)
    {
      // The toolbar trimming runs once, after the frame is realized; mJHelp being set marks it
      // done.
      SwingUtilities.invokeLater(new Runnable()
                                 {
                                   public void run()
                                   {
                                     removePrintButtons();
                                   }
                                 });
    }

    // Track the help window so its bounds are saved when it closes
    SwingUtilities.invokeLater(new Runnable() {
      public void run()
      {
        findHelpWindow();
      }
    });
    
    if (e.getSource() instanceof Component)
      UIUtilities.endBusyOperation((Component)e.getSource());
  }

////////////////////////////////////////////////////////////////////////////
// Public methods
////////////////////////////////////////////////////////////////////////////
  
  
/** 
 * Programatically add a help set to the shared help set. This is useful,
 * for example, if you wish to add help context elsewhere than in the
 * configured help paths.
 * <P>
 * @param pHelpSetURL the URL to add to the existing help set
 */
  public void addHelpSet(String pHelpSetURL) 
  {
    URL url = null;
    HelpSet newHelpSet = null;

    try 
    {
      url = new URL(pHelpSetURL);
    } 
    catch (MalformedURLException ex) 
    {
      helpError(DevApp.getResourceString("helpURLInitError") + " " + 
                pHelpSetURL);
      return;
    }

    try 
    {
      newHelpSet = new HelpSet((ClassLoader)null, url);
    } 
    catch (HelpSetException ee) 
    {
      helpError(DevApp.getResourceString("helpHelpSetError") + " " + url);
      return;
    }
    // Relies on help having been initialized; this adds a set but never creates one.
    sHelpSet.add(newHelpSet);
  }


  /**
   * Removes the trailing toolbar buttons from the help frame and sets the
   * divider location of its content pane from the user preferences.
   */
  private void removePrintButtons()
  {
    // The help frame is found by comparing its title with the help set title, so another frame
    // with the same title would be taken instead.
    Frame[] f = Frame.getFrames();
    for(int i = 0; i<f.length; i++)
      if (f[i].getTitle().equals(sHelpSet.getTitle()))
      {
        JFrame frame = (JFrame)f[i];
        Component[] c = frame.getContentPane().getComponents();
        for (int j=0; j<c.length; j++)
        {
          if (c[j] instanceof JHelp)
          {
            mJHelp = (JHelp)(c[j]);
            for(int k=0; k<mJHelp.getComponentCount(); k++)
            {
              Component comp = mJHelp.getComponent(k);
              // Check if this is the help content pane
              if (comp instanceof JSplitPane)
              {
                JSplitPane sp = (JSplitPane)comp;
                UserPreferences prefs = DevApp.getPreferences();
                sp.setDividerLocation(prefs.getHelpBrowserDividerPos());
              }
              // Check if this is the help toolbar
              if (comp instanceof JToolBar)
              {
                JToolBar tb = (JToolBar)comp;
                int numButtons = tb.getComponentCount();
                // Keep only the first three toolbar components, removing
                // the rest from the end, one at a time.
                numButtons--;
                // Indices above 2 are removed from the end down, so the first three components
                // stay; a toolbar with three or fewer is left as is.
                for(int m=numButtons; m>2; m--)
                  tb.remove(m);
              }
            }
          }
        }
        break;
      }
  }


  private void findHelpWindow()
  {
    if (mJHelp == null)
      return;
    // Attach a close listener to the window holding the help widget
    Window w = UIUtilities.getWindowAncestor(mJHelp);
    // Each window gets one listener; checking the stored window stops a listener being added again
    // on every help request.
    if ((w instanceof JFrame) && (mHelpFrame!=w))
    {
      mHelpFrame = w;
      mHelpFrame.addWindowListener(new HelpActionClose());
    }
    else if ((w instanceof JDialog) && (mHelpDialog!=w))
    {
      // Help has moved from its frame into this dialog, which leaves the frame empty. It is
      // hidden, not disposed: the help broker's close listener would no longer find its frame.
      if (mHelpFrame != null)
        mHelpFrame.setVisible(false);
      mHelpFrame = null;
      mHelpDialog = w;
      mHelpDialog.addWindowListener(new HelpActionClose());
    }
  }


  class HelpActionClose extends WindowAdapter
  {
    public void windowClosing(WindowEvent e)
    {
      // Save the location and size of the help window in the user
      // preferences

      UserPreferences prefs = DevApp.getPreferences();
      // Bounds are read from the broker when the window starts to close, then used the next time
      // help opens.
      prefs.setHelpBrowserLoc(sHelpBroker.getLocation());
      prefs.setHelpBrowserSize(sHelpBroker.getSize());

    }
  }
}

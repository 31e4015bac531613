package atg.ui.common;

/**
 * UnderlineTabbedPane
 * A TabbedPane with the underline variation of the tartan look
 **/
public class UnderlineTabbedPane extends DevTabbedPane
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/UnderlineTabbedPane.java#3 $$Change: 1174377 $";


  /**
   * Constructor
   **/
  public UnderlineTabbedPane ()
  {
    super ();
    // Installs the underline UI over the default one; setTitleString casts getUI() to
    // UnderlineTabbedPaneUI and fails if another UI replaces it.
    setUI (UnderlineTabbedPaneUI.createUI (this));
  }


  /**
   * Constructor
   * @param pTabPlacement placement of the tabs
   **/
  public UnderlineTabbedPane (int pTabPlacement)
  {
    super (pTabPlacement);
    setUI (UnderlineTabbedPaneUI.createUI (this));
  }


  // -----------------------------------

  private String mTitleString;


  /**
   * set the title string
   **/
  public void setTitleString (String pTitle)
  {
    mTitleString = pTitle;

    // Alert the UI of the change
    UnderlineTabbedPaneUI uiManager = (UnderlineTabbedPaneUI) getUI ();
    // The UI is told of the new title before invalidate, so the next layout pass uses the adjusted
    // tab area.
    uiManager.setTabAreaTitleNudge ();
    invalidate ();
  }


  /**
   * get the title string
   **/
  public String getTitleString ()
  {
    return mTitleString;
  }
}

package atg.ui.common.wizard;

import atg.service.modules.Template;
import atg.ui.common.DevApp;
import atg.ui.common.FontUtilities;
import atg.ui.common.model.ProjectModel;
import atg.xcl.XclContext;
import atg.xcl.XclObject;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * A default implementation of the Page interface that behaves properly when
 * the page is selected, traversed and validated.  Subclasses need only
 * override render() to explicitly render the data on this page.
 *
 */
public abstract class DefaultWizardPage50 
  extends JPanel 
  implements WizardPage50, XclObject
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/wizard/DefaultWizardPage50.java#3 $$Change: 1174377 $";

  /**
   * Read from the resources once, when the class loads, and shared by all pages.
   */
  public final static Dimension DEFAULT_WIZARD_ENTRY_SIZE = DevApp.getResourceSize("defaultWizardEntrySize");

  protected String mTitle = null;
  private Component mFirstComponent = null;
  private String mHelpID;
  private boolean mSkipPage = false;

  public Wizard50 mWizard50 = null;

  public Wizard50ContentPanel mContentPanel = null;
  
  XclContext mContext;


  public DefaultWizardPage50() 
  {
    // JPanel(false) creates the panel without double buffering.
    super(false);
  } // DefaultWizardPage50


  //----------------------------------------
  /**
   * Creates the page with the given title.
   *
   * @param pTitle the title of the page
   */
  public DefaultWizardPage50(String pTitle)
  {
    super(false);
    setTitle(pTitle);
  } // DefaultWizardPage50


  public void setTitleLabel(JLabel pLabel)
  {
    pLabel.setFont(FontUtilities.getLargeRegisteredFont("defaultFont", Font.BOLD));
  } // setTitleLabel

  public void setTitleTextArea(JTextArea pTextArea)
  {
    pTextArea.setFont(FontUtilities.getRegisteredFont("defaultFont"));
  } // setTitleTextArea

  public String getHelpID()
  {
    return mHelpID;
  } // getHelpID

  public void setHelpID(String pHelpID)
  {
    mHelpID = pHelpID;
  } // setHelpID
    
  public void setContext(XclContext pContext)
  {
     mContext = pContext;
  } // setContext

  /**
   * Needs setContentPanel to have been called first, or this throws NullPointerException.
   */
  public Template getTemplate() {
    return mContentPanel.getTemplate();
  }
  
  public ProjectModel getProjectModel() {
      return mContentPanel.getProjectModel();
    }

  /**
   * Static, so all pages of all wizards share one table. An instance setProperty on one page is
   * visible through getProperty everywhere. Hashtable rejects null keys and values.
   */
  static Hashtable mProperties = new Hashtable();
  public static Object getProperty(String pKey)
  {   
      return mProperties.get(pKey);
  } // getProperty
  
  public void setProperty(String pKey, Object pProperty)
  {   
      mProperties.put(pKey, pProperty);
  } // setProperty
  
  
  public String getTitle()
  {
    return mTitle;
  } // getTitle
  

  public void setTitle(String pTitle)
  {
    mTitle = pTitle;
  } // setTitle


  /**
   * By default every page is valid, whatever pFinish says.
   */
  public boolean validatePage(boolean pFinish) {
      return true;
  } // validatePage

  public void init()
  {
  } // init

  public String render()
  {
    return "";
  } // render

  //----------------------------------------
  /**
   * The purpose of this method is to allow you to set up operations that
   * you want to happen once a page has become visible.  For example, if
   * you want the cursor to be put in the first field on the page, you
   * would set it here.
   */
  public void pageShown()
  {
    if (mFirstComponent != null) {
      // Focus is requested later on the event thread, so it runs after the pending show and layout
      // events.
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          mFirstComponent.requestFocus();
        }
      });
    }
    // Needs both the wizard and the content panel set, and the wizard inside a root pane. Enter
    // then triggers Next.
    mWizard50.getRootPane().setDefaultButton(mContentPanel.getNextButton());
    
    mContentPanel.updateButtons();
  }
  
  //----------------------------------------
  /**
   *  mark this component as the first component to get the focus
   */
  public void setFirstField(Component pComponent) {
      mFirstComponent = pComponent;
  } // setFirstField
      
  public Component getFirstField() {
        return mFirstComponent;
      } // getFirstField
      
  public boolean getSkipPage()
  {
    return mSkipPage;
  } // getSkipPage

  //----------------------------------------
  /**
   * The purpose of this method is to define the rules if this page is even
   * to be part of the wizard page construction.
   * 
   * By default the page is important... But if you need to add some logic based
   * upon what data you already have, then you need to decide if you want to even 
   * add this page.
   */
  public void setSkipPage(boolean bSkip)
  {
    mSkipPage = bSkip;
  } // setSkipPage

  public Wizard50 getWizard()
  {
     return mWizard50;
  } // getWizard

  public void setWizard(Wizard50 pWizard)
   {
      mWizard50 = pWizard;
   } // setWizard
   
  public Wizard50ContentPanel getContentPanel()
   {
      return mContentPanel;
   } // getContentPanel

   public void setContentPanel(Wizard50ContentPanel pPanel)
    {
       mContentPanel = pPanel;
    } // setContentPanel
    
} // DefaultWizardPage50

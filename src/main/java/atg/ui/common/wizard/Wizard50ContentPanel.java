package atg.ui.common.wizard;

import atg.service.modules.Template;
import atg.ui.common.CardPanel;
import atg.ui.common.DevApp;
import atg.ui.common.UIUtilities;
import atg.ui.common.WidthPanel;
import atg.ui.common.model.ProjectModel;
import atg.xcl.XclContext;
import atg.xcl.XclObject;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;

//--------------------------------------------------------------------------------
public class Wizard50ContentPanel
  extends JPanel 
  implements XclObject
{
  // class version string
  public static String CLASS_VERSION
    = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/wizard/"
      + "Wizard50ContentPanel.java#3 $$Change: 1174377 $";

  //----------------------------------------
  static final String PREVIOUS_TEXT = DevApp.getResourceString("wizardPrevText");
  static final String NEXT_TEXT = DevApp.getResourceString("wizardNextText");
  static final String FINISH_TEXT = DevApp.getResourceString("wizardFinishText");
  static final String CANCEL_TEXT = DevApp.getResourceString("wizardCancelText");

  static final Icon   NEXT_ICON     = DevApp.getResourceIcon("wizardNextIcon");

  //----------------------------------------
  XclContext mContext;

  //----------------------------------------
  protected ProjectModel mModel;

  //----------------------------------------
  private Vector mActionListeners = new Vector();

  //----------------------------------------
  private String mTitle;

  //----------------------------------------
  CardPanel mCardPanel;

  //----------------------------------------
  protected Vector mPages = new Vector();

  //----------------------------------------
  protected int mCurrentIndex = -1;

  //----------------------------------------
  private boolean mFinished = false;

  //----------------------------------------
  private Object mParent = null;

  //----------------------------------------
  private String mPathname = null;

  //----------------------------------------
  protected Template mTemplate = null;

  //----------------------------------------
  JButton mPreviousButton;

  JButton mNextButton;

  JButton mCancelButton;

  //----------------------------------------
  public void setContext(XclContext pContext)
  {
    mContext = pContext;
  }

  //----------------------------------------
  public ProjectModel getProjectModel()
  {
    return mModel;
  }

  //----------------------------------------
  public void setProjectModel(ProjectModel pModel)
  {
    mModel = pModel;
  }

  //----------------------------------------
  public void setPreferredWizardSize(Dimension pDimension)
  {
    mCardPanel.setPreferredSize(pDimension);
  }

  //----------------------------------------
  public void setCardPanel(CardPanel pPanel)
  {
    mCardPanel = pPanel;
  }

  //----------------------------------------
  public void setPreviousButton(JButton pButton)
  {
    mPreviousButton = pButton;
    mPreviousButton.setVerticalTextPosition(AbstractButton.CENTER);
    mPreviousButton.setHorizontalTextPosition(AbstractButton.RIGHT);

    FontMetrics fm = getFontMetrics(getFont());
    int prevButtonWidth = fm.stringWidth(mPreviousButton.getText());

    Container parent = mPreviousButton.getParent();
    int parentWidth = parent.getSize().width;
    if (parent instanceof WidthPanel) {
      // Add further width calculation
    }
  }

  //----------------------------------------
  public void setNextButton(JButton pButton)
  {
    mNextButton = pButton;
    mNextButton.setVerticalTextPosition(AbstractButton.CENTER);
    mNextButton.setHorizontalTextPosition(AbstractButton.LEFT);
  }

  //----------------------------------------
  public JButton getNextButton()
  {
    return mNextButton; 
  }

  //----------------------------------------
  public void setCancelButton(JButton pButton)
  {
    mCancelButton = pButton;
  }

  //----------------------------------------
  // Return template
  public Template getTemplate()
  {   
    return mTemplate;   
  }

  //----------------------------------------
  // Set template
  public void setTemplate(Template pTemplate)
  {   
    mTemplate = pTemplate;
    // Display template description
    setTitle(pTemplate.getDefaultDescription());
  }

  //----------------------------------------
  public boolean isFinished()
  {
    return mFinished;
  }

  //----------------------------------------
  public Object getParentObject()
  {
    return mParent;
  }

  //----------------------------------------
  public void setParentObject(Object pParent)
  {
    mParent = pParent;
  }

  //----------------------------------------
  public String getPathname()
  {
    return mPathname;
  }

  //----------------------------------------
  public void setPathname(String pPathname)
  {
    mPathname = pPathname;
  }

  //----------------------------------------
  public void addActionListener(ActionListener pListener)
  {
    // A listener that is already registered is not added again, so it is notified once per event.
    if (!mActionListeners.contains(pListener))
    {
      mActionListeners.addElement(pListener);
    }
  }

  //----------------------------------------
  public void removeActionListener(ActionListener listener)
  {
    mActionListeners.removeElement(listener);
  }

  //----------------------------------------
  // Set title for this panel, used for title of wizard dialog
  public void setTitle(String pTitle)
  {
    mTitle = pTitle;
  }

  //----------------------------------------
  // Return title for this panel, used for title of wizard dialog
  public String getTitle()
  {
    return mTitle;
  }

  //----------------------------------------
  public String getHelpID()
  {
    WizardPage page = getSelectedPage();
    if (page != null)
      return page.getHelpID();
    return null;   
  }

  //----------------------------------------
  /**
   * Return page specified.
   * Assumes if called must already be in vector.
   */
  protected WizardPage getPage(int pPageNumber)
  {   
    return (WizardPage) mPages.elementAt(pPageNumber);   
  }

  //----------------------------------------
  /**
   * Return count of pages that have been added so far.
   */
  public int getPageCount()
  {
    return mPages.size();
  }

  //----------------------------------------
  public void addPage(WizardPage50 pPage)
  {
    if (pPage != null)
    {
      addPage(pPage, pPage.getTitle());
    }
  }

  //----------------------------------------
  public void addPage(WizardPage50 pPage, String pTitle)
  {
    if (pPage != null)
    {
      pPage.setContentPanel(this);
      mPages.addElement(pPage);

      // The card is keyed by pTitle, but setSelectedPage selects by page.getTitle(). These must
      // match for the page to be shown.
      mCardPanel.add( (Component)pPage, pTitle);

      // The first page added becomes selected. Each later add only refreshes the buttons.
      if (mCurrentIndex < 0 )
      {
        setSelectedPage(0);
      }

      updateButtons();
    }
  }

  //----------------------------------------
  public void removePage(WizardPage pPage)
  {
    int index = mPages.indexOf(pPage);
    mPages.removeElement(pPage);
    mCardPanel.remove((Component)pPage);

    // Removing a page before the current one shifts the current page down one place.
    if (index >= 0 && index < mCurrentIndex)
    {
      mCurrentIndex--;
    }

    // If removing a page leaves the index past the end, it is clamped to the last page. Removing
    // every page gives -1, which means no selection.
    if (mPages.size() <= mCurrentIndex)
    {
      mCurrentIndex = mPages.size() - 1;
    }

    updateButtons();
  }

  //----------------------------------------
  /**
   * Return page that is currently selected.
   */
  public WizardPage getSelectedPage()
  {
    if ( mCurrentIndex == -1)
      return null;

    return getPage(mCurrentIndex);
  }

  //----------------------------------------
  public void setSelectedPage(int pIndex)
  {
    // Reselecting the current index does nothing: init and pageShown are not called again.
    if (pIndex != mCurrentIndex)
    {
      // An index outside 0..getPageCount()-1 throws from Vector.elementAt.
      WizardPage page = getPage(pIndex);
      page.init();  // Let the page know in case its been accessed before
      mCardPanel.setSelectedCard(page.getTitle());

      mCurrentIndex = pIndex;

      updateButtons();
      // Just in case, repaint
      repaint();

      // Tell page it is now visible so it can do any initialization stuff
      // like setting initial focus
      page.pageShown();
    }
  }

  //----------------------------------------
  /**
   * Remove all pages starting with the specified index.
   */
  public void removePagesFromIndexToEnd(int pIndex)
  {
    // Always removes at pIndex, since each removal shifts the later pages down one place.
    while (mPages.size() > pIndex)
    {
      WizardPage page = getPage(pIndex);
      removePage(page);
    }
  }

  //----------------------------------------
  /**
   * Go to the previous page.
   * Move past any hidden pages.
   */
  public void previousPage()
  {
    UIUtilities.startBusyOperation(this);
    try 
    {
      int iSubtractAmount = 1;
      // Steps back over skipped pages. If every earlier page is skipped, the index would go below
      // 0, so nothing changes.
      while ((mCurrentIndex - iSubtractAmount) >= 0
             && getPage(mCurrentIndex - iSubtractAmount).getSkipPage())
      {
        iSubtractAmount++;
      }

      if ( (mCurrentIndex - iSubtractAmount) >= 0)
      {
        setSelectedPage(mCurrentIndex - iSubtractAmount); 
      }
    }
    finally
    {
      UIUtilities.endBusyOperation(this);
    }
  }

  //--------------------------------------
  public void nextPage()
  {
    // If in finish mode, ensure that any required information for the last page
    // of the wizard is met
    if (mNextButton.isEnabled())
    {
      // Finish runs only when the current page is the last page that is not skipped. Otherwise the
      // wizard moves forward.
      if (isThisTheLastPage())
      {
        // perform finish stuf before dialog is disposed.
        finish();
      }
      // else go to next page
      else
      {
        next();
      }
    }
  }

  //----------------------------------------
  /**
   * Determine if this is the last page for this wizard.
   * This is the case if this page is the current page, pages following might not be visible.
   */
  public boolean isThisTheLastPage()
  {   
    boolean bReturn = false;

    // This is also the last page if this is the current page and its finished
    if (mCurrentIndex == getTheLastPage() && shouldDisplayBeFinished())
    {
      bReturn = true;   
    }

    return bReturn;   
  }

  //----------------------------------------
  /**
   * Whether the button may show "Finish" on the last page.
   * Further logic can be added to decide if the button should show "Finish"
   */
  public boolean shouldDisplayBeFinished()
  {
    return true;
  }

  //----------------------------------------
  /**
   * Validate page before moving on.
   */
  protected void finish()
  {   
    // Now validate current page before returning to calling object
    if (getSelectedPage().validatePage(true))
    {
      // Now close the dialog
      mFinished = true;

      // Listeners such as the owning Wizard50 get this event and decide whether to close.
      // mFinished is already true by then.
      fireActionPerformed( new ActionEvent(this, ActionEvent.ACTION_PERFORMED, 
        DevApp.getResourceString("wizardFinishText")) );
    }
  }

  //----------------------------------------
  /**
   * Validate page before moving on.
   * Move past any hidden pages.
   */
  public void next()
  {
    // Check current page for valid input;
    int iAddAmount = 1;
    UIUtilities.startBusyOperation(this);
    try 
    {
      // Validation runs before the skip scan, but the move happens only if the page was valid and
      // a page that is not skipped follows.
      boolean bContinue = getSelectedPage().validatePage(false);
      while ((mCurrentIndex + iAddAmount) < mPages.size()
             && getPage(mCurrentIndex + iAddAmount).getSkipPage())
      {
        iAddAmount++;
      }

      // Display the next page
      if ((mCurrentIndex + iAddAmount) < mPages.size() && bContinue)
      {
        setSelectedPage(mCurrentIndex + iAddAmount);
      }
    }
    finally
    {
      UIUtilities.endBusyOperation(this);
    }
  }

  //----------------------------------------
  public void updateButtons()
  {
    // Check if we need to adjust to "Finish" text for button
    if (isThisTheLastPage())
    {
      mNextButton.setText(FINISH_TEXT);
      mNextButton.setIcon(null);
    }
    else
    {
      mNextButton.setText(NEXT_TEXT);
      mNextButton.setIcon(NEXT_ICON);
    }

    WizardPage page = getSelectedPage();
    if (page != null)
    {
      // Next/Finish is enabled only while the current page validates without finishing, so
      // validatePage(false) must have no side effects that break repeated calls.
      mNextButton.setEnabled(page.validatePage(false));
    }

    // Previous is hidden on the first index. Skipped pages before the current one do not count, so
    // it may show with nowhere to go.
    mPreviousButton.setVisible(mCurrentIndex > 0);
  }

  //----------------------------------------
  /**
   * Get last page displayed that does not skip.
   */
  public int getTheLastPage()
  {   
    int iLastPage = 0;

    for (int iCount = 0; iCount < mPages.size(); iCount++)
    {
      WizardPage page = getPage(iCount);

      // Skipped pages are not counted
      if (!page.getSkipPage())
      {
        iLastPage = iCount;   
      }
    }

    return iLastPage;   
  }

  //----------------------------------------
  /**
   * Pass on the event that occurred.
   */
  public void fireActionPerformed(ActionEvent evt)
  {
    Enumeration e = mActionListeners.elements();
    while ( e.hasMoreElements() )
    {
      ((ActionListener)e.nextElement()).actionPerformed(evt);
    }
  }

}

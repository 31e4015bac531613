package atg.ui.common.wizard;

import atg.ui.common.DevAction;
import atg.ui.common.DevApp;
import atg.ui.common.DevButton;
import atg.ui.common.DevToolBar;
import atg.ui.common.FontUtilities;
import atg.ui.common.UIUtilities;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

/**
 *  Generic wizard support...
 *  
 *  By default when you traverse a page it will call getNextPage() which displays the next 
 *  page in the sequence of the pages that were added..
 * 
 *  If one requires different behavior they need to override nextButtonPressed and previousPage
 *  to provide the alternate ways to deal with traversing the page elements.
 * 
 */

public class Wizard
  extends JPanel
{
  //----------------------------------------
  /**
   * Class version string
   */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/wizard/Wizard.java#3 $$Change: 1174377 $";

    //----------------------------------------
    /**
     * Button Label
     */

    static final String PREVIOUS_TEXT = 
                DevApp.getResourceString("wizardPrevText");

    static final String NEXT_TEXT = 
                DevApp.getResourceString("wizardNextText");

    static final String FINISH_TEXT = 
                DevApp.getResourceString("wizardFinishText");

    static final String CANCEL_TEXT = 
                DevApp.getResourceString("wizardCancelText");


    //----------------------------------------
    /**
     * Minimum size
     */

    static final Dimension MIN_SIZE = DevApp.getResourceSize("wizardMinSize");

    // Reference font width and height (in pixels) the wizard size is scaled against
    public static final int sStandardWidth = 20; 
    public static final int sStandardHeight = 13;
    
    //----------------------------------------
    /**
     * Action Listeners
     */

    private Vector mActionListeners = new Vector();

    //----------------------------------------
    /**
     * Title of the Wizard
     */

    private String mTitle;

    //----------------------------------------
    /**
     * Card layout (Internal container where all pages exist)
     */

    private CardLayout mCardLayout;

    //----------------------------------------
    /**
     * What is shown underneath.. This gives you the sense that you are actually flip
     * fliping from page to page as the user progressed through the wizard
     */

    private JPanel mCardPanel;

    //----------------------------------------
    /**
     * Button toolbar; not used, the buttons are placed in a plain panel.
     */

    private DevToolBar mButtonBar;

    //----------------------------------------
    /**
     * The internal actions for the previous button, next button and the cancel button
     */

    private DevAction mPrevAction = new PrevAction();
    private DevAction mNextAction = new NextAction();
    private DevAction mCancelAction = new CancelAction();


    //----------------------------------------
    /**
     * The buttons for the previous button, next button and the cancel button
     * Bound to the specific actions setup for each of the buttons.
     */

    private DevButton mPrevButton;
    private DevButton mNextButton;
    private DevButton mCancelButton;


    //----------------------------------------
    /**
     * The container with all the pages
     */

    protected Vector mPages = new Vector();

    //----------------------------------------
    /**
     * Current index of the pages within the wizard
     */

    protected int mCurrentIndex = -1;

    //----------------------------------------
    /**
     * Cancel button and mFinished to determine state of the button and perhaps
     * the state of the wizard (Dialog)
     */

    private boolean mFinished = false;

  public Wizard()
  {
      super(new BorderLayout());
           
      //----------------------------------------
      // Create a new Card layout
      //----------------------------------------

      mCardLayout = new CardLayout();

      //----------------------------------------
      // Use it for the card panel
      //----------------------------------------

      mCardPanel = new JPanel(mCardLayout, false);

      //----------------------------------------
      // Put it into an empty border
      //----------------------------------------

      mCardPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

      //----------------------------------------
      // Add it to the Wizard
      //----------------------------------------

      this.add(mCardPanel, BorderLayout.CENTER);

      //----------------------------------------
      // Now create the buttons to be used within the wizard
      //----------------------------------------

      //----------------------------------------
      // Create the panel
      //----------------------------------------

      JPanel bottomPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

      //----------------------------------------
      // Create prev button and insert it into the panel
      //----------------------------------------

      mPrevButton = new DevButton(PREVIOUS_TEXT, SwingConstants.LEFT);
      mPrevButton.addActionListener(mPrevAction);
      mPrevButton.setIcon((Icon)mPrevAction.getValue(Action.SMALL_ICON));
      mPrevButton.setVerticalTextPosition(SwingConstants.CENTER);
      mPrevButton.setHorizontalTextPosition(SwingConstants.RIGHT);
      bottomPanel.add(mPrevButton);

      //----------------------------------------
      // Create next button
      //----------------------------------------

      mNextButton = new DevButton(NEXT_TEXT, SwingConstants.LEFT);
      mNextButton.addActionListener(mNextAction);
      mNextButton.setVerticalTextPosition(SwingConstants.CENTER);
      mNextButton.setHorizontalTextPosition(SwingConstants.LEFT);
      // Enter and Escape are bound WHEN_IN_FOCUSED_WINDOW, so they act whichever child has focus.
      // Enter also reaches Next as the default button set in addNotify.
      registerKeyboardAction(mNextAction,
                             NEXT_TEXT,
                             KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
                             JComponent.WHEN_IN_FOCUSED_WINDOW);
      bottomPanel.add(mNextButton);

      //----------------------------------------
      // Create and add in the Cancel button
      //----------------------------------------

      mCancelButton = new DevButton(CANCEL_TEXT, SwingConstants.LEFT);
      mCancelButton.addActionListener(mCancelAction);
      registerKeyboardAction(mCancelAction,
                             CANCEL_TEXT,
                             KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                             JComponent.WHEN_IN_FOCUSED_WINDOW);
      bottomPanel.add(mCancelButton);

      //----------------------------------------
      // Add the button panel to the bottom of the Wizard
      //----------------------------------------

      this.add(bottomPanel, BorderLayout.SOUTH);
        
      //----------------------------------------
      // Set the scaled size of the Wizard
      //----------------------------------------

      this.setScaledWizardSize(MIN_SIZE);
    
   } // Wizard


  //----------------------------------------
  /**
   *  This method does scaling of the dialog based on font/screen size.
   */
  public void setScaledWizardSize(Dimension d)
  {
      // The size only grows with larger fonts and never shrinks. Example: a max advance of 30 and
      // a width of 400 give 30 * 400 / 20 = 600. Only the card panel's preferred size is set.
      FontMetrics fm = this.getFontMetrics(FontUtilities.getDefaultFont());
      int currentFontWidth = fm.getMaxAdvance();
      int currentFontHeight = fm.getHeight();

      int scaledWidth = 0;
      int scaledHeight = 0;
      
      if (currentFontWidth > sStandardWidth) 
      {
          scaledWidth = (currentFontWidth * d.width) / sStandardWidth;
      } 
      else
      {
          scaledWidth = d.width;
      } 

      if (currentFontHeight > sStandardHeight) 
      {
          scaledHeight = (currentFontHeight * d.height) / sStandardHeight;
      } 
      else
      {
          scaledHeight = d.height;
      }
      
      mCardPanel.setPreferredSize(new Dimension(scaledWidth, scaledHeight));
  }
  //----------------------------------------
 // Method Name: validateWizard
 //
 // Subclasses can override this method to validate the wizard as a whole
 // before it finishes.
 //----------------------------------------

  public boolean validateWizard()
    { 
      return true;
    
    } // validateWizard
  
  //----------------------------------------
  // Method Name: isFinished
  //
  // This method allows you to determine if the next button was pushed and
  // all the pages are valid..
  // 
  //----------------------------------------
  
   public boolean isFinished()
      { 
        //----------------------------------------
        // Return the finished state
        //----------------------------------------
          
        return mFinished;      
      
      } // isFinished
  
   public void addActionListener(ActionListener listener)
     { 
       // A listener already registered is not added twice.
       if (!mActionListeners.contains(listener))
          {
            mActionListeners.addElement(listener);
      
          } // if
       
     } // addActionListener
        
   public void removeActionListener(ActionListener listener)
     { 
       mActionListeners.removeElement(listener);
   
     } // removeActionListener
   
   public void setTitle(String pTitle)
     { 
       mTitle = pTitle;
   
     } // setTitle
      
   public String getTitle()
     { 
      //----------------------------------------
      // Return the title of the Wizard
      //----------------------------------------
         
      return mTitle;
   
     } // getTitle
      
        
    public void showDialog(Frame parent)
     {
       showDialog(parent, false);
        
     } // showDialog
     

   public void showDialog(Frame parent, boolean resizable)
     { 
      //----------------------------------------
      // Check size of the pages being managed by the wizard
      //----------------------------------------
        
      if (mPages.size() > 0)
        {
       
         //----------------------------------------
         // Create the dialog to surround Wizard
         //----------------------------------------
           
         final JDialog dialog = parent != null ? new JDialog(parent, true) : new JDialog((Frame) null, true);
       
        //----------------------------------------
        // Close the dialog when the wizard finishes or is cancelled
        //----------------------------------------
        
        addActionListener(new ActionListener()
          {
            // Finish and cancel both fire through fireActionPerformed, so either one closes and
            // disposes the dialog.
            public void actionPerformed(ActionEvent e)
              {
                dialog.setVisible(false);
                dialog.dispose();
              } // actionPerformed
          });

         //----------------------------------------
         // Add the wizard and set title
         //----------------------------------------
        

         dialog.getContentPane().add(this);
         dialog.setTitle(getTitle());
                  
         //----------------------------------------
         // Calculate currect sizes of things
         //----------------------------------------
        
         dialog.pack();
        
         //----------------------------------------
         // Position the dialog
         //----------------------------------------
        
         UIUtilities.positionDialog(dialog);
        
         //----------------------------------------
         // Wait until activiated
         //----------------------------------------
        
         dialog.addWindowListener(new WindowAdapter()
           {
             // The first page already got pageShown when it was added, before any window existed.
             // This calls it once more on the first activation, when focus requests can succeed.
             boolean gotFocus = false;
        
             public void windowActivated(WindowEvent we)
               {
                 if (!this.gotFocus)
                  {
                    WizardPage page = getSelectedPage();
                     
                    if (page != null)
                       {
                         page.pageShown();
                        
                       } // if
        
                    this.gotFocus = true;
        
                  } // if
        
               } // windowActivated
        
           });
     
         //----------------------------------------
         // Set resizable
         //----------------------------------------
             
        dialog.setResizable(resizable);
        
        //----------------------------------------
        // Really show the dialog
        //----------------------------------------
        
        dialog.show();
        
      } // if
     else
        {
          //----------------------------------------
          // Set finished flag accordingly based upon 
          // the state of the pages when finish is pressed.
          //----------------------------------------
            
          mFinished = validateWizard();
             
          //----------------------------------------
          // 1001 == ACTION_PERFORMED
          //----------------------------------------
            
          fireActionPerformed(new ActionEvent(this, 1001, "finish"));

       } // else
        
     } // showDialog
     

   protected WizardPage getPage(int pageNum)
     { 
       // Out-of-range indices return null rather than throwing. Callers treat null as "no such
       // page".
       if (pageNum >= 0 && pageNum < mPages.size())
          {
            return (WizardPage)mPages.elementAt(pageNum);
        
          } // if
        
       return null;
   
     } // protected getPage
   
   protected WizardPage getNextPage(int incrAmount)
     { 
       // Offsets are relative to mCurrentIndex, not absolute indices.
       return getPage(mCurrentIndex + incrAmount);
   
     } // protected getNextPage
   
   protected WizardPage getPreviousPage(int decrAmount)
     { 
       return getPage(mCurrentIndex - decrAmount);
   
     } // protected getPreviousPage
   
   public int getPageCount()
     { 
       return mPages.size();
   
     } // getPageCount
   
   protected void addPage(WizardPage page)
    { 
    String name = page.getTitle();
    addPage(page, name);
    } // protected addPage
  
  protected void addPage(WizardPage page, String strTitle)
   { 
     mPages.addElement(page);
     // The page title is the CardLayout key that setSelectedPage shows by, so titles should be
     // unique per wizard.
     mCardPanel.add((Component) page, strTitle);
  
     //----------------------------------------
     // Init the wizard once when a new page is added
     //----------------------------------------
       
     if (mCurrentIndex < 0)
        {
          // The first page added is selected at once, which runs its init and pageShown.
          setSelectedPage(0);
      
        } // if

     updateButtons();
   
    } // protected addPage
     
   protected void removePage(WizardPage page)
     {
       int index = mPages.indexOf(page);
       mPages.removeElement(page);
       mCardPanel.remove((Component) page);

       // Removing a page before the current one shifts the current page down one place.
       if (index >= 0 && index < mCurrentIndex)
          {
            mCurrentIndex--;
          } // if
        
       // Only clamps the index into range, giving -1 when no pages remain. No other card is shown.
       if (mPages.size() <= mCurrentIndex)
          {
            mCurrentIndex = mPages.size() - 1;
        
          } // if
  
       updateButtons();
         } // protected removePage
     

   public void dumpPages()
     { 
       System.out.println ("Pages ------------ ");
       System.out.println (" Current index = " + mCurrentIndex);
       System.out.println (" mPages size = " + mPages.size());
       System.out.println (" Component count = " + getComponentCount());
        
       for (int i = 0; i < mPages.size(); i++)
          {
            System.out.println ("  page " +  i + " = " + getPage (i).getTitle());
        
          } // for
   
     } // dumpPages
   
  
   protected WizardPage getSelectedPage()
    {
      //----------------------------------------
      // First TimeIn
      //----------------------------------------
        
      if (mCurrentIndex == -1)
        {
          return null;
     
         } // if
         
      return getPage(mCurrentIndex);
     
     } // protected getSelectedPage
   
  
   protected WizardPage setSelectedPage(int index)
    {
      //----------------------------------------
      // Check to see if current page is selected
      //----------------------------------------
        
      if (index == mCurrentIndex)
        {
          return getSelectedPage();
     
         } // if

      //----------------------------------------
      // Get the page of the desired index and init it
      //----------------------------------------
        
      WizardPage page = getPage(index);
         // init runs before the card is shown. pageShown runs last, after the index and the
         // buttons reflect the new page.
         page.init();
        
      //----------------------------------------
      // Show it
      //----------------------------------------
        
      mCardLayout.show(mCardPanel, page.getTitle());
     
      //----------------------------------------
      // This is the index
      //----------------------------------------
        
      mCurrentIndex = index;
     
      //----------------------------------------
      // Updates it
      //----------------------------------------
        
      updateButtons();
     
      //----------------------------------------
      // Redraw
      //----------------------------------------
        
      this.repaint();
     
      //----------------------------------------
      // Useful for setting default field, etc
      //----------------------------------------
        
      page.pageShown();
     
      //----------------------------------------      
      // Return selected page
      //----------------------------------------
        
      return page;
     
     } // protected setSelectedPage
   
   //----------------------------------------
   // Method Name: nextPage
   // 
   // Moves to the next page that is not skipped, once the current page
   // has been validated.
   //----------------------------------------
   
    public void nextPage() 
     { 
        //----------------------------------------
        // Display next page
        //----------------------------------------
        
        int incrAmount = 1;

        //----------------------------------------
        // Show busy operation so the UI does not respond to events while we are sifting and sorting
        // the right page to display.
        //----------------------------------------

        
        UIUtilities.startBusyOperation(this);
         try
            {
              //----------------------------------------
              // Get the current page
              //----------------------------------------
                        
              WizardPage currentPage = getSelectedPage();
              
              //----------------------------------------
              // Get the next page sequentially
              //----------------------------------------
                        
              WizardPage nextPage = getNextPage(incrAmount);
               
              //----------------------------------------
              // If there is no next page, return.. We are done.
              //----------------------------------------

              if (nextPage == null)
                {
                  // Returning inside try still runs the finally block, so the busy state always
                  // ends.
                  return;
                  
              } // if

              //----------------------------------------
              // Check for validity of the just finished page
              //
              // If it is not valid.. Return back and allow the user to take the page offline.
              // Validating may change which pages are skipped, so it comes first.
              //----------------------------------------

              if (currentPage.validatePage(false) == false)
                return;

              //----------------------------------------
              // Keep getting next pages until we have one that should be shown.  This allows
              // you to do stupid things like skip pages if some presets are already set.
              //----------------------------------------
              
              do
                {
                  if (nextPage.getSkipPage() == false)
                     {
                       // Jumps over skipped pages. Example: on index 1 with pages 2 and 3
                       // skipped, incrAmount reaches 3 and page 4 is selected.
                       nextPage = this.setSelectedPage(mCurrentIndex + incrAmount);                        
                   
                       //----------------------------------------
                       // Only show the very first important page
                       //----------------------------------------
                   
                       break;
                   
                     } // if
                   
                   incrAmount+=1;
                   nextPage = getNextPage(incrAmount);
                        
                  } while (nextPage != null);
          } // try
         finally
         {
            UIUtilities.endBusyOperation(this);
          }
   
     } // nextPage

   protected void previousPage()
     {
       //----------------------------------------
       // Display previous page 
       //----------------------------------------
        
        int decrAmount = 1;
        
        //----------------------------------------
        // Show busy operation so the UI does not respond to events while we are sifting and sorting
        // the right page to display.
        //----------------------------------------
        
        UIUtilities.startBusyOperation(this);
       try
          {
            //----------------------------------------
            // Get the current page
            //----------------------------------------
              
            WizardPage currentPage = getSelectedPage();
            
            //----------------------------------------
            // Get the previous page sequentially
            //----------------------------------------
              
            WizardPage previousPage = getPreviousPage(decrAmount);
               
            //----------------------------------------
            // If there is no previous page, return.. We are done.
            //----------------------------------------

            if (previousPage == null)
               {
                 return;
                  
               } // if

            //----------------------------------------
            // Keep getting previous pages until we have one that should be shown.  This allows
            // you to do stupid things like skip pages if some presets are already set.
            //----------------------------------------
              
            do
               {
                 //----------------------------------------
                 // Show the first previous page that is not skipped
                 //----------------------------------------
                        
                 if (previousPage.getSkipPage() == false)
                    {             
                      // Going back does not validate the current page.
                      previousPage = this.setSelectedPage(mCurrentIndex - decrAmount);                        
                      
                      //----------------------------------------
                      // Only show the very first important page
                      //----------------------------------------
                   
                      break;
                   
                    } // if
                   
                  decrAmount+=1;
                  previousPage = getPreviousPage(decrAmount);
                        
                } while (previousPage != null);
         } // try
       finally
       {
           UIUtilities.endBusyOperation(this);
       }
   
     } // previousPage

   //----------------------------------------
   // Method Name: removePagesFromIndexToEnd
   //
   // This method is to remove all the pages from the existing last to the point of reference
   // 
   //----------------------------------------
   
    protected void removePagesFromIndexToEnd(int index)
      { 
        // Always takes the page at index, because each removal shifts later pages down. removePage
        // refreshes the buttons once per page.
        while (mPages.size() > index)
           {
              WizardPage page = getPage(index);
              removePage(page);
                
            } // while
         
      } // removePagesFromIndexToEnd

      
    protected void finish()
      {     
        //----------------------------------------
        // Validate the last page before clicking
        // finish
        //----------------------------------------
          
        if (this.getSelectedPage().validatePage(false) && this.validateWizard())
          {          
                  
            //----------------------------------------
            // Set finished flag accordingly based upon 
            // the state of the pages when finish is pressed.
            //----------------------------------------
              
            mFinished = true;
             
            //----------------------------------------
            // 1001 == ACTION_PERFORMED
            //----------------------------------------
              
            fireActionPerformed(new ActionEvent(this, 1001, DevApp.getResourceString("wizardFinishText")));

         } // if
               
      } // finish
  
    protected void cancel()
      {
        //----------------------------------------
        // Mark the wizard as not finished
        //----------------------------------------
          
        mFinished = false;
             
        //----------------------------------------
        // 1001 == ACTION_PERFORMED
        //----------------------------------------
          
        fireActionPerformed(new ActionEvent(this, 1001, DevApp.getResourceString("wizardCancelText")));
        
      } // cancel
  
    public void enableNext(boolean pEnableIt)
      {
        mNextButton.setEnabled(pEnableIt);
        
      } // enableNext
   
    public void updateButtons()
      {
         //----------------------------------------
         // The user can control whether or not to show this
         //----------------------------------------
           
         if (isThisTheLastPage())
            {
              //----------------------------------------
              // If its the last page, display finish
              //----------------------------------------
                
              mNextButton.setText (FINISH_TEXT);
              // The Finish label shows no icon. The else branch restores both the text and the
              // icon from the action.
              mNextButton.setIcon(null);

            } // if
         else   
            {
              //----------------------------------------
              // Display the title of the next action, this comes from the properties
              //----------------------------------------
                
              mNextButton.setText(mNextAction.getValue(Action.NAME).toString());
              mNextButton.setIcon((Icon)mNextAction.getValue(Action.SMALL_ICON));
           } // else
           
         //----------------------------------------
         // Enables it based upon the index
         //----------------------------------------
           
         mPrevButton.setVisible(mCurrentIndex > 0);

         //----------------------------------------
         // If this is valid, then enable the next button to get the choice.
         // The previous will always be set since this will do nothing but navigate..
         //----------------------------------------

         WizardPage page = getSelectedPage();
         
         if (null != page)
         {
             // validatePage runs on every button refresh: each add, remove and selection. Both the
             // button and the action, and so the Enter binding, follow the result.
             boolean valid = page.validatePage(false);
             mNextButton.setEnabled(valid);
             mNextAction.setEnabled(valid);
         }
         
      } // updateButton
    
    //------------------------------------------------------------------------
    /**
     * This method allows you to probe to see if the page you are on is the last page
     * that is not skipped (Page.getSkipPage), provided shouldDisplayFinished() allows it.
     * 
     * */
    //------------------------------------------------------------------------
      public boolean isThisTheLastPage()
        {
          //----------------------------------------
          // By Default
          //----------------------------------------
          
          boolean bRet = false;
          
          //----------------------------------------
          // Compare with the index of the last page
          // that is not skipped.
          //----------------------------------------
            
          if (mCurrentIndex == getTheLastPage() && shouldDisplayFinished()) 
             {
               bRet  = true;
               
            } // if
            
          return bRet;
         
        } // isThisTheLastPage

        
    /**
     * Returns 0 when there are no pages or every page is skipped. Index 0 then counts as last even
     * if skipped.
     */
    public int getTheLastPage()
      {
        //----------------------------------------
        // Start at the very beginning, zero.
        // assume we have an important page in a list.
        //----------------------------------------
          
        int iLastPage = 0;
          
        //----------------------------------------
        // Go through the list and get indices of 
        // all the valid pages and let the existence of the last one succeed.
        //----------------------------------------
          
        for (int iCount = 0; iCount < mPages.size(); iCount++)
           {
             WizardPage page = getPage(iCount);
             
             if (page.getSkipPage() == false)
                {
                  iLastPage = iCount;
                  
              } // if
              
           } // for
           
        return iLastPage;
       
       } // getTheLastPage 
    
  

   protected void fireActionPerformed(ActionEvent evt)
     {     
       for (Enumeration e = mActionListeners.elements(); e.hasMoreElements(); ) {
         ((ActionListener) e.nextElement()).actionPerformed(evt);
         
       } // for
         
     } // fireActionPerformed

  public void addNotify()
  {
    super.addNotify();
    // The root pane exists only once the wizard is added to a window. This throws
    // NullPointerException if there is none. Afterwards Enter presses Next.
    getRootPane().setDefaultButton(mNextButton);
  } // addNotify


  class PrevAction
    extends DevAction
  {
    PrevAction()
    {
      super("wizardPrev", true);
    }

    public void actionPerformed(ActionEvent e) {
      previousPage();
    }
  }

  class NextAction
    extends DevAction
  {
    
    NextAction()
    {
      super("wizardNext", true);
    }

    public void actionPerformed(ActionEvent e) {
      nextButtonPressed();
    }
    
  }
  
  public void nextButtonPressed()
  {
    // Uses the same test as the button label, so the press matches what the button shows.
    if (isThisTheLastPage()) {
      finish();
    } else{
      nextPage();
    }
  }
  
      
  public boolean shouldDisplayFinished()
    {
      // Override to return false to keep Next instead of Finish on the last page.
      return true;
    } // shouldDisplayFinished
    
  class CancelAction
    extends DevAction
  {
    CancelAction()
    {
      super("wizardCancel", true);
    }

    public void actionPerformed(ActionEvent e) {
      cancel();
    }
  }


} // Wizard

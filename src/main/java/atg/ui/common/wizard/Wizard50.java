/*
 * Builds and runs a wizard dialog whose content panel comes from an XCL template context.
 * createWizard must run before the dialog is first activated: it fetches the panel, passes it the
 * model and parent object, and makes its Next button the Enter default. It also disposes the
 * dialog when the panel reports a finish that validateWizard accepts, and it scales the panel's
 * preferred size to the default font. On first activation the window listener calls pageShown on
 * the selected page. mOk starts true, and only cancel clears it, so isOk after closing tells
 * whether the wizard was cancelled.
 */
package atg.ui.common.wizard;

import atg.ui.common.FontUtilities;
import atg.ui.common.HelpAction;
import atg.ui.common.model.ProjectModel;
import atg.ui.xuill.Xuill;
import atg.xcl.XclContext;
import atg.xcl.XclTemplate;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

//--------------------------------------------------------------------------------
public class Wizard50
  extends JDialog
{
  // class version string
  public static String CLASS_VERSION
    = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/wizard/"
      + "Wizard50.java#3 $$Change: 1174377 $";

  //----------------------------------------
  public static final String TITLE = "Title";

  //----------------------------------------
  static XclTemplate sTemplate =
    Xuill.getTemplate("atg.ui.common.wizard.Wizard50Template");

  //----------------------------------------
  XclContext mContext = sTemplate.createContext();

  //----------------------------------------
  protected ProjectModel mModel;

  //----------------------------------------
  protected Wizard50ContentPanel mContentPanel;

  //----------------------------------------
  protected boolean mOk = true;

  //----------------------------------------
  protected JComponent mInitialFocusComponent = null;

  //----------------------------------------
  protected HelpAction mHelpAction = null;

  //----------------------------------------
  public Wizard50(Frame pParent, 
                  ProjectModel pModel)
  {
    // Defaults to a modal dialog.
    this(pParent, pModel, true);
  }

  //----------------------------------------
  public Wizard50(Frame pParent, 
                  ProjectModel pModel,
                  boolean pModal)
  {
    super(pParent, pModal);
    mModel = pModel;
    // listen for the window opening and show the first component
    addWindowListener(new WindowAdapter() {
      // Limits pageShown to the first activation, so returning to the dialog from another window
      // does not rerun the page's setup.
      boolean gotFocus = false;
      public void windowActivated(WindowEvent we) {
        // Once window gets focus, set initial focus
        if (!gotFocus) {
          // mContentPanel is only assigned in createWizard, so this needs createWizard to have run
          // before the window is activated.
          WizardPage page = mContentPanel.getSelectedPage();
          if (page != null) {
            page.pageShown();
          }
          gotFocus = true;
        }
      }
    });
  }

  //----------------------------------------
  public void createWizard()
  {
    createWizard(null);
  }

  //----------------------------------------
  public void createWizard(Object pObject)
  {
    // create the xclTemplate
    mContext.putElement("dialog", this);
    // The dialog is registered under "dialog" before the "Wizard50" element is fetched from the
    // same context.
    mContentPanel =  (Wizard50ContentPanel) mContext.getElement("Wizard50");
    mContentPanel.setProjectModel(mModel);
    // set parent object for the wizard
    mContentPanel.setParentObject(pObject);
    setContentPane(mContentPanel);
    getRootPane().setDefaultButton(mContentPanel.getNextButton());
    // listen for when they finish this and close
    mContentPanel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The panel fires its listeners from finish only after the last page validates, and
        // overriding validateWizard to return false keeps the dialog open.
        if (validateWizard()) {
          dispose();         
        }
      }
    });
    Dimension d = mContentPanel.getPreferredSize();

    // adjust for UI font size
    FontMetrics fm = getFontMetrics(FontUtilities.getDefaultFont());
    // The baseline is a 20 px maximum advance and a 13 px line height. For example, an advance of
    // 24 with a preferred width of 500 gives 24*500/20 = 600, and a height of 16 with 390 gives
    // 16*390/13 = 480. Multiplying before dividing limits truncation, and smaller fonts never
    // shrink the size.
    int currentFontWidth = fm.getMaxAdvance();
    int currentFontHeight = fm.getHeight();
    int scaledWidth = 0;
    int scaledHeight = 0;

    // scale width only for fonts wider than 20
    if (currentFontWidth > 20)
    {
      scaledWidth = currentFontWidth * d.width / 20;
    }
    else
    {
      scaledWidth = d.width;
    }

    // scale height only for fonts taller than 13
    if (currentFontHeight > 13)
    {
      scaledHeight = currentFontHeight * d.height / 13;
    }
    else
    {
      scaledHeight = d.height;
    }

    // Only the panel's preferred size changes, and nothing here packs the dialog, so the new size
    // applies when the dialog is later packed or laid out.
    mContentPanel.setPreferredSize(new Dimension(scaledWidth,
                                                 scaledHeight));
  }

  //----------------------------------------
  public ProjectModel getProjectModel()
  {
    return mModel;
  }

  //----------------------------------------
  public String getPathname()
  {
    // Returns null until the panel's pathname has been set.
    return mContentPanel.getPathname();
  }

  //----------------------------------------
  /**
   * Set the component who needs to have the initial focus.
   */
  public void setInitialFocusComponent(JComponent component)
  {
    mInitialFocusComponent = component;
  }

  //----------------------------------------
  /**
   * Request focus for the initial focus component.
   */
  protected void requestInitialFocus()
  {
    if (mInitialFocusComponent != null)
    {
      // Does nothing when no component was set; otherwise the focus request is deferred until
      // pending events have been processed.
      SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            mInitialFocusComponent.requestFocus();
          }
        });
    }
  }

  //----------------------------------------
  public boolean isOk()
  {
    return mOk;
  }

  //----------------------------------------
  public boolean validateWizard()
  {
    // Unless overridden, this accepts closing whenever cancel has not run.
    return mOk;
  }

  //----------------------------------------
  public void help()
  {
    String helpID = mContentPanel.getHelpID();
    // No help is shown when no page is selected or the page has no help ID.
    if (helpID != null) {
      mHelpAction = new HelpAction(helpID, mContentPanel, this);
      mHelpAction.actionPerformed
        (new ActionEvent(this, 0, "Wizard50HelpAction"));
    }
  }

  //----------------------------------------
  public void cancel()
  {
    // Cleared before dispose so that isOk already reads false once a modal caller resumes.
    mOk = false;
    dispose();
  }

}

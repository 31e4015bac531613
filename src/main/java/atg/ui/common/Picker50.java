package atg.ui.common;

import atg.ui.common.model.ProjectModel;
import atg.ui.xuill.Xuill;
import atg.xcl.XclContext;
import atg.xcl.XclTemplate;

import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The base Picker for subcomponents to use. Its content is built from the
 * Picker50 template; subclasses fill in the defaults.
 *
 * The picker is closed by ok, which closes it only if the content panel
 * validates, or by cancel.
 *
 */
public abstract class Picker50 extends JDialog 
{
  // Constants
  
  // Class Constants
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/Picker50.java#3 $$Change: 1174377 $";

  // Static Constants
  static XclTemplate sTemplate = 
    Xuill.getTemplate("atg.ui.common.Picker50Template");

  // Instance Constants
  XclContext mContext = sTemplate.createContext();

  // Variables
  
  // Model
  protected ProjectModel mModel;

  // Components
  protected Picker50ContentPanel mContentPanel;

  // Flag indicating whether the picker was OKed or cancelled.
  protected boolean mOk = false;

  // The component that should be given focus when the picker is shown.
  protected JComponent mInitialFocusComponent = null;

  /**
   * Read through isRename() by subclasses; set by setup(path, rename) before the content is built.
   */
  boolean mRename = false;

  // C O N S T R U C T O R S 
  
  public Picker50(Frame pParent, ProjectModel pModel)
  {
    // Modal by default.
    this (pParent, pModel, true);
  }
 
  public Picker50(Frame pParent, ProjectModel pModel, boolean pModal)
  {
    super(pParent, pModal);
    mModel = pModel;

    // set up a window listener so that we can appropriately set our initial focus
    addWindowListener(new WindowAdapter()
    {
      boolean gotFocus = false;
      public void windowActivated(WindowEvent we)
      {
        if (!gotFocus)
        {
          requestInitialFocus();
          gotFocus = true;
        }
      }
    });
  }

  public String getResourceString(String pKey)
  {
    return getResourceString(pKey, true);
  }
  
  /**
   * pUsePickerStem has no effect here; the key goes straight to DevApp.
   */
  public String getResourceString(String pKey, boolean pUsePickerStem)
  {
    return DevApp.getResourceString(pKey);
  }

  // Create stuff that's the same for a rename or an add.
  public void setup()
  {
    // Variant used without a default path: the picker is built and the text-field panel is then
    // detached, so getField() components are not shown.
    createPicker();

    // Remove the text field panel from created dialog's hierarchy.    
    JPanel fieldPanel = mContentPanel.getFieldPanel();
    Container parent = fieldPanel.getParent();
    // fieldPanel must already have a parent, or this throws NullPointerException.
    parent.remove(fieldPanel);
  }  

  public void setup (String pDefaultPath)
  {
    setup(pDefaultPath, false);
  }

  public void setup (String pDefaultPath, boolean pRename)
  {
    // Set before createPicker so template elements and setupDefaults can see the rename flag.
    setRename(pRename);
    createPicker();
    setupDefaults(pDefaultPath);
  }

  public abstract void setupDefaults (String pDefaultPath);

  public void createPicker () 
  {
    // Set the pickercontent panel as the content pane of the picker.
    mContentPanel = (Picker50ContentPanel) mContext.getElement("Picker50");

    mContentPanel.setPicker(this);
    // Exposes this dialog to template expressions under the name "dialog".
    mContext.putElement("dialog", this);

    setContentPane(mContentPanel);

    // Set the OK button as the default pressed upon pressing the return key.
    getRootPane().setDefaultButton(mContentPanel.getOkButton());
  }

  public Object getElement(String pName)
  {
    return mContext.getElement(pName);
  }

  public ProjectModel getProjectModel()
  {
    return mModel;
  }

  public void setProjectModel(ProjectModel pProjectModel) 
  {
    mModel = pProjectModel;
  }
  
  public void setInitialFocusComponent(JComponent pComponent)
  {
    mInitialFocusComponent = pComponent;
  }

  public void setRename(boolean pRename)
  {
    mRename = pRename;
  }

  public boolean isRename()
  {
    return mRename;
  }
  
  protected void requestInitialFocus()
  {
    // Set the initial focus after the picker is shown.
    if (mInitialFocusComponent != null)
    {
      // Deferred so the focus request runs after the activation event has finished being handled.
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          mInitialFocusComponent.requestFocus();
        }
      });
    }
  }

  // If a class needs to tweak the name of new item, this
  // function gets called whenever a new item is created
  // and its name needs to be set.  Returns a name based
  // on the given base name.
  public String defaultNameSuffix(String pName)
  {
    return pName;
  }

  // Action handlers
  
  public Action getOkAction()
  {
    return (Action) getElement("okAction");
  }
  
  // handle cancel / ok actions
  public boolean isOk()
  {
    return mOk;
  }
  
  public void help()
  {
    String helpID = mContentPanel.getHelpID();
    // With no help id set, help() does nothing.
    if (helpID != null)
    {
      HelpAction action = new HelpAction(helpID, mContentPanel, this);
      action.actionPerformed(new ActionEvent(this, 0, 
                                             "Picker50HelpAction"));
    }
  }

  public void setHelpID(String key) 
  {
    mContentPanel.setHelpID(key);
  }
  
  /**
   * Same contract as Picker.ok but delegates validation to the content panel.
   */
  public void ok() 
  { 
    if (mContentPanel.validatePicker()) 
    {
      // dispose only if validation is ok
      mOk = true;
      dispose(); 
    }
  }
  
  public void cancel() 
  { 
    dispose(); 
  }
}

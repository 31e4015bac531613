package atg.ui.common.registry;

import atg.service.registry.RegistryException;
import atg.service.registry.RegistryTreeObject;
import atg.ui.common.DevApp;
import atg.ui.common.DevOptionPane;
import atg.ui.common.DevResourceBundle;
import atg.ui.common.DevResourceBundleList;
import atg.ui.common.UIUtilities;
import atg.ui.hub.task.AbstractTransientTask;
import atg.ui.hub.task.VersionedTask;
import atg.ui.xuill.Xuill;
import atg.xcl.XclContext;
import atg.xcl.XclTemplate;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class RegistryItemEditorTask extends AbstractTransientTask
  implements VersionedTask
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/registry/RegistryItemEditorTask.java#3 $$Change: 1174377 $";

  public static DevResourceBundle RESOURCES =
    DevResourceBundle.getBundle("atg.ui.common.registry.RegistryTaskResources");
  private DevResourceBundleList mResources =
    new DevResourceBundleList(RESOURCES);

  // The registry task context this task belongs to.
  private RegistryTaskContext mRegistryTaskContext;

  // Registry item opened for edit by the task if any.
  private String mItemPath;

  // Base panel for the GUI - holds the content panel of the editor.
  private JPanel mPanel;

  // Content panel - this is where the content for an item goes.
  private Component mContentPanel;

  // Menu - there is one for all tasks.
  private static XclTemplate sMenuTemplate;

  // Xcl context for menu definition.
  private XclContext mMenuDefinition;

  // If true, the item is open for edit.  Otherwise the item is open
  // for read-only view.
  private boolean mEditable;

  ////////////////////////////////////////////////////////////////////////////
  // Constructors
  ////////////////////////////////////////////////////////////////////////////
  public RegistryItemEditorTask(RegistryTaskContext pRegistryTaskContext,
                                String pItemPath,
                                boolean pEdit) {
    // The item path doubles as the task key passed to the base class.
    super(pItemPath);
    mRegistryTaskContext = pRegistryTaskContext;
    mItemPath = pItemPath;
    mEditable = pEdit;
  }

  /**
   * If this a versioned task, then this returns true.  By default
   * the value is the same as the underlying registry task context.
   * Subclasses can override the method and implement special tasks that
   * are non-versioned if need be.
   */
  public boolean isVersioned() {
    // Needs a non-null task context; it is asked on every call, so the answer follows the context.
    return mRegistryTaskContext.isVersioned();
  }


  /////////////////////////////////////////////////////////////////////////////
  // Task Implementation
  /////////////////////////////////////////////////////////////////////////////

  public void setReadOnly() {
    mEditable = false;
  }

  /**
  * Called when this task is removed from the management system.
  * Subobjects of this task should be destroyed.
  */
  public void destroy()
  {
    // Dropping the cached definition makes a later getMenuDefinition call build a fresh one.
    mMenuDefinition = null;
    super.destroy();
  }

  /**
   * Gets our menu definition.  All controllers get the same menu.
   */
  public XclContext getMenuDefinition() {
    // The definition is built once per task and reused until destroy clears it.
    if (mMenuDefinition != null) {
      return mMenuDefinition;
    }
    mMenuDefinition = new XclContext();
    // Binds this task under "Task" before the template is applied, so menu actions can reach it.
    mMenuDefinition.putElement("Task",this);

    buildMenuDefinition(mMenuDefinition);

    return mMenuDefinition;
  }

  /**
   * Return the component.
   */
  public JComponent getComponent()
  {
    // The panel is built once; later calls return the same instance and do not call
    // createContentPanel again.
    if (mPanel != null) {
      return mPanel;
    }

    mPanel = new JPanel(new BorderLayout());

    mPanel.setBorder(UIUtilities.createGeneralPaneBorder());

    // Create our internal GUI component.
    mContentPanel = createContentPanel();
    // A subclass may return null, leaving the bordered panel empty.
    if (mContentPanel != null) {
      mPanel.add(mContentPanel, BorderLayout.CENTER);
    }

    return mPanel;
  }


  /**
  * This is the name used on the tab button for the task.
  */
  public String getTaskDisplayName()
  {
    // The path must contain a '.' after its last '/'; "/a/b/Item.properties" gives "Item". With no
    // '.', lastIndexOf returns -1 and substring throws.
    return mItemPath.substring(mItemPath.lastIndexOf('/')+1,
                               mItemPath.lastIndexOf('.'));
  }

  /**
   * Returns the tooltip for this task - which is the item path
   * without the extension attached to it.
   */
  public String getTaskToolTipText()
  {
    // "/a/b/Item.properties" gives "/a/b/Item"; a path with no '.' makes substring throw.
    return mItemPath.substring(0, mItemPath.lastIndexOf('.'));
  }


  /////////////////////////////////////////////////////////////////////////////
  // Methods every RegistryItemEditor must understand.  Though these are not
  // abstract, they must be implemented by subclasses.
  /////////////////////////////////////////////////////////////////////////////

  /**
   * Builds the xcl menu definition for this task into the given context.
   */
  protected void buildMenuDefinition(XclContext pContext)
  {
    // The template is loaded lazily and shared by all instances through the static field.
    if (sMenuTemplate == null) {
      sMenuTemplate = Xuill.getTemplate("atg.ui.common.registry.RegistryItemEditorTaskMenu");
    }
    sMenuTemplate.buildContext(pContext);
  }

  /**
   * This is the method called to create the content panel for an item.
   * Subclasses must override this method or the class will never be
   * useful.
   */
  protected Component createContentPanel()
  {
    return new JPanel();
  }

  /**
   * This method returns the content panel.
   */
  public final Component getContentPanel()
  {
    return mContentPanel;
  }

  /**
   * Called to save the item being edited.  Subclasses should implement
   * this method.
   */
  public void saveItem()
  {
  }

  /**
   * Removes this task from the transient task manager of its context.
   */
  public void closeEditor()
  {
    mRegistryTaskContext.getTransientTaskManager().removeTransientTask(mRegistryTaskContext,this);
  }

  /////////////////////////////////////////////////////////////////////////////
  // Utility methods ... get at properties here.
  /////////////////////////////////////////////////////////////////////////////

  /**
   * Gets a string from this object's resource bundle.
   */
  public String getResourceString(String pResourceKey)
  {
    return mResources.getString(pResourceKey);
  }

  /**
   * Gets the resources for this task.
   */
  public DevResourceBundleList getResources()
  {
    return mResources;
  }

  /**
   * Gets the path of the item open for edit by this task.
   */
  public String getItemPath()
  {
    return mItemPath;
  }

  /**
   * Gets the registry task context for this task.
   */
  public RegistryTaskContext getRegistryTaskContext()
  {
    return mRegistryTaskContext;
  }

  /**
   * Returns true if the item open for edit by this task
   * is editable.  Otherwise assume it is a read-only object.
   */
  public boolean isEditable()
  {
    return mEditable;
  }

  /**
   * If the task is versioned and the item is not checked out, this method
   * will either silently add the item to the process or prompt the user
   * first, depending on the developer preferences.
   * @return true if the object was added to process or if the
   * registry item has been added already or if no add is needed.
   * Returns false if the user decided not to add the item.
   */
  protected boolean addToProcessIfNeeded()
  {
    // Non-versioned tasks never need an add, so the caller may proceed.
    if (!isVersioned()) {
      return true;
    }

    // First, if this item is checked in, then we must offer to
    // check it out.
    RegistryTreeObject obj = null;
    try {
      obj = getProjectModel().getRegistryClient().getTreeObject(getRegistryTaskContext().getRegistryName(),
                                                                getItemPath());
    } catch (RegistryException e) {
      e.printStackTrace();
      // A lookup failure is printed and treated as "proceed", not as a refusal.
      return true;
    }

    // If the item is not checked out (which it should be)...
    if (obj != null && !obj.isCheckedOut()) {
      int result;
      if (DevApp.getDeveloperPreferences().isConfirmAutoAddToProcess()) {
        result = DevOptionPane.showConfirmDialog(getComponent(),
                                       getResourceString("itemConfirmCheckout"),
                                       getResourceString("itemConfirmCheckoutTitle"),
                                       JOptionPane.YES_NO_OPTION);
    
      } else {
        // 0 matches the YES answer of a YES_NO dialog, so skipping the prompt behaves as if the
        // user agreed.
        result = 0;
      }

      if (result == 0) {
        getRegistryTaskContext().addToProcess();
        return true;
      } else {
        return false;
      }
    }
    return true;
  }
}

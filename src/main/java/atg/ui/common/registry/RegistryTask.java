package atg.ui.common.registry;

import atg.security.StandardAccessRights;
import atg.service.registry.RegistryException;
import atg.service.registry.RegistryTreeObject;
import atg.ui.common.DevApp;
import atg.ui.common.DevOptionPane;
import atg.ui.common.DevResourceBundle;
import atg.ui.common.DevResourceBundleList;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.RegistryClient;
import atg.ui.common.model.VersionClient;
import atg.ui.common.registry.interim.RegistryBrowser60;
import atg.ui.hub.task.AbstractTask;
import atg.ui.hub.task.TransientTask;
import atg.ui.hub.task.TransientTaskManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.text.MessageFormat;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * A base class for all product specific tasks.
 */
public abstract class RegistryTask extends AbstractTask implements RegistryTaskContext {
    //========================================
    /** Class version string */
    public static String CLASS_VERSION =
            "$Id: //product/DAS/version/11.2/Java/atg/ui/common/registry/RegistryTask.java#3 $$Change: 1174377 $";
    /** Localized resource bundle */
    public static DevResourceBundle RESOURCES =
            DevResourceBundle.getBundle("atg.ui.common.registry.RegistryTaskResources");
    /** Task process priority */
    public static final int TASK_PRIORITY = 10;

    //========================================
    // Implementation

    private DevResourceBundleList mResources = new DevResourceBundleList(RESOURCES);
    private String mRegistryName;
    private JComponent mPanel;
    private Component mContentPanel;
    private RegistryBrowser60 mBrowser;
    private boolean mItemsDirty;
    /**
     * Null until isVersioned first runs. After that it caches the answer.
     */
    private Boolean mVersioned;
    private boolean mEditable = true;

    /**
     * Construct this registry task.
     * @param pTaskKey the task identifier
     * @param pRegistryName the default registry name
     */
    public RegistryTask(String pTaskKey, String pRegistryName) {
        super(pTaskKey);

        // set the registry name
        mRegistryName = pRegistryName;
    } // end of constructor

    /**
     * Denotes that an item has changed and must be refreshed in the
     * browser.
     * @param pItemName the item
     */
    public void setItemDirty(String pItemName) {
        // mark the items as dirty
        mItemsDirty = true;
    } // end of method setItemDirty(String)

    /**
     * Lookup a resource message.
     * @param pResourceKey the resource key
     * @return the corresponding localized string
     */
    public String getResourceString(String pResourceKey) {
        // Reads from whatever list setResources last installed.
        return mResources.getString(pResourceKey);
    } // end of method getResourceString(String)

    /**
     * Intentionally empty. Subclasses may override it.
     */
    public void addToProcess() {
    } // end of method addToProcess()

    /**
     * Computed once per task. A registry error counts as not versioned, and that result is cached
     * too, so it is never retried.
     */
    public boolean isVersioned() {
        // check if version layers for this task
        if (mVersioned == null) {
            boolean versioned = false;
            RegistryClient registryClient = getProjectModel().getRegistryClient();
            VersionClient versionClient = getProjectModel().getVersionClient();
            try {
                String layer = registryClient.getDefaultUpdateLayer(getRegistryName());
                versioned = versionClient.containsVersionedVirtualFileSystem(layer);
            } catch (RegistryException re) {
            }
            mVersioned = versioned ? Boolean.TRUE : Boolean.FALSE;
        }
        return mVersioned.booleanValue();
    } // end of method isVersioned()

    public void setReadOnly() {
        // Same effect as setEditable(false). openItem then opens every item read-only.
        mEditable = false;
    } // end of method setReadOnly()

    public Class getAssetClass() {
        return String.class;
    } // end of method getAssetClass()

    /**
     * pAsset must be a String or null, because another type throws ClassCastException at the cast.
     * It returns the task priority only for paths under this registry's prefix, and null otherwise
     * or when the registry has no prefix.
     */
    public Integer canOpenAsset(Object pAsset) {
        // cast asset to string
        String path = (String)pAsset;

        // check for null argument
        if (pAsset == null) {
            // no asset specified
            return null;
        }

        // check path prefix
        String prefix = getProjectModel().getRegistryClient().getPathPrefix(getRegistryName());
        if (prefix == null) {
            // no default prefix
            return null;
        }
        if (path.startsWith(prefix)) {
            // return the task priority
            return new Integer(getTaskPriority());
        } else {
            // other asset type
            return null;
        }
    } // end of method canOpenAsset(Object)

    public boolean openAsset(Object pAsset) {
        // This base task never opens assets directly.
        return false;
    } // end of method openAsset(Object)

    /**
     * Drops the UI references, so the next getComponent call builds a fresh panel and browser.
     * Until then getBrowser and getContentPanel return null.
     */
    public void destroy() {
        // destroy browser
        mBrowser = null;

        // destroy content panel
        mContentPanel = null;

        // destroy panel
        mPanel = null;
    } // end of method destroy()

    /**
     * Initialize the user interface for this task.
     */
    public void startTask() {
        // The flag is cleared only after the handler returns. Any number of setItemDirty calls,
        // whatever item they name, lead to a single handleItemsDirty on the next start.
        if (mItemsDirty) {
            handleItemsDirty();
            mItemsDirty = false;
        }
    } // end of method startTask()

    /**
     * Get the task component.
     * @return the task component
     */
    public JComponent getComponent() {
        // Built lazily, once, with a status message shown while it is being created.
        if (mPanel == null) {
            // create the component
            DevApp.setAppStatusText(getResourceString("creatingComponent"));
            mPanel = createComponent();
            DevApp.setAppStatusText("");
        }
        return mPanel;
    } // end of method getComponent()

    /**
     * Create the task component.
     * @return the task component
     */
    protected JComponent createComponent() {
        // the main task panel
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(UIUtilities.createGeneralPaneBorder());

        // add the content panel from the subclass
        mContentPanel = createContentPanel();
        // Only the content panel is placed in the task panel. The browser is created and wired to
        // the project model and this context, but not added here.
        panel.add(mContentPanel, BorderLayout.CENTER);

        // create browser
        mBrowser = createBrowser();
        mBrowser.setProjectModel(getProjectModel());
        mBrowser.setRegistryTaskContext(this);

        return panel;
    } // end of method createComponent()

    /**
     * Do actual open operation.
     * @param pItem the registry item
     * @param pEdit if <code>true</code>, the item will be editable
     */
    protected void doOpenItem(RegistryTreeObject pItem, boolean pEdit) {
        // create editor task
        RegistryItemEditorTask task = (RegistryItemEditorTask)createEditorTask(pItem, pEdit);

        // add task for transient processing
        getTransientTaskManager().addTransientTask(this, task);
    } // end of method doOpenItem(RegistryTreeObject,boolean)

    /**
     * Get the item editor task.
     * @param pItem the registry item
     * @param pEdit if <code>true</code>, the item will be editable
     * @return the task that will edit the item
     */
    protected TransientTask createEditorTask(RegistryTreeObject pItem, boolean pEdit) {
        // Overrides must return a RegistryItemEditorTask, because doOpenItem casts the result to
        // that type.
        return new RegistryItemEditorTask(this, pItem.getPathname(), pEdit);
    } // end of method createEditorTask(RegistryTreeObject,boolean)

    /**
     * Handle the case where an item has changed. The subclass has
     * the option of reloading items from the registry or ignoring
     * the event. This method does nothing.
     */
    protected void handleItemsDirty() {
    }// end of method handleItemsDirty()

    /**
     * Create the content panel.
     * @return the panel, this will never return <code>null</code>
     */
    protected Component createContentPanel() {
        // createComponent adds this result directly, so overrides must not return null.
        return new JPanel();
    } // end of method createContentPanel()

    /**
     * Get the registry content panel.
     * @return the registry content panel
     */
    public final Component getContentPanel() {
        return mContentPanel;
    } // end of method getContentPanel()

    /**
     * Create the registry browser.
     * @return the registry browser
     */
    protected RegistryBrowser60 createBrowser() {
        return new RegistryBrowser60(getRegistryName());
    } // end of method createBrowser()

    /**
     * Get the registry browser.
     * @return the registry browser
     */
    public final RegistryBrowser60 getBrowser() {
        return mBrowser;
    } // end of method getBrowser()

    public int getTaskPriority() {
        return TASK_PRIORITY;
    } // end of method getTaskPriority()

    public String getRegistryName() {
        return mRegistryName;
    } // end of method getRegistryName()

    /**
     * Get the resources used by this task.
     * @return the resources used by the task
     */
    public DevResourceBundleList getResources() {
        return mResources;
    } // end of method getResources()

    /**
     * Set resources to be used by this task.  Useful if a subclass
     * wants to provide additional resource bundles to the task before
     * it is initialized.
     * @param pResources the resources to use
     */
    public void setResources(DevResourceBundleList pResources) {
        mResources = pResources;
    } // end of method setResources(DevResourceBundleList)

    /**
     * Editors are keyed by item pathname, so reopening an item selects its existing editor instead
     * of creating a second one.
     */
    public void openItem(RegistryTreeObject pItem,
            boolean pEdit) {
        // get transient task manager
        TransientTaskManager manager = getTransientTaskManager();

        // get the editor identifier
        String name = pItem.getPathname();

        // look for an existing editor
        TransientTask task = (TransientTask) manager.getTransientTask(name);
        if (task != null) {
            // check for existing task
            manager.selectTransientTask(name);
            return;
        }

        // Opening needs both READ on the item and a parent the browser can load. A failed parent
        // lookup counts as no read access.
        boolean readAccess = pItem.hasAccess(StandardAccessRights.READ);

        // get parent item
        RegistryTreeObject parent = null;
        if (readAccess) {
            try {
                // Needs the browser from createComponent, so getComponent must have run first.
                parent = mBrowser.getItem(pItem.getParentPathname());
            } catch (RegistryException re) {
                readAccess = false;
            }
        }
        if (!readAccess) {
            DevOptionPane.showMessageDialog(mPanel,
                    MessageFormat.format(getResourceString("itemOpenNoRead"), new Object[] {pItem.getDisplayName()}),
                    getResourceString("itemOpenTitle"),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        // check write access
        if (pEdit) {
            // A read-only task downgrades the open silently. Otherwise, missing WRITE on either
            // the item or its parent prompts the user.
            if (!isEditable()) {
                // task is read only
                pEdit = false;
            } else if (!pItem.hasAccess(StandardAccessRights.WRITE) ||
                    !parent.hasAccess(StandardAccessRights.WRITE)) {
                // check user input
                int result = DevOptionPane.showConfirmDialog(mPanel,
                        MessageFormat.format(getResourceString("itemOpenReadOnly"), new Object[] {pItem.getDisplayName()}),
                        getResourceString("itemOpenTitle"),
                        JOptionPane.YES_NO_OPTION);
                // Only an explicit No cancels. Yes, or closing the dialog, opens the item
                // read-only.
                if (result == JOptionPane.NO_OPTION) {
                    // do not open
                    return;
                }
                // open in read only mode
                pEdit = false;
            }
        }

        // open the item as a new editor
        doOpenItem(pItem, pEdit);
    } // end of method openItem(RegistryTreeObject,boolean)

    public boolean isEditable() {
        return mEditable;
    } // end of method isEditable()

    public void setEditable(boolean pEditable) {
        mEditable = pEditable;
    } // end of method setEditable(boolean)
}

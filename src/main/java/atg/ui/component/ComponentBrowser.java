/*
 * A Swing panel for browsing the components of a project model and acting on them: editing,
 * creating, clipboard moves and copies, deleting, renaming, duplicating, refreshing, rebuilding
 * the index, and starting, stopping or restarting live components. Child panes exist only while a
 * project model is set: setProjectModel builds them and tears them down again when the model is
 * replaced. Each selection or view change re-runs updateActionStatus, which enables the shared
 * action objects that the menu bar, tool bar and popup menus all reuse. Finder uses the Findable
 * callbacks to search components and open results, and the dev clipboard calls lostOwnership so a
 * cut selection can be released. The start, stop and restart paths pass the target pathname to
 * setActive through the mPathname field, so it must be set before each call.
 */
package atg.ui.component;

import atg.core.util.SortOrder;
import atg.core.util.VectorSorter;
import atg.nucleus.ComponentState;
import atg.ui.common.DescriptionPanel;
import atg.ui.common.DevAction;
import atg.ui.common.DevApp;
import atg.ui.common.DevOptionPane;
import atg.ui.common.DevSecurityDialog;
import atg.ui.common.Findable;
import atg.ui.common.Finder;
import atg.ui.common.HelpAction;
import atg.ui.common.PopupAdapter;
import atg.ui.common.UIUtilities;
import atg.ui.common.menu.XuillDevActionSet;
import atg.ui.common.model.DevClipboard;
import atg.ui.common.model.ProjectModel;
import atg.ui.component.event.ComponentSelectionEvent;
import atg.ui.component.event.ComponentSelectionListener;
import atg.ui.component.model.ComponentClient;
import atg.ui.component.model.ComponentSelection;
import atg.ui.component.model.ComponentTreeObject;
import atg.ui.component.model.FindComponentEvent;
import atg.vfs.VirtualFileSystemDescriptor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Implements ClipboardOwner so the dev clipboard can report, through lostOwnership, when a
 * selection this browser placed there is replaced. Implements Findable so a Finder can ask it for
 * a title, pages, a search, descriptions and selection handling.
 */
public class ComponentBrowser extends JPanel implements ClipboardOwner, Findable {
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/component/ComponentBrowser.java#3 $$Change: 1174377 $";

    /**
     * These six message and title strings are read through DevApp once, when the class is
     * initialized. The CONFIRM_ texts passed to setActive are run through MessageFormat with the
     * pathname as argument {0}. CONFIRM_NEW_CLASS_LOADER is shown as it stands.
     */
    static final String STOP_COMPONENT =
        DevApp.getResourceString("componentEditorStopComponent");
    static final String CONFIRM_STOP =
        DevApp.getResourceString("componentEditorConfirmStop");
    static final String RESTART_COMPONENT =
        DevApp.getResourceString("componentEditorRestartComponent");
    static final String CONFIRM_RESTART =
        DevApp.getResourceString("componentEditorConfirmRestart");
    static final String CONFIRM_NEW_CLASS_LOADER =
        DevApp.getResourceString("componentEditorConfirmNewClassLoader");
    static final String NEW_CLASS_LOADER =
        DevApp.getResourceString("componentEditorNewClassLoader");

    /**
     * Owner frame for the dialogs and pickers opened from here, and for the ComponentCreator.
     */
    Frame mParent;
    /**
     * Null until setProjectModel receives a non-null model. The selector and description panes
     * exist only while this is set.
     */
    ProjectModel mModel;
    /**
     * Created in createPanes and set to null in destroyPanes. The action methods read it directly,
     * so they assume a model has been set.
     */
    ComponentSelectorPanel mCompSelector;
    /**
     * Sits below the selector and listens to its selections. display() also uses it to build
     * descriptions for Finder results.
     */
    ComponentDescriptionPanel mStatusText;
    /**
     * Built lazily by getComponentEditor. It is closed and dropped whenever the model changes, so
     * the next use binds a new editor to the new model.
     */
    ComponentEditor mComponentEditor;
    /**
     * Built lazily by getComponentCreator. It is dropped on a model change for the same reason as
     * the editor.
     */
    ComponentCreator mComponentCreator;
    /**
     * Listeners notified by fireStateChanged. addChangeListener keeps out duplicates.
     */
    Vector mChangeListeners = new Vector();
    /**
     * Pathname of the component that start, stop or restart is working on. setActive reads it
     * instead of taking it as a parameter.
     */
    String mPathname = null;

    /**
     * One help action whose help ID is switched between the path help and the module help, by
     * getMenuBar and updateActionStatus, according to the selector's view.
     */
    private HelpAction mHelpAction =
        new HelpAction("compsByPathHelpURL", "componentsHelp");


    /**
     * Assigned in addPages. find() reads its filter, so addPages must run before find.
     */
    ComponentFinderPage mComponentFind;


    /**
     * Builds no panes: the panel stays empty until setProjectModel is given a non-null model.
     */
    public ComponentBrowser(Frame pParent) {
        // The second JPanel argument turns off double buffering. The layout leaves a 5-pixel
        // vertical gap between the center and south areas.
        super(new BorderLayout(0, 5), false);
        mParent = pParent;

        setBorder(UIUtilities.createGeneralPaneBorder());
        setPreferredSize(new Dimension(300, 200));
    }

  /************************************************************
   *** Project model management methods
   ***********************************************************/
    public void setProjectModel(ProjectModel pModel) {
        // Passing the model already held, including null when none is held, returns at once and
        // leaves panes and action states as they are.
        if (pModel == mModel) return;

        // Teardown happens only if a model was held before. Open editor windows are closed first,
        // then the editor and creator are dropped, so later lazy creation uses the new model.
        if (mModel != null) {
            if (mComponentEditor != null) {
                mComponentEditor.closeAll();
                mComponentEditor = null;
            }

            mComponentCreator = null;

            destroyPanes();
        }

        mModel = pModel;

        // A null model leaves the panel empty after teardown.
        if (mModel != null) {
            createPanes();
        }

        // Runs even with no model. With no selector the selection is empty and the path-view
        // branch applies, so Refresh and New Folder are still enabled, while Paste stays disabled
        // because no folder is selected.
        updateActionStatus();
    }

    public ProjectModel getProjectModel() {
        return mModel;
    }

  /************************************************************
   *** Pane Management methods
   ***********************************************************/
    void createPanes() {
        // The initial view comes from developer preferences. The "view" listener below writes
        // changes back, so the next browser opens in the same view.
        mCompSelector = new ComponentSelectorPanel(mModel,
            DevApp.getDeveloperPreferences().getComponentViewType());
        mCompSelector.setAllowsMultipleSelection(true);
        mCompSelector.setShowActiveStatus(true);

        // Create the component editor before the selector panel uses it.
        mCompSelector.setComponentEditor(getComponentEditor());

        // Each selection change re-evaluates which actions are enabled.
        mCompSelector.addComponentSelectionListener(new ComponentSelectionListener() {
            public void componentSelected(ComponentSelectionEvent e) {
                updateActionStatus();
            }
        });

        // Supplies the right-click menus. Folders (name contexts) get New, New Folder and Paste.
        // Other components get Start, Stop and Restart instead. Objects that are not tree objects
        // get no menu.
        mCompSelector.addPopupAdapter(new PopupAdapter() {
            public Action[] getActions(Object obj) {
                if (obj instanceof ComponentTreeObject) {
                    ComponentTreeObject comp = (ComponentTreeObject) obj;
                    if (comp.isNameContext()) {
                        // The copy, cut and paste entries are the popup instances, which
                        // updateActionStatus enables together with their menu-bar twins.
                        Action[] actions = { mNewAction, mNewFolderAction, mEditAction, mEditLayerAction,
                                null, mPopupCopyAction, mPopupCutAction, mPopupPasteAction, null,
                                mDeleteAction, mRenameAction, mDuplicateAction, mRefreshAction };
                        return actions;
                    } else {
                        Action[] actions = { mEditAction, mEditLayerAction, null,
                                mPopupCopyAction, mPopupCutAction, null,
                                mDeleteAction, mRenameAction, mDuplicateAction,
                                mRefreshAction, null, mStartAction, mStopAction,
                                mRestartAction };
                        return actions;
                    }
                }
                return null;
            }
            // Edit is the default action for any tree object; anything else has none.
            public Action getDefaultAction(Object obj) {
                if (obj instanceof ComponentTreeObject) {
                    return mEditAction;
                }
                return null;
            }
        });

        // A view change is saved to preferences and re-evaluates the actions, because most actions
        // are disabled outside the "byTree" view.
        mCompSelector.addPropertyChangeListener2(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("view")) {
                    DevApp.getDeveloperPreferences().setComponentViewType(
                        mCompSelector.getView());
                    updateActionStatus();
                }
            }
        });
        add(mCompSelector, BorderLayout.CENTER);

        // The wrapper panel puts the description panel in the south area, under the selector.
        JPanel browserPanel = new JPanel(new BorderLayout(0, 5), false);

        mStatusText = new ComponentDescriptionPanel();
        browserPanel.add(mStatusText, BorderLayout.CENTER);

        add(browserPanel, BorderLayout.SOUTH);

        // Registered after the popup and view listeners, so the description panel updates on every
        // selection.
        mCompSelector.addComponentSelectionListener(mStatusText);
    }

    /**
     * removeAll drops both the selector and the south panel. Finder.closeAll also closes finder
     * windows, whose page from addPages was built on the old model and selector.
     */
    void destroyPanes() {
        removeAll();
        mCompSelector = null;
        mStatusText = null;

        Finder.closeAll();
    }

  /************************************************************
   *** view management methods
   ***********************************************************/
    public void setView(String pViewName) {
        // Only valid after a model is set, since the selector exists only then.
        mCompSelector.setView(pViewName);
    }

  /************************************************************
   *** Menu Bar management methods
   ***********************************************************/
    public XuillDevActionSet getMenuBar() {
        // Builds a new action set on each call but adds the shared action instances, so enablement
        // set by updateActionStatus shows in every menu built from it.
        XuillDevActionSet xdas = new XuillDevActionSet(
            "Component Browser MenuBar", "atg.ui.component.MenuBar");

        xdas.addAction(mNewAction);
        xdas.addAction(mNewFolderAction);
        xdas.addAction(mEditAction);
        xdas.addAction(mEditLayerAction);
        xdas.addAction(mCopyAction);
        xdas.addAction(mCutAction);
        xdas.addAction(mPasteAction);
        xdas.addAction(mDeleteAction);
        xdas.addAction(mRenameAction);
        xdas.addAction(mDuplicateAction);
        xdas.addAction(mRefreshAction);
        xdas.addAction(mRebuildIndexAction);
        xdas.addAction(mStartAction);
        xdas.addAction(mStopAction);
        xdas.addAction(mRestartAction);
        xdas.addAction(mFindAction);
        xdas.addAction(mNewClassLoaderAction);

        // With no selector yet, the path-view help is chosen. Any view other than "byTree" uses
        // the module help.
        if (mCompSelector == null ||
            mCompSelector.getView().equals("byTree")) {
            mHelpAction.setHelpID("compsByPathHelpURL");
        } else {
            mHelpAction.setHelpID("compsByModuleHelpURL");
        }
        xdas.addAction(mHelpAction);

        return xdas;
    }

  /************************************************************
   *** Tool Bar management methods
   ***********************************************************/
    public XuillDevActionSet getToolBar() {
        // A smaller tool bar set that uses the same shared action instances as the menu bar.
        XuillDevActionSet xdas = new XuillDevActionSet(
            "Component Browser ToolBar", "atg.ui.component.ToolBar");

        xdas.addAction(mCopyAction);
        xdas.addAction(mCutAction);
        xdas.addAction(mPasteAction);
        xdas.addAction(mNewFolderAction);
        xdas.addAction(mNewAction);
        xdas.addAction(mEditAction);
        xdas.addAction(mDeleteAction);
        xdas.addAction(mFindAction);

        return xdas;
    }

  /************************************************************
   *** Component Editor management methods
   ***********************************************************/
    public ComponentEditor getComponentEditor() {
        // Created on first use with the current model. The editor's state changes are passed on to
        // this browser's own change listeners through fireStateChanged.
        if (mComponentEditor == null) {
            mComponentEditor = new ComponentEditor(mModel);
            mComponentEditor.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    fireStateChanged();
                }
            });
        }
        return mComponentEditor;
    }

    public ComponentCreator getComponentCreator(){
        // Created on first use with the owner frame and the current model.
        if (mComponentCreator == null){
            mComponentCreator = new ComponentCreator(mParent, mModel);
        }
        return mComponentCreator;
    }

    /**
     * Returns true when no editor was ever created. Otherwise it returns whatever the editor's
     * closeAll returns.
     */
    public boolean closeAll() {
        if (mComponentEditor != null) {
            return mComponentEditor.closeAll();
        }
        return true;
    }

    /**
     * Adds one menu entry per open editor window, sorted by name without regard to case. For
     * example, window names "beta" and "Alpha" are added as Alpha, then beta. A separator goes in
     * first only if the menu already has items. An empty action list adds nothing.
     */
    public void buildWindowsMenu(JMenu pMenu) {
        if (mComponentEditor != null) {
            Vector actions = new Vector(10);
            Enumeration e = mComponentEditor.getWindowActions();
            while (e.hasMoreElements()) {
                actions.addElement(e.nextElement());
            }
            if (actions.size() > 0) {

                VectorSorter.sort(actions, new SortOrder() {
                    public int order(Object a, Object b) {
                        // The comparator assumes every window action is an AbstractAction whose
                        // NAME value is a String.
                        String actionName1 = (String)((AbstractAction)a).getValue(Action.NAME);
                        String actionName2 = (String)((AbstractAction)b).getValue(Action.NAME);
                        return(actionName1.toLowerCase().compareTo(actionName2.toLowerCase()));
                    }
                });

                if (pMenu.getMenuComponentCount() > 0) {
                    pMenu.add(new JSeparator());
                }

                for (int i = 0; i < actions.size(); i++) {
                    pMenu.add((Action)actions.elementAt(i));
                }
            }
        }
    }

  /************************************************************
   *** Selection management methods
   ***********************************************************/
    public void selectComponent(final String pathname) {
        // The selection runs on the event dispatch thread after the events already queued. The
        // selector is read when the task runs, not when it is queued.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                mCompSelector.selectComponent(pathname);
            }
        });
    }

  /************************************************************
   *** Action management methods
   ***********************************************************/
    void updateActionStatus() {
        // Works out the selection flags once, then enables actions from them. For example, a
        // single folder "/" gives folderSelection and rootSelection both true, so Delete, Rename,
        // Duplicate, Copy and Cut are disabled, and Paste depends only on the clipboard.
        ComponentTreeObject[] components;
        if (mCompSelector != null) {
            components = mCompSelector.getSelectedComponentTreeObjects();
        } else {
            // With no selector, an empty array stands in for the selection, so every flag below is
            // false.
            components = new ComponentTreeObject[0];
        }

        boolean selectionExists           = components.length > 0;
        boolean singleSelectionExists     = components.length == 1;
        boolean folderSelection           = components.length == 1 && components[0].isNameContext();
        // The root counts as a folder whose pathname is exactly "/".
        boolean rootSelection             = folderSelection && components[0].getPathname().equals("/");
        boolean bCanBeStarted             = false;
        boolean bCanBeStopped             = false;
        boolean bCanBeRestarted           = false;
        // Live-state actions apply only to exactly one selected component. For example, a single
        // started leaf whose live state may be changed enables Stop and Restart and disables
        // Start.
        if (singleSelectionExists) {
            boolean isLive                = components[0].isStarted();
            boolean canEditLiveState      = components[0].isChangeToLiveStateAllowed();
            bCanBeStarted                 = !isLive && canEditLiveState && !folderSelection;
            // Stop and Restart always share the same condition.
            bCanBeStopped = bCanBeRestarted = isLive && canEditLiveState && !folderSelection;
        }

        // In any view other than "byTree" (for example "byModule"), only Edit and Edit in Layer
        // follow the selection. The structural, clipboard and live-state actions in this branch
        // are disabled.
        if (mCompSelector != null &&
            !mCompSelector.getView().equals("byTree")) {

            mEditAction.setEnabled(selectionExists);
            mEditLayerAction.setEnabled(singleSelectionExists);
            mDeleteAction.setEnabled(false);
            mRenameAction.setEnabled(false);
            mDuplicateAction.setEnabled(false);
            mRefreshAction.setEnabled(false);
            mCopyAction.setEnabled(false);
            mCutAction.setEnabled(false);
            mNewFolderAction.setEnabled(false);
            mPasteAction.setEnabled(false);

            mStartAction.setEnabled(false);
            mStopAction.setEnabled(false);
            mRestartAction.setEnabled(false);

            mHelpAction.setHelpID("compsByModuleHelpURL");

        } else {

            mEditAction.setEnabled(selectionExists);
            mEditLayerAction.setEnabled(singleSelectionExists);
            mDeleteAction.setEnabled(selectionExists && !rootSelection);
            mRenameAction.setEnabled(singleSelectionExists && !rootSelection);
            mDuplicateAction.setEnabled(singleSelectionExists && !rootSelection);
            mRefreshAction.setEnabled(true);
            mCopyAction.setEnabled(selectionExists && !rootSelection);
            mCutAction.setEnabled(selectionExists && !rootSelection);
            mPopupCopyAction.setEnabled(selectionExists && !rootSelection);
            mPopupCutAction.setEnabled(selectionExists && !rootSelection);

            mNewFolderAction.setEnabled(true);

            // This browser asks for the contents as requestor. Paste needs exactly one folder
            // selected and a ComponentSelection on the clipboard.
            Transferable clipContents = DevClipboard.getClipboard().getContents(this);
            mPasteAction.setEnabled(folderSelection && (clipContents instanceof ComponentSelection));
            mPopupPasteAction.setEnabled(folderSelection && (clipContents instanceof ComponentSelection));

            mStartAction.setEnabled(bCanBeStarted);
            mStopAction.setEnabled(bCanBeStopped);
            mRestartAction.setEnabled(bCanBeRestarted);

            mHelpAction.setHelpID("compsByPathHelpURL");
        }
    }

    /**
     * Identity follows the listener's equals method. Adding the same listener twice leaves one
     * entry.
     */
    public void addChangeListener(ChangeListener l) {
        if (!mChangeListeners.contains(l)) {
            mChangeListeners.addElement(l);
        }
    }

    public void removeChangeListener(ChangeListener l) {
        mChangeListeners.removeElement(l);
    }

    /**
     * Each listener gets its own ChangeEvent, with this browser as the source.
     */
    public void fireStateChanged() {
        Enumeration e = mChangeListeners.elements();
        while (e.hasMoreElements()) {
            ((ChangeListener) e.nextElement()).
                stateChanged(new ChangeEvent(this));
        }
    }


  /************************************************************
   *** ClipboardOwner interface methods
   ***********************************************************/
  /**
   * Callback method for the ClipboardOwner interface.  If the Transferable
   * is a ComponentSelection, it has been replaced and is released from
   * escrow.
   */
    public void lostOwnership(Clipboard clipboard, Transferable contents) {
        // Only component selections are released. Turning off the menu Paste reflects that the
        // clipboard no longer holds this browser's selection, and the next updateActionStatus
        // recomputes it from the actual contents.
        if (contents instanceof ComponentSelection) {
            ((ComponentSelection) contents).releaseFromEscrow();
            mPasteAction.setEnabled(false);
        }
    }


  /************************************************************
   *** Find methods
   ***********************************************************/
    static final Dimension FIND_MIN_SIZE =
        DevApp.getResourceSize("componentfindMinSize");

    /**
     * Title shown on the Finder window.
     */
    public String getTitle() {
        return DevApp.getResourceString("componentfindTitle");
    }

    public Dimension getMinimumSize() {
        return FIND_MIN_SIZE;
    }

    /**
     * Each call replaces mComponentFind with a new page built on the current model and selector.
     */
    public void addPages(Frame pParent, Vector pPages) {
        mComponentFind = new ComponentFinderPage(
            pParent, mModel, mCompSelector);
        pPages.addElement(mComponentFind);
    }

    public DefaultListCellRenderer getListCellRenderer() {
        return new ComponentListCellRenderer(true);
    }

    /**
     * The Finder is registered for FindComponentEvent on the model's dispatcher before anything
     * else, so it stays registered even when the method returns early because the view is null. A
     * search is started only in the "byTree" and "byModule" views, and the result of
     * findComponents becomes the Finder's find control.
     */
    public void find(Finder pFinder) {
        mModel
            .getEventDispatcher()
            .registerEventHandler(FindComponentEvent.class, pFinder);

        ComponentFinderFilter filter = mComponentFind.getFinderFilter();

        // Get view type
        String view = mCompSelector.getView();
        if (view == null) {
            return;
        }

        if (view.equals("byTree") ||
            view.equals("byModule")) {

            pFinder.setFindControl
                (getProjectModel().getComponentClient().findComponents(filter));
        }
    }

    /**
     * Tree objects get their text from the description panel. Any other object leaves the panel
     * unchanged.
     */
    public void display(DescriptionPanel pPanel, Object pObject) {
        if (pObject instanceof ComponentTreeObject) {
            ComponentTreeObject comp = (ComponentTreeObject) pObject;
            pPanel.setText(mStatusText.getDescriptionForFinder(comp));
        }
    }

    /**
     * Opens the editor on a found component while showing a busy state, and always returns true.
     * It uses mComponentEditor directly, which createPanes creates whenever a model is set.
     */
    public boolean select(Object pObject) {
        UIUtilities.startBusyOperation(this);
        try {
            if (pObject instanceof ComponentTreeObject) {
                ComponentTreeObject comp = (ComponentTreeObject) pObject;
                mComponentEditor.showComponentEditor(comp);
            }
        } finally {
            UIUtilities.endBusyOperation(this);
        }
        return true;
    }

    /**
     * Text shown when a find completes.
     */
    public String getComplete() {
        return DevApp.getResourceString("componentfindComplete");
    }

  /************************************************************
   *** "Copy Component" action methods
   ***********************************************************/
    protected CopyAction mCopyAction = new CopyAction(false);
    /**
     * Each clipboard action has two instances: the false-flag one goes to the menu bar and tool
     * bar, the true-flag one to the popup. updateActionStatus enables each pair together.
     */
    protected CopyAction mPopupCopyAction = new CopyAction(true);
    class CopyAction extends DevAction {
        public CopyAction(boolean pInitFromResourceFile) {
            super("copy", pInitFromResourceFile);
        }

        public void actionPerformed(ActionEvent e) {
            copySelectedComponent();
        }
    }

    /**
     * With an empty selection the clipboard is left alone. Otherwise the selection is wrapped with
     * escrow off, so a later paste copies it.
     */
    public void copySelectedComponent() {
        ComponentTreeObject[] components =
            mCompSelector.getSelectedComponentTreeObjects();

        if (components.length > 0) {
            ComponentSelection sel =
                new ComponentSelection(mModel, components, false);
            // This browser is registered as owner so that lostOwnership is called when something
            // else replaces these contents.
            DevClipboard.getClipboard().setContents(sel, this);
        }
    }

  /************************************************************
   *** "Cut Component" action methods
   ***********************************************************/
    protected CutAction mCutAction = new CutAction(false);
    protected CutAction mPopupCutAction = new CutAction(true);
    class CutAction extends DevAction {
        public CutAction(boolean pInitFromResourceFile) {
            super("cut", pInitFromResourceFile);
        }

        public void actionPerformed(ActionEvent e) {
            cutSelectedComponent();
        }
    }

    /**
     * Unlike copy, the clipboard is emptied even when nothing is selected, so cutting with an
     * empty selection leaves the clipboard empty.
     */
    public void cutSelectedComponent() {
        // Clear the clipboard first, then set it to the new selection.
        DevClipboard.getClipboard().setContents(null, null);

        ComponentTreeObject[] components =
            mCompSelector.getSelectedComponentTreeObjects();

        if (components.length > 0) {
            ComponentSelection sel =
                new ComponentSelection(mModel, components, true);
            DevClipboard.getClipboard().setContents(sel, this);
        }
    }

  /************************************************************
   *** "Paste Component" action methods
   ***********************************************************/
    protected PasteAction mPasteAction = new PasteAction(false);
    protected PasteAction mPopupPasteAction = new PasteAction(true);
    class PasteAction extends DevAction {
        public PasteAction(boolean pInitFromResourceFile) {
            super("paste", pInitFromResourceFile);
        }

        public void actionPerformed(ActionEvent e) {
            pasteComponent();
        }
    }

    /**
     * Pastes into the single selected folder. An escrowed (cut) selection is renamed into the
     * folder and the clipboard is then cleared, so a cut pastes once. A copied selection is
     * duplicated and stays on the clipboard for further pastes. Afterwards the target folder is
     * selected again.
     */
    public void pasteComponent() {
        Transferable contents =
            DevClipboard.getClipboard().getContents(this);

        try {
            ComponentTreeObject dest =
                mCompSelector.getSelectedComponentTreeObject();

            ComponentSelection sel = (ComponentSelection)
                contents.getTransferData(ComponentSelection.componentSelectionFlavor);
            if (sel.isEscrowed()) {
                getComponentEditor().renameComponents(sel.getComponents(), dest.getPathname());
                DevClipboard.getClipboard().setContents(null, null);
            } else {
                getComponentEditor().copyComponents(sel.getComponents(), dest.getPathname());
            }

            selectComponent(dest.getPathname());
        } catch (UnsupportedFlavorException exc) {
            // ignored
        } catch (IOException exc) {
            // ignored
        }
    }

  /************************************************************
   *** "Edit Component" Action methods
   ***********************************************************/
    protected EditAction mEditAction = new EditAction();
    class EditAction extends DevAction {
        public EditAction() {
            super("compBrowserEdit", true);
        }

        public void actionPerformed(ActionEvent e) {
            editSelectedComponent(e);
        }
    }

    /**
     * Opens an editor for each selected object. When the event source is a MouseAdapter, folders
     * are skipped. For example, with folder /a and component /a/B selected, a mouse-triggered edit
     * opens only /a/B, while the menu opens both. The busy state ends even if opening an editor
     * throws.
     */
    public void editSelectedComponent(ActionEvent pEvent) {
        UIUtilities.startBusyOperation(this);

        try {
            ComponentTreeObject[] components =
                mCompSelector.getSelectedComponentTreeObjects();

            for (int i = 0; i < components.length; i++) {
                Object object = pEvent.getSource();
                if (object instanceof MouseAdapter) {
                    if (!(components[i].isNameContext()))
                        getComponentEditor().showComponentEditor(components[i]);
                } else {
                    getComponentEditor().showComponentEditor(components[i]);
                }
            }
        } finally {
            UIUtilities.endBusyOperation(this);
        }
    }

  /************************************************************
   *** "Edit Component in Layer" Action methods
   ***********************************************************/
    protected EditLayerAction mEditLayerAction = new EditLayerAction();
    class EditLayerAction extends DevAction {
        public EditLayerAction() {
            super("compBrowserEditLayer", true);
        }

        public void actionPerformed(ActionEvent e) {
            editSelectedComponentInLayer();
        }
    }

    /**
     * Works only with a single selection. The picker chooses a file-system layer for the
     * component. A null result opens nothing. Otherwise the editor opens on that layer's name. The
     * busy state covers only the opening of the editor, not the picker dialog.
     */
    public void editSelectedComponentInLayer() {
        ComponentTreeObject component = mCompSelector.getSelectedComponentTreeObject();
        if (component != null) {

            VirtualFileSystemDescriptor vfsd =
                ComponentFileSystemPicker.getComponentFileSystemDescriptor
                    (mParent, component, mModel);
            if (vfsd != null) {
                UIUtilities.startBusyOperation(this);
                try {
                    getComponentEditor().showComponentEditor(component, vfsd.getName());
                } finally {
                    UIUtilities.endBusyOperation(this);
                }
            }
        }
    }


  /************************************************************
   *** "New Component" Action methods
   ***********************************************************/
    protected NewAction mNewAction = new NewAction();
    /**
     * Exposes the shared New action so other UI can reuse it with the same enablement.
     */
    public Action getNewAction() {
	return mNewAction;
    }

    class NewAction extends DevAction {
        public NewAction() {
            super("compBrowserNew", true);
        }

        public void actionPerformed(ActionEvent e) {
            createNewComponent();
        }
    }

    /**
     * The creator's dialog returns a state saver, or null, in which case nothing happens. The
     * saved component is placed under the currently selected object, then selected and opened in
     * an editor. A security refusal is shown in a security dialog.
     */
    public void createNewComponent() {
        UIUtilities.startBusyOperation(this);

        try {
            ConfigurationStateSaver css =
                getComponentCreator().createNewComponent();

            if (css != null) {
                ComponentTreeObject parent =
                    mCompSelector.getSelectedComponentTreeObject();

                ComponentTreeObject newComp =
                    getComponentCreator().saveComponentState(mParent, css, parent);
                if (newComp != null) {
                    String pathname = newComp.getPathname();
                    selectComponent(pathname);
                    getComponentEditor().showComponentEditor(newComp);
                }

            }
        } catch (atg.security.SecurityException se) {
            DevSecurityDialog.showSecurityDialog(this, se);
        } finally {
            UIUtilities.endBusyOperation(this);
        }
    }

  /************************************************************
   *** "New Folder" Action methods
   ***********************************************************/
    protected NewFolderAction mNewFolderAction = new NewFolderAction();
    /**
     * Exposes the shared New Folder action for reuse elsewhere.
     */
    public Action getNewFolderAction() {
	return mNewFolderAction;
    }

    class NewFolderAction extends DevAction {
        public NewFolderAction() {
            super("compBrowserNewFolder", true);
        }

        public void actionPerformed(ActionEvent e) {
            createNewFolder();
        }
    }

    /**
     * The parent folder is resolved first. With nothing selected it is the root "/". A selected
     * leaf is replaced by its parent folder, so selecting /a/B gives /a. A selected folder is used
     * as it is. The picker is seeded with a unique "NewFolder" pathname under that parent. Only a
     * non-null pick creates the folder and selects it.
     */
    public void createNewFolder() {
        UIUtilities.startBusyOperation(this);

        try {
            ComponentTreeObject parent =
                mCompSelector.getSelectedComponentTreeObject();

            if (parent == null) {
                parent = mModel.getComponentClient().getComponent("/");
            } else if (!parent.isNameContext()) {
                parent = mModel.getComponentClient().
                    getComponent(parent.getParentPathname());
            }

            ComponentTreeObject newComp =
                NewComponentFolderPicker.getComponent(
                    mParent,
                    (String)null,
                    mModel,
                    parent,
                    getComponentCreator().getUniquePathname(parent, "NewFolder"),
                    false);

            if (newComp != null) {
                String pathname = newComp.getPathname();
                getComponentCreator().createNewFolder(pathname);
                selectComponent(pathname);
            }
        } catch (atg.security.SecurityException se) {
            DevSecurityDialog.showSecurityDialog(this, se);
        } finally {
            UIUtilities.endBusyOperation(this);
        }
    }

  /************************************************************
   *** "Delete Component" Action methods
   ***********************************************************/
    protected DeleteAction mDeleteAction = new DeleteAction();
    class DeleteAction extends DevAction {
        public DeleteAction() {
            super("delete", true);
        }

        public void actionPerformed(ActionEvent e) {
            deleteSelectedComponent();
        }
    }

    /**
     * Passes the whole selection to the editor in one call. The busy state ends whether or not the
     * delete throws.
     */
    public void deleteSelectedComponent() {
        UIUtilities.startBusyOperation(this);

        try {
            ComponentTreeObject[] components =
                mCompSelector.getSelectedComponentTreeObjects();

            getComponentEditor().deleteComponents(components);
        } finally {
            UIUtilities.endBusyOperation(this);
        }
    }

  /************************************************************
   *** "Find Component" Action methods
   ***********************************************************/
    protected FindAction mFindAction = new FindAction();
    class FindAction extends DevAction {
        public FindAction() {
            super("compBrowserFind", true);
        }

        public void actionPerformed(ActionEvent e) {
            findComponent();
        }
    }

    /**
     * Opens the Finder with this browser as its Findable source.
     */
    public void findComponent() {
        Finder.findEditor(this);
    }

  /************************************************************
   *** "Rename Component" Action methods
   ***********************************************************/
    protected RenameAction mRenameAction = new RenameAction();
    class RenameAction extends DevAction {
        public RenameAction() {
            super("compBrowserRename", true);
        }

        public void actionPerformed(ActionEvent e) {
            renameComponent();
        }
    }

    /**
     * Asks the picker for a new pathname, seeded with the current one, and hands old and new
     * pathnames to the editor's relative rename. Both branches make the same picker call. Rename
     * is enabled only for a single non-root selection in the path view.
     */
    public void renameComponent() {
        UIUtilities.startBusyOperation(this);

        try {
            ComponentTreeObject component =
                mCompSelector.getSelectedComponentTreeObject();
            ComponentTreeObject newComp = null;
            if (component.isNameContext()) {
                newComp =
                    NewComponentPicker.getComponent(
                        mParent,
                        DevApp.getResourceString("compBrowserRenameTitle"),
                        mModel,
                        component.getPathname(),
                        true);
            } else {
                newComp =
                    NewComponentPicker.getComponent(
                        mParent,
                        DevApp.getResourceString("compBrowserRenameTitle"),
                        mModel,
                        component.getPathname(),
                        true);
            }

            if (newComp != null) {
                getComponentEditor().
                    renameComponentRelative(component.getPathname(), newComp.getPathname());
            }
        } finally {
            UIUtilities.endBusyOperation(this);
        }
    }

  /************************************************************
   *** "Duplicate Component" Action methods
   ***********************************************************/
    protected DuplicateAction mDuplicateAction = new DuplicateAction();
    class DuplicateAction extends DevAction {
        public DuplicateAction() {
            super("compBrowserDuplicate", true);
        }

        public void actionPerformed(ActionEvent e) {
            duplicateComponent();
        }
    }

    /**
     * The editor returns the duplicate's pathname, or null. A non-null result is selected on the
     * event thread.
     */
    public void duplicateComponent() {
        UIUtilities.startBusyOperation(this);

        try {
            ComponentTreeObject component =
                mCompSelector.getSelectedComponentTreeObject();

            if (component != null) {
                String destPathname =
                    getComponentEditor().duplicateComponent(component);
                if (destPathname != null) {
                    selectComponent(destPathname);
                }
            }
        } finally {
            UIUtilities.endBusyOperation(this);
        }
    }

  /************************************************************
   *** "Refresh Component" Action methods
   ***********************************************************/
    protected RefreshAction mRefreshAction = new RefreshAction();
    class RefreshAction extends DevAction {
        public RefreshAction() {
            super("compBrowserRefresh", true);
        }

        public void actionPerformed(ActionEvent e) {
            refresh();
        }
    }

    /**
     * Clears the application status text, then refreshes the selected component's pathname, or the
     * whole tree from "/" when nothing is selected.
     */
    public void refresh() {
        UIUtilities.startBusyOperation(this);

        try {
            DevApp.setAppStatusText(null);
            ComponentTreeObject component =
                mCompSelector.getSelectedComponentTreeObject();
            if (component != null) {
                mModel.getComponentClient().refreshComponent(component.getPathname());
            } else {
                mModel.getComponentClient().refreshComponent("/");
            }
        } catch (atg.security.SecurityException se) {
            DevSecurityDialog.showSecurityDialog(this, se);
        } finally {
            UIUtilities.endBusyOperation(this);
        }
    }

  /************************************************************
   *** "Rebuild Component Index" Action methods
   ***********************************************************/
    protected RebuildIndexAction mRebuildIndexAction = new RebuildIndexAction();
    class RebuildIndexAction extends DevAction {
        public RebuildIndexAction() {
            super("compBrowserRebuildIndex", true);
        }

        public void actionPerformed(ActionEvent e) {
            rebuildComponentIndex();
        }
    }

    /**
     * Asks for confirmation first. Any Throwable from the rebuild counts as failure. The busy
     * state ends before the result dialog appears. On success the selector's module selection is
     * set to null.
     */
    public void rebuildComponentIndex() {
        int result =
            DevOptionPane.showConfirmDialog(
                this, DevApp.getResourceString("compBrowserRebuildIndexConfirmText"),
                DevApp.getResourceString("compBrowserRebuildIndexText"),
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE);

        if (result == JOptionPane.YES_OPTION) {
            UIUtilities.startBusyOperation(this);
            boolean success;
            try {
                success = mModel.getComponentClient().rebuildComponentIndex();
            } catch (Throwable t) {
                success = false;
            } finally {
                UIUtilities.endBusyOperation(this);
            }

            if (success) {
                DevOptionPane.showMessageDialog(
                    this, DevApp.getResourceString("compBrowserRebuildIndexInfoText"),
                    DevApp.getResourceString("compBrowserRebuildIndexText"),
                    JOptionPane.INFORMATION_MESSAGE);
                mCompSelector.selectModule(null);
            } else {
                DevOptionPane.showMessageDialog(
                    this, DevApp.getResourceString("compBrowserRebuildIndexErrorText"),
                    DevApp.getResourceString("compBrowserRebuildIndexText"),
                    JOptionPane.ERROR_MESSAGE);
            }
        }
    }

  /************************************************************
   *** "Start Component" Action methods
   ***********************************************************/
    protected StartAction mStartAction = new StartAction();
    class StartAction extends DevAction {
        StartAction() {
            super("componentEditorStart", true);
        }

        public void actionPerformed(ActionEvent e) {
            startSelectedComponent();
        }
    }

    /**
     * Stores the pathname for setActive, then activates only when getLiveState returns null.
     * Class-loading and IO failures also leave it null, so they lead to activation too.
     * setActive(true, ...) shows no dialog, so the stop texts passed here are never displayed.
     */
    public void startSelectedComponent() {
        UIUtilities.startBusyOperation(this);

        try {
            ComponentTreeObject component =
                mCompSelector.getSelectedComponentTreeObject();
            ComponentClient client = mModel.getComponentClient();
            this.mPathname = component.getPathname();

            ComponentState liveState = null;
            try {
                liveState = client.getLiveState(this.mPathname);
            } catch (ClassNotFoundException cnfe) {
              // ignored
            } catch (IOException ioe) {
                // ignored
            }

            if (liveState == null) {
                setActive(true, CONFIRM_STOP, STOP_COMPONENT);
            }
        } catch (atg.security.SecurityException se) {
            DevSecurityDialog.showSecurityDialog(this, se);
        } finally {
            UIUtilities.endBusyOperation(this);
        }
    }

  /************************************************************
   *** "Stop Component" Action methods
   ***********************************************************/
    protected StopAction mStopAction = new StopAction();
    class StopAction extends DevAction {
        StopAction() {
            super("componentEditorStop", true);
        }

        public void actionPerformed(ActionEvent e) {
            stopSelectedComponent();
        }
    }

    /**
     * Deactivates only when a live state is found. setActive then asks for confirmation with the
     * pathname put into CONFIRM_STOP.
     */
    public void stopSelectedComponent() {
        UIUtilities.startBusyOperation(this);

        try {
            ComponentTreeObject component =
                mCompSelector.getSelectedComponentTreeObject();
            ComponentClient client = mModel.getComponentClient();
            this.mPathname = component.getPathname();

            ComponentState liveState = null;
            try {
                liveState = client.getLiveState(this.mPathname);
            } catch (ClassNotFoundException cnfe) {
              // ignored
            } catch (IOException ioe) {
                // ignored
            }

            if (liveState != null) {
                setActive(false, CONFIRM_STOP, STOP_COMPONENT);
            }
        } catch (atg.security.SecurityException se) {
            DevSecurityDialog.showSecurityDialog(this, se);
        } finally {
            UIUtilities.endBusyOperation(this);
        }
    }

  /************************************************************
   *** "Restart Component" Action methods
   ***********************************************************/
    protected RestartAction mRestartAction = new RestartAction();
    class RestartAction extends DevAction {
        RestartAction() {
            super("componentEditorRestart", true);
        }

        public void actionPerformed(ActionEvent e) {
            restartSelectedComponent();
        }
    }

    /**
     * Restart makes no live-state check. It stops after confirmation and starts again only if the
     * stop went ahead, so refusing the dialog leaves the component untouched.
     */
    public void restartSelectedComponent() {
        UIUtilities.startBusyOperation(this);

        try {
            ComponentTreeObject component =
                mCompSelector.getSelectedComponentTreeObject();

            this.mPathname = component.getPathname();

            if (setActive(false, CONFIRM_RESTART, RESTART_COMPONENT)) {
                setActive(true, CONFIRM_RESTART, RESTART_COMPONENT);
            }
        } catch (atg.security.SecurityException se) {
            DevSecurityDialog.showSecurityDialog(this, se);
        } finally {
            UIUtilities.endBusyOperation(this);
        }
    }

  /************************************************************
   *** "New Class Loader" Action methods
   ***********************************************************/
    protected NewClassLoaderAction mNewClassLoaderAction =
        new NewClassLoaderAction();
    class NewClassLoaderAction extends DevAction {
        NewClassLoaderAction() {
            super("compBrowserNewClassLoader", true);
        }

        public void actionPerformed(ActionEvent e) {
            createNewClassLoader();
        }
    }

    /**
     * A Yes answer makes the component client create a new class loader. Any other answer does
     * nothing.
     */
    public void createNewClassLoader() {
        int result =
            DevOptionPane.showConfirmDialog(
                this, ComponentBrowser.CONFIRM_NEW_CLASS_LOADER,
                ComponentBrowser.NEW_CLASS_LOADER,
                JOptionPane.YES_NO_OPTION,
                JOptionPane.WARNING_MESSAGE);

        if (result == JOptionPane.YES_OPTION) {
            mModel.getComponentClient().makeNewClassLoader();
        }
    }


    /**
     * Turns the component at mPathname on or off, so callers must set mPathname first. Only
     * deactivation asks for confirmation; the message gets the pathname as argument {0}. Returns
     * false unless the user answers Yes. Closing the dialog any other way counts as a refusal.
     */
    boolean setActive(boolean active, String confirmMessage, String dialogTitle)
    throws atg.security.SecurityException {
        if (!active) {
            // Wrapped in an array as MessageFormat arguments. For example, a message "Stop {0}?"
            // with mPathname "/x/Y" shows "Stop /x/Y?".
            Object[] path = {this.mPathname};
            int result =
                DevOptionPane.showConfirmDialog(
                    this, MessageFormat.format(confirmMessage, path),
                    dialogTitle,
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE);

            // Only an explicit YES_OPTION goes on to change the component state. A closed dialog
            // or any other result cancels.
            if (result != JOptionPane.YES_OPTION) {
                return false;
            }
        }

        // Activation reaches this point with no dialog. A SecurityException from the client passes
        // up to the caller, whose catch shows the security dialog.
        ComponentClient client = mModel.getComponentClient();
        client.setComponentActive(this.mPathname, active);

        return true;
    }
}

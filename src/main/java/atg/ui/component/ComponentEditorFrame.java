/*
 * Hosts one component's editing window: a header of labels and a toolbar, a tab pane filled by
 * customizer tabs, and a status panel that describes the last selected property or method. The
 * constructor only builds the layout. initialize must run next, because it creates the customizer
 * tabs, the menu bar and the dirty-tracking listeners that commit, saveState and
 * updateActionStates rely on. Edits flow from the tabs through commit into the configuration and
 * live component states, two flags record which of those changed, and saveState writes them
 * through the component client. Start, stop, refresh and tree events all end by calling initialize
 * again on fresh state, or by closing the frame through closeComponent, which unregisters it from
 * the client.
 */
package atg.ui.component;

import atg.nucleus.ComponentState;
import atg.nucleus.ConfigurationException;
import atg.nucleus.ConfigurationState;
import atg.nucleus.PropertyEditors;
import atg.ui.common.BeanDescriptionPanel;
import atg.ui.common.DevAction;
import atg.ui.common.DevActionSet;
import atg.ui.common.DevApp;
import atg.ui.common.DevErrorDialog;
import atg.ui.common.DevFrame;
import atg.ui.common.DevLabel;
import atg.ui.common.DevOptionPane;
import atg.ui.common.DevSecurityDialog;
import atg.ui.common.DevTabbedPane;
import atg.ui.common.DevToolBar;
import atg.ui.common.HelpAction;
import atg.ui.common.HtmlBrowser;
import atg.ui.common.MenuFactory;
import atg.ui.common.UIUtilities;
import atg.ui.common.beans.ComponentBeanInfo;
import atg.ui.common.event.MethodSelectEvent;
import atg.ui.common.event.MethodSelectListener;
import atg.ui.common.event.PropertySelectEvent;
import atg.ui.common.event.PropertySelectListener;
import atg.ui.common.model.ProjectModel;
import atg.ui.component.customizer.ComponentDirtyEvent;
import atg.ui.component.customizer.ComponentDirtyListener;
import atg.ui.component.customizer.CustomizerContext;
import atg.ui.component.customizer.CustomizerTab;
import atg.ui.component.customizer.CustomizerTabFactory;
import atg.ui.component.customizer.StandardCustomizerTabFactory;
import atg.ui.component.event.ComponentTreeEvent;
import atg.ui.component.event.ComponentTreeListener;
import atg.ui.component.model.ComponentClient;
import atg.ui.component.model.ComponentConfigInfo;
import atg.ui.component.model.ComponentTreeObject;
import atg.vfs.VirtualFileSystemDescriptor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.BeanInfo;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This is the main Component Editor window for viewing and editing component
 * properties on a component by component basis. Components may be created with
 * custom tabs and custom frame menu items.
 * ComponentEditorFrame manages the loading, saving, starting and stopping
 * of components. Once composed, ComponentEditorFrame forwards commands to its CustomizerTabs for loading, editing,
 * and saving properties.
 *
 * @see ComponentEditor
 * @see atg.ui.component.customizer.CustomizerTab
 * @see atg.ui.component.customizer.StandardCustomizerTabFactory
 */

public class ComponentEditorFrame 
  extends DevFrame
  implements CustomizerContext, PropertySelectListener, MethodSelectListener, 
    ChangeListener, ComponentDirtyListener, ComponentTreeListener
{
    //-----------------------------------
  /**
   * Class version string
   */
   
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.2/Java/atg/ui/component/ComponentEditorFrame.java#3 $$Change: 1174377 $";    

    //-----------------------------------
  /**
   * Static constants
   */
  static final String EDITOR_TITLE = DevApp.getResourceString("componentEditorTitle");
  /**
   * Default frame width and height, passed to setBounds in the constructor.
   */
  static final Dimension EDITOR_SIZE = DevApp.getResourceSize("componentEditorDefaultSize");
  static final Icon SAVE_ICON = DevApp.getResourceIcon("componentEditorSaveIcon");
  static final Icon REFRESH_ICON = DevApp.getResourceIcon ("componentEditorRefreshIcon");
  /**
   * LIVE_ICON and LIVE_TIP are shown while the component is not running, DEAD_ICON and DEAD_TIP
   * while it is; initialize swaps them so the button shows what a click would do.
   */
  static final Icon LIVE_ICON = DevApp.getResourceIcon ("componentEditorLiveButtonIcon");
  static final String LIVE_TIP = DevApp.getResourceString ("componentEditorLiveButtonTip");
  static final Icon DEAD_ICON = DevApp.getResourceIcon ("componentEditorDeadButtonIcon");
  static final String DEAD_TIP = DevApp.getResourceString ("componentEditorDeadButtonTip");

  /**
   * PROPERTIES_TAB and METHODS_TAB serve as keys of mStatusString. stateChanged looks entries up
   * by the selected tab's title, so a stored description comes back only when these strings equal
   * the titles the customizer tabs report.
   */
  static final String PROPERTIES_TAB = DevApp.getResourceString("componentEditorPropertiesTab");
  static final String METHODS_TAB = DevApp.getResourceString("componentEditorMethodsTab");
  static final String PATH_LABEL = DevApp.getResourceString("componentEditorPathnameLabel");
  static final String MODULE_LABEL = DevApp.getResourceString ("componentEditorModuleLabel");
  static final String CATEGORY_LABEL = DevApp.getResourceString ("componentEditorCategoryLabel");
  static final String CLASS_LABEL = DevApp.getResourceString("componentEditorClassLabel");
  static final String FILE_SYSTEM_LABEL = DevApp.getResourceString("componentEditorFileSystemLabel");
  static final String LINKED_TEXT = DevApp.getResourceString("componentEditorLinkedToText");
  static final String CLOSE_COMPONENT = DevApp.getResourceString("componentEditorCloseComponent");
  static final String REFRESH_COMPONENT = DevApp.getResourceString("componentEditorRefreshComponent");
  static final String STOP_COMPONENT = DevApp.getResourceString("componentEditorStopComponent");
  static final String SAVE_COMPONENT = DevApp.getResourceString("componentEditorSaveComponent");
  static final String DEAD_COMPONENT = DevApp.getResourceString("componentEditorDeadComponent");
  /**
   * The CONFIRM_ strings and DEAD_COMPONENT are MessageFormat patterns; each call site fills
   * argument 0 with the component path.
   */
  static final String CONFIRM_DISCARD = DevApp.getResourceString("componentEditorConfirmDiscard");
  static final String CONFIRM_STOP = DevApp.getResourceString("componentEditorConfirmStop");
  static final String CONFIRM_REFRESH = DevApp.getResourceString ("componentEditorConfirmRefresh");
  static final String CONFIRM_CONFIG_TO_LIVE = DevApp.getResourceString ("componentEditorConfirmConfigToLive");

  //-----------------------------------
  /**
   * Backing fields for internal state management
   */
  ComponentTreeObject mComponentTreeObj;
  /**
   * Null when the component has no configuration; property lookups then fall back to mLiveState,
   * and close and refresh pass no file system name.
   */
  ComponentConfigInfo mConfigInfo;
  /**
   * Descriptor of the file system holding the configuration, or null. When non-null, the live
   * button is disabled and the title and label show its display name.
   */
  VirtualFileSystemDescriptor mConfigFileSystemDescriptor;
  /**
   * State of the running component, or null while it is stopped. The start and stop actions and
   * the live button icon key off this null check, and saveState may replace it with the
   * configuration state.
   */
  ComponentState mLiveState;
  ProjectModel mModel;
  String mPathname;
  ComponentEditor mEditor;
  DevTabbedPane mTabPane;
  /**
   * Created by the first initialize call and reused on later ones; commit, isDirty and
   * updateActionStates index it in step with the tab pane.
   */
  CustomizerTab[] mCustomizerTabs;
  /**
   * Both flags are set by property change listeners that initialize attaches to the live and
   * configuration states. They are cleared after a successful write in saveState, or by refresh.
   */
  boolean mLiveStateDirty=false;
  boolean mConfigStateDirty=false;
  boolean mDirty = false;
   

  //-----------------------------------
  /**
   * Graphic Components
   */

  JLabel mIconLabel;
  DevLabel mNameLabel;
  JLabel mPathLabel;
  JLabel mClassLabel;
  JLabel mFileSystemLabel;
  JLabel mModuleLabel;
  JLabel mCategoryLabel;
  JButton mSaveButton;
  JButton mLiveButton;
  JButton mRefreshButton;
  JButton mComponentAdminButton;
  BeanDescriptionPanel mStatusText;
  GridBagLayout mGBL;
  /**
   * Maps a tab title to the last description text shown for that tab, so switching back to the tab
   * restores it.
   */
  Hashtable mStatusString;

  //-----------------------------------
  /**
   * Custom property editors
   */

  PropertyEditor mClassEditor = new PropertyEditors.ClassPropertyEditor();


  //-----------------------------------
  /**
   * Window placement tracking
   */

  static Dimension mScreenSize = UIUtilities.getScreenSize();
  /**
   * Shared by every frame. Each new frame opens 20 pixels further down and to the right, cycling
   * through 0, 20, 40, 60 and 80 and then back to 0, so stacked editors never cover each other
   * exactly.
   */
  static int mPlacementOffset = 0;

  //-----------------------------------
  /**
   * Main constructor
   */

  public ComponentEditorFrame(ComponentEditor pEditor, ProjectModel pModel) 
  {
    mEditor = pEditor;
    mModel = pModel;
    // Registered here and removed at the end of closeComponent, so the frame hears updates and
    // deletions only while it is open.
    mModel.getComponentClient().addComponentTreeListener (this);
    setTitle(EDITOR_TITLE);


    // We're using GridBagLayout in this panel; from top to bottom:
    //  top panel: component icon, name, component labels and button bar
    //  editor tabs
    //  status panel: description of the selected property or method

    JPanel panel = new JPanel();
    setContentPane(panel);
    mGBL = new GridBagLayout();
    panel.setLayout(mGBL);
    panel.setBorder(UIUtilities.createGeneralPaneBorder());

    
    // Upper panel: component icon and name 
    ///////////////////////////////////////////////////////////////////

    mIconLabel = new DevLabel();
    mNameLabel = new DevLabel();
    mNameLabel.setFont("defaultFont", Font.BOLD);
    
    JPanel compPanel = new JPanel (new GridLayout(0,1,2,2));
    compPanel.add (mClassLabel = new DevLabel());
    compPanel.add (mFileSystemLabel = new DevLabel());
    compPanel.add (mPathLabel = new DevLabel());
    compPanel.add (mModuleLabel = new DevLabel());
    compPanel.add (mCategoryLabel = new DevLabel());

    JToolBar buttonBar = new DevToolBar();
    // The action fields are declared further down, but as instance initializers they are already
    // set before this constructor body runs, so the toolbar receives non-null actions.
    mSaveButton = buttonBar.add (mSaveButtonAction);
    mLiveButton = buttonBar.add (mLiveButtonAction);
    mRefreshButton = buttonBar.add (mRefreshButtonAction);
    buttonBar.addSeparator();
    mComponentAdminButton = buttonBar.add (mComponentAdminButtonAction);
    buttonBar.addSeparator();
    buttonBar.add (mHelpButtonAction);
    

    // Status panel: description 
    ///////////////////////////////////////////////////////////////////

    // a panel that will hold a bean-level description, plus possibly property and method level
    // descriptions
    mStatusString = new Hashtable();
    
    JPanel statusPanel = new JPanel();
    statusPanel.setLayout(new BorderLayout());
    statusPanel.setBorder(UIUtilities.createGeneralPaneBorder());
    
    // text description here
    mStatusText = new BeanDescriptionPanel();
    statusPanel.add (mStatusText, BorderLayout.CENTER);


    // Tabbed panel containing property/method editor tabs
    ///////////////////////////////////////////////////////////////////
    
    mTabPane = new DevTabbedPane();
    // Tab switches reach stateChanged, which commits edits and restores the per-tab status text.
    mTabPane.addChangeListener(this);


    // Put it all together
    ///////////////////////////////////////////////////////////////////

    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    // With DO_NOTHING_ON_CLOSE, closing the window goes only through closeComponent, which may ask
    // to save. The window stays open when that prompt is cancelled or the save fails.
    this.addWindowListener(new WindowAdapter()
      {
      public void windowClosing(WindowEvent e)
        {
          closeComponent();
        }
      });

    Toolkit mytoolkit = Toolkit.getDefaultToolkit();
    // Font metrics of the bold name label supply its descent. The icon is padded below by the
    // descent plus 3 pixels, so a descent of 4 gives 7 pixels.
    FontMetrics fm = mytoolkit.getFontMetrics(mNameLabel.getFont());

    addToPanel(UIUtilities.createComponentWithSpaceBelow(mIconLabel, fm.getDescent()+3),
	       0, 0, 1, 1, GridBagConstraints.WEST);
    // Only the name label and the tab pane carry weight. The name takes extra width in row 0, and
    // the tab pane takes extra width and height. The gridy values 0, 1, 6 and 10 only set the
    // order of the rows.
    addToPanel(mNameLabel, 1, 0, 1, 1, 1, 0, GridBagConstraints.WEST);
    addToPanel(compPanel, 1, 1, 2, 1, GridBagConstraints.WEST);
    addToPanel(buttonBar, 2, 0, 1, 1, GridBagConstraints.EAST);

    addToPanel(mTabPane,
	       0, 6, 3, 1,  1, 1, GridBagConstraints.CENTER);

    addToPanel(statusPanel,
	       0, 10, 3, 1, GridBagConstraints.CENTER);


    // The horizontal position starts just past the first third of the screen. For example, a
    // 1200-pixel-wide screen with an offset of 40 places the frame at x=445, y=50.
    setBounds((mScreenSize.width/3)+5+mPlacementOffset, 10+mPlacementOffset, 
	      EDITOR_SIZE.width, EDITOR_SIZE.height);
    if (mPlacementOffset <= 60) mPlacementOffset += 20;
    else mPlacementOffset = 0;
  }


  //-----------------------------------
  /**
   * Convenience method for adding my rows to the GridBagLayout.
   */
  
  public void addToPanel(JComponent pComp, int gridx, int gridy,
			 int gridwidth, int gridheight, int anchor)
  {
    // Delegates with zero weights, so the component does not absorb extra space when the window
    // grows.
    addToPanel(pComp, gridx, gridy, gridwidth, gridheight, 0, 0, anchor);
  }




  //-----------------------------------
  /**
   * Convenience method for adding my rows to the GridBagLayout.
   */
  
  public void addToPanel(JComponent pComp, int gridx, int gridy,
			 int gridwidth, int gridheight, int weightx,
			 int weighty, int anchor)
  {
    // Every cell fills its area in both directions and gets a 2-pixel inset on each side. The
    // constraints are registered on mGBL before the component is added to the content pane.
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = gridx;
    gbc.gridy = gridy;
    gbc.gridwidth = gridwidth;
    gbc.gridheight = gridheight;
    gbc.weightx = weightx;
    gbc.weighty = weighty;
    gbc.anchor = anchor;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets(2, 2, 2, 2);

    mGBL.setConstraints(pComp, gbc);
    getContentPane().add(pComp);
  }
  
  //-----------------------------------
  /**
   * Commits any pending user interface to the model.
   */
  
  void commit()
  {
    // Asks every tab to save, dirty or not, pushing UI edits into the state objects.
    // mCustomizerTabs is set only by initialize, so this must not run earlier. The results of save
    // are ignored here, unlike in saveState.
    for (int i = 0; i < mCustomizerTabs.length; i++)
      mCustomizerTabs[i].save();
  }
  

  //-----------------------------------
  /**
   * Initialize the frame.
   * @param pTreeObj The current component tree object.
   * @param pConfigInfo The configuration info for the component.
   * @param pLiveState The live state for the component.
   */
  
  void initialize(ComponentTreeObject pTreeObj, ComponentConfigInfo pConfigInfo, ComponentState pLiveState)
  {
    // The busy indicator is ended in the finally block, so an exception anywhere below still
    // clears it.
    UIUtilities.startBusyOperation(this);
    try
      {
	mConfigInfo = pConfigInfo;
	mLiveState = pLiveState;
	mComponentTreeObj = pTreeObj;
	// Marks the tree object as started exactly when a live state was passed in.
	mComponentTreeObj.setStarted (mLiveState != null);
	mPathname = pTreeObj.getPathname();
	// A configuration without a file system name leaves the descriptor null, which the title,
	// labels and live button treat as having no specific file system.
	if (mConfigInfo != null && mConfigInfo.getFileSystemName() != null) {
	  mConfigFileSystemDescriptor = mModel.getComponentClient().
	    getConfigFileSystemDescriptor(mConfigInfo.getFileSystemName());
	}
	else
	  mConfigFileSystemDescriptor = null;
	    setTitle(EDITOR_TITLE + " - " + getWindowName());
	setIconImage(ComponentTreeCellRenderer.getComponentIcon(mComponentTreeObj).getImage());
	mIconLabel.setIcon(ComponentTreeCellRenderer.getComponentStatusIcon(mComponentTreeObj));
	mNameLabel.setText(pTreeObj.getName());
	mClassLabel.setText (CLASS_LABEL + " " + mComponentTreeObj.getComponentClass().getName());
	mPathLabel.setText(PATH_LABEL + " " + mPathname);
	// Without a descriptor, the label falls back to the default file system picked for this
	// component.
	if (mConfigFileSystemDescriptor == null) {
	  VirtualFileSystemDescriptor vfsd = ComponentFileSystemPicker.getDefaultComponentFileSystemDescriptor(mComponentTreeObj, mModel);
	  mFileSystemLabel.setText(FILE_SYSTEM_LABEL + " " + vfsd.getDisplayName());
	}
	else
	  mFileSystemLabel.setText(FILE_SYSTEM_LABEL + " " + 
				   mConfigFileSystemDescriptor.getDisplayName());
	// A missing module or category name leaves the label with an empty value after its caption.
	String moduleName = mComponentTreeObj.getModuleName();
	if (moduleName == null)
	    moduleName = "";
	mModuleLabel.setText (MODULE_LABEL + " " + moduleName);
	String categoryName = mComponentTreeObj.getFunctionalCategoryName();
	if (categoryName == null)
	    categoryName = "";
	mCategoryLabel.setText (CATEGORY_LABEL + " " + categoryName);
	ConfigurationState configState = (mConfigInfo != null) ? mConfigInfo.getState() : null;
	// Tabs are built only when the pane is empty, that is, on the first call. Later calls from
	// refresh and setActive reuse the existing tabs and only refresh them.
	boolean addTabs = (mTabPane.getTabCount() == 0);
	if (addTabs)
	    {
		CustomizerTabFactory tabFactory = null;
		BeanInfo bi = mComponentTreeObj.getBeanInfo();
		// A customizer class from the bean info chooses the factory. A class that implements
		// CustomizerTabFactory is instantiated directly, and any other class is wrapped by
		// StandardCustomizerTabFactory.
		Class customizerClass = ComponentBeanInfo.getComponentCustomizerClass(bi);
		if (customizerClass != null)
		    {
			if (CustomizerTabFactory.class.isAssignableFrom(customizerClass))
			    {
				try
				    {
					tabFactory = (CustomizerTabFactory) customizerClass.newInstance();
				    }
				catch (Throwable t)
				    {
					// A failed instantiation is only printed; tabFactory stays null, and the
					// standard factory is used below.
					t.printStackTrace();
				    }
			    }
			else
			    tabFactory = new StandardCustomizerTabFactory(customizerClass);
		    }
		
		if (tabFactory == null) 
		  tabFactory = new StandardCustomizerTabFactory();
		mCustomizerTabs = tabFactory.createCustomizerTabs();

		MenuFactory menuFactory = null;
		// The frame's own actions form one menu set. Each tab may add its own set, and each tab
		// reports its edits to componentDirty.
		DevActionSet das = new DevActionSet ("ComponentEditorFrame","componentEditorMenu");
		das.addAction (mSaveAction);
		das.addAction (mCloseAction);
		das.addAction (mStartAction);
		das.addAction (mStopAction);
		das.addAction (mRefreshAction);
		das.addAction (mComponentAdminAction);
		das.addAction (mShowHelpAction);
		das.addAction (mHelpAction);
		das.addAction (mManualsAction);
		das.addAction (mAboutAction);

		menuFactory = new MenuFactory();
		menuFactory.addActionSet(das);
		for (int i = 0; i < mCustomizerTabs.length; i++)
		  {
		    das = mCustomizerTabs[i].getActionSet();
		    if (das != null)
		      {
			menuFactory.addActionSet(das);
		      }
		    mCustomizerTabs[i].addComponentDirtyListener(this);
		  }
		setJMenuBar(menuFactory.createFrameMenu());
	      }
	for (int i = 0; i < mCustomizerTabs.length; i++)
	  {
	    CustomizerTab tab = mCustomizerTabs[i];
	    // The context is set again on every call, so tabs reach the current state objects through
	    // the getters below.
	    tab.setCustomizerContext(this);
	    // On the first call, adding the first tab selects it and fires stateChanged. commit and
	    // updateActionStates then run while the later tabs are not yet in the pane.
	    if (addTabs)
	      mTabPane.add(tab.getTabName(), tab.getComponent());
	    else
	      tab.refresh();
	    // Tabs that report themselves inactive stay visible but cannot be selected.
	    mTabPane.setEnabledAt(i, tab.isActive());
	  }
	updateActionStates();
	if (mLiveState != null)
	  {
	    // Any later property change on the running component's state marks it dirty and turns
	    // saving on at once, without recomputing the other actions.
	    mLiveState.addPropertyChangeListener(new PropertyChangeListener()
	      {
		public void propertyChange(PropertyChangeEvent evt)
		{
		  mLiveStateDirty = true;
		  enableSave();
		}
	      });
	    // While the component runs, the button shows the stop look; a click then calls
	    // setActive(false) through setLive.
	    mLiveButton.setIcon (DEAD_ICON);
	    mLiveButton.setToolTipText (DEAD_TIP);
	  }
	else
	  {
	    mLiveButton.setIcon (LIVE_ICON);
	    mLiveButton.setToolTipText (LIVE_TIP);
	  }
	// Configuration edits are tracked only when the configuration is writable, meaning there is no
	// descriptor or its file system is not read-only. On a read-only file system, changes never
	// set mConfigStateDirty.
	if (mConfigInfo != null && (mConfigFileSystemDescriptor == null ||
				    !mConfigFileSystemDescriptor.isReadOnly()))
	  {
	    mConfigInfo.getState().addPropertyChangeListener(new PropertyChangeListener()
	      {
		public void propertyChange(PropertyChangeEvent evt)
		{
		  mConfigStateDirty = true;
		  enableSave();
		}
	      });
	  }
      }
    finally
      {
	UIUtilities.endBusyOperation(this);
      }
  }

  //-----------------------------------
  /**
   * Returns the window name.
   */
  
  public String getWindowName()
  {
    // For example, path /a/B on a file system displayed as X yields "/a/B (X)".
    if (mConfigFileSystemDescriptor == null)
      return mPathname; 
    return mPathname + " (" + mConfigFileSystemDescriptor.getDisplayName() + ")";
  }

  //-----------------------------------
  /**
   * Returns the window icon.
   */
  
  public Icon getWindowIcon()
  {
    return ComponentTreeCellRenderer.getComponentIcon(mComponentTreeObj);
  }

  //-----------------------------------
  /**
   * Returns true if the component state is dirty.
   */
  
  private boolean isDirty()
  {
    // Either state flag alone makes the editor dirty. Otherwise the result is true if any tab
    // reports unsaved edits.
    if (!mLiveStateDirty && !mConfigStateDirty) 
      {
	for (int i = 0; i < mCustomizerTabs.length; i++)
	  if (mCustomizerTabs[i].isDirty())
	    return true;
	return false;
      }
    return true;
  }

  //-----------------------------------
  /**
   * {@inheritDoc}
   */

  public void propertySelect(PropertySelectEvent pEvent)
  {

    // A negative row index means no row is selected, and the status text is left as it is.
    if (pEvent.getRowIndex() >= 0)
      {
	// The configuration state is preferred, so a component with a configuration describes its
	// properties from it even while running.
	ComponentState state = (mConfigInfo != null) ? mConfigInfo.getState() : mLiveState;
	state.getProperty(pEvent.getName());
	PropertyDescriptor propDesc = state.getPropertyDescriptor(pEvent.getName());
	mStatusText.setProperty(propDesc);
	// Stored under the properties key so that stateChanged can restore it on returning to that
	// tab.
	mStatusString.put(PROPERTIES_TAB, mStatusText.getText());
      }
    
  }
    


  /** methodSelect - when a method is selected (clicked on), show its description in the status area */
  public void methodSelect(MethodSelectEvent pEvent)
  {
    // Stored under the methods key, mirroring propertySelect, so that returning to the methods tab
    // shows this description again.
    mStatusText.setMethod(pEvent.getMethodDescriptor());
    mStatusString.put(METHODS_TAB, mStatusText.getText());
  }

  //-----------------------------------
  /**
   * {@inheritDoc}
   */

  public void stateChanged(ChangeEvent e)
  {
    // Commits first so a tab's pending edits reach the model before the switch. Then the selected
    // tab's stored description is shown, with null passed when that tab has no stored text yet.
    commit();
    // important to propagate change after we've committed changes both to PropertySheet and model
    Object obj = e.getSource();
    if (obj instanceof JTabbedPane) {
      JTabbedPane tp = (JTabbedPane) obj;
      int selected = tp.getSelectedIndex();
      String title = tp.getTitleAt(selected);
      mStatusText.setText((String) mStatusString.get(title));
      updateActionStates();
    }
  }


  //-----------------------------------
  /**
   * Closes the component editor.
   */
  
  public boolean closeComponent()
  {
    // Edits are committed before the dirty check, so edits still in the UI are counted. The tabs
    // are disposed only once the editor really closes.
    commit();
    // The prompt appears only when the client is alive and something is dirty; otherwise, or after
    // No, edits are discarded without asking. Yes closes only if saveState succeeds. Cancel, or
    // any other answer, keeps the window open by returning false.
    if (mModel.getClient().isAlive() && isDirty())
      {
	Object[] path = new Object [] {mPathname};
	int result = DevOptionPane.showConfirmDialog(this,
                         MessageFormat.format(CONFIRM_DISCARD, path),
						   CLOSE_COMPONENT,
						   JOptionPane.YES_NO_CANCEL_OPTION,
						   JOptionPane.WARNING_MESSAGE);
	switch (result)
	{
	case JOptionPane.YES_OPTION:
	  if (!saveState()) return false;
	  break;
	case JOptionPane.NO_OPTION: break;
	default: return false;
	}
      }
    // Tabs are disposed and the editor released only after every path that keeps the window open
    // has already returned.
    for (int i = 0; i < mCustomizerTabs.length; i++)
      mCustomizerTabs[i].dispose();
    // The editor identifies frames by path plus file system name, with null passed when there is
    // no configuration.
    if (mConfigInfo != null)
      mEditor.closeComponentEditor(mPathname, mConfigInfo.getFileSystemName());
    else
      mEditor.closeComponentEditor(mPathname, null);

    mModel.getComponentClient().removeComponentTreeListener (this);
	
    return true;
  }
  

  //-----------------------------------
  /**
   * Saves the state.
   */
  
  boolean saveState()
  {
    // Stops at the first dirty tab whose save fails and leaves both state flags untouched.
    for (int i = 0; i < mCustomizerTabs.length; i++)
      if (mCustomizerTabs[i].isDirty()) 
	{
	  if (!mCustomizerTabs[i].save()) 
	    return false;
	}
    boolean canEditLiveState = (mComponentTreeObj != null) ? 
      mComponentTreeObj.isChangeToLiveStateAllowed() : true;

    // When the configuration changed and the component is running, the user decides whether those
    // settings also go live. Yes makes the configuration state the live state and marks it for
    // writing. Cancel aborts the save, and any other answer writes only the configuration.
    if (mConfigStateDirty && mLiveState != null && canEditLiveState)
      {
	Object[] path = new Object[] {mPathname};
	int result = DevOptionPane.showConfirmDialog 
	  (this,MessageFormat.format(CONFIRM_CONFIG_TO_LIVE, path), 
	   SAVE_COMPONENT, JOptionPane.YES_NO_CANCEL_OPTION,JOptionPane.QUESTION_MESSAGE);
	if (result == JOptionPane.CANCEL_OPTION)
	  return false;
	if (result == JOptionPane.YES_OPTION)
	  {
	    mLiveState = mConfigInfo.getState();
	    mLiveStateDirty = true;
	  }
      }

    try
      {
	// The configuration is written before the live state, and each flag is cleared right after its
	// own write. If the live write throws, the configuration flag is already cleared and only the
	// live flag stays set.
	if (mConfigStateDirty)
	  {
	    mModel.getComponentClient().setConfigurationState(mPathname, mConfigInfo);
	    mConfigStateDirty = false;
	  }
	if (mLiveStateDirty)
	  {
	    mModel.getComponentClient().setLiveState(mPathname, mLiveState);
	    mLiveStateDirty = false;
	  }
      }
    catch (ConfigurationException exc)
      {
	// Prints the wrapped root cause when there is one, otherwise the exception itself, before
	// showing the error dialog.
	if (exc.getRootException() != null)
	  exc.getRootException().printStackTrace();
	else
	  exc.printStackTrace();
	DevErrorDialog.showErrorDialog("componentEditorSaveStateError", exc);
	return false;
      }
    catch (atg.security.SecurityException exc)
      {
        DevSecurityDialog.showSecurityDialog(this, exc);
        return false;
      }

    // Recomputes the enabled states, so Save turns off once nothing is dirty.
    updateActionStates();
    
    return true;
  }

  //-----------------------------------
  /**
   * Start/stops the component
   */
  
  void setActive(boolean active)
  {
    // Starting first saves pending changes, and nothing is started if that save fails.
    if (active && !saveState())
      return;
    
    // Stopping asks for confirmation; only an explicit Yes goes on.
    if (!active)
      {
	Object[] path = new Object[] {mPathname};
	int result = DevOptionPane.showConfirmDialog 
	  (this,MessageFormat.format(CONFIRM_STOP, path), 
	   STOP_COMPONENT, JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE);
	if (result != JOptionPane.YES_OPTION)
	  return;
      }
    
    try
      {
	ComponentClient client = mModel.getComponentClient();
	client.setComponentActive(mPathname, active);
	ComponentState liveState = null;
	try
	  {
	    // A failure to read the new live state leaves it null, which is then handled like a
	    // stopped component.
	    liveState = client.getLiveState(mPathname);
	  }
        catch (ClassNotFoundException cnfe)
          {
          }
	catch (IOException ioe)
	  {
	  }
	// With no configuration and no live state left, the component is gone. The flags are cleared
	// first so that closeComponent does not offer to save, and then the frame closes.
	if ((mConfigInfo == null) && (liveState == null))
	  {
	    Object[] path = new Object[] {mPathname};
	    DevOptionPane.showMessageDialog(this,
					    MessageFormat.format(
						    DEAD_COMPONENT, path),
					    STOP_COMPONENT,
					    JOptionPane.INFORMATION_MESSAGE);
	    mConfigStateDirty = false;
	    mLiveStateDirty = false;
	    closeComponent();
	  }
	else
	  {
	    // Otherwise the frame is rebuilt on the new live state. The configuration flag is restored
	    // to its value from before initialize, so pending configuration edits still count as
	    // dirty.
	    boolean configDirty = mConfigStateDirty;
	    initialize(mComponentTreeObj, mConfigInfo, liveState);
	    mConfigStateDirty = configDirty;
	    updateActionStates();
	  }
      }
    catch (atg.security.SecurityException e) 
      {
	// A refused start or stop shows the security dialog and leaves the frame as it was.
	DevSecurityDialog.showSecurityDialog(e);
      }
  }


  //-----------------------------------
  /**
   * Refreshes the component properties UI.
   */
  
  void refresh()
  {
    try
      {
	ComponentClient client = mModel.getComponentClient();
	ComponentConfigInfo info = null;
	// Configuration is re-read only from the file system the frame already shows, so a frame
	// opened without configuration stays without it.
	if (mConfigInfo != null) 
	  info = client.getConfigInfo(mPathname, mConfigInfo.getFileSystemName());
	ComponentState liveState = null;
	try
	  {
	    liveState = client.getLiveState(mPathname);
	  }
        catch (ClassNotFoundException cnfe)
          {
          }
	catch (IOException ioe)
        {
        }
	// Nothing left to show under this path, so the flags are cleared to skip the discard prompt
	// and the frame is closed.
	if ((info == null) && (liveState == null))
	  {
	    Object[] path = new Object[] {mPathname};
	    DevOptionPane.showMessageDialog(this,
					    MessageFormat.format(
                          DEAD_COMPONENT, path),
                                                                                             CLOSE_COMPONENT,
					    JOptionPane.INFORMATION_MESSAGE);
	    mConfigStateDirty = false;
	    mLiveStateDirty = false;	    
	    closeComponent();
	  }
	else
	  {
	    // The rebuild counts as a fresh load, so both dirty flags are cleared afterwards and the
	    // action states recomputed.
	    initialize(mComponentTreeObj, info, liveState);
	    mConfigStateDirty = false;
	    mLiveStateDirty = false;
	    updateActionStates();
	  }
      }
    catch (atg.security.SecurityException se)
      {
	DevSecurityDialog.showSecurityDialog(this, se);
      }
  }

  //-----------------------------------
  /**
   * Prompts for refresh if the state is dirty, then
   * refreshes the component properties UI.
   */
  
  void queryRefreshState()
  {
    // Only the two state flags trigger the prompt, so edits held only in tabs are refreshed away
    // without asking. Only an explicit No cancels the refresh.
    if (mConfigStateDirty || mLiveStateDirty)
      {
	Object[] path = new Object[] {mPathname};
	int result = DevOptionPane.showConfirmDialog
	  (this,MessageFormat.format(CONFIRM_REFRESH, path), REFRESH_COMPONENT,
	   JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE);
	if (result == JOptionPane.NO_OPTION)
	  return;
      }
    refresh();
  }

  //-----------------------------------
  /**
   * Enables the save function.
   */
  
  private void enableSave()
  {
    // Turns on both the menu and toolbar save actions directly. It is used by the dirty listeners,
    // and isDirty decides the state again at the next updateActionStates.
    mSaveAction.setEnabled (true);
    mSaveButtonAction.setEnabled (true);
  }

  //-----------------------------------
  /**
   * Update the enabled states of any actions
   * applicable to this editor / component combination.
   */
  
  private void updateActionStates()
  {
    boolean dirty = isDirty();
    boolean canEditLiveState = 
      (mComponentTreeObj != null) ? mComponentTreeObj.isChangeToLiveStateAllowed() : true;
    boolean isFolder = (mComponentTreeObj != null) ? mComponentTreeObj.isNameContext() : false;
    
    // Start and Stop exclude each other through mLiveState, and both need live changes to be
    // allowed and a non-folder object. The live button also requires that there is no
    // configuration file system.
    mStartAction.setEnabled(mLiveState == null && canEditLiveState && !isFolder);
    mStopAction.setEnabled(mLiveState != null && canEditLiveState && !isFolder);
    mLiveButtonAction.setEnabled (mConfigFileSystemDescriptor == null && canEditLiveState && !isFolder);

    mSaveAction.setEnabled (dirty);
    mSaveButtonAction.setEnabled (dirty);

    // The admin action and its button are enabled only while mLiveState is non-null.
    mComponentAdminAction.setEnabled (mLiveState != null);
    mComponentAdminButton.setEnabled (mLiveState != null);

    int activeTab = mTabPane.getSelectedIndex();
    int tabCount = mTabPane.getTabCount();
    for (int i = 0; i < mCustomizerTabs.length; i++)
    {
      CustomizerTab tab = mCustomizerTabs[i];
      // The guard skips tabs not yet added to the pane, which happens while initialize is still
      // adding them.
      if (i < tabCount)
        mTabPane.setEnabledAt(i, tab.isActive());
      DevActionSet actionSet = tab.getActionSet();
      // A tab's own menu actions are enabled only while that tab is selected.
      if (actionSet != null)
        {
        Vector v = actionSet.getActions();
          for (int j = 0; j < v.size(); j++)
            ((Action) v.elementAt(j)).setEnabled(i == activeTab);
        }
    }

    // If the selected tab has become inactive, the first active tab is selected instead. That
    // selection fires stateChanged, which commits and runs this method again.
    if (!mCustomizerTabs[activeTab].isActive())
      for (int i = 0; i < tabCount; i++)
        if (mCustomizerTabs[i].isActive())
        {
          mTabPane.setSelectedIndex(i);
          break;
        }
  }

  //-----------------------------------
  // CustomizerContext interface
  //-----------------------------------

  /**
   * {@inheritDoc}
   */
  

  public ComponentEditor getComponentEditor()
  {
    return mEditor;
  }
  
  //-----------------------------------
  /**
   * {@inheritDoc}
   */

  public ComponentEditorFrame getComponentEditorFrame()
  {
    return this;
  }
  
  //-----------------------------------
  /**
   * {@inheritDoc}
   */

  public ComponentTreeObject getComponentTreeObject()
  {
    return mComponentTreeObj;
  }
  
  //-----------------------------------
  /**
   * {@inheritDoc}
   */

  public String getComponentPath()
  {
    return mPathname;
  }

  //-----------------------------------
  /**
   * {@inheritDoc}
   */
  
  public ComponentState getComponentState()
  {
    // Returns the running state, which saveState replaces with the configuration state after a Yes
    // to pushing the configuration live.
    return mLiveState;
  }

  //-----------------------------------
  /**
   * {@inheritDoc}
   */
  
  public ComponentConfigInfo getComponentConfigInfo()
  {
    return mConfigInfo;
  }
  
  //-----------------------------------
  /**
   * {@inheritDoc}
   */

  public ProjectModel getProjectModel()
  {
    return mModel;
  }

  //-----------------------------------
  /**
   * {@inheritDoc}
   */
  
  public void componentDirty(ComponentDirtyEvent event)
  {
    // Tabs call this when their edits change. It only enables saving, and isDirty decides the
    // state at the next recomputation.
    enableSave();
  }

  //-----------------------------------
  // ComponentTreeListener interface
  //-----------------------------------

  /**
   * Update the component info when it changes
   */
  
  public void componentUpdated (ComponentTreeEvent pEvent)
  {
    ComponentTreeObject cto = pEvent.getComponentTreeObject();
    // Matches on path alone, so every open frame for that path reloads, whatever its file system.
    if (cto.getPathname().equals (mPathname))
      refresh();
  }
  
  /**
   * Close this editor if its associated object has been deleted
   */
  
  public void componentDeleted (ComponentTreeEvent pEvent)
  {
    ComponentTreeObject cto = pEvent.getComponentTreeObject();
    // Also matched on path alone; closeComponent may still prompt to save before the frame goes
    // away.
    if (cto.getPathname().equals (mPathname))
      closeComponent();
  }

  /**
   * New components found elsewhere in the tree leave this frame unchanged.
   */
  public void componentFound (ComponentTreeEvent pEvent)
  {
  }

  public void saveComponent () 
  {
    // commit pulls UI edits into the model and saveState writes them. Only a successful save is
    // followed by refresh, which reloads from the client and clears the flags. The busy indicator
    // is ended in every case.
    UIUtilities.startBusyOperation(this);
    try
      {
	commit();
	if (saveState())
	  {
	    refresh();
	  }
      }
    finally
      {
	UIUtilities.endBusyOperation(this);
      }
    
  }
  
  /**
   * SaveAction and SaveButtonAction both call saveComponent, and updateActionStates and enableSave
   * set both of their enabled states together.
   */
  DevAction mSaveAction = new SaveAction();
  class SaveAction extends DevAction
  {
    SaveAction()
    {
      super("componentEditorSave", true);
    }
    
    public void actionPerformed(ActionEvent e)
    {
      saveComponent();
    }
  }

  DevAction mCloseAction = new CloseAction();
  
  class CloseAction extends DevAction 
  {
    CloseAction()
    {
      super("componentEditorClose", true);
    }

    public void actionPerformed(ActionEvent e)
    {
      closeComponent();
    }
  }

  DevAction mStartAction = new StartAction();
  
  class StartAction extends DevAction 
  {
    StartAction()
    {
      super("componentEditorStart", true);
    }
    
    public void actionPerformed(ActionEvent e)
    {
      commit();
      // Guarded so that a start is requested only for a component that is not running.
      if (mLiveState == null)
	setActive(true);
    }
  }

  /**
   * Does the same as StartAction, callable without an action event.
   */
  public void startComponent()
  {
    commit();
    if (mLiveState == null)
      setActive(true);
  }
  
  DevAction mStopAction = new StopAction();

  class StopAction extends DevAction
  {
    StopAction()
    {
      super("componentEditorStop", true);
    }
    
    public void actionPerformed(ActionEvent e)
    {
      commit();
      // Guarded so that the stop confirmation appears only for a running component.
      if (mLiveState != null)
	setActive(false);
    }
  }

  public void stopComponent()
  {
    commit();
    if (mLiveState != null)
      setActive(false);
  }
  
  DevAction mRefreshAction = new RefreshAction();
  class RefreshAction extends DevAction 
  {
    RefreshAction()
    {
      super("componentEditorRefresh", true);
    }
    public void actionPerformed(ActionEvent e)
    {
      refreshComponent();

    }

  }

  /**
   * Commits before asking, so edits pushed into the state objects can raise the dirty flags that
   * the refresh prompt checks.
   */
  public void refreshComponent()
  {
    commit();
    queryRefreshState();
  }

  //  || BUTTON BAR ACTIONS ||
  
  DevAction mSaveButtonAction = new SaveButtonAction();
  class SaveButtonAction extends DevAction
  {
    SaveButtonAction ()
    {
      super("componentEditorSaveButton", true);
    }

    public void actionPerformed(ActionEvent e)
    {
      saveComponent(); 
    }
  }

  DevAction mLiveButtonAction = new LiveButtonAction();
  class LiveButtonAction extends DevAction
  {
    LiveButtonAction()
    {
      super ("componentEditorLiveButton", true);
    }

    public void actionPerformed (ActionEvent e)
    {
      setLive();
    }
  }

  public void setLive()
  {
    commit();
    // Toggles the component: a stopped one is started, and a running one goes through the stop
    // confirmation.
    setActive (mLiveState == null); 
  }

  DevAction mRefreshButtonAction = new RefreshButtonAction();
  class RefreshButtonAction extends DevAction
  {
    RefreshButtonAction()
    {
      super("componentEditorRefreshButton", true);
    }
    public void actionPerformed(ActionEvent e)
    {
      // Unlike RefreshAction, this does not commit first, so only flags that are already set lead
      // to the prompt.
      queryRefreshState();
    }
  }

  protected DevAction mComponentAdminAction = new ComponentAdminAction();
  class ComponentAdminAction extends DevAction
  {
    ComponentAdminAction()
    {
      super ("componentEditorAdmin", true);
    }

    public void actionPerformed (ActionEvent e)
    {
      launchAdmin();
    }
  }

  /**
   * The page URL is the admin server prefix plus /nucleus and the component path; for example,
   * path /a/B gives the prefix followed by "/nucleus/a/B". An IOException while building or
   * opening it is ignored.
   */
  public void launchAdmin()
  {
    try
      {    
	if (getProjectModel() != null)
	  HtmlBrowser.viewUrl (getProjectModel().getComponentClient().getAdminServerHttpPrefix() +
			       "/nucleus" + mPathname);
      }
    catch (IOException exc){}
  }

  DevAction mComponentAdminButtonAction = new ComponentAdminButtonAction();
  class ComponentAdminButtonAction extends DevAction
  {
    ComponentAdminButtonAction()
    {
      super ("componentEditorAdminButton", true);
    }

    public void actionPerformed (ActionEvent e)
    {
      try
	{
	// Opens the same page as launchAdmin, building the URL inline.
	if (getProjectModel() != null)
	  HtmlBrowser.viewUrl (getProjectModel().getComponentClient().getAdminServerHttpPrefix() +
			       "/nucleus" + mPathname);
	}
      catch (IOException exc){}
    }
  }
  



  /*
    Generic Dynamo Admin DevAction: opens the Dynamo Admin page whose path is
    read from the resources under the given key. Failures to display the
    page are ignored.
  */
  
  class DynamoAdminBrowseAction extends DevAction
  {
    String mHelpId = null;
    
    DynamoAdminBrowseAction (String helpId, String actionId)
    {
      super (actionId, true);
      // The page path is resolved from the resources once, when the action is constructed.
      mHelpId = DevApp.getResourceString (helpId);
    }
    public void actionPerformed (ActionEvent e)
    {
      actionPerformed();
    }
    public void actionPerformed()
    {
      try
      {
	// Joined with a single '/' character; the string on the left makes this string concatenation,
	// so prefix P and page q give "P/q".
	if (getProjectModel() != null)
	  HtmlBrowser.viewUrl (getProjectModel().getComponentClient().getAdminServerHttpPrefix() +
			       '/' + mHelpId);
      }
      catch (IOException exc){}
      
    }
  }
  


  /** help, manualsHelp, examplesHelp, about */
  public void help(){}
  public void manualsHelp(){}
  public void examplesHelp(){}
  public void about(){}

  protected HelpAction mHelpAction = new HelpAction ("componentEditorHelpURL", "componentEditorHelpItem", true);
  /**
   * The manuals item opens an admin server page, while the help and about items use HelpAction
   * with their URL resource keys.
   */
  protected DevAction mManualsAction = new DynamoAdminBrowseAction ("devAppManualsHelpURL", "devAppManualsHelp");
  protected DevAction mAboutAction = new HelpAction ("devAppAboutHelpURL", "devAppAboutHelp", true);
  protected DevAction mShowHelpAction = new ShowHelpFrameAction();
  class ShowHelpFrameAction extends DevAction
  {
    ShowHelpFrameAction ()
    {
      super ("componentEditorShowHelpFrame", true);
    }
    public void actionPerformed (ActionEvent e)
    {
      // Works through the same mHelpAction as the help menu item, setting it displayed rather than
      // performing it.
      mHelpAction.setDisplayed (true);
    }
  }

  /**
   * Toolbar help uses its own URL resource key, separate from the menu's help action.
   */
  DevAction mHelpButtonAction = new HelpAction("componentEditorHelpButtonURL", "help", true);


}

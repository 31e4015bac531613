/*
 * Builds a three-column browser in which choosing a module refills the category list, and choosing
 * a category refills the component list; settled component selections are forwarded to registered
 * ComponentSelectionListeners. Module names are put in display-name order once, at construction,
 * and category names are sorted the same way on each refresh. Component lists are filled by a
 * background ComponentUpdateThread that hands each item to the event thread, and a newer fill
 * supersedes an older one by replacing mComponentUpdateThread. The mComponentUpdateInProgress
 * flag, guarded by the panel's monitor, lets selectComponent wait until a fill is finished. When
 * categories cannot be read yet, a second thread rebuilds the index, polls until it answers, and
 * then reruns the category refresh.
 */
package atg.ui.component;

import atg.core.util.CollationArraySorter;
import atg.service.modules.Module;
import atg.ui.common.DevApp;
import atg.ui.common.DevLabel;
import atg.ui.common.DevList;
import atg.ui.common.PopupAdapter;
import atg.ui.common.TranslationList;
import atg.ui.common.TranslationListModel;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.ProjectModel;
import atg.ui.component.event.ComponentSelectionEvent;
import atg.ui.component.event.ComponentSelectionListener;
import atg.ui.component.model.ComponentFilter;
import atg.ui.component.model.ComponentTreeObject;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

// -----------------------------------------------------------------------------
public class ModuleComponentsPanel extends JPanel
{

  //-----------------------------------------
  /*
   * ClassVersionID
   */
  public static String  CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/component/ModuleComponentsPanel.java#3 $$Change: 1174377 $";

  //-----------------------------------------
  static final String ALL_MODULES_TEXT =
    DevApp.getResourceString("componentAllModulesText");
  static final String ALL_CATEGORIES_TEXT =
    DevApp.getResourceString("componentAllCategoriesText");
  /**
   * Used as the minimum, preferred and maximum size of all three scroll panes, so each column
   * keeps one fixed size.
   */
  static final Dimension LIST_SIZE =
    DevApp.getResourceSize("moduleComponentsListSize");

  //-----------------------------------------
  static final String MODULES_TEXT =
    DevApp.getResourceString("componentModulesText");
  static final String CATEGORIES_TEXT =
    DevApp.getResourceString("componentCategoriesText");
  static final String COMPONENTS_TEXT =
    DevApp.getResourceString("componentListText");
  static final String POPULATE_IN_PROGRESS =
    DevApp.getResourceString("compBrowserReadInProgress");
  /**
   * Shown as the only category entry while the index is being rebuilt.
   */
  static final String INDEX_NOT_READY_TEXT =
    DevApp.getResourceString("moduleComponentsIndexNotReady");

  ProjectModel        mProjectModel;
  /**
   * After construction this holds one module per distinct name, in display-name order, so module
   * list row i (i >= 1) shows the name of mModules[i-1].
   */
  Module[]            mModules;
  DevList             mModuleList;
  DevList             mCategoryList;
  JLabel              mComponentLabel;
  DevList             mComponentList;

  /**
   * These models hold raw module and category names, which is what selectModule and selectCategory
   * search for.
   */
  DefaultListModel    mModuleListModel;
  DefaultListModel    mCategoryListModel;
  DefaultListModel    mComponentListModel;

  ComponentFilter     mFilter;

  ComponentTreeObject mSelectedComponent;
  /**
   * Listeners in registration order; addComponentSelectionListener rejects duplicates.
   */
  Vector mComponentSelectionListeners = new Vector();

  /**
   * Used only to give each ComponentUpdateThread a distinct name.
   */
  static int sThreadCount = 1;

  /**
   * Identifies the fill that is current; runnables queued by an older thread compare against this
   * field and drop their work.
   */
  Thread              mComponentUpdateThread = null;
  /**
   * Non-null while an index rebuild thread runs, so at most one is started from updateCategories.
   */
  Thread              mCategoryUpdateThread = null; 

  /**
   * True from the start of a component fill until its thread finishes or is stopped; read and
   * cleared under the panel's monitor.
   */
  boolean             mComponentUpdateInProgress = false;

  //-------------------------------------
  public ModuleComponentsPanel(ProjectModel pModel,
                               ComponentFilter pFilter)
  {
    super(new GridBagLayout(), false);

    mProjectModel = pModel;

    mModules = mProjectModel.getComponentClient().getModules();

    // Keyed by module name, so modules sharing a name collapse to the last one seen and len below
    // can be smaller than mModules.length.
    Hashtable moduleNames = new Hashtable();

    for(int j=0;j<mModules.length;j++)
    {
      String name = mModules[j].getModuleName();
      moduleNames.put(name, mModules[j]);
    }

    // With no modules, mModules keeps the array returned by the client.
    if (moduleNames.size() > 0)
    {
      int len = moduleNames.size();
      String[] names = new String[len];
      String[] translatednames = new String[len];
      // Hashtable key order is arbitrary; the collation sort below sets the final order.
      Enumeration e = moduleNames.keys();

      for (int i = 0; i < len; i++) {
	names[i] = (String)e.nextElement();

	// The display name comes from a resource keyed by the raw name, falling back to the raw name
	// when none exists.
	String strName = DevApp.getResourceString("beanModuleName_" + names[i]);

	if (strName == null) {
	  strName = names[i];
	}
	
	translatednames[i] = strName;
      }

      // sort fills iArray with the ordering it applied, and applyOrder moves the raw names the
      // same way. Example: raw "Zed" translated as "Alpha" and untranslated "Beta" end up in the
      // order Zed, Beta.
      int[] iArray = new int[names.length];

      translatednames = CollationArraySorter.sort(translatednames, iArray);
      names = CollationArraySorter.applyOrder(names, iArray);

      Module[] mods = new Module[len];

      for (int i = 0; i < len; i++) {
	mods[i] = (Module)moduleNames.get(names[i]);
      }

      mModules = mods;
    }

    mFilter = pFilter;

    // Must run after mModules is reordered and mFilter is set, because createModuleList reads
    // mModules.
    createPanel();
  }

  //-------------------------------------
  public ModuleComponentsPanel(ProjectModel pModel)
  {
    // A null filter lets every component into the list.
    this(pModel, null);
  }
  
  //-------------------------------------
  /**
   * Not implemented.
   */
  public void setAllowsMultipleSelection(boolean flag)
  {
  }

  //-------------------------------------
  public ComponentTreeObject getSelectedComponentTreeObject()
  {
    // Returns null when nothing is selected.
    return (ComponentTreeObject)mComponentList.getSelectedValue();
  }

  //-------------------------------------
  public ComponentTreeObject[] getSelectedComponentTreeObjects()
  {
    // Copies the selection into a typed array, which is empty when nothing is selected.
    Object[] objs = mComponentList.getSelectedValues();
    ComponentTreeObject[] comps = new ComponentTreeObject[objs.length];

    for (int i = 0; i < objs.length; i++)
      comps[i] = (ComponentTreeObject)objs[i];

    return comps;
  }

  //-------------------------------------
  public void clearSelection()
  {
    mComponentList.clearSelection();
  }

  //-------------------------------------
  public void selectModule(String module)
  {
    // A null name selects row 0 (all modules); a name not in the model gives -1 and leaves the
    // selection alone. A successful selection triggers updateCategories through the module list
    // listener.
    int moduleIndex = module == null ? 0 : mModuleListModel.indexOf(module);

    if (moduleIndex >= 0)
      mModuleList.setSelectedIndex(moduleIndex);
  }

  //-------------------------------------
  public void selectCategory(String category)
  {
    int categoryIndex =
      category == null ? 0 : mCategoryListModel.indexOf(category);

    if (categoryIndex >= 0)
      mCategoryList.setSelectedIndex(categoryIndex);
  }

  //-------------------------------------
  public void selectComponent(final String pathname)
  {
    // If an update is currently in progress, wait until it is done
    // before trying to select the component object
    synchronized (this) {
      // An interrupt ends the wait early, and the search below then runs anyway.
      try {
        while (mComponentUpdateInProgress) {
          wait();
        }
      } catch (InterruptedException exc) { }
    }

    // The fill thread queues every addElement runnable before it clears the flag, so this search,
    // queued later on the event thread, runs after those additions.
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        for (int i = 0; i < mComponentListModel.size(); i++) {
          ComponentTreeObject comp = (ComponentTreeObject)
            mComponentListModel.elementAt(i);

          // Stops at the first exact pathname match; with no match the selection is left
          // unchanged.
          if (comp.getPathname().equals(pathname)) {
            mComponentList.setSelectedIndex(i);
            break;
          }
        }
      }
    });
  }

  //-------------------------------------
  public void addPopupAdapter(PopupAdapter pAdapter)
  {
    mComponentList.addPopupAdapter(pAdapter);
  }

  //-------------------------------------
  /**
   * This method creates the panel.
   */
  void createPanel()
  {
    // Create the Module, Category and Component lists
    // plus their associated labels
    createLabel(MODULES_TEXT, 0, 0, 1, 1, 10);
    createLabel(CATEGORIES_TEXT, 1, 0, 1, 1, 2);
    // Kept so updateComponents and the fill thread can add or remove the in-progress suffix.
    mComponentLabel = createLabel(COMPONENTS_TEXT, 2, 0, 1, 1, 2);

    // Labels occupy row 0 and lists row 1, in columns 0 to 2. The category list starts empty until
    // a module selection fills it.
    createModuleList(0, 1, 1, 1);
    createCategoryList(1, 1, 1, 1);
    createComponentList(2, 1, 1, 1);
  }

  //-------------------------------------
  JLabel createLabel(String text, int gridx, int gridy,
                     int gridwidth, int gridheight, int leftInset)
  {
    JLabel label = new DevLabel(text);
    GridBagConstraints gbc = 
      UIUtilities.createGridBagConstraints(gridx, gridy,
                                           gridwidth, gridheight);
    // The first column gets a left inset of 10 and the others 2, matching the wider outer margin
    // of the lists.
    gbc.insets = new Insets(10, leftInset, 2, 2);
    // Zero weights keep the labels from taking any extra space.
    gbc.weighty = 0.0;
    gbc.weightx = 0.0;
    add(label, gbc);

    return label;
  }

  //-------------------------------------
  /**
   * Creates and adds the module list.
   */
  void createModuleList(int gridx, int gridy, int gridwidth, int gridheight)
  {
    // Row 0 is the all-modules entry, which updateCategories and updateComponents turn into a null
    // module name.
    mModuleListModel = new TranslationListModel("beanModuleName_");
    mModuleListModel.addElement(ALL_MODULES_TEXT);

    // Guards against a null module array.
    for(int i=0;mModules!=null && i < mModules.length; i++)
      mModuleListModel.addElement(mModules[i].getModuleName());

    mModuleList = new TranslationList(mModuleListModel);
    mModuleList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    mModuleList.addListSelectionListener(new ModuleListSelectionListener());
    
    JScrollPane listScroll = UIUtilities.createScrollPane(mModuleList);
    listScroll.setMinimumSize(LIST_SIZE);
    listScroll.setPreferredSize(LIST_SIZE);
    listScroll.setMaximumSize(LIST_SIZE);

    GridBagConstraints gbc =
      UIUtilities.createGridBagConstraints(gridx, gridy, gridwidth, gridheight);
    // Outer edges get 10 pixels and inner edges 2, the same pattern as the other two lists.
    gbc.insets = new Insets(2, 10, 10, 2);
    add(listScroll, gbc);
  }

  //-------------------------------------
  /**
   * Creates and adds the category list.
   */
  void createCategoryList(int gridx, int gridy, int gridwidth, int gridheight)
  {
    // Starts empty; updateCategories fills it.
    mCategoryListModel = new TranslationListModel("beanCategoryName_");

    mCategoryList = new TranslationList(mCategoryListModel);
    mCategoryList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    mCategoryList.addListSelectionListener(new CategoryListSelectionListener());
    
    JScrollPane listScroll = UIUtilities.createScrollPane(mCategoryList);
    listScroll.setMinimumSize(LIST_SIZE);
    listScroll.setPreferredSize(LIST_SIZE);
    listScroll.setMaximumSize(LIST_SIZE);

    GridBagConstraints gbc =
      UIUtilities.createGridBagConstraints(gridx, gridy, gridwidth, gridheight);
    gbc.insets = new Insets(2, 2, 10, 2);
    add(listScroll, gbc);
  }

  //-------------------------------------
  /**
   * Creates and adds the component list.
   */
  void createComponentList(int gridx, int gridy, int gridwidth, int gridheight)
  {
    mComponentListModel = new DefaultListModel();

    mComponentList = new DevList(mComponentListModel);
    // The component model holds ComponentTreeObjects, so a custom renderer draws them.
    mComponentList.setCellRenderer(new ComponentListCellRenderer());
    mComponentList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    mComponentList.addListSelectionListener(new ComponentListSelectionListener());
    
    JScrollPane listScroll = UIUtilities.createScrollPane(mComponentList);
    listScroll.setMinimumSize(LIST_SIZE);
    listScroll.setPreferredSize(LIST_SIZE);
    listScroll.setMaximumSize(LIST_SIZE);

    GridBagConstraints gbc =
      UIUtilities.createGridBagConstraints(gridx, gridy, gridwidth, gridheight);
    gbc.insets = new Insets(2, 2, 10, 10);
    add(listScroll, gbc);
  }

  //-------------------------------------
  /**
   * This function must update the category list and then call updateComponents
   */
  void updateCategories()
  {
    // Saved so the same category can be selected again once the list is refilled.
    Object selValue = mCategoryList.getSelectedValue();
    mCategoryListModel.removeAllElements();

    // With no module selected, categoryNames stays null and the not-ready branch below runs.
    int idx = mModuleList.getSelectedIndex();

    String[] categoryNames = null;
 
    if(idx>=0)
    {
      String moduleName = null;

      // A null module name asks the client for categories across all modules.
      if(idx>0) // 0 means ALL_MODULES
        moduleName = (String)mModuleList.getSelectedValue();

      categoryNames = mProjectModel.getComponentClient().
        getModuleCategories(moduleName);
    }

    // A null result is treated as the index not being ready, as the else branch explains.
    if (categoryNames != null) {
      mCategoryListModel.addElement(ALL_CATEGORIES_TEXT);

      String[] translatednames = new String[categoryNames.length];

      for (int i = 0; i < categoryNames.length; i++) {
	String strName = DevApp.getResourceString("beanCategoryName_" +
						  categoryNames[i]);

	if (strName == null) {
	  strName = categoryNames[i];
	}
	
	translatednames[i] = strName;
      }

      // Same display-name sort as in the constructor, keeping raw names aligned with their
      // translations.
      int[] iArray = new int[categoryNames.length];

      translatednames = CollationArraySorter.sort(translatednames, iArray);
      categoryNames = CollationArraySorter.applyOrder(categoryNames, iArray);

      for(int i=0;i<categoryNames.length;i++) { 
	mCategoryListModel.addElement(categoryNames[i]);
      }
      // If the old category is gone, JList clears the selection instead; any resulting selection
      // change reaches updateComponents through the category listener.
      mCategoryList.setSelectedValue(selValue, true);
   
      // Covers the case where restoring the selection fires no event; if the listener already
      // started a fill, this call stops it and starts another with the same arguments.
      updateComponents(); 
   } else {

   // The index is not ready to be queried yet; it is rebuilt in
   // a separate thread
   mCategoryListModel.addElement(INDEX_NOT_READY_TEXT);
   // A rebuild is already pending, so only the not-ready text is shown.
   if (mCategoryUpdateThread != null) return;
   mCategoryUpdateThread = new Thread () {

       public void run () {
          // After rebuilding, polls every 1.5 seconds until categories for all modules can be
          // read.
          mProjectModel.getComponentClient().rebuildIndex();
          while (null == mProjectModel.getComponentClient().
                          getModuleCategories(null)) {
            try { 
                 Thread.sleep(1500);
            } catch (Exception e) { 
            }
          }
	  // The refresh is rerun on the event thread because it touches Swing models.
	  SwingUtilities.invokeLater(new Runnable() {
    		    public void run() {
          		updateCategories();
    		     }
	   });

         // Clearing the handle allows a later not-ready state to start a new rebuild.
         mCategoryUpdateThread = null;
       }
    };
   mCategoryUpdateThread.start();
  }

}
  //-------------------------------------
  /**
   * Clears the component list and starts a thread that repopulates it
   * for the selected module and category.
   */
  void updateComponents()
  {
    // Emptied first, so the list stays empty when no category is selected.
    mComponentListModel.removeAllElements();

    // A stopped thread never reaches its own flag reset, so the reset and notifyAll are done here
    // to release any selectComponent waiting on the old fill.
    if(mComponentUpdateThread != null) {
      mComponentUpdateThread.stop();
      synchronized (this) {
        mComponentUpdateInProgress = false;
        notifyAll();
      }
    }

    // Is -1 when no category is selected, for example when only the not-ready text is listed; the
    // list then stays empty and the label is unchanged.
    int idx = mCategoryList.getSelectedIndex();

    if(idx >= 0)
    {
      String moduleName = null;

      // Row 0 stands for all modules and maps to a null module name.
      if(mModuleList.getSelectedIndex() > 0) // 0 is ALL_MODULES
        moduleName = (String)mModuleList.getSelectedValue();

      String categoryName = null;

      if(idx > 0) // 0 is ALL_CATEGORIES
        categoryName = (String)mCategoryList.getSelectedValue();

      mComponentList.clearSelection();

      // Set before the thread starts, so a selectComponent call made right after this waits for
      // the new fill.
      mComponentUpdateInProgress = true;
      // Replacing the field makes runnables still queued by any older thread discard themselves.
      mComponentUpdateThread = new ComponentUpdateThread(moduleName,
                                                         categoryName);

      // The suffix stays until the new thread's final runnable restores the plain text.
      mComponentLabel.setText(COMPONENTS_TEXT + POPULATE_IN_PROGRESS);

      mComponentUpdateThread.start();
    }
  }

  //-------------------------------------
  /**
   * Fetches the components of a module and category and adds them
   * to the component list.
   */
  class ComponentUpdateThread extends Thread
  {
    String moduleName;
    String categoryName;

    //-------------------------------------
    ComponentUpdateThread(String pModuleName, String pCategoryName)
    {
      // sThreadCount++ gives each thread a distinct name.
      super("Component Update Thread-" + sThreadCount++);
      moduleName = pModuleName;
      categoryName = pCategoryName;
    }
    
    //-------------------------------------
    /**
     * Each component is added to the list separately on the event
     * thread, as long as this thread is still the current update thread.
     */
    public void run()
    {
      // This query runs on the background thread, keeping it off the event thread.
      ComponentTreeObject[] components =
        mProjectModel.getComponentClient().
        getCategoryComponents(moduleName, categoryName);

      for(int i=0;i<components.length;i++)
      {
        // A final copy of the loop index for use in the runnable.
        final int idx = i;
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            // Drops this item if a newer fill has replaced this thread.
            if(mComponentUpdateThread != ComponentUpdateThread.this)
              return;

            // The filter is applied as each item is added; a null filter accepts everything.
            if(mFilter == null || mFilter.acceptComponent(components[idx]))
              mComponentListModel.addElement(components[idx]);
          }
        });
      }

      // Queued after every addElement runnable, so the label loses its suffix only once all items
      // are in the list.
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          if(mComponentUpdateThread != ComponentUpdateThread.this)
            return;

          mComponentLabel.setText(COMPONENTS_TEXT);
        }
      });

      // Synchronize updating mComponentUpdateInProgress and
      // notify waiting threads
      synchronized (ModuleComponentsPanel.this) {
        mComponentUpdateInProgress = false;
        ModuleComponentsPanel.this.notifyAll();
      }
    }
  }

  //-------------------------------------
  public void addComponentSelectionListener(ComponentSelectionListener l)
  {
    // Duplicate registrations are ignored, so each listener is notified at most once per event.
    if ( ! mComponentSelectionListeners.contains(l))
      mComponentSelectionListeners.addElement(l);
  }

  //-------------------------------------
  public void removeComponentSelectionListener(ComponentSelectionListener l)
  {
    mComponentSelectionListeners.removeElement(l);
  }

  //-------------------------------------
  public void fireComponentSelected(ComponentSelectionEvent evt)
  {
    // Listeners are called on the calling thread, in registration order.
    Enumeration e = mComponentSelectionListeners.elements();

    while (e.hasMoreElements()) {
      ((ComponentSelectionListener)e.nextElement()).
	componentSelected(evt);
    }
  }

  //-------------------------------------
  /**
   * Listens to changes in selection in the ModuleList.
   * If the selection changes we must update the 
   * Category and Component Lists.
   */
  class ModuleListSelectionListener implements ListSelectionListener
  {
    //-------------------------------------
    public void valueChanged(ListSelectionEvent e)
    {
      // Intermediate adjusting events are skipped, so categories refresh once per settled
      // selection.
      if(!e.getValueIsAdjusting())
        updateCategories();
    }
  }

  //-------------------------------------
  /**
   * Listens to changes in selection in the CategoryList.
   * If the selection changes we must update the 
   * ComponentList.
   */
  class CategoryListSelectionListener implements ListSelectionListener
  {
    //-------------------------------------
    public void valueChanged(ListSelectionEvent e)
    {
      // Skips adjusting events, so a fill starts only for a settled category selection.
      if(!e.getValueIsAdjusting())
      {
        updateComponents();  
      }
    }
  }

  //-------------------------------------
  /**
   * Listens to changes in selection in the Component List.
   */
  class ComponentListSelectionListener implements ListSelectionListener

  {
    //-------------------------------------
    public void valueChanged(ListSelectionEvent e)
    {
      if(!e.getValueIsAdjusting())
      {
	// The event source is this listener object, not the panel, and the selected object is null
	// when the selection has just been cleared, for example by updateComponents.
	fireComponentSelected(
	      new ComponentSelectionEvent(this, getSelectedComponentTreeObject()));
      }
    }
  }
}


// -----------------------------------------------------------------------------
/*
 * Overview:
 *
 * This class creates and manages lists that allow one to browse
 * Modules, Categories and Components.
 */

/*
 * Builds a two-column panel with a module list and a template list for a project model, while
 * concrete subclasses supply each module's templates through getTemplates. The constructor sorts
 * the modules by display name, then lays out both lists and selects the first module entry. Each
 * module selection change runs updateTemplates, which rebuilds the template list and sorts it the
 * same way. Callers read the choice through getSelectedTemplate.
 */
package atg.ui.common;

import atg.core.util.CollationArraySorter;
import atg.service.modules.Module;
import atg.service.modules.Template;
import atg.ui.common.model.ProjectModel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The TemplatesPanel is a panel that displays a list of modules and a list
 * of templates.
 */
public abstract class TemplatesPanel
  extends JPanel
{
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/TemplatesPanel.java#3 $$Change: 1174377 $";

  /**
   * One resource-defined size serves as the minimum, preferred and maximum size of both list
   * scroll panes, so the two lists keep a fixed, equal size in the grid.
   */
  static final Dimension LIST_SIZE = DevApp.getResourceSize("templatesPanelListSize");
  
  /**
   * This is the first entry of the module list, and updateTemplates treats index 0 as this entry,
   * showing the templates of all modules.
   */
  static final String ALL_MODULES_TEXT = 
    DevApp.getResourceString("componentAllModulesText");

  static final String SOURCE_PAGE_TITLE = DevApp.getResourceString("sourcePage");
  static final String SOURCE_PAGE_LABEL = DevApp.getResourceString("sourcePageLabel");

  //-------------------------------------
  // instance variables
  //-------------------------------------

  /**
   * The project model for dynamo web application
   */
  ProjectModel mProjectModel;

  /**
   * The array of modules
   */
  Module[] mModules;

  /**
   * The module list
   */
  DevList mModuleList;

  /**
   * The template list
   */
  DevList mTemplateList;

  /**
   * The module list model
   */
  DefaultListModel mModuleListModel;

  /**
   * The template list model
   */
  DefaultListModel mTemplateListModel;

  //-------------------------------------
  // constructors
  //-------------------------------------

  public TemplatesPanel (ProjectModel pModel)
  {
    // Children are laid out with a GridBagLayout, and the false argument turns off double
    // buffering for this panel.
    super(new GridBagLayout(), false);
    mProjectModel = pModel;
    mModules = mProjectModel.getComponentClient().getModules();

    //----------------------------------------
    // sort the list of modules
    //----------------------------------------
    Hashtable moduleNames = new Hashtable();
    // Keying by module name means that when two modules share a name, the one later in the array
    // replaces the earlier one.
    for (int j=0; j<mModules.length; j++) {
      String name = mModules[j].getModuleName();
      moduleNames.put(name, mModules[j]);
    }

    if (moduleNames.size() > 0) {
      int len = moduleNames.size();
      String[] names = new String[len];
      String[] translatednames = new String[len];

      Enumeration keys = moduleNames.keys();
      for (int i = 0; i < len; i++) {
        names[i] = (String) keys.nextElement();
        // The display name comes from a resource keyed beanModuleName_ plus the module name, and
        // the raw name is used when no such resource exists.
        String strName = DevApp.getResourceString("beanModuleName_" + names[i]);
        if (strName == null) strName = names[i];
        translatednames[i] = strName;
      }

      // The same order array goes to sort and then to applyOrder, so the raw names follow the
      // order chosen for their display names and names[i] still matches translatednames[i].
      int[] order = new int[names.length];
      translatednames = CollationArraySorter.sort(translatednames, order);
      names = CollationArraySorter.applyOrder(names, order);

      Module[] mods = new Module[mModules.length];

      for (int i = 0; i < len; i++) {
        mods[i] = (Module) moduleNames.get(names[i]);
      }

      mModules = mods;
    }

    // This runs after sorting so the module list fills in sorted order; it also selects the first
    // entry, which fires the module listener and fills the template list.
    createPanel();
  }


  //-------------------------------------
  // methods
  //-------------------------------------

  /**
   * Return the templates for the passed in module
   */
  public abstract Template[] getTemplates(Module pModule);

  /**
   * Returns the currently selected template
   */
  public Template getSelectedTemplate ()
  {
    // mTemplateList is a TranslationList, which unwraps the displayed item, so the cast sees the
    // Template itself.
    return (Template)mTemplateList.getSelectedValue();
  }

  /**
   * Returns the template list
   */
  public DevList getTemplateList ()
  {
    return mTemplateList;
  }

  /**
   * Adds a list selection listener to the module list
   */
  public void addModuleListSelectionListener (ListSelectionListener pListener)
  {
    // The caller's listener is added next to the panel's own ModuleListSelectionListener, which
    // rebuilds the template list on each change.
    mModuleList.addListSelectionListener(pListener);
  }

  /**
   * Adds a list selection listener to the template list
   */
  public void addTemplateListSelectionListener (ListSelectionListener pListener)
  {
    mTemplateList.addListSelectionListener(pListener);
  }

  /**
   * Adds a popup adapter to the template list
   */
  public void addPopupAdapter (PopupAdapter pAdapter)
  {
    mTemplateList.addPopupAdapter(pAdapter);
  }



  /**
   * Creates the panel
   */
  void createPanel ()
  {
    //-------------------------------------
    // modules
    //-------------------------------------

    // create label
    createLabel("componentModulesText", 0, 0, 1, 1, 0);

    // create label
    createLabel("componentTemplatesText", 1, 0, 1, 1, 2);

    // create module list
    createModuleList(0, 1, 1, 1);

    // create template list
    createTemplateList(1, 1, 1, 1);

    // select first module
    mModuleList.setSelectedIndex(0);
  }

  /**
   * Creates a label
   */
  void createLabel (String text, int gridx, int gridy, int gridwidth, int gridheight, int leftInset)
  {
    JLabel label = new DevLabel(DevApp.getResourceString(text));
    GridBagConstraints gbc = UIUtilities.createGridBagConstraints(gridx, gridy, gridwidth, gridheight);
    // The top inset of 10 separates each label from what is above it; the left inset comes from
    // the caller and is 0 for modules and 2 for templates.
    gbc.insets = new Insets(10, leftInset, 2, 2);
    gbc.weighty = 0.0;
    gbc.weightx = 0.0;
    add(label, gbc);
  }

  /**
   * Creates the module list
   */
  void createModuleList (int gridx, int gridy, int gridwidth, int gridheight)
  {
    mModuleListModel = new TranslationListModel("beanModuleName_");
    mModuleListModel.addElement(ALL_MODULES_TEXT);

    for (int i = 0; mModules != null && i < mModules.length; i++) {
      mModuleListModel.addElement(mModules[i]);
    }
    mModuleList = new TranslationList(mModuleListModel);
    mModuleList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // The listener is registered here, before createPanel selects index 0, so that first selection
    // already fills the template list.
    mModuleList.addListSelectionListener(new ModuleListSelectionListener());
    JScrollPane listScroll = UIUtilities.createScrollPane(mModuleList);
    listScroll.setMinimumSize(LIST_SIZE);
    listScroll.setPreferredSize(LIST_SIZE);
    listScroll.setMaximumSize(LIST_SIZE);
    GridBagConstraints gbc = UIUtilities.createGridBagConstraints(gridx, gridy, gridwidth, gridheight);
    gbc.insets = new Insets(2, 0, 0, 2);
    add(listScroll, gbc);
  }

  /**
   * Creates the template list
   */
  void createTemplateList (int gridx, int gridy, int gridwidth, int gridheight)
  {
    mTemplateListModel = new TranslationListModel("beanTemplateName_");
    mTemplateList = new TranslationList(mTemplateListModel);
    mTemplateList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    JScrollPane listScroll = UIUtilities.createScrollPane(mTemplateList);
    listScroll.setMinimumSize(LIST_SIZE);
    listScroll.setPreferredSize(LIST_SIZE);
    listScroll.setMaximumSize(LIST_SIZE);
    GridBagConstraints gbc = UIUtilities.createGridBagConstraints(gridx, gridy, gridwidth, gridheight);
    // These insets mirror the module list's, leaving a 4-pixel gap between the two lists.
    gbc.insets = new Insets(2, 2, 0, 0);
    add(listScroll, gbc);
  }

  /**
   * Updates the list of templates when the module list selection changes
   */
  void updateTemplates ()
  {
    // The list is emptied first, so a missing selection or a module with no templates leaves it
    // empty.
    mTemplateListModel.removeAllElements();

    int idx = mModuleList.getSelectedIndex();

    if (idx >= 0) {
      Hashtable templateNames = new Hashtable();

      // Index 0 is the all-modules entry: templates of every module are merged by name, and a
      // later module's template replaces an earlier one with the same name.
      if (idx == 0) {
        for (int i = 0; mModules != null && i < mModules.length; i++) {
          Template[] templates = getTemplates(mModules[i]);
          if (templates != null) {
            for (int j=0; j<templates.length; j++) {
              String name = templates[j].getTemplateName();
              templateNames.put(name, templates[j]);
            }
          }
        }
      } else {
        // TranslationListModel.elementAt returns the wrapped Module rather than its display
        // wrapper, so the cast holds for every index above 0.
        Module module = (Module) mModuleListModel.elementAt(idx);
        Template[] templates = getTemplates(module);
        if (templates != null) {
          for (int i = 0; i < templates.length; i++) {
            String name = templates[i].getTemplateName();
            templateNames.put(name, templates[i]);
          }
        }
      }

      if (templateNames.size() > 0) {
        int len = templateNames.size();
        String[] names = new String[len];
        String[] translatednames = new String[len];

        Enumeration keys = templateNames.keys();
        for (int i = 0; i < len; i++) {
          names[i] = (String) keys.nextElement();
          // The sort mirrors the constructor's module sort, taking display names from
          // beanTemplateName_ resources and falling back to the raw template name.
          String strName = DevApp.getResourceString("beanTemplateName_" + names[i]);
          if (strName == null) strName = names[i];
          translatednames[i] = strName;
        }

        int[] order = new int[names.length];
        translatednames = CollationArraySorter.sort(translatednames, order);
        names = CollationArraySorter.applyOrder(names, order);

        for (int i = 0; i < len; i++) {
          mTemplateListModel.addElement(templateNames.get(names[i]));
        }
      }
    }

    // Clearing the selection makes getSelectedTemplate return nothing until the user picks from
    // the new contents.
    mTemplateList.clearSelection();
  }


  //-------------------------------------
  // inner classes
  //-------------------------------------

  class ModuleListSelectionListener
    implements ListSelectionListener
  {
    /**
     * This fires for every selection event, including those while the selection is still
     * adjusting, and rebuilds the list each time.
     */
    public void valueChanged (ListSelectionEvent pEvent)
    {
      // update templates list
      updateTemplates();
    }
  }

  class TemplateListSelectionListener
    implements ListSelectionListener
  {
    public void valueChanged (ListSelectionEvent pEvent)
    {
    }
  }

} // end of class

package atg.ui.component;

import atg.core.util.CollationArraySorter;
import atg.service.modules.Module;
import atg.service.modules.Template;
import atg.ui.common.DevApp;
import atg.ui.common.DevLabel;
import atg.ui.common.DevList;
import atg.ui.common.PopupAdapter;
import atg.ui.common.TranslationList;
import atg.ui.common.TranslationListModel;
import atg.ui.common.UIUtilities;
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
 * A panel containing a module list and corresponding template list.  Register
 * a listener to receive notification of template selection.
 **/
public abstract class TemplatesPanel extends JPanel {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/component/TemplatesPanel.java#3 $$Change: 1174377 $";

  static final Dimension LIST_SIZE = DevApp.getResourceSize("templatesPanelListSize");
  static final String ALL_MODULES_TEXT = DevApp.getResourceString("componentAllModulesText");
  static final String SOURCE_PAGE_TITLE = DevApp.getResourceString("sourcePage");
  static final String SOURCE_PAGE_LABEL = DevApp.getResourceString("sourcePageLabel");

  ProjectModel    mProjectModel;
  Module[]        mModules;
  DevList         mModuleList;
  DevList         mTemplateList;
  DefaultListModel mModuleListModel;
  DefaultListModel mTemplateListModel;
  
  /**
   * Create a new TemplatesPanel given the ProjectModel
   */
  public TemplatesPanel(ProjectModel pModel) {
    // The second argument turns off double buffering for this panel.
    super(new GridBagLayout(), false);
    mProjectModel = pModel;
    // Modules are read once here; the module list is not rebuilt if the project's modules change
    // later.
    mModules = mProjectModel.getComponentClient().getModules();
    createPanel();
  }

  /**
   * Subclasses must return the relevant templates for the given module
   */
  public abstract Template[] getTemplates(Module pModule);

  /**
   * Returns null when no template is selected, which is also the state right after each rebuild.
   */
  public Template getSelectedTemplate() {
    return (Template)mTemplateList.getSelectedValue();
  }
  
  /**
   * Return the JList instance of the template list
   */
  public DevList getTemplateList() {
    return mTemplateList;
  }
  
  /**
   * Add a ListSelectionListener to the list of modules. 
   * Note that the ListSelectionEvent is received by the listener before a 
   * new list of templates is created from the selected module
   */
  public void addModuleListSelectionListener(ListSelectionListener l){
    // Module listeners added here run after the panel's own listener, which was registered at
    // construction, but they may still see the event before the template list is rebuilt.
    mModuleList.addListSelectionListener(l);
  }

  /**
   * Add a ListSelectionListener to the list of templates. 
   */
  public void addTemplateListSelectionListener(ListSelectionListener l){
    mTemplateList.addListSelectionListener(l);
  }

  /**
   * Add a PopupAdapter which will provide right-click menu and
   * drag-strings for the template list.
   */
  public void addPopupAdapter(PopupAdapter pPopupAdapter) {
    mTemplateList.addPopupAdapter(pPopupAdapter);
  }

  /**
   ** Creates the panel, and adds the individual components
   **/
  void createPanel() {
    createLabel("componentModulesText",0,0,1,1,0);
    createLabel("componentTemplatesText",1,0,1,1,2);
    createModuleList(0,1,1,1);
    createTemplateList(1,1,1,1);
    // Selecting index 0 fires the module listener, so the template list opens already filled with
    // the templates of every module.
    mModuleList.setSelectedIndex(0);
  }

  /**
   ** Creates a label
   **/
  void createLabel(String text, int gridx, int gridy, int gridwidth, int gridheight, int leftInset) {
    JLabel label = new DevLabel(DevApp.getResourceString(text));
    GridBagConstraints gbc = UIUtilities.createGridBagConstraints(gridx,gridy,gridwidth,gridheight);
    gbc.insets = new Insets(10, leftInset, 2, 2);
    gbc.weighty = 0;
    gbc.weightx = 0;
    add(label,gbc);
  }

  /**
   ** Creates the list of modules
   **/
  void createModuleList(int gridx, int gridy, int gridwidth, int gridheight) {
    mModuleListModel = new TranslationListModel("beanModuleName_");
    
    // Index 0 is always the all-modules entry; updateTemplates relies on this, and real modules
    // start at index 1.
    mModuleListModel.addElement(ALL_MODULES_TEXT);

    // A null module array leaves only the all-modules entry in the list.
    for (int i = 0; mModules != null && i < mModules.length; i++)
      mModuleListModel.addElement(mModules[i]);
    mModuleList = new TranslationList(mModuleListModel);
    mModuleList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    mModuleList.addListSelectionListener(new ModuleListSelectionListener());
    JScrollPane listScroll = UIUtilities.createScrollPane(mModuleList);
    listScroll.setMinimumSize(LIST_SIZE);
    listScroll.setPreferredSize(LIST_SIZE);
    listScroll.setMaximumSize(LIST_SIZE);
    GridBagConstraints gbc = UIUtilities.createGridBagConstraints(gridx,gridy,gridwidth,gridheight);
    gbc.insets = new Insets(2, 0, 0, 2);
    add(listScroll,gbc);
  }

  /**
   ** Creates the list of templates
   **/
  void createTemplateList(int gridx, int gridy, int gridwidth, int gridheight) {
    mTemplateListModel = new TranslationListModel("beanTemplateName_");
    mTemplateList = new TranslationList(mTemplateListModel);
    mTemplateList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    JScrollPane listScroll = UIUtilities.createScrollPane(mTemplateList);
    listScroll.setMinimumSize(LIST_SIZE);
    listScroll.setPreferredSize(LIST_SIZE);
    listScroll.setMaximumSize(LIST_SIZE);
    GridBagConstraints gbc = UIUtilities.createGridBagConstraints(gridx,gridy,gridwidth,gridheight);
    gbc.insets = new Insets(2, 2, 0, 0);
    add(listScroll,gbc);
  }

  /**
   ** Creates the list of templates based on the currently selected module list index
   **/
  void updateTemplates() {
    // The template list is emptied first, so an empty selection (index -1) leaves it empty.
    mTemplateListModel.removeAllElements();
    int idx = mModuleList.getSelectedIndex();
    
    if (idx >= 0) {
      // Keyed by template name, so a name found in several modules appears once, and the template
      // from the module visited last wins.
      Hashtable templateNames = new Hashtable();
      if (idx == 0) {
        for(int i = 0; mModules != null && i < mModules.length; i++) {
          Template[] templates = getTemplates(mModules[i]);
          if (templates != null) {
            for (int j = 0; j < templates.length; j++) {
                String name = templates[j].getTemplateName();
                templateNames.put(name, templates[j]);
            }
          }
        }
      } else {
        // Any index above 0 holds a Module, so this cast cannot meet the all-modules string.
        Module module = (Module)mModuleListModel.elementAt(idx);
        Template[] templates = getTemplates(module);
        if (templates != null) {
          for (int i = 0; i < templates.length; i++) {
            String name = templates[i].getTemplateName();
            templateNames.put(name, templates[i]);
          }
        }
      }

      // Sort the template names based on their translated names.
      if (templateNames.size() > 0) {
        // Both arrays share the size of the table, so names[i] and translatednames[i] always
        // describe the same template.
        int len = templateNames.size();
        String[] names = new String[len];
        String[] translatednames = new String[len];
        Enumeration e = templateNames.keys();
        for (int i = 0; i < len; i++) {
          names[i] = (String)e.nextElement();

          // Get the translated name
          String strName = DevApp.getResourceString("beanTemplateName_" + names[i]);
          
          // If we could not find translation, use the internal name instead
          if (strName == null) {
            strName = names[i];
          }

          translatednames[i] = strName;
        }

        // The sorter fills iArray with the sorted order, and applyOrder reuses it so names follows
        // the same order as translatednames. For example, internal names b, a translated as Alpha,
        // Zulu stay in the order b, a.
        int[] iArray = new int[names.length];
        // Sort the translated names, recording the new order in iArray.
        translatednames = CollationArraySorter.sort(translatednames, iArray);
        // Apply the reordering onto the names array, so it is in the same sorted order.
        names = CollationArraySorter.applyOrder(names, iArray);

        // Now that the names array is sorted, add in that order.
        for (int i = 0; i < len; i++) {
          // Each name came from the table's own keys, so this lookup never returns null.
          mTemplateListModel.addElement(templateNames.get(names[i]));
        }
      }
    }
    // Clearing the selection after a rebuild keeps an old template from staying selected.
    mTemplateList.clearSelection();
  }

  /**
   * Selection listener for the module list.
   */
  class ModuleListSelectionListener implements ListSelectionListener {
    public void valueChanged(ListSelectionEvent e){
      // Update the template list based on the module.
      updateTemplates();
    }
  }

  /**
   * Selection listener for the template list
   */
  class TemplateListSelectionListener implements ListSelectionListener {
    /**
     * This listener is never registered by this class.
     */
    public void valueChanged(ListSelectionEvent e){
    }
  }
}

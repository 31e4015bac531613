package atg.ui.common;

import atg.core.util.CollationArraySorter;
import atg.service.modules.Module;
import atg.service.modules.Template;
import atg.ui.common.model.ProjectModel;
import atg.xcl.XclContext;
import atg.xcl.XclObject;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.DefaultListModel;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The TemplatesPanel is an XCL panel that displays a list of modules and
 * a list of templates.
 */
public abstract class TemplatesPanel50
  extends JPanel
  implements XclObject
{
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/TemplatesPanel50.java#3 $$Change: 1174377 $";
  
  /**
   * Text for the first list entry, which stands for all modules.
   */
  static final String ALL_MODULES_TEXT = 
    DevApp.getResourceString("componentAllModulesText");

  //-------------------------------------
  // instance variables
  //-------------------------------------

  /**
   * The context for the panel
   */
  XclContext mContext;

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
  TranslationList mModuleList;

  /**
   * The template list
   */
  TranslationList mTemplateList;

  /**
   * The module list model
   */
  DefaultListModel mModuleListModel;

  /**
   * The template list model
   */
  DefaultListModel mTemplateListModel;

  //-------------------------------------
  // methods
  //-------------------------------------

  /**
   * Return the templates for the passed in module
   */
  public abstract Template[] getTemplates(Module pModule);

  // ...................................................
  // context
  // ...................................................


  /**
   * XclObject interface method
   */
  public void setContext (XclContext pContext)
  {
    // The context is stored but is not read anywhere in this class.
    mContext = pContext;
  }

  // ...................................................
  // accessors
  // ...................................................

  /**
   * Sets the project model
   */
  public void setProjectModel (ProjectModel pModel)
  {
    // The lists must already be set through setModuleList and setTemplateList, because this method
    // installs models on them and then selects an entry.
    mProjectModel = pModel;
    mModules = mProjectModel.getComponentClient().getModules();

    //----------------------------------------
    // sort the list of modules
    //----------------------------------------
    Hashtable moduleNames = new Hashtable();

    for (int i=0; i<mModules.length; i++)
      moduleNames.put(mModules[i].getModuleName(),mModules[i]);

    if (moduleNames.size() > 0)
    {
      int length = moduleNames.size();
      String[] names = new String[length];
      String[] translatedNames = new String[length];

      Enumeration enumeration = moduleNames.keys();

      for (int i=0; i<length; i++)
      {
        names[i] = (String)enumeration.nextElement();

        String name = DevApp.getResourceString("beanModuleName_" + names[i]);
        if (name == null) { name = names[i]; }

        translatedNames[i] = name;
      }

      // The sort fills this array with the applied permutation, and applyOrder reorders the raw
      // names to match.
      int[] array = new int[names.length];

      translatedNames = CollationArraySorter.sort(translatedNames, array);
      names = CollationArraySorter.applyOrder(names, array);

      Module[] sortedModules = new Module[mModules.length];

      for (int i=0; i<length; i++)
        sortedModules[i] = (Module)moduleNames.get(names[i]);

      mModules = sortedModules;
    }

    // create module list
    createModuleList();

    // create template list
    createTemplateList();

    // select first module
    mModuleList.setSelectedIndex(0);
  }


  /**
   * Returns the currently selected template
   */
  public Template getSelectedTemplate ()
  {
    return (Template)mTemplateList.getSelectedValue();
  }

  /**
   * Returns the module list
   */
  public TranslationList getModuleList ()
  {
    return mModuleList;
  }

  /**
   * Sets the module list
   */
  public void setModuleList (TranslationList pList)
  {
    mModuleList = pList;
  }

  /**
   * Returns the template list
   */
  public TranslationList getTemplateList ()
  {
    return mTemplateList;
  }

  /**
   * Sets the template list
   */
  public void setTemplateList (TranslationList pList)
  {
    mTemplateList = pList;
  }


  /**
   * Adds a list selection listener to the module list
   */
  public void addModuleListSelectionListener (ListSelectionListener pListener)
  {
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
   * Does nothing here; subclasses may override it to handle popup menus
   */
  public void addPopupAdapter (PopupAdapter pAdapter)
  {
    // override this to handle popup menus...
  }


  /**
   * Creates the module list
   */
  void createModuleList ()
  {
    mModuleListModel = new TranslationListModel("beanModuleName_");

    // Index 0 is the all-modules entry; module i sits at index i + 1.
    mModuleListModel.addElement(ALL_MODULES_TEXT);

    for (int i=0; mModules != null && i<mModules.length; i++)
      mModuleListModel.addElement(mModules[i]);

    // The lists are supplied from outside, so only the model is replaced here. Each call adds
    // another selection listener.
    mModuleList.setModel(mModuleListModel);
    mModuleList.addListSelectionListener(new ModuleListSelectionListener());
  }

  /**
   * Creates the template list
   */
  void createTemplateList ()
  {
    mTemplateListModel = new TranslationListModel("beanTemplateName_");

    mTemplateList.setModel(mTemplateListModel);
  }

  /**
   * Updates the list of templates when the module list selection changes
   */
  void updateTemplates ()
  {
    // The list is cleared first, so it stays empty when no module is selected.
    mTemplateListModel.removeAllElements();

    int index = mModuleList.getSelectedIndex();

    if (index >= 0) {
      Hashtable templateNames = new Hashtable();

      // All modules are merged by template name, and a later module replaces an earlier template
      // with the same name.
      if (index == 0) {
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
        // elementAt returns the unwrapped Module, not the display item.
        Module module = (Module)mModuleListModel.elementAt(index);
        Template[] templates = getTemplates(module);

        if (templates != null) {
          for (int i = 0; i < templates.length; i++) {
            String name = templates[i].getTemplateName();
            templateNames.put(name, templates[i]);
          }
        }
      }

      if (templateNames.size() > 0)
      {
        int len = templateNames.size();
        String[] names = new String[len];
        String[] translatednames = new String[len];

        Enumeration keys = templateNames.keys();
        for (int i = 0; i < len; i++) {
          names[i] = (String) keys.nextElement();
          String name = DevApp.getResourceString("beanTemplateName_" + names[i]);
          if (name == null) name = names[i];
          translatednames[i] = name;
        }

        int[] order = new int[names.length];
        // Sorting uses the localized names when they exist and falls back to the raw names. The
        // raw names are reordered to match.
        translatednames = CollationArraySorter.sort(translatednames, order);
        names = CollationArraySorter.applyOrder(names, order);

        for (int i = 0; i < len; i++) {
          mTemplateListModel.addElement(templateNames.get(names[i]));
        }
      }
    }
    // The selection is reset after every rebuild.
    mTemplateList.clearSelection();
  }


  //-------------------------------------
  // inner classes
  //-------------------------------------

  class ModuleListSelectionListener
    implements ListSelectionListener
  {
    public void valueChanged (ListSelectionEvent pEvent)
    {
      // update templates list
      updateTemplates();
    }
  }

  /**
   * This listener is never registered and does nothing.
   */
  class TemplateListSelectionListener
    implements ListSelectionListener
  {
    public void valueChanged (ListSelectionEvent pEvent)
    {
    }
  }

} // end of class

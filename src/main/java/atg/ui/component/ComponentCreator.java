/*
 * Creates components by loading the wizard class named in a component template, running that
 * wizard, and returning its ConfigurationStateSaver. saveComponentState later hands that saver the
 * model to do the actual save. A null result means no template was given, the wizard was not
 * finished, or something failed. The class also creates configuration folders and finds a free
 * child name under a parent by adding a numeric suffix.
 */
package atg.ui.component;

import atg.service.modules.ComponentTemplate;
import atg.ui.common.DevErrorDialog;
import atg.ui.common.DevSecurityDialog;
import atg.ui.common.model.ProjectModel;
import atg.ui.component.model.ComponentClient;
import atg.ui.component.model.ComponentTreeObject;
import atg.ui.component.wizard.ComponentWizard;

import java.awt.Frame;

/**
 *
 * <p>
 *
 * Creates new components through a component wizard:
 * <ol>
 * <li> create new wizard instance
 * <li> set the model in the wizard
 * <li> set the template in the wizard
 * <li> tell the wizard to add pages to itself
 * <li> show the wizard dialog
 * <li> if the wizard finished, return its ConfigurationStateSaver
 * </ol>
**/

public class ComponentCreator {


  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/component/ComponentCreator.java#3 $$Change: 1174377 $";

  ProjectModel mModel;
  boolean mOk = false;
  Frame mParent;

  public ComponentCreator (Frame pParent, ProjectModel pModel) {
    mModel = pModel;
    mParent = pParent;
  }

  // ---------------------------------------

  public ConfigurationStateSaver
  createNewComponentFromWizard (Class pWizardClass, ComponentTemplate pTemp) {
    Object cust;
    ComponentWizard  wiz;
    try {
      // Needs an accessible no-argument constructor; instantiation or access failures return null,
      // and anything thrown later by the wizard propagates to the caller.
      cust = pWizardClass.newInstance();
      // A class that is not a ComponentWizard yields null instead of a ClassCastException.
      if (!(cust instanceof ComponentWizard))
        return null;
      wiz = (ComponentWizard) cust;
      wiz.setProjectModel(mModel);
      wiz.setTemplate(pTemp);
      wiz.addPages();
      wiz.showDialog(mParent);
      // A wizard closed without finishing gives null, the same result as a failure.
      if (!wiz.isFinished()) return null;
      return wiz.getConfigurationStateSaver();
    } catch (InstantiationException e) {
      return null;
    } catch (IllegalAccessException iae) {
      return null;
    }
  }

  public ConfigurationStateSaver createNewComponent (ComponentTemplate pTemp) {
    if (pTemp == null)
      return null;
    try {
      Class  newClass;
      // The wizard class is resolved by name through the model's client, not the local class
      // loader.
      newClass = mModel.getClient().loadClass(pTemp.getWizardClass());
      return createNewComponentFromWizard(newClass, pTemp);
    } catch (Exception exc) {
      exc.printStackTrace();
    }
    return null;
  }

  // ---------------------------------------
  // lets the user pick a template, then runs its wizard
  // ---------------------------------------

  public ConfigurationStateSaver createNewComponent () {
    ComponentTemplate  template;
    template = ComponentTemplatePicker.getComponentTemplate(mParent, mModel);
    return createNewComponent(template);
  }

  public boolean createNewFolder (String pathname) {
    ComponentClient  client;
    client = mModel.getComponentClient();
    try {
      // An existing component at the path is reported and the folder is not created.
      if (client.getComponent(pathname) != null) {
        Object[] args = {pathname};
        DevErrorDialog.showErrorDialog(
          "compBrowserAlreadyExistsError", args, "compBrowserFolderError"
        );
        return false;
      }
      // The folder is created in the file system named by the client's default update descriptor.
      String fileSystemName = client.getDefaultUpdateDescriptor().getName();
      if (client.createConfigurationDirectory(fileSystemName, pathname)) {
        return true;
      }
      Object[] args = {pathname};
      DevErrorDialog.showErrorDialog(
        "compBrowserFolderCreationError", args, "compBrowserFolderError"
      );
    } catch (atg.security.SecurityException e) {
      DevSecurityDialog.showSecurityDialog(e);
    }
    return false;
  }

  public String getUniquePathname (ComponentTreeObject parent, String newName){
    return getUniquePathname (parent, newName, mModel);
  }

  public static String
  getUniquePathname (ComponentTreeObject parent,
                     String newName,
                     ProjectModel model
                     )
  {
    ComponentClient client;
    
    // Get rid of any existing numeric suffix
    while (newName.length() > 1 &&
           Character.isDigit(newName.charAt(newName.length() - 1))) {
      newName = newName.substring(0, newName.length() - 1);
    }
    
    client = model.getComponentClient();
    
    try {
      if (client.getComponent(parent.getChildPathname(newName)) == null)
        return newName;
      int suffix = 2;
      while (client.getComponent(parent.getChildPathname(newName + suffix)) != null) {
        suffix ++;
      }
      return newName + suffix;
    } catch (atg.security.SecurityException e) {
      DevSecurityDialog.showSecurityDialog(e);
    }
    return null;
  }

  // ---------------------------------------

  public ComponentTreeObject saveComponentState (
      Frame mParent,
      ConfigurationStateSaver css,
      ComponentTreeObject parent
      ) throws atg.security.SecurityException {
    // Uses the frame passed in, which hides the field of the same name.
    return css.save(mParent, mModel, parent);
  }
}

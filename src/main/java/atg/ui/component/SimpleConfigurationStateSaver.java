package atg.ui.component;

import atg.nucleus.ConfigurationException;
import atg.nucleus.ConfigurationState;
import atg.ui.common.DevApp;
import atg.ui.common.DevErrorDialog;
import atg.ui.common.model.ProjectModel;
import atg.ui.component.model.ComponentTreeObject;

import java.awt.Frame;

//--------------------------------------------------------
//  This class just saves the configuration state.

/**
 * This is a simple implementation of the <code>ConfigurationStateSaver</code>.
 */
public class SimpleConfigurationStateSaver implements ConfigurationStateSaver {
  //-------------------------------------
  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/component/SimpleConfigurationStateSaver.java#3 $$Change: 1174377 $";

  //-----------------------------------
  // Member Variables
  //-----------------------------------

  /**
   * The Configuration State for the component being saved.
   */
  private ConfigurationState cs;
  /**
   * Set whenever the user confirms a path in save, even if storing the state then fails. Stays
   * null while the picker is only cancelled.
   */
  String mStrPathName = null;

  //-----------------------------------
  // Constructors
  //-----------------------------------

  /**
   * Constructor
   */
  public SimpleConfigurationStateSaver(ConfigurationState cs) {
    this.cs = cs;
  }

  //-------------------------------------
  /**
   * Constructor.
   */
  public SimpleConfigurationStateSaver() {
    // setConfigurationState must be called before save, which reads the state's bean descriptor.
    cs = null;
  }

  //-----------------------------------
  // Instance Methods
  //-----------------------------------

  //-------------------------------------
  /**
   * Retrieve <code>ConfigurationState</code>.
   */
  public ConfigurationState getConfigurationState() {
    return cs;
  }

  //-------------------------------------
  /**
   * Assign <code>ConfigurationState</code>.
   */
  public void setConfigurationState(ConfigurationState cs) {
    this.cs = cs;
  }

  //-------------------------------------
  /**
   * Saves the <code>ConfigurationState</code> object.
   */
  public ComponentTreeObject save(Frame mParent, 
                                  ProjectModel model,
                                  ComponentTreeObject parent) 
    throws atg.security.SecurityException {

    // A new component always goes inside a folder: the root if nothing is selected, or the parent
    // of a selected leaf. The bean descriptor name, made unique under that folder, is offered as
    // the default name.
    if (parent == null) {
      parent = model.getComponentClient().getComponent("/");
    } else if (!parent.isNameContext()) {
      parent = model.getComponentClient().getComponent(parent.getParentPathname());
    }

    // The default pathname for the editor
    String name = getConfigurationState().getBeanInfo().getBeanDescriptor().getName();

    // Present the new component picker
    ComponentTreeObject newComp =
      NewComponentPicker.getComponent(mParent,
                                      DevApp.getResourceString("compBrowserNewTitle"),
                                      model, 
                                      parent, 
                                      ComponentCreator.getUniquePathname(parent, name, model),
                                      false);

    // newComp is the choice in the new component picker above
    if (newComp != null) {

      // Create component
      String pathname = newComp.getPathname();
      mStrPathName = pathname;

      // A failed store is only reported; the method goes on to look the path up and returns
      // whatever that finds.
      try {
        model.getComponentClient().setConfigurationState(pathname, cs);
      } catch (ConfigurationException exc) {
        DevErrorDialog.showErrorDialog("componentEditorSaveStateError", exc);
      }

      // Fetch the saved component
      newComp = model.getComponentClient().getComponent(pathname);
    }

     // Null when the picker was cancelled. Otherwise it is the object fetched after saving, not
     // the one the picker built.
     return newComp;
  }

  /**
   * Path chosen by the last confirmed save; null before any.
   */
  public String getPath() {
	  return mStrPathName;
  }
}

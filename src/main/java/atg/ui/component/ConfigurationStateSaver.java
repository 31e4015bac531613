package atg.ui.component;

import atg.nucleus.ConfigurationState;
import atg.ui.common.model.ProjectModel;
import atg.ui.component.model.ComponentTreeObject;

import java.awt.Frame;

/**
 * A interface for setting the configuration state for a Nucleus component
 * and saving the state to the configuration file.
 */
public interface ConfigurationStateSaver
{
  /**
   * Class identification
   */
  public final static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/component/ConfigurationStateSaver.java#3 $$Change: 1174377 $";

  /**
   * Saves the configuration state for the component tree object.  The
   * returned tree object contains the configuration file descriptor 
   * where the state was saved.  A null return value means that the 
   * state was not saved.
   *
   * @param pFrame the parent frame to display dialogs.
   * @param pModel the project model for the state being saved.
   * @param pObj the tree object to save.
   *
   * @return the updated tree object after being saved.
   *
   * @exception atg.security.SecurityException if the caller can't
   *   save the configuration state.
   */
  public ComponentTreeObject save(Frame pFrame, ProjectModel pModel, ComponentTreeObject pObj) 
    throws atg.security.SecurityException;

  /**
   * Returns the configuration state of the dialog.
   *
   * @return the configuration state.
   */
  public ConfigurationState getConfigurationState();
}

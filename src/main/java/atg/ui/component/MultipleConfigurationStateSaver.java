package atg.ui.component;

import atg.nucleus.ConfigurationException;
import atg.nucleus.ConfigurationState;
import atg.nucleus.GenericContext;
import atg.ui.common.DevApp;
import atg.ui.common.DevErrorDialog;
import atg.ui.common.DevOptionPane;
import atg.ui.common.model.ProjectModel;
import atg.ui.component.model.ComponentTreeObject;

import java.awt.Frame;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * A ConfigurationStateSaver implementation that allows
 * several ConfigurationStates to be saved.
 *
 * @see atg.nucleus.ConfigurationState
 */

public class MultipleConfigurationStateSaver
  implements ConfigurationStateSaver {
  //-------------------------------------
  /**
   * ClassVersionID
   *
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/component/MultipleConfigurationStateSaver.java#3 $$Change: 1174377 $";

  //-------------------------------------
  //  Members 
  //-------------------------------------
  // The configuration states to save
    private Vector states = new Vector();
    private String mPrimaryName;
    /**
     * Full paths written by the most recent save, in save order.
     */
    Vector mVecFileNames = new Vector();
    boolean mDisplayFileNames=false;
    boolean mAppend;
    /**
     * Null until a save completes with a folder chosen. A cancelled save leaves the previous
     * value.
     */
    String mPathname = null;
    /**
     * Chooses which state save returns as the new primary component.
     */
    StateAndName mDefaultConfigurationStateAndName = null;
    /**
     * Null leaves the picker without a default file name. A null mPickerTitle falls back to the
     * resource title.
     */
    String mDefaultFileName = null;
    String mPickerTitle     = null;
    //-------------------------------------
    /**
     * Adds a filename to the list of filenames that are
     * to be displayed as having been saved once the save
     * operation has been performed
     */
    public void addSavedFileName(String strName) {
        mVecFileNames.addElement(strName);
    }
    //-------------------------------------
    /**
     * Resets the list of saved file names.
     */
    public void resetSavedFileNames() {
        // Replaced with a new Vector rather than cleared in place.
        mVecFileNames = new Vector();
    }
    //-------------------------------------
    /**
     * Sets whether or not the saved filenames will display.
     */
    public void setDisplayFileNames(boolean bDisp) {
        mDisplayFileNames = bDisp;
    }
    public boolean getDisplayFileNames() {
        return mDisplayFileNames;
    }
    //-------------------------------------
    /**
     *  Sets the default configuration file name. This will automatically
     *  be set as the filename when a configuration is saved.
     *
     * @param pFileName A component file name
     */
    
    public void setDefaultFileName(String pFileName) {
        mDefaultFileName = pFileName;
    }

    //-------------------------------------
    /**
     *  Sets the title of the folder picker.
     *
     * @param pTitle The title which will appear on the folder picker
     *               when a configuration is saved.
     */
    
    public void setFolderPickerTitle(String pTitle) {
        mPickerTitle = pTitle;
    }
    //-------------------------------------
    /**
     * Displays a dialog that has the list of files saved.
     * This function should be called at the end of the save() function.
     */
    public void displaySavedFileNames()
    {
        // The heading is followed by one path per line and a blank line. For paths "a" and "b"
        // this gives heading + "a\nb\n\n".
        String strFilesSavedMessage = new String(DevApp.getResourceString("stateSaverFilesSavedMessage"));
        Enumeration e = mVecFileNames.elements();
        while(e.hasMoreElements()) {
            String strAdd = (String)e.nextElement();
            strFilesSavedMessage = strFilesSavedMessage+strAdd + "\n";
        }
        strFilesSavedMessage=strFilesSavedMessage +'\n';
        
        DevOptionPane.showMessageDialog(DevApp.getMainFrame(),
                                        strFilesSavedMessage,
                                        DevApp.getResourceString("stateSaverFilesConfirmMessage"),
                                        JOptionPane.INFORMATION_MESSAGE);
    }
  //-------------------------------------
  /**
   * Add a new ConfigurationState to the list of 
   * ConfigurationState's to be saved. It will be saved
   * under the given name in the chosen folder.
   */
  public void addConfigurationState(ConfigurationState cs, String name) {

    // States are saved in the order they are added.
    states.addElement(new StateAndName(cs, name));

  }

  //-------------------------------------
  /**
   * Add a new ConfigurationState to the list of 
   * ConfigurationState's to be saved and make it the default
   * ConfigurationState.
   */
  public void addDefaultConfigurationState(ConfigurationState cs, String name) {
    StateAndName san = new StateAndName(cs, name);
    states.addElement(san);
    // The latest call wins if called more than once. The state is still saved with the others.
    mDefaultConfigurationStateAndName = san;
  }

  //-------------------------------------
  /**
   * Return the 'primary' ConfigurationState: the default one if set,
   * otherwise the first one added.
   */
  public ConfigurationState getConfigurationState() {

     if (mDefaultConfigurationStateAndName != null)
     {
       return mDefaultConfigurationStateAndName.cs;
     }
     else
     { 
       // Requires at least one added state. With none, elementAt(0) throws
       // ArrayIndexOutOfBoundsException.
       StateAndName san = (StateAndName) states.elementAt(0);
       return san.cs;
     }
  }

  //-------------------------------------
  /**
   * Set the 'primary' name.
   */
  public void setPrimaryName(String pName) {
    mPrimaryName = pName;
  }
  //----------------------------------------
    /**
     * Implement the method of ConfigurationStateSaver to save the configurationStates.
     * 
     * @exception atg.security.SecurityException if a security check fails.
     */
    public ComponentTreeObject save(Frame pParent, ProjectModel pModel,
                                    ComponentTreeObject pParentObject)
    throws atg.security.SecurityException {
        // Returns without prompting or resetting the saved-file list.
        if (pModel == null) 
            return null;

        // The picker always starts at a container: the root when no parent is given, or the parent
        // of a component that is not a name context.
        if (pParentObject == null) 
            pParentObject = 
                pModel.getComponentClient().getComponent("/");
        else if (!pParentObject.isNameContext())
            pParentObject = 
                pModel.getComponentClient().
                getComponent(pParentObject.getParentPathname());

        // The primary state's bean name, made unique under the start folder, is offered as the
        // suggested name.
        String name = 
            getConfigurationState().getBeanInfo().getBeanDescriptor().getName();
        ComponentTreeObject newComp = null;
        
        // Reprompts until the user cancels or picks a location whose container is a
        // GenericContext.
        while (newComp == null) {
            newComp = 
                NewComponentFolderPicker.getComponent(pParent,
                                                      ((mPickerTitle!=null)?
                                                       mPickerTitle:
                                                       DevApp.getResourceString("compFolderPickerTitle")),
                                                      pModel, pParentObject,
                                                      ComponentCreator.getUniquePathname(pParentObject,
                                                                                         name,
                                                                                        pModel),
                                                      false,
                                                      mDefaultFileName);

            // OK: User Cancelled
            if (newComp == null)
                break; 

            ComponentTreeObject newCompParent = pModel.getComponentClient().
                getComponent(newComp.getParentPathname());
  
            // A container that cannot be looked up is accepted as well.
            if (newCompParent == null || 
                GenericContext.class.isAssignableFrom(newCompParent.getComponentClass()))
              break; // OK: Container was a NameContext
  
            // Error: Container is NOT a NameContext
            DevOptionPane.showMessageDialog(DevApp.getMainFrame(),
                                            MessageFormat.format(DevApp.getResourceString("componentEditorSaveToNonFolderError"),
                                                                 new Object[] { newCompParent.getName() }),
                                            DevApp.getResourceString("componentEditorSaveStateError"),
                                            JOptionPane.ERROR_MESSAGE);
            newComp = null;
        }
    
        ComponentTreeObject newPrimaryComp=null;
        // Reset before the cancel check, so a cancelled save clears the list from the previous
        // save.
        resetSavedFileNames();
        if (newComp != null) {
            String pathname = newComp.getPathname();
            mPathname = pathname;

            int len = states.size();
            for (int i = 0; i < len; i++) {
                StateAndName sn = (StateAndName) states.elementAt(i);

                try {
                    // Each state is written to <folder>/<name>. A failure shows an error and the
                    // loop goes on; the path is still recorded as saved.
                    pModel.getComponentClient().
                        setConfigurationState(pathname + "/" + sn.name, sn.cs);
                } catch (ConfigurationException exc) {
                    DevErrorDialog.showErrorDialog("componentEditorSaveStateError", exc);
                }
                addSavedFileName(pathname + "/" + sn.name);
  
                // With a default set, the primary is the last state whose name matches it. Without
                // one, the primary is the first state added.
                if (mDefaultConfigurationStateAndName != null) {
                  if (sn.name.equals(mDefaultConfigurationStateAndName.name)) {
                      newPrimaryComp = 
                          pModel.getComponentClient().getComponent(pathname + "/" + sn.name);    
                  }
                } else if (i == 0) {
                  newPrimaryComp = 
                    pModel.getComponentClient().getComponent(pathname + "/" + sn.name); 
                }
            }
            if (getDisplayFileNames()) {
                displaySavedFileNames();
            }
        }
        // Null when the user cancelled, or when the component lookup returns nothing.
        return newPrimaryComp;
    }

    //--------------------------------------------
    /**  
     * This method returns the directory
     * or name context path to which the component(s)
     * was saved.
     */
    public String getPath() {
       return mPathname;
    }

  //-------------------------------------
  /**
   * A container class for holding the name and 
   * ConfigurationState of each ConfigurationState to save.
   */
  class StateAndName {
    String name;
    ConfigurationState cs;

    //-------------------------------------
    /**
     * Constructor that creates a StateAndName holder object.
     */
    StateAndName(ConfigurationState cs, String name) {
      this.cs = cs;
      this.name = name;
    }
  }
  
  
}

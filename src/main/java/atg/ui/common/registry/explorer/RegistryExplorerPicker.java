package atg.ui.common.registry.explorer;

import atg.ui.common.VirtualFilenameField;
import atg.ui.common.model.ProjectModel;
import atg.ui.common.registry.RegistryTree;
import atg.ui.common.registry.interim.RegistryPicker60Impl;

import java.awt.Frame;

import javax.swing.JTextField;

/**
 * This picker uses the explorer's folder tree instead of building its own tree model.
 */
public class RegistryExplorerPicker extends RegistryPicker60Impl {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/registry/explorer/RegistryExplorerPicker.java#3 $$Change: 1174377 $";

  /* Whether or not the registry to deal with is a component registry. */
  
  private boolean mIsComponentRegistry = false;
  
  /*------------------------------------------------------------------
   * Constructor
   ----------------------------------------------------------------*/

  public RegistryExplorerPicker(Frame pFrame, ProjectModel pProjectModel) {
    // The third constructor argument is passed as null; the registry name comes from
    // getRegistryName().
    super(pFrame, pProjectModel, null);
    
    // Do NOT create the tree model.
    
    setCreateTreeModel(false);
    
  } // end constructor
  
  /*------------------------------------------------------------------
   * Replaced/Extended methods
   ----------------------------------------------------------------*/

  /**
   *  Create and return an explorer tree.
   **/
  
  protected RegistryTree createTree() {
    return(new RegistryExplorerTree(getProjectModel(), getRegistryName()));
  }
  
  public void ok() {
    // Close the picker only if its input validates.
    
    if (validatePicker(true)) {
      // mOk is set only when validation passes, so an invalid entry keeps the dialog open.
      mOk = true;
      dispose();
    } // end if picker is valid
  } // end ok()
  
  /**
   *  Create the picker.  For a component registry, the name field
   *    (if it is a VirtualFilenameField) is told that it holds a
   *    component name.
   *
   *  Calling setComponentRegistry() on this class is required
   *    so that we know what to call setIsComponentName() with.
   **/
  
  public void createPicker() {
    super.createPicker();
    
    // setComponentRegistry() must be called before createPicker(), since the flag is read only
    // here.
    if (mIsComponentRegistry && (mContentPanel != null)) {
      JTextField field = mContentPanel.getField();
      if (field instanceof VirtualFilenameField) {
	((VirtualFilenameField)field).setIsComponentName(true);
      } // end if field is a virtual filesystem-compliant object
    } // end if field cares about component-ness
    
  } // end createPicker()

  /*------------------------------------------------------------------
   * Other Methods
   ----------------------------------------------------------------*/
  
  /**
   *  Set component registry
   **/
  
  public void setComponentRegistry(boolean pComponentRegistry) {
    mIsComponentRegistry = pComponentRegistry;
  }
  
} // end class

package atg.ui.component;

import atg.ui.common.DevApp;
import atg.ui.common.DevErrorDialog;
import atg.ui.common.DevOptionPane;
import atg.ui.common.DevSecurityDialog;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.ProjectModel;
import atg.ui.component.model.ComponentFilter;
import atg.ui.component.model.ComponentTreeObject;

import java.awt.Dimension;
import java.awt.Frame;
import java.text.MessageFormat;

import javax.swing.Box;
import javax.swing.JOptionPane;

/** A component picker that allows users to select a component to pick
 * and also create a folder.
 */
public class NewComponentFolderPicker extends NewComponentPicker {
  //-------------------------------------
  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/component/NewComponentFolderPicker.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // Static Fields
  //-------------------------------------

  static final String PICKER_TITLE     = DevApp.getResourceString("newComponentFolderPickerTitle");
  static final Dimension MIN_SIZE = DevApp.getResourceSize("componentPickerTreeMinSize");
  
  //-------------------------------------
  // Member variables
  //-------------------------------------

  /** Indicates rename */
  boolean mRename = false;
  /**
   * Read only by createPicker, so it must be set before createPicker runs. Only the seven-argument
   * getComponent sets it; otherwise no create-folder button is shown.
   */
  boolean mCreateFolderButton = false;

  //-------------------------------------
  // Constructors
  //-------------------------------------

  /**
   * Create a NewComponentFolderPicker.
   */
  public NewComponentFolderPicker(Frame pFrame, ProjectModel pModel, ComponentFilter pFilter) {
    super(pFrame, pModel, pFilter);
  }

  /**
   * Create the picker. 
   *
   * This is in a separate function instead of the constructor, because calls
   * to other instance methods are not reliable in the constructor (sub-component
   * constructors are not called yet.).
   */
  public void createPicker() {
    setTitle(PICKER_TITLE);

    //----------------------
    // Add create folder button
    //----------------------
    if (mCreateFolderButton) {
      // Uses the same cell (1,0) that the superclass puts its create-folder button in. No view
      // buttons are created here, so cell (0,0) stays empty.
      createFolderButton(1,0, 1, 1);
    }

    //----------------------
    // Add controls
    //----------------------

    // Add directory field
    createLabel       (0, 2,   1, 1, "newComponentFolderPickerDirFieldLabel");
    addComponent      (1, 2,   1, 1, mDirectoryField);

    // Add name field
    createLabel       (0, 3,   1, 1, "newComponentFolderPickerNameFieldLabel");
    createTextField   (1, 3,   1, 1, mComponentField, null);

    // Add tree
    createSelector    (0, 1,   2, 1);
    // Minimum and preferred size are the same, so pack() gives the tree exactly MIN_SIZE at first.
    mCompSelector.setMinimumSize(MIN_SIZE);
    mCompSelector.setPreferredSize(MIN_SIZE);

    // Add strut
    addComponent      (0, 4,   2, 1, Box.createVerticalStrut(10));

    // Add buttons
    createButtonPanel (0, 5,   2, 1, "newComponentFolderPickerHelpURL");

    // make sure tree is displayed instead of search results
    showTree();
    setViewButtonsEnabled(false);
  }

  /**
   * Validate the component (check if name is given and does not exist).
   */
  protected boolean validateComponent() {
    // Unlike the superclass, an existing component is refused outright rather than offered for
    // replacement. Null means the directory or the name is blank. The error dialog is shown only
    // for a blank name; a blank directory fails without a message.
    ComponentTreeObject comp = getSelectedComponent();
    if (comp == null) {
      // Check if name is empty
      String name = mComponentField.getText().trim();
      if (name.length() == 0) {
        DevErrorDialog.showErrorDialog(this, "newComponentPickerNoCompError", "newComponentPickerError");
      } 
      return false;
    }

    // Make sure the component does not exist (will not be replaced)
    boolean componentExists;
    try {
      componentExists = (null != mModel.getComponentClient().getComponent(comp.getPathname()));
    }
    catch (atg.security.SecurityException se) {
      // A lookup refused for security reasons blocks the pick instead of being treated as "does
      // not exist".
      DevSecurityDialog.showSecurityDialog(this, se);
      return false;
    }

    // The condition below reduces to "exists and (not a rename or not Windows)". A rename onto an
    // existing path passes only on Windows; everywhere else any existing path is rejected.
    boolean isWindows = System.getProperty("os.name").startsWith("Windows");
    
    // if component currently exists and we arent renaming or we are but this is not Windows, throw up error dialog
    if (componentExists && (!isRename() || (isRename() && !isWindows))) {
      Object compName[] = { comp.getPathname() };
      String message = MessageFormat.format(DevApp.getResourceString("newComponentFolderPickerAlreadyExistsError"), compName);
      DevOptionPane.showMessageDialog
        (UIUtilities.getFrameAncestor(this),
         message,
         DevApp.getResourceString("newComponentFolderPickerError"),
         JOptionPane.ERROR_MESSAGE);

      return false;
    }
    return true;
  }

  //-------------------------------------
  /**
   * Validate the picker.
   */
  public boolean validatePicker() {
    // Exists as the override point the dialog calls; the result is just that of validateComponent.
    if (!validateComponent()) {
      return false;
    } else {
      return true;
    }
  }

  //-------------------------------------
  /**
   * Return true if rename
   */
  public boolean isRename() {
    // This class's mRename hides the superclass field. Both accessors are overridden, so every
    // isRename() call, including ones from superclass code, reads this field.
    return mRename;
  }
  
  //-------------------------------------
  /**
   * Set the rename.
   */
  public void setRename(boolean rename) {
    mRename = rename;
  }
 

  //-------------------------------------
  /**
   * Brings up the picker and gets the user to select a component to pick.
   *
   * @param pParent The parent frame for the picker.
   * @param pLabel The label for the picker or null for default.
   * @param pModel The project model.
   * @param pParentDir The current directory to pick from. Can be null.
   * @param pDefaultName The default name.
   * @param pRename True if this picker is being used in the context of a rename operation
   *
   * @return The picked selection or null if cancelled.
   */
  public static ComponentTreeObject
    getComponent(Frame pParent, String pLabel, ProjectModel pModel,
                 ComponentTreeObject pParentDir, String pDefaultName,
                 boolean pRename, String pText, boolean pDisplayCreateFolderButton) {

    if (pParentDir != null) {
      // Default path is pDefaultName under pParentDir. With no parent, an empty path is passed
      // (not null), so setupDefaults still runs and pDefaultName is ignored.
      return getComponent(pParent, pLabel, pModel, pParentDir.getChildPathname(pDefaultName), pRename, pText, pDisplayCreateFolderButton);
    } else {
      return getComponent(pParent, pLabel, pModel, "", pRename, pText, pDisplayCreateFolderButton);
    }
  }
  
  //-------------------------------------
  /**
   * Brings up the picker and gets the user to select a component to pick.
   *
   * @param pParent The parent frame for the picker.
   * @param pLabel The label for the picker or null for default.
   * @param pModel The project model.
   * @param pParentDir The current directory to pick from. Can be null.
   * @param pDefaultName The default name.
   * @param pRename True if this picker is being used in the context of a rename operation
   *
   * @return The picked selection or null if cancelled.
   */
  public static ComponentTreeObject
    getComponent(Frame pParent, String pLabel, ProjectModel pModel,
                 ComponentTreeObject pParentDir, String pDefaultName,
                 boolean pRename, String pText) {

    if (pParentDir != null) {
      return getComponent(pParent, pLabel, pModel, pParentDir.getChildPathname(pDefaultName), pRename, pText);
    } else {
      return getComponent(pParent, pLabel, pModel, "", pRename, pText);
    }
  }

  //-------------------------------------
  /**
   * Brings up the picker and gets the user to select a component to pick.
   *
   * @param pParent The parent frame for the picker.
   * @param pLabel The label for the picker or null for default.
   * @param pModel The project model.
   * @param pParentDir The current directory to pick from. Can be null.
   * @param pDefaultName The default name.
   * @param pRename True if this picker is being used in the context of a rename operation
   *
   * @return The picked selection or null if cancelled.
   */
  public static ComponentTreeObject
    getComponent(Frame pParent, String pLabel, ProjectModel pModel,
                 ComponentTreeObject pParentDir, String pDefaultName,
                 boolean pRename) {

    if (pParentDir != null) {
      return getComponent(pParent, pLabel, pModel, pParentDir.getChildPathname(pDefaultName), pRename, null);
    } else {
      return getComponent(pParent, pLabel, pModel, "", pRename, null);
    }
  }

  /**
   * Brings up the picker and gets the user to select a component to pick.
   *
   * @param pParent The parent frame for the picker.
   * @param pLabel The label for the picker or null for default.
   * @param pModel The project model.
   * @param pDefaultPath The default path to start at.
   * @param pRename True if this picker is being used in the context of a rename operation
   * @param pText what will be placed in the name field
   *
   * @return The picked selection or null if cancelled.
   */
  public static ComponentTreeObject
    getComponent(Frame pParent, String pLabel, ProjectModel pModel, 
                 String pDefaultPath, boolean pRename, String pText) {

    return getComponent(pParent, pLabel, pModel, pDefaultPath, pRename, pText, false);

  }
  
  /**
   * Order matters. The flag must be set before createPicker, which reads it. setupDefaults needs
   * the selector that createPicker builds. pText comes after setupDefaults so it replaces the name
   * filled in there. The title set here replaces PICKER_TITLE.
   */
  public static ComponentTreeObject
  getComponent(Frame pParent, String pLabel, ProjectModel pModel, 
               String pDefaultPath, boolean pRename, String pText, boolean pDisplayCreateFolderButton) {

    // The filter accepts only name contexts, so the tree lists folders and never leaf components.
    NewComponentFolderPicker picker = new NewComponentFolderPicker(pParent, pModel,
    new ComponentFilter() {
      public boolean acceptComponent(ComponentTreeObject object) {
        if (object.isNameContext()) {
          return true;
        }

        return false;
      }
    });

    picker.mCreateFolderButton = pDisplayCreateFolderButton;
    picker.createPicker();
    picker.setupDefaults(pDefaultPath);
    picker.setRename(pRename);
    if (pText != null) {
      picker.setFileNameText(pText);
    }
    if (pLabel != null) {
      picker.setTitle(pLabel);
    }
    picker.pack();
    UIUtilities.positionDialog(picker);

    picker.show(); // Will not return until user hits ok or picker is cancelled

    if (picker.isOk()) {
      // Returns an object built from the directory and name fields, which may not exist yet,
      // rather than a tree lookup.
      return picker.getSelectedComponent();
    } else {
      return null;
    }

  }

}

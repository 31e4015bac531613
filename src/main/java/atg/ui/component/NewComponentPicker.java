package atg.ui.component;

import atg.ui.common.CreateFolderDialog;
import atg.ui.common.DevApp;
import atg.ui.common.DevButton;
import atg.ui.common.DevErrorDialog;
import atg.ui.common.DevLabel;
import atg.ui.common.DevOptionPane;
import atg.ui.common.DevSecurityDialog;
import atg.ui.common.UIUtilities;
import atg.ui.common.VirtualFilenameField;
import atg.ui.common.model.ProjectModel;
import atg.ui.component.event.ComponentSelectionEvent;
import atg.ui.component.model.ComponentFilter;
import atg.ui.component.model.ComponentTreeObject;
import atg.ui.document.DocumentConstraintConstants;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/** A component picker that allows users to select a component to pick
 * and also create a folder.
 */
public class NewComponentPicker extends ComponentPicker implements DocumentConstraintConstants {
  //-------------------------------------
  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/component/NewComponentPicker.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // Static Fields
  //-------------------------------------

  static final String PICKER_TITLE     = DevApp.getResourceString("newComponentPickerTitle");
  
  //-------------------------------------
  // Member variables
  //-------------------------------------

  /** The directory field */
  JComponent  mDirectoryField;

  /** Indicates rename */
  boolean mRename = false;
  
  /** Create folder button*/
  JButton mCreateFolder = null;

  //-------------------------------------
  // Constructors
  //-------------------------------------

  /**
   * Create a NewComponentPicker.
   */
  public NewComponentPicker(Frame pFrame, ProjectModel pModel) {
    super(pFrame, pModel, null);
    mDirectoryField = new DevLabel();
  }

  //-------------------------------------
  /**
   * Create a NewComponentPicker.
   */
  public NewComponentPicker(Frame pFrame, ProjectModel pModel, ComponentFilter pFilter) {
    super(pFrame, pModel, pFilter);
    mDirectoryField = new DevLabel();
  }

  //-------------------------------------
  /**
   * Create a NewComponentPicker. The given directory field is not used;
   * a label is used as the directory field.
   */
  public NewComponentPicker(Frame pFrame, ProjectModel pModel, JComponent pCmpDirectoryField) {
    super(pFrame, pModel, null);
    mDirectoryField = new DevLabel();
  }

  //-------------------------------------
  // Instance Methods
  //-------------------------------------

  /**
   * Create the picker.
   *
   * This is in a separate function instead of the constructor, because calls
   * to other instance methods are not reliable in the constructor (sub-component
   * constructors are not called yet.).
   */
  public void createPicker() {

    // Grid layout: row 0 holds the view buttons (column 0) and the create-folder button (column
    // 1), row 1 the tree, rows 2 and 3 the directory and name, row 4 a spacer, and row 5 the
    // buttons.
    setTitle(PICKER_TITLE);

    //----------------------
    // Add create folder button
    //----------------------
    createFolderButton(1,0, 1, 1);
    
    //----------------------
    // Add controls
    //----------------------

    // Add directory field
    createLabel       (0, 2,   1, 1, "newComponentPickerDirFieldLabel");
    addComponent      (1, 2,   1, 1, mDirectoryField);

    // Add name field
    createLabel       (0, 3,   1, 1, "newComponentPickerNameFieldLabel");
    createTextField   (1, 3,   1, 1, mComponentField, null);

    // Add view buttons
    createViewButtons (0, 0,   1, 1);

    // Add tree
    createSelector    (0, 1,   2, 1);

    // Add strut
    addComponent      (0, 4,   2, 1, Box.createVerticalStrut(10));

    // Add buttons
    createButtonPanel (0, 5,   2, 1, "newComponentPickerHelpURL");

    // make sure tree is displayed instead of search results
    showTree();
    setViewButtonsEnabled(false);
  }

  /**
   * Selects the component specified by the input path name.
   *
   * The selection is done later on the event dispatching thread.
   *
   * @param pathname The String path to the component that is to be selected.
   *
   */
  public void selectComponent(final String pathname) {

    // Runs after the current event has been handled, so the selection is attempted once the
    // caller's refresh work has gone through.
    SwingUtilities.invokeLater(new Runnable() {

      public void run() {
        mCompSelector.selectComponent(pathname);
      }
    });
  }
  
  protected void createFolderButton(int x, int y, int w, int h) {
    //----------------------
    // Create create folder button
    //----------------------
    GridBagConstraints gbc = UIUtilities.createGridBagConstraints(x, y, w, h);

    // Zero weights keep the button row from growing when the dialog resizes; the extra space goes
    // to the other rows.
    gbc.weighty = 0;
    gbc.weightx = 0;
    gbc.insets  = new Insets(0, 0, 0, 0);

    // Add the panel to the dialog.
    JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT), false);
    mCreateFolder = new DevButton("newComponentPickerCreateFolder");
    
    panel.add(mCreateFolder);
    getContentPane().add(panel, gbc);

    // Set up button actions...
    mCreateFolder.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        try {
          // The new folder always goes inside a folder. With nothing selected it goes under the
          // root. If a leaf is selected, it goes under that leaf's parent.
          ComponentTreeObject parent = mCompSelector.getSelectedComponentTreeObject();
          if (parent == null) {
            parent = getProjectModel().getComponentClient().getComponent("/");
          } else if (!parent.isNameContext()) {
            parent = getProjectModel().getComponentClient().getComponent(parent.getParentPathname());
          }
          
          // A null result means the user cancelled the folder dialog; nothing is created.
          String folder = CreateFolderDialog.createFolder(DevApp.getMainFrame(), parent.getPathname(), DevApp.getResourceString("newComponentPickerNewFolder"));
          if (folder != null) {
            String pathname = parent.getChildPathname(folder);
            ComponentCreator mComponentCreator = new ComponentCreator(DevApp.getMainFrame(), getProjectModel());
            mComponentCreator.createNewFolder(pathname);

            // Refresh the parent before selecting, so the new folder is in the tree when
            // selectComponent runs.
            getProjectModel().getComponentClient().refreshComponent(parent.getPathname());
  
            selectComponent(pathname);
          }
        } catch (atg.security.SecurityException se) {
          // A security refusal on any lookup, create or refresh step above ends the action with a
          // dialog.
          DevSecurityDialog.showSecurityDialog(NewComponentPicker.this, se);
        }
      }
    });
    
  }

  /**
   * Create the component field. This method is overridable so that different
   * types of fields can be used by sub-classes.
   */
  protected void createComponentField() {
    mComponentField = new VirtualFilenameField(true);
    mComponentFieldLabelId = "componentPickerFieldLabel";
  }


  /**
   * Setup initial values for pickers with the default path given.
   */
  protected void setupDefaults(String pDefaultPath) {
    // A null path leaves every field blank. An existing path is selected and split into directory
    // and name, even when it is a folder. A path that does not exist gets a placeholder object,
    // used only to find the parent folder to select and to fill the fields.
    if (pDefaultPath != null) {
      try {
        // Check if the path is a component in the tree
        ComponentTreeObject defaultComp = getProjectModel().getComponentClient().getComponent(pDefaultPath);
        if (defaultComp != null) {
          // Path is a component (valid file), so go to the parent directory and select the file.
          mCompSelector.makeComponentVisible(pDefaultPath); // Make sure the path to the default selection is visible
          mCompSelector.selectComponent(pDefaultPath); // Select the component
          setComponentName(defaultComp, true); // Set the component name
        } else {
          // Try getting the parent component instead
          defaultComp = new ComponentTreeObject(pDefaultPath, Object.class, null, null, false);
          String parentPath = defaultComp.getParentPathname(); 

          mCompSelector.makeComponentVisible(parentPath); // Make sure the path to the default selection is visible
          mCompSelector.selectComponent(parentPath); // Select the component
          setComponentName(defaultComp);
        } 
        // Must follow setComponentName, which clears the flag. Marking the default name dirty
        // stops a later folder selection, which carries no name, from erasing it.
        mComponentFieldDirty = true;
      } catch (atg.security.SecurityException se) {
        DevSecurityDialog.showSecurityDialog(this, se);
      }
    }
  }
  //-------------------------------------
  /**
   * Validate the component (check if name is given and ask before replacing
   * an existing component).
   */
  protected boolean validateComponent() {
    ComponentTreeObject comp = getSelectedComponent();
    // Null means the directory or the name is blank. Only a blank name shows an error; both cases
    // block the pick.
    if (comp == null) {
      // Check if name is empty
      String name = mComponentField.getText().trim();
      if (name.length() == 0) {
        DevErrorDialog.showErrorDialog(this, "newComponentPickerNoCompError", "newComponentPickerError");
      } 
      return false;
    }
    
    // Check whether the component already exists
    boolean componentExists;
    try {
      ComponentTreeObject cto = mModel.getComponentClient().getComponent(comp.getPathname());
      componentExists = (cto != null);
    }
    catch (atg.security.SecurityException se) {
      DevSecurityDialog.showSecurityDialog(this, se);
      return false;
    }
    
    // The condition below reduces to "exists and (not a rename or not Windows)". A rename onto an
    // existing path skips the prompt only on Windows.
    boolean isWindows = System.getProperty("os.name").startsWith("Windows");
    
    // if component currently exists and we arent renaming or we are but this is not Windows, throw up confirm dialog
    if (componentExists && (!isRename() || (isRename() && !isWindows))) {
      Object compName[] = { comp.getPathname() };
      String message = MessageFormat.format(DevApp.getResourceString("newComponentPickerConfirmReplace"), compName); 
      int result = DevOptionPane.showConfirmDialog(UIUtilities.getFrameAncestor(this), 
                                                   message, 
                                                   DevApp.getResourceString("newComponentPickerConfirmReplaceTitle"), 
                                                   JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE 
      );
      
      // Only an explicit Yes lets validation pass; No or closing the dialog blocks.
      if (result != JOptionPane.YES_OPTION) {
        return false;
      }
    }
    return true;
  }

  //-------------------------------------
  /**
   * Overrides the getSelectedComponent of the superclass.
   */
  public ComponentTreeObject getSelectedComponent() {
    // Built from the text of the directory and name fields, not from the tree selection. Returns
    // null if either is blank. The path need not exist.
    String dir = null;
    if (mDirectoryField instanceof JLabel) {
      dir = ((JLabel)mDirectoryField).getText().trim();
    } else if (mDirectoryField instanceof JTextField) {
      dir = ((JTextField)mDirectoryField).getText().trim();
    }
    String name      = mComponentField.getText().trim();
    if ((dir != null) && (dir.length() > 0) && (name.length() > 0)) {
      // We have both directory and component name
      return new ComponentTreeObject(dir, 
                                     name, 
                                     Object.class, 
                                     null, null, 
                                     true);
    } else {
      return null;
    }
    
  }

  //-------------------------------------
  /**
   * A component has been selected.
   */
  public void componentSelected(ComponentSelectionEvent e) {
    setComponentName(e.getComponent());
  }

  //-------------------------------------
  /**
   * Put the selected component into the dir & name fields.
   */
  public void setComponentName(ComponentTreeObject comp) {
    setComponentName(comp, false);
  }

  /**
   * Put the selected component into the dir & name fields.
   * @param comp the selected component
   * @param treatAsFile true to split the path into dir and name even if the component is a folder
   */
  public void setComponentName(ComponentTreeObject comp, boolean treatAsFile) {
    String name = "";
    String dir = "";
    if (comp != null) {
      String path = comp.getPathname();

      // A folder fills only the directory, leaving the name empty. Otherwise the path splits at
      // the last '/': "/a/b/Foo" gives dir "/a/b" and name "Foo". "/Foo" gives an empty dir, which
      // becomes "/" below.
      if (comp.isNameContext() && !treatAsFile) {
        // The component is a directory (folder)
        dir = path;
      } else {
        // Split the path and file name
        int idx = path.lastIndexOf('/');
        if (idx >= 0) {
          dir = path.substring(0, idx);
          name = path.substring(idx+1);
        } else {
          // No parent directory, so use the path as the directory
          dir = path;
        }
      }
    }
    

    // If there are no directories, the contents of mDirectoryField might be an empty string
    // Set its value to '/' in this case
    if (dir.length() == 0) {
      dir="/";
    }

    
    if (mDirectoryField instanceof JLabel) {
      ((JLabel)mDirectoryField).setText(dir);
    } else if (mDirectoryField instanceof JTextField) {
      ((JTextField)mDirectoryField).setText(dir);
    }

    // Only set name field if the picked value has a name or the field is not dirty
    if (name.length() > 0 || !mComponentFieldDirty) {
      // An empty name overwrites the field only when the user has not typed in it, so clicking a
      // folder keeps a typed name.
      mComponentField.setText(name);
      mComponentFieldDirty = false;
    }
  }

  //-------------------------------------
  /**
   * Set text into file name text field
   */
  public void setFileNameText(String text) {
    // Does not touch mComponentFieldDirty.
    mComponentField.setText(text); 
  }    

  //-------------------------------------
  /**
   * Return true if rename
   */
  public boolean isRename() {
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
                 boolean pRename) {
    
    if (pParentDir != null) {
      // Default path is pDefaultName under pParentDir.
      return getComponent(pParent, pLabel, pModel, pParentDir.getChildPathname(pDefaultName), pRename);
    } else {
      return getComponent(pParent, pLabel, pModel, (String) null, pRename);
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
   *
   * @return The picked selection or null if cancelled.
   */
  public static ComponentTreeObject
    getComponent(Frame pParent, String pLabel, ProjectModel pModel, 
                 String pDefaultPath, boolean pRename) {

    // No filter, so the tree lists leaf components as well as folders. The order of calls matches
    // the folder picker: build, then defaults, then rename flag, then title.
    NewComponentPicker picker = new NewComponentPicker(pParent, pModel);
    picker.createPicker();
    picker.setupDefaults(pDefaultPath);
    picker.setRename(pRename);
    if (pLabel != null) {
      picker.setTitle(pLabel);
    }
    picker.pack();
    UIUtilities.positionDialog(picker);
    
    picker.show(); // Will not return until user hits ok or picker is cancelled
    
    if (picker.isOk()) {
      return picker.getSelectedComponent();
    } else {
      return null;
    }
  
  }

}

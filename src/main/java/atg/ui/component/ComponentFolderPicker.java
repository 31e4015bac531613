/*
 * Provides a dialog built on NewComponentPicker that lets the user choose a component folder from
 * the tree view. getFolder is the entry point: it builds the picker with createPicker, preselects
 * the default path and shows it. Once show returns, it gives back the selection only if the dialog
 * ended with OK. getSelectedComponent accepts only name contexts, and validateComponent reports an
 * error for any other selection.
 */
package atg.ui.component;

import atg.ui.common.DevApp;
import atg.ui.common.DevErrorDialog;
import atg.ui.common.DevTextField;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.ProjectModel;
import atg.ui.component.model.ComponentTreeObject;

import java.awt.Frame;

import javax.swing.Box;

/**
 *
 * Picks a component folder.
 *
 * @see NewComponentPicker
 */
public class ComponentFolderPicker extends NewComponentPicker {
  /**
   *  Class version string
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/component/ComponentFolderPicker.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // member variables
  //-------------------------------------

  static final String PICKER_TITLE = DevApp.getResourceString("componentfindBrowseTitle");

  //-------------------------------------
  // constructor/initialization
  //-------------------------------------

  public ComponentFolderPicker(Frame pFrame, ProjectModel pModel) {
    super(pFrame, pModel, new DevTextField());
  }

  //-------------------------------------
  // member functions
  //-------------------------------------

  public void createPicker() {

    // getFolder can replace this default title with its label after createPicker runs.
    setTitle(PICKER_TITLE);

    createSelector(0, 1, 2, 1);
    createLabel(0, 2, 1, 1, "newComponentFolderPickerDirFieldLabel");
    addComponent(1, 2, 1, 1, mDirectoryField);
    addComponent(0, 3, 2, 1, Box.createVerticalStrut(10));
    createButtonPanel(0, 4, 2, 1, "newComponentFolderPickerHelpURL");

    // The picker is fixed to the tree view, and its view buttons are disabled so the user cannot
    // switch away from it.
    showTree();
    setViewButtonsEnabled(false);
  }

  /**
   * Returns null when nothing is selected or the selection is not a name context, so a plain
   * component never counts as a choice.
   */
  public ComponentTreeObject getSelectedComponent() {
    ComponentTreeObject comp = mCompSelector.getSelectedComponentTreeObject();
    if (comp != null && comp.isNameContext())
      return comp;
    return null;
  }

  protected boolean validateComponent() {
    ComponentTreeObject comp = getSelectedComponent();
    if (null == comp) {
      DevErrorDialog.showErrorDialog
      (this, "componentfindBrowseError", "newComponentPickerError");
      return false;
    }
    return true;
  }
  //-------------------------------------
  // class functions
  //-------------------------------------

  public static ComponentTreeObject getFolder(Frame          pParent,
                                              String       pLabel,
                                              ProjectModel pModel,
                                              String       pDefaultPath,
                                              String       pHelpId)
  {
    ComponentFolderPicker picker = new ComponentFolderPicker(pParent, pModel);

    if (null != pHelpId)
      picker.setHelpId(pHelpId);

    picker.createPicker();

    // Preselects pDefaultPath, so the tree opens at the folder the browse started from.
    picker.setupDefaults(pDefaultPath);

    if (null != pLabel) {
      picker.setTitle(pLabel);
    }

    picker.pack();
    UIUtilities.positionDialog(picker);
    picker.show();

    // Returns null when the dialog was cancelled.
    if (picker.isOk()) {
      return picker.getSelectedComponent();
    }

    return null;
  }
}

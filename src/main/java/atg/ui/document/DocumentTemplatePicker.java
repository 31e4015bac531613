/*
 * Shows document templates in a DocumentTemplatesPanel inside a Picker dialog and returns the one
 * chosen. The constructor builds the template selector and the button panel. ok copies the panel's
 * selection into mSelectedTemplate before handing off to Picker.ok, so getSelectedTemplate and
 * getTemplate report a choice only after ok has run. getDocumentTemplate packs, positions and
 * shows a new picker, then reads that field.
 */
package atg.ui.document;

import atg.service.modules.DocumentTemplate;
import atg.ui.common.DevApp;
import atg.ui.common.Picker;
import atg.ui.common.PopupAdapter;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.ProjectModel;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.Action;

public class DocumentTemplatePicker extends Picker {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/DocumentTemplatePicker.java#3 $$Change: 1174377 $";
  
  
  // Constants:
  final static String PICKER_TITLE = DevApp.getResourceString("documentTemplatePickerTitle"); 

  //-------------------------------------
  // Member variables:
  //-------------------------------------
  DocumentTemplatesPanel mTemplatesPanel;
  /**
   * Set only in ok; it stays null if ok never runs.
   */
  DocumentTemplate mSelectedTemplate;

  //-------------------------------------
  // Constructors:
  //-------------------------------------

  public DocumentTemplatePicker(Frame pFrame, ProjectModel pModel) {
    super(pFrame, pModel);
    setTitle(PICKER_TITLE);
    
    createPicker();
  }

  //-------------------------------------
  // Member methods:
  //-------------------------------------

  public void createPicker() {
    createSelector(0, 0, 1, 1);
    createButtonPanel(0, 10, 10, 1, "docTemplatePickerHelpID");
  }

  void createSelector(int x, int y, int w, int h) {
    mTemplatesPanel = new DocumentTemplatesPanel(mModel);
    PopupAdapter popuper = new PopupAdapter() {
        public Action[] getActions(Object target) {
          return null;
        }
        // The default action on a template is the dialog's OK action, so it goes through ok and
        // records the selection.
        public Action getDefaultAction(Object target) {
          return getOkAction();
        }
      };
    mTemplatesPanel.addPopupAdapter(popuper); 
    
    GridBagConstraints gbc = UIUtilities.createGridBagConstraints(x, y, w, h); 
    gbc.weightx = 1;
    gbc.weighty = 1;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets(2, 2, 2, 2);
    mGBL.setConstraints(mTemplatesPanel, gbc);
    getContentPane().add(mTemplatesPanel);
  } // Method createSelector


  public DocumentTemplate getSelectedTemplate() {
    return mSelectedTemplate;
  }

  public void ok(ActionEvent e) {
    // The selection is copied here, before Picker.ok runs, so it is kept in this picker.
    mSelectedTemplate = mTemplatesPanel.getSelectedDocumentTemplate();
    super.ok(e);
  }


  public DocumentTemplate getTemplate() {
    show();
    // Gives whatever ok stored, or null when ok has not run.
    return mSelectedTemplate;
  }


  public static DocumentTemplate getDocumentTemplate(Frame pParent, 
                                                     ProjectModel pModel) {
    DocumentTemplatePicker picker = new DocumentTemplatePicker(pParent, pModel);

    // pack gives the dialog its size before positionDialog places it.
    picker.pack();
    UIUtilities.positionDialog(picker);

    picker.show();
    return picker.getSelectedTemplate();
  }

}

package atg.ui.component;

import atg.service.modules.ComponentTemplate;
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

/**
 *  A picker for retrieving a ComponentTemplate.
**/
public class ComponentTemplatePicker
  extends Picker
{
  //-------------------------------------
  /**
   * Class version string.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/component/ComponentTemplatePicker.java#3 $$Change: 1174377 $"; // CLASS_VERSION

  //-------------------------------------
  /**
   * Title string for this picker.
   **/
  final static String PICKER_TITLE = 
    DevApp.getResourceString("componentTemplatePickerTitle");

  
  //-------------------------------------
  /**
   * Selects component templates.
   **/
  ComponentTemplatesPanel mTemplatesPanel;

  /**
   * The selected ComponentTemplate.
   **/
  ComponentTemplate mSelectedTemplate;

  //-------------------------------------
  /**
   * Constructs a Picker used to select an ComponentTemplate for the specified ProjectModel.
   **/
  public ComponentTemplatePicker (Frame pFrame, ProjectModel pModel)
  {
    // The title is a shared static resource string, set before any child panel is built so the
    // dialog reads correctly from the first paint.
    super(pFrame, pModel);
    setTitle(PICKER_TITLE);
    createPicker();
  }

  //-------------------------------------  
  /**
   *  @exclude
   */
  public void createPicker ()
  {
    // Row 0 holds the selector, row 1 the deprecation label and row 10 the button panel; the gap
    // rows are empty, so grid order alone decides stacking.
    createSelector(0, 0, 1, 1);
    createLabel(0, 1, 1, 1, "componentTemplatePickerDeprecatedMessage");
    createButtonPanel(0, 10, 10, 1, "compTemplatePickerHelpID");
  }

  //-------------------------------------  
  /**
   *  Creates the selector panel and adds it to the picker frame
   *  at the given grid position and size.
   **/
  void createSelector (int x, int y, int w, int h)
  {
    // Built from the model handed to the superclass; the popup adapter below must be attached
    // before the panel is shown so that a double-click confirms the dialog.
    mTemplatesPanel = new ComponentTemplatesPanel(mModel);

    // The default action of the templates panel confirms the picker.
    mTemplatesPanel.addPopupAdapter(new PopupAdapter() {
      // No context menu actions are offered; only the default action is used.
      public Action[] getActions (Object obj) { return null; }
      public Action getDefaultAction(Object obj) { return getOkAction(); }
    });

    GridBagConstraints gbc = UIUtilities.createGridBagConstraints(x,y,w,h);
    // Full weight and BOTH fill let the list take all extra space when the dialog is resized,
    // while the label and buttons keep their natural size.
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets(10, 10, 10, 10);
    mGBL.setConstraints(mTemplatesPanel, gbc);
    getContentPane().add(mTemplatesPanel);
  }

  /**
   * Returns the currently selected ComponentTemplate.
   **/
  public ComponentTemplate getSelectedTemplate ()
  {
    return mSelectedTemplate;
  }

  //--------------------------------------------------------------------
  /**
   *  @exclude
   *  Close the picker but remember the decision.
   **/
  public void ok (ActionEvent e)
  {
    // The choice is captured only on OK, so cancelling or closing the dialog leaves the previous
    // value, null for a fresh picker.
    mSelectedTemplate = mTemplatesPanel.getSelectedComponentTemplate();
    super.ok(e);
  }

  //--------------------------------------------------------------------
  /**
   * Displays the dialog and returns the selected template.
   **/
  public ComponentTemplate getTemplate ()
  {
    // Callers rely on show() blocking until the dialog closes, as for a modal dialog; otherwise
    // this would return before any choice is made.
    show();
    return mSelectedTemplate;
  }

  //--------------------------------------------------------------------
  /**
   * This is a convenience method that will pop-up a ComponentTemplatePicker.
   **/
  public static ComponentTemplate getComponentTemplate (Frame pParent, ProjectModel pModel)
  {
    ComponentTemplatePicker picker = new ComponentTemplatePicker(pParent, pModel);
    // Packing before positioning gives positionDialog the real dialog size to centre against.
    picker.pack();
    UIUtilities.positionDialog(picker);
    picker.show();
    return picker.getSelectedTemplate();
  }
}

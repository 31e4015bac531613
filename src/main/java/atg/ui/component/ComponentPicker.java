package atg.ui.component;

import atg.ui.common.BeanDescriptionPanel;
import atg.ui.common.DevApp;
import atg.ui.common.DevErrorDialog;
import atg.ui.common.DevSecurityDialog;
import atg.ui.common.Picker;
import atg.ui.common.PopupAdapter;
import atg.ui.common.UIUtilities;
import atg.ui.common.VirtualPathnameField;
import atg.ui.common.model.ProjectModel;
import atg.ui.component.event.ComponentSelectionEvent;
import atg.ui.component.event.ComponentSelectionListener;
import atg.ui.component.model.ComponentFilter;
import atg.ui.component.model.ComponentTreeObject;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.Enumeration;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 *
 * A dialog that allows you to pick the pathname of a component
 * by name or by module/category.
 *
 * @see Picker
 *
 */
public class ComponentPicker
  extends Picker
  implements ComponentSelectionListener
{
  //-------------------------------------
  // class fields
  //-------------------------------------

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/component/ComponentPicker.java#3 $$Change: 1174377 $";
  
  static final String PICKER_TITLE = DevApp.getResourceString ("componentPickerTitle");
  /**
   * A format pattern whose argument is the filter, rendered through the filter's toString().
   */
  static final String PICKER_TITLE_OF_TYPE = DevApp.getResourceString ("componentPickerOfTypeTitle");
  
  //-------------------------------------
  // properties
  //-------------------------------------

  // componentSelector
  protected ComponentSelectorPanel mCompSelector;

  // statusText
  protected BeanDescriptionPanel mStatusText;
  
  // filter
  protected ComponentFilter mFilter;

  protected JTextField mComponentField;
  String mComponentFieldLabelId;

  // componentFieldDirty
  protected boolean mComponentFieldDirty = false;

  // viewButtonPanel
  protected JPanel mViewButtonPanel;

  //-------------------------------------
  // constructors
  //-------------------------------------

  /**
   *
   * Creates a component picker.
   *
   * @param pFrame the parent frame
   * @param pModel The model to use
   */
  public ComponentPicker (Frame        pFrame,
                          ProjectModel pModel)
  {
    this (pFrame, pModel, null);
  }
  
  /**
   *
   * Creates a component picker that uses the given filter.
   *
   * @param pFrame the parent frame
   * @param pModel The model to use
   * @param pFilter a filter for components
   */
  public ComponentPicker (Frame           pFrame,
                          ProjectModel    pModel,
                          ComponentFilter pFilter)
  {
    super (pFrame, pModel);

    mFilter = pFilter;

    // The selector opens in the view type stored in developer preferences.
    mCompSelector = new ComponentSelectorPanel(mModel, mFilter, DevApp.getDeveloperPreferences().getComponentViewType());
    mCompSelector.addComponentSelectionListener(this);

    // Popup menus offer no actions; the default action (for example a double click) triggers OK.
    mCompSelector.addPopupAdapter(new PopupAdapter() {

        public Action[] getActions(Object obj) {
          return null;
        }

        public Action getDefaultAction(Object obj) {
          return getOkAction();
        }
      });
      
    mViewButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT), false);

    mViewButtonPanel.add(mCompSelector.createViewLabel());
    ButtonGroup group = mCompSelector.createViewButtonGroup();
    for (Enumeration e = group.getElements(); e.hasMoreElements(); ) {
      mViewButtonPanel.add((Component)e.nextElement());
    }

    mStatusText = new BeanDescriptionPanel();
    // The status panel listens separately so it can describe each newly selected component.
    mCompSelector.addComponentSelectionListener(mStatusText);

    // Subclasses override createComponentField to change the field and its label, so it must run
    // before the field is used below.
    createComponentField();

    setInitialFocusComponent(mComponentField);
    
    // Ok button gets enabled when the text field gets changed
    mComponentField.addKeyListener(new KeyAdapter() {
        // Any key press, even one that does not change the text, enables OK and marks the field
        // dirty.
        public void keyPressed(KeyEvent e) {
          componentFieldChanged();
        }

        void componentFieldChanged() {
          getOkButton().setEnabled(true);
          mComponentFieldDirty = true;
        }
      });
  }

  /**
   *  Create the component field that the picker and browser will use,
   *  as well as the label for this component's type.
   */
  protected void createComponentField() {
    mComponentField = new VirtualPathnameField(true);
    // Stored so createPicker and subclasses label the field with the matching resource.
    mComponentFieldLabelId = "componentPickerFieldLabel";
  }

  /**
   *  Returns the resource id of the component field label.
   */
  public String getComponentFieldLabelId() {
    return mComponentFieldLabelId;
  }

  //-------------------------------------
  // member functions
  //-------------------------------------
  public void createPicker () {
    if (mFilter == null) {
      setTitle (PICKER_TITLE);
    } else {
      // The filter's toString() fills the title placeholder.
      setTitle (MessageFormat.format(PICKER_TITLE_OF_TYPE,
                                     new Object[] { mFilter }));
    }

    createViewButtons(0,0,1,1);
    createSelector (0,1,1,1);
    createTextField (0,2,1,1,mComponentField,mComponentFieldLabelId);
    createButtonPanel (0,3,1,1,"componentPickerHelpURL");
    addComponent (0,4,1,1,mStatusText);
  }

  protected void setupDefaults(String pDefaultPath) {
    if (pDefaultPath != null) {
      mCompSelector.makeComponentVisible(pDefaultPath);
      mCompSelector.selectComponent(pDefaultPath);
      setComponentFieldText(pDefaultPath);
      // Selecting the default fires componentSelected, which also rewrites the field, so the dirty
      // flag is cleared after both.
      mComponentFieldDirty = false;
    }
  }
  
  /**
   *  Selects a module in a component picker
   */
  protected void selectModule(String pModule) {
    mCompSelector.selectModule(pModule);
  }

  /**
   *  Selects a category in a component picker
   */
  protected void selectCategory(String pCategory) {
    mCompSelector.selectCategory(pCategory);
  }

  /**
   *  Create the view buttons
   */
  protected void createViewButtons(int x, int y, int w, int h) {
    GridBagConstraints gbc = UIUtilities.createGridBagConstraints(x, y, w, h);
    
    // Don't grow
    gbc.weighty = 0.0f;
    gbc.weightx = 0.0f;
    gbc.insets = new Insets(0,0,0,0);
    getContentPane().add(mViewButtonPanel, gbc);
  }

  /**
   *  Set the view buttons enabled or disabled.
   */
  protected void setViewButtonsEnabled(boolean pIsEnabled) {
    Component[] comps = mViewButtonPanel.getComponents();
    for (int i = 0; i < comps.length; i++) {
      // Only Swing components can be toggled here; other children of the panel are skipped.
      if (comps[i] instanceof JComponent)
        ((JComponent)comps[i]).setEnabled(pIsEnabled);
          
    }
  }

  /**
   *  Create the component selector at the given grid location with the given
   * grid span.
   */
  protected void createSelector (int x, int y, int w, int h) {
    
    GridBagConstraints gbc = UIUtilities.createGridBagConstraints (x, y, w, h);
    // Fills both directions so the selector takes the extra space when the dialog is resized.
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets (0, 0, 0, 0);
    getContentPane().add(mCompSelector, gbc);
  }

  /**
   *  Show an ComponentTree in the ComponentPicker.
   */
  public void showTree() {
      mCompSelector.setView("byTree");
  }
  
  /**
   *  Shows a list of components organized by module in the
   *  ComponentPicker.
   */
  public void showModule() {
      mCompSelector.setView("byModule");
  }

  /**
   *  Returns the current view of the component picker.
   */
  public String getCurrentView() {
    return mCompSelector.getView();
  }
  
  /**
   *  Sets the current view of the component picker to pViewIdentifier
   */
  public void setCurrentView(String pViewIdentifier) {
    if (null != pViewIdentifier) {
        mCompSelector.setView(pViewIdentifier);
    }
  }
    
  
  public ComponentTreeObject getSelectedComponent() {
    // The text is trimmed, so text of only spaces counts as empty.
    String name = getComponentFieldText();

    if (name.length() > 0) {
      try {
        // May return null for an unknown name, which validateComponent reports as not found.
        return mModel.getComponentClient().getComponent (name);
      } catch( atg.security.SecurityException se ) { 
        // On a security failure the dialog is shown and null is returned, which callers treat like
        // no selection.
        DevSecurityDialog.showSecurityDialog(se);
      }
    }
    
    return null;
  }

  /**
   *  Validate that the current component specification is valid.  Displays
   * an error message if not, and returns false, otherwise returns true.
   */
  protected boolean validateComponent() {
    ComponentTreeObject comp = getSelectedComponent();
    // Distinguishes an empty field from a name that does not resolve so the user gets the right
    // message.
    if (comp == null) {
      String name = getComponentFieldText();
      if (name.length() == 0) {
        DevErrorDialog.showErrorDialog
          (this, "componentPickerNoCompError", "componentPickerError");
      } else {
        Object args[] = { name };
        DevErrorDialog.showErrorDialog
          (this, "componentPickerCompNotExistError", args, "componentPickerError");
      }
      return false;
    }
    return true;
  }

  public boolean validatePicker () {
    if (!validateComponent())
      return false;

    // Looks the component up a second time; validateComponent has just shown it is non-null.
    ComponentTreeObject comp = getSelectedComponent();
    // Components outside the filter are rejected even when typed in by hand.
    if (mFilter != null && !mFilter.acceptComponent(comp))	{
      Object args[] = { comp.getName(), mFilter.toString() };
      DevErrorDialog.showErrorDialog
        (this, "componentPickerCompNotAcceptedError", args, "componentPickerError");
      
      return false;
    }
    
    return true;
  }

  /**
   *
   * Called when a new component is selected by the Component Selector.
   *
   */
  public void componentSelected (ComponentSelectionEvent e) {
    if (e.getComponent() != null) {
      ComponentTreeObject comp = e.getComponent();
      // A selection overwrites whatever was typed, so the field is no longer dirty.
      setComponentFieldText(comp.getPathname());
    }
    mComponentFieldDirty = false;
  }

  /**
   *  Return the text the user's typed into the component field.
   */
  protected String getComponentFieldText() {
    return mComponentField.getText().trim();
  }

  /**
   *  Set the text of the component field
   */
  protected void setComponentFieldText(String pText ) {
    mComponentField.setText(pText);
  }
    
  //-------------------------------------
  // class functions
  //-------------------------------------

  /**
   *
   * Prompts the user to pick a component.
   *
   * @param pParent the parent
   * @param pTitle the title to use, or null to use default
   * @param pModel The model to use
   *
   * @return the component that the user selected, or null if the user
   * cancelled the dialog
   */
  public static ComponentTreeObject getComponent
    (Frame        pParent,
     String       pTitle,
     ProjectModel pModel)
  {
    return getComponent (pParent, pTitle, pModel, null, null);
  }

  /**
   *
   * Prompts the user to pick a component of the specified type.
   *
   * @param pParent the parent
   * @param pTitle the title to use, or null to use default
   * @param pModel The model to use
   * @param pFilter the filter to use
   *
   * @return the component that the user selected, or null if the user
   * cancelled the dialog
   */
  public static atg.ui.component.model.ComponentTreeObject getComponent
    (Frame                                 pParent,
     String                                pTitle,
     ProjectModel                          pModel,
     atg.ui.component.model.ComponentFilter pFilter)
  {
    return getComponent (pParent, pTitle, pModel, pFilter, null);
  }

  /**
   *
   * Prompts the user to pick a component, starting the list at the specified
   * file.
   *
   * @param pParent the parent
   * @param pTitle the title to use, or null to use default
   * @param pModel The model to use
   * @param pDefaultPath default component pathname
   *
   * @return the component that the user selected, or null if the user
   * cancelled the dialog
   */
  public static ComponentTreeObject getComponent
    (Frame        pParent,
     String       pTitle,
     ProjectModel pModel,
     String       pDefaultPath)
  {
    return getComponent (pParent, pTitle, pModel, null, pDefaultPath);
  }

  /**
   *
   * Prompts the user to pick a component of the specified type,
   * starting the list at the specified
   * file.
   *
   * @param pParent the parent
   * @param pTitle the title to use, or null to use default
   * @param pModel The model to use
   * @param pFilter the filter to use
   * @param pDefaultPath default component pathname
   *
   * @return the component that the user selected, or null if the user
   * cancelled the dialog
   */
  public static ComponentTreeObject getComponent
   (Frame                                 pParent,
    String                                pTitle,
    ProjectModel                          pModel,
    atg.ui.component.model.ComponentFilter pFilter,
    String                                pDefaultPath)
  {
    return getComponent (pParent, pTitle, pModel, pFilter, pDefaultPath, null);
  }

  /**
   *
   * Prompts the user to pick a component of the specified type,
   * starting the list at the specified
   * file and view type.
   *
   * @param pParent the parent
   * @param pTitle the title to use, or null to use default
   * @param pModel The model to use
   * @param pFilter the filter to use
   * @param pDefaultPath default component pathname
   * @param pView the view type to use, is filled in with the view type
   *
   * @return the component that the user selected, or null if the user
   * cancelled the dialog
   */
  public static ComponentTreeObject getComponent
    (Frame                                 pParent,
     String                                pTitle,
     ProjectModel                          pModel,
     atg.ui.component.model.ComponentFilter pFilter,
     String                                pDefaultPath,
     String[]                              pView)
  {
    return getComponent (pParent, pTitle, pModel, pFilter, pDefaultPath, pView, null);
  }

  /**
   *
   * Prompts the user to pick a component of the specified type,
   * starting the list at the specified
   * file and view type.
   *
   * @param pParent the parent
   * @param pTitle the title to use, or null to use default
   * @param pModel The model to use
   * @param pFilter the filter to use
   * @param pDefaultPath default component pathname
   * @param pView the view type to use, is filled in with the view type
   * @param pHelpId the helpid to use instead of default
   *
   * @return the component that the user selected, or null if the user
   * cancelled the dialog
   */
  public static ComponentTreeObject getComponent
    (Frame                                 pParent,
     String                                pTitle,
     ProjectModel                          pModel,
     atg.ui.component.model.ComponentFilter pFilter,
     String                                pDefaultPath,
     String[]                              pView,
     String                                pHelpId)
  {
    ComponentPicker picker = new ComponentPicker(pParent, pModel, pFilter);

    if (null != pHelpId)
      picker.setHelpId(pHelpId);
    picker.createPicker();
    
    // Runs after createPicker because it needs the selector laid out.
    picker.setupDefaults(pDefaultPath);
    
    // A saved view is applied only after the default path has been selected.
    if (null != pView && null != pView[0]) {
      picker.setCurrentView(pView[0]);
    }

    if (null != pTitle) {
      picker.setTitle(pTitle);
    }
    
    picker.pack();
    UIUtilities.positionDialog (picker);
    picker.show();

    // pView is filled in whether the dialog was confirmed or cancelled, so callers can remember
    // the last view used.
    if (null != pView)
      pView[0] = picker.getCurrentView();
    
    if (picker.isOk()) {
      // The component is looked up again from the field text after the dialog closes.
      return picker.getSelectedComponent();
    } else {
      return null;
    }
  }

  /**
   *
   * Prompts the user to pick a component inside a specified category.  The
   * appropriate module and category will be selected.
   *
   * @param pParent the parent
   * @param pTitle the title to use, or null to use default
   * @param pModel The model to use
   * @param pFilter a filter to filter the possible component options.
   * @param pModuleName the module to select
   * @param pCategoryName the category to select
   *
   * @return the component that the user selected, or null if the user
   * cancelled the dialog
   */
    public static ComponentTreeObject getComponentInCategory
    (Frame                                 pParent,
     String                                pTitle,
     ProjectModel                          pModel,
     atg.ui.component.model.ComponentFilter pFilter,
     String                                pModuleName,
     String                                pCategoryName)
  {
    return getComponentInCategory(pParent, pTitle, pModel, pFilter,
                                  pModuleName, pCategoryName, null);
  }
  

  /**
   *
   * Prompts the user to pick a component inside a specified category.  The
   * appropriate module and category will be selected.  If you
   * pass in an array as the View parameter, it will be set to the chosen view
   * when the user hits the ok button or cancels.
   *
   * @param pParent the parent
   * @param pTitle the title to use, or null to use default
   * @param pModel The model to use
   * @param pFilter a filter to filter the possible component options.
   * @param pModuleName the module to select
   * @param pCategoryName the category to select
   * @param pView a 1 element array containing the view identifier.  Will be used as
   * the current view, and will be filled in with the view that was current when the
   * dialog closed
   *
   * @return the component that the user selected, or null if the user
   * cancelled the dialog
   */
    public static ComponentTreeObject getComponentInCategory
    (Frame                                 pParent,
     String                                pTitle,
     ProjectModel                          pModel,
     atg.ui.component.model.ComponentFilter pFilter,
     String                                pModuleName,
     String                                pCategoryName,
     String[]                              pView)
  {
    ComponentPicker picker = new ComponentPicker(pParent, pModel, pFilter);

    picker.createPicker();

    // Module is selected before category, which is expected to belong to that module.
    picker.selectModule(pModuleName);
    picker.selectCategory(pCategoryName);

    if (null != pView && null != pView[0]) {
      picker.setCurrentView(pView[0]);
    }
    
    if (pTitle != null) {
      picker.setTitle(pTitle);
    }
    
    picker.pack();
    UIUtilities.positionDialog (picker);
    picker.show();
    
    if (null != pView)
      pView[0] = picker.getCurrentView();

    if (picker.isOk()) {
      return picker.getSelectedComponent();
    } else {
      return null;
    }
  }
}

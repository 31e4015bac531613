package atg.ui.common.registry;

import atg.service.registry.RegistryFilter;
import atg.ui.common.DevResourceBundle;
import atg.ui.common.Picker50;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.ProjectModel;
import atg.ui.xuill.Xuill;
import atg.xcl.XclContext;
import atg.xcl.XclTemplate;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.tree.TreeCellRenderer;

/**
 * This class is a generic picker dialog that can be used to
 * get a pathname within a registry back.
 * <p>Usage is like this:
 * <pre>
 *      RegistryPicker picker =
 *         RegistryPicker.getPicker(frame, projectModel);
 *
 *      // Select a new item.
 *      String selectedItem = picker.getPathname();
 * </pre>
 */
public class RegistryPicker extends Picker50 {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/registry/RegistryPicker.java#3 $$Change: 1174377 $";

  // The xml template giving the core content panel for a registry picker.
  static XclTemplate sTemplate =
    Xuill.getTemplate("atg.ui.common.registry.RegistryPickerTemplate");

  // Xcl context used to build the RegistryPickerPanel placed in the
  // navigation slot.
  XclContext mContext = sTemplate.createContext();

  // Name of the registry browsed by this picker.
  String mRegistryName;

  // Cell renderer to use if showing a tree.  Set to null to use default.
  TreeCellRenderer mCellRenderer;

  // Filter used on this picker.
  protected RegistryFilter mFilter;

  // Defaults to true, set to false to disable creation of folders.
  protected boolean mCreateFolder = true;

  // Holds the resource bundle for this picker.
  DevResourceBundle mResourceBundle =
      DevResourceBundle.getBundle("atg.ui.common.registry.RegistryResources");

  // Picker resource stem string (All resources will be offset by this value.)
  //   (= "registryPicker" for normal operation.)
  String mPickerStem = "registryPicker";

  RegistryPickerPanel mRegistryPickerPanel;

  ///////////////////////////////////////////////////////////////////////////
  // Constructor
  ///////////////////////////////////////////////////////////////////////////
  /**
   * Constructor - creates the RegistryPicker.
   * @param pFrame non-null frame.
   */
  public RegistryPicker(Frame pFrame, ProjectModel pModel, RegistryFilter pFilter) {
    super(pFrame, pModel);
    mFilter = pFilter;
  }

  ///////////////////////////////////////////////////////////////////////////
  // Methods.
  ///////////////////////////////////////////////////////////////////////////
  /**
   * Gets the name of the registry used by this picker.
   */
  public String getRegistryName() {
    return mRegistryName;
  }

  /**
   * Sets the name of the registry used.
   */
  public void setRegistryName(String pRegistryName) {
    mRegistryName = pRegistryName;
  }

  /**
   * Gets the cell renderer to use for rendering the contents of the picker.
   */
  public TreeCellRenderer getCellRenderer() {
    return mCellRenderer;
  }

  /**
   * Sets the cell renderer to use for rendering the contents in the picker.
   */
  public void setCellRenderer(TreeCellRenderer pCellRenderer) {
    mCellRenderer = pCellRenderer;
  }

  /**
   * Sets the registry filter used by this picker.
   */
  public void setFilter(RegistryFilter pFilter) {
    mFilter = pFilter;
  }

  /**
   * Sets the create folder flag.  If true, then folder creation is allowed.
   * Otherwise is is not.
   */
  public void setCreateFolder(boolean pCreateFolder) {
    mCreateFolder = pCreateFolder;
  }

  /**
   * Sets the stem for the picker.
   */
  public void setPickerStem(String pPickerStem) {
    mPickerStem = pPickerStem;
  }

  /**
   * Gets a resource from the resource bundle with the usual offset.
   */
  public String getResourceString(String pKey) {
    return getResourceString(pKey, true);
  }

  /**
   * Gets a resource from the resource bundle as a string passing complete
   * control over the key that is generated.
   */
  public String getResourceString(String pKey, boolean pUsePickerStem) {
    // In rename mode the stem gains "Rename", so key "Label" with stem "registryPicker" becomes
    // "registryPickerRenameLabel".
    if (pUsePickerStem && isRename()) {
      return mResourceBundle.getString(mPickerStem + "Rename" + pKey);
    }
    // With pUsePickerStem false the key is looked up exactly as given.
    return mResourceBundle.getString(pUsePickerStem ? mPickerStem + pKey : pKey);
  }

  /**
   * Sets the resource bundle for the picker.  A prefix is
   * required for the picker when using the automatic mechanisms.
   */
  public void setResourceBundle(DevResourceBundle pBundle, String pPickerStem) {
    mResourceBundle = pBundle;
    // A null stem keeps the current one, so only the bundle is replaced.
    if (pPickerStem != null) {
      mPickerStem = pPickerStem;
    }
  }

  /////////////////////////////////////////////////////////////////////
  // TOP LEVEL METHODS.  These get called in order.
  /////////////////////////////////////////////////////////////////////

  /**
   * This method should create the picker.
   */
  public void createPicker() {
    // Call the base class to do most of the work.
    super.createPicker();

    // Setup the default title.
    mContentPanel.setTitle();

    // Create the contents of the panel.
    mRegistryPickerPanel = (RegistryPickerPanel)
        mContext.getElement("RegistryPickerPanel");
    // The panel gets this picker before any other setup, so later calls can reach the picker.
    mRegistryPickerPanel.setRegistryPicker(this);

    // Setup the project model, registry and filter.
    mRegistryPickerPanel.setProjectModel(mModel,
                                         mRegistryName,
                                         mFilter);

    // Setup the label.
    mRegistryPickerPanel.setLabelText(getResourceString("Label"));

    // Sets the create folder flag.
    mRegistryPickerPanel.setCreateFolder(mCreateFolder);

    // Setup the field label.
    mRegistryPickerPanel.setFieldLabel(getResourceString("FieldLabel"));

    // Setup key stroke action to help.
    mRegistryPickerPanel.registerKeyboardAction((Action)
                        getElement("helpAction"),
                        "help",
                        KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0),
                        JComponent.WHEN_IN_FOCUSED_WINDOW);

    //
    // Register a cancel action at the picker level to dismiss when
    // escape is pressed.
    //
    mRegistryPickerPanel.registerKeyboardAction((Action)
                                                 getElement("cancelAction"),
                                                 "cancel",
                                                 KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                                                 JComponent.WHEN_IN_FOCUSED_WINDOW);

    //
    // Place this panel in the navigation slot of the base panel.
    //
    JPanel slot = mContentPanel.getNavigationSlot();
    // Must run after super.createPicker, which supplies mContentPanel and its navigation slot.
    slot.add(mRegistryPickerPanel, BorderLayout.CENTER);
  }

  /**
   * This method should set up any default values based an an item
   * being passed in.
   */
  public void setupDefaults(String pDefaultPath) {
    // Requires createPicker to have run first; before that the panel is null.
    mRegistryPickerPanel.setupDefaults(pDefaultPath);
  }

  /**
   * This method should display the form, and then return the
   * pathname the use selected, or null if the dialog was cancelled.
   * It will also not exit until the user has pressed ok, cancel, or
   * help.
   */
  public String getPathname() {
    // show blocks until the dialog is dismissed, so isOk reflects the user's choice.
    pack();
    UIUtilities.positionDialog(this);
    show();
    if (isOk()) {
      return mRegistryPickerPanel.getSelectedItem();
    }
    else {
      return null;
    }
  }

  /**
   * This method should validate the fields on the page.
   */
  public boolean validatePicker(boolean pFinish) {
    // First validate the panel.
    if (!mRegistryPickerPanel.validatePicker(pFinish)) {
      // A failed panel check keeps the picker open.
      return false;
    }
    return true;
  }


  /**
   * Creates a registry picker with no filter.
   */
  public static RegistryPicker getPicker(Frame pParent,
                                         ProjectModel pModel) {
    // A null filter means the picker shows unfiltered content.
    return new RegistryPicker(pParent, pModel, null);

  }
}

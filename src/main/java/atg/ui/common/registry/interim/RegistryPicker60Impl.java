/*
 * Builds a dialog for choosing a registry item pathname and returns the choice. createPicker
 * assembles a RegistryTree with a label and a create-folder button into a RegistryPickerPanel60,
 * which it places in the content panel's navigation slot. getPathname then packs, positions and
 * shows the dialog, and returns the panel's selected path when OK was chosen. createPicker reads
 * the registry name, filter, create-folder flag, help ID and resources as they stand when it runs,
 * so they must be set before it. Validation and default-path handling are passed on to the panel.
 */
package atg.ui.common.registry.interim;

import atg.service.registry.RegistryFilter;
import atg.ui.common.DevButton;
import atg.ui.common.DevLabel;
import atg.ui.common.DevResourceBundleList;
import atg.ui.common.DevScrollPane;
import atg.ui.common.Picker50;
import atg.ui.common.UIUtilities;
import atg.ui.common.VerticalBarLayout;
import atg.ui.common.model.ProjectModel;
import atg.ui.common.registry.RegistryTree;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.tree.TreeCellRenderer;

public class RegistryPicker60Impl 
extends Picker50
  implements RegistryPicker60
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/registry/interim/RegistryPicker60Impl.java#4 $$Change: 1179550 $";

  /**
   * Registry searched by every lookup the panel makes, which it reads back through
   * getRegistryName.
   */
  String mRegistryName;
  TreeCellRenderer mCellRenderer;
  protected RegistryFilter mFilter;
  /**
   * When false, createPicker has the panel remove the button bar holding the create-folder button.
   */
  protected boolean mCreateFolder = true;
  protected long mMaxInstances = -1;
  protected long mExpirationTime;
  protected boolean mInherit = false;
  DevResourceBundleList mResources;
  /**
   * Prefix for resource keys: with the default stem, key "Label" is looked up as
   * "registryPickerLabel".
   */
  String mPickerStem = "registryPicker";
  RegistryPickerPanel60 mRegistryPickerPanel;
  String mHelpID;
  /**
   * When false, the panel keeps whatever model the tree already has instead of building one from
   * the registry.
   */
  boolean mCreateTreeModel = true;

  public RegistryPicker60Impl(Frame pFrame, ProjectModel pModel, RegistryFilter pFilter)
  {
    super(pFrame, pModel);
    mFilter = pFilter;
  }


  public String getRegistryName() 
  {
    return mRegistryName;
  }


  public void setRegistryName(String pRegistryName) 
  {
    mRegistryName = pRegistryName;
  }


  public TreeCellRenderer getCellRenderer() 
  {
    return mCellRenderer;
  }


  public void setCellRenderer(TreeCellRenderer pCellRenderer) 
  {
    mCellRenderer = pCellRenderer;
  }


  public boolean getCreateTreeModel() 
  {
    return mCreateTreeModel;
  }


  public void setCreateTreeModel(boolean pCreateTreeModel) 
  {
    mCreateTreeModel = pCreateTreeModel;
  }

  
  public void setFilter(RegistryFilter pFilter) 
  {
    mFilter = pFilter;
  }


  public void setCreateFolder(boolean pCreateFolder) 
  {
    mCreateFolder = pCreateFolder;
  }


  public boolean isInherit()
  {
    return false;
  }


  public void setInherit(boolean pInherit) 
  {
    mInherit = pInherit;
  }


  public long getMaxInstances()
  {
    return -1;
  }


  public void setMaxInstances(long pMaxInstances) 
  {
    mMaxInstances = pMaxInstances;
  }


  public long getExpirationTime()
  {
    return -1;
  }


  public void setExpirationTime(long pExpirationTime) 
  {
    mExpirationTime = pExpirationTime;
  }


  public void setPickerStem(String pPickerStem)
  {
    mPickerStem = pPickerStem;
  }

  public String getResourceString(String pKey)
  {
    return getResourceString(pKey, true);
  }
  /**
   * Rename mode inserts "Rename" after the stem, so "Label" becomes "registryPickerRenameLabel";
   * with pUsePickerStem false the key is used unchanged. mResources must be set before the first
   * lookup, or the call throws a NullPointerException.
   */
  public String getResourceString(String pKey, boolean pUsePickerStem)
  {
    if (pUsePickerStem && isRename())
      return mResources.getString(mPickerStem + "Rename" + pKey);
    else
      return mResources.getString((pUsePickerStem) ? mPickerStem + pKey : pKey);
  }


  public void setResources(DevResourceBundleList pResources)
  {
    mResources = pResources;
  }


  public void setHelpID(String key)
  {
    mHelpID = key;
  }

  
  /**
   * The superclass part runs first; mContentPanel and mModel, used further down, are inherited
   * fields.
   */
  public void createPicker() 
  {
    super.createPicker();

    // Create the content of the picker
    mRegistryPickerPanel = new RegistryPickerPanel60();
    mRegistryPickerPanel.setLayout(new BorderLayout());

    // Create the tree panel
    JPanel subPanel = new JPanel(new BorderLayout(0, 5));
    JPanel centerPanel = new JPanel(new BorderLayout());
    DevLabel label = new DevLabel();
    DevScrollPane scroll = new DevScrollPane();
    RegistryTree tree = createTree();
    scroll.setViewportView(tree);
    centerPanel.add(label, BorderLayout.NORTH);
    centerPanel.add(scroll, BorderLayout.CENTER);

    // Create the button panel
    JPanel southPanel = new JPanel(new VerticalBarLayout());
    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    DevButton lButton = new DevButton();
    // The button text uses the bare key "createFolder", without the stem.
    lButton.setText(getResourceString("createFolder", false));
    lButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The panel creates the folder inside the selected folder, beside a selected item, or at
        // the root when nothing is selected.
        mRegistryPickerPanel.createFolder();
      }
    });
    buttonPanel.add(lButton);
    southPanel.add(buttonPanel);
    subPanel.add(southPanel, BorderLayout.SOUTH);

    // Add stuff to the top level panels
    subPanel.add(centerPanel, BorderLayout.CENTER);
    mRegistryPickerPanel.add(subPanel, BorderLayout.CENTER);
    mRegistryPickerPanel.setLabel(label);
    mRegistryPickerPanel.setTree(tree);
    // The panel keeps this bar so setCreateFolder can later take it out of the layout.
    mRegistryPickerPanel.setCreateFolderPanel(southPanel);

    // Setup the tab panel
    mContentPanel.setTitle();
    mContentPanel.setHelpID(mHelpID);

    // Setup the slot panel with project model and labels
    mRegistryPickerPanel.setRegistryPicker(this);
	// The panel must already know this picker, as set just above: setProjectModel reads
	// getCreateTreeModel from it, and the default-path lookup uses its registry name.
	mRegistryPickerPanel.setProjectModel(mModel, mRegistryName, mFilter);
    mRegistryPickerPanel.setLabelText(getResourceString("Label"));
    mRegistryPickerPanel.setCreateFolder(mCreateFolder);
    mRegistryPickerPanel.setFieldLabel(getResourceString("FieldLabel"));

	// Set our help, and cancel actions - should this go in the standard
    // picker?
    mRegistryPickerPanel.registerKeyboardAction((Action)getElement("helpAction"), "help",
                                                KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0),
                                                JComponent.WHEN_IN_FOCUSED_WINDOW);
    // Escape runs cancelAction and F1 runs helpAction whenever the dialog's window has focus,
    // whichever component holds it.
    mRegistryPickerPanel.registerKeyboardAction((Action)getElement("cancelAction"), "cancel",
                                                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                                                JComponent.WHEN_IN_FOCUSED_WINDOW);

    // Don't forget to add the content panel
    JPanel slot = mContentPanel.getNavigationSlot();
    slot.add(mRegistryPickerPanel, BorderLayout.CENTER);
  }

  /**
   * Subclasses can override this to use a different tree; createPicker wires in whatever it
   * returns.
   */
  protected RegistryTree createTree()
  {
    return new RegistryTree();
  }

  /**
   * Call only after createPicker, because the panel does not exist before then.
   */
  public void setupDefaults(String pDefaultPath)
  {
    mRegistryPickerPanel.setupDefaults(pDefaultPath);
  }

  /**
   * Returns null when the dialog was not accepted or the name field is blank.
   */
  public String getPathname() 
  {
	// Get the panel all setup to display
    pack();
	UIUtilities.positionDialog(this);
	show();

	// Return the state of the world
	if (isOk())
      return mRegistryPickerPanel.getSelectedItem();
    else
	  return null;
  }

  /**
   * Passes the decision entirely to the panel, which may prompt the user or remove an existing
   * item.
   */
  public boolean validatePicker(boolean pFinish)
  {
    // Is it OK to continue?
    if (!mRegistryPickerPanel.validatePicker(pFinish))
      return false;

    // Yep
    return true;
  }

  // If we decide to keep this picker, move this function to 
  // the picker interface
  public static RegistryPicker60Impl getPicker(java.awt.Frame pParent, ProjectModel pModel)
  {
	// Uses a null filter, so the tree model is built without one.
	return new RegistryPicker60Impl(pParent, pModel, null);
  }
}

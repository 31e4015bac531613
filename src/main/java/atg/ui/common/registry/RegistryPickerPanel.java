/*
 * Drives the navigation side of a registry picker: a registry tree plus the inherited name field
 * that together pick a registry path. Tree selections and defaults feed setItemName, which stores
 * the chosen folder in mDirectory and may fill the name field; getSelectedItem later joins
 * mDirectory with the field text. validatePicker checks that result on finish and, after
 * confirmation, removes an existing item of the same path. setTree must run before
 * setRegistryPicker and setProjectModel, and setRegistryPicker before setProjectModel, because
 * each uses the fields set earlier.
 */
package atg.ui.common.registry;

import atg.service.registry.RegistryException;
import atg.service.registry.RegistryFilter;
import atg.service.registry.RegistryTreeObject;
import atg.service.registry.secure.RegistrySecurityException;
import atg.ui.common.CreateFolderDialog;
import atg.ui.common.DevApp;
import atg.ui.common.DevOptionPane;
import atg.ui.common.Picker50NavigationSlot;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.ProjectModel;
import atg.ui.common.model.RegistryClient;
import atg.ui.security.acl.ACLAlert;

import java.awt.Container;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * A panel intended for use as the navigation slot of an Picker
 * instance.
 */
public class RegistryPickerPanel extends Picker50NavigationSlot {

  //========================================
  /** Class version string */                                        
  public static String CLASS_VERSION =
   "$Id: //product/DAS/version/11.2/Java/atg/ui/common/registry/RegistryPickerPanel.java#3 $$Change: 1174377 $";
   

  //========================================

  JLabel mLabel;
  RegistryTree mTree;
  JPanel mCreateFolderPanel;
  RegistryPicker mRegistryPicker;
  /**
   * Starts empty; every setItemName call replaces it, and getSelectedItem appends a trailing
   * slash, so an empty value yields a root-level path.
   */
  String mDirectory = new String();

  public void setLabel(JLabel pLabel) {
    mLabel = pLabel;
  }

  public void setTree(RegistryTree pRegistryTree) {
    mTree = pRegistryTree;
    // Reverses the RegistryTree constructor defaults so the registry root is shown and can be
    // picked as a folder.
    mTree.setRootVisible(true);
    mTree.setShowsRootHandles(false);
    mTree.addTreeSelectionListener(new TreeSelectionListener() {
	public void valueChanged(TreeSelectionEvent e) {
	  // A cleared selection passes null, which resets the directory to "/" and leaves the field
	  // text alone.
	  setItemName(mTree.getSelectedRegistryTreeObject());
	}
      });
  }

  public void setCreateFolderPanel(JPanel pPanel) {
    mCreateFolderPanel = pPanel;
  }

  public void setProjectModel(ProjectModel pModel, String pRegistryName) {
    setProjectModel(pModel, pRegistryName, null);
  }

  public void setProjectModel(ProjectModel pModel, String pRegistryName, RegistryFilter pFilter) 
  {
    super.setProjectModel(pModel);
    // With a null filter the model is shared through the project model per registry name; a
    // filtered model is built new each time.
    mTree.setModel(RegistryTreeModel.createModel(pModel, pRegistryName, pFilter));
    RegistryTreeObject parent = (RegistryTreeObject)getParentObject();
    if (parent != null) {
      // setupDefaults reads mRegistryPicker, so the picker must already be set when a parent
      // object exists.
      setupDefaults(parent.getPathname());
    }
  }

  public RegistryPicker getRegistryPicker() {
    return mRegistryPicker;
  }

  public void setRegistryPicker(RegistryPicker pRegistryPicker) {
    setPicker(pRegistryPicker);
    mRegistryPicker = pRegistryPicker;
    // Uses mTree, so setTree must already have run.
    mTree.setCellRenderer(mRegistryPicker.getCellRenderer());
  }

  public void setLabelText(String pLabelText) {
    mLabel.setText(pLabelText);
  }

  public void setCreateFolder(boolean pCreateFolder) {
    // Passing true changes nothing, and nothing here adds the panel back once removed.
    if (!pCreateFolder) {
      Container parent = mCreateFolderPanel.getParent();
      parent.remove(mCreateFolderPanel);
    }
  }

  /**
   * Setup the panel defaults.
   * @param pDefaultPath the default registry item pathname
   */
  public void setupDefaults(String pDefaultPath) {
    if (pDefaultPath != null) {
      RegistryClient registryClient = getProjectModel().getRegistryClient();
      try {
	RegistryTreeObject item =
	  registryClient.getTreeObject(mRegistryPicker.getRegistryName(), pDefaultPath);
	// A missing path or a folder path is treated as a new name inside its parent: for a missing
	// "/a/b/new.jsp", "/a/b" is selected and the field shows "new".
	if (item == null || item.isDirectory()) {
	  // select parent directory
	  String parent = RegistryTreeObject.getParentPathname(pDefaultPath);
	  mTree.makeItemVisible(parent);
	  mTree.selectItem(parent);
	  setItemName(pDefaultPath);
	} else {
	  // select default item
	  mTree.makeItemVisible(pDefaultPath);
	  mTree.selectItem(pDefaultPath);
	  // true forces file handling so the item's name goes into the field even if the item allows
	  // children.
	  setItemName(item, true);
	}
      } catch (RegistryException re) {
	// Registry errors of any kind are ignored, leaving the tree and field unchanged.
	if (re instanceof RegistrySecurityException) {
	  // do nothing
	}
      }
    }
  }

  public void setItemName(RegistryTreeObject pItem) {
    if (pItem != null) {
      // Folders keep their whole path as the directory; anything else is split into directory and
      // name.
      setItemName(pItem, !pItem.isDirectory());
    } else {
      setItemName(pItem, false);
    }
  }

  public void setItemName(RegistryTreeObject pItem, boolean pTreatAsFile) {
    String directory = "";
    String name = "";

    if (pItem != null) {
      String path = pItem.getPathname();
      // For a folder the name stays empty, so the field text is not touched.
      if (pItem.getAllowsChildren() && !pTreatAsFile) {
	// folder
	directory = path;
      } else {
	// file
	int index = path.lastIndexOf('/');
	if (index >= 0) {
	  directory = path.substring(0, index);
	  name = path.substring(index + 1);
	  int extension = name.indexOf('.');
	  if (extension > 0) {
	    name = name.substring(0, extension);
	  }
	} else {
	  directory = path;
	}
      }
    }
    // A root-level file such as "/page.jsp" has its slash at index 0, giving an empty directory
    // that becomes "/".
    if (directory.length() == 0) {
      directory = "/";
    }
    mDirectory = directory;
    // mTextFieldDirty keeps text the user typed from being replaced by tree clicks; pItem cannot
    // be null here because a name is only found when it is non-null.
    if (name.length() > 0 && !pItem.getAllowsChildren() && !mTextFieldDirty) {
      getField().setText(name);
      getField().selectAll();
      mRegistryPicker.setInitialFocusComponent(getField());
      mTextFieldDirty = false;
    }
  }

  /**
   * Sets the item name using the pathname
   * @param pPathname path name 
   */
  public void setItemName(String pPathname) {	
    // Unlike the object variant, this one ignores mTextFieldDirty and always overwrites the field
    // when a name is found.
    String directory = "/";
    String name = "";

    if (pPathname != null) {			
		int index = pPathname.lastIndexOf('/');
		if (index >= 0) {
	  		directory = pPathname.substring(0, index);
	  		name = pPathname.substring(index + 1);
	  		int extension = name.indexOf('.');
	  		if (extension > 0) {
	    		name = name.substring(0, extension);
	  		}
		} else {
	  		// A path without a slash becomes the directory itself with an empty name.
	  		directory = pPathname;
		}
      
    }  
    
    mDirectory = directory;
    if (name.length() > 0) {
      getField().setText(name);
      getField().selectAll();
      mRegistryPicker.setInitialFocusComponent(getField());
      mTextFieldDirty = false;
    }
  }

  /**
   * Validate the data for the OK and Apply buttons.
   * @param pFinish <code>true</code> if data is being validated for
   * an OK operation
   * @return <code>true</code> if the data is valid
   */
  public boolean validatePicker(boolean pFinish) {
    if (pFinish) {
      // final validation
      String item = getSelectedItem();
      // getSelectedItem returns null only for a blank field, so this branch reports that nothing
      // was named.
      if (item == null) {
	// no item is specified
	String name = getField().getText().trim();
	if (name.length() == 0) {
	  DevOptionPane.showMessageDialog
	    (UIUtilities.getFrameAncestor(this),
	     mRegistryPicker.getResourceString("NoItemSpecifiedError"),
	     mRegistryPicker.getResourceString("Error"),
	     JOptionPane.ERROR_MESSAGE);
	}
	return false;
      } else {
	// item was specified; validate that it exists
	RegistryClient registryClient = getProjectModel().getRegistryClient();
	try {
	  // No descriptor means the path is free, so the new name is accepted at once.
	  if (registryClient.getDescriptor(mRegistryPicker.getRegistryName(), item) == null) {
	    return true;
	  } else if (JOptionPane.YES_OPTION == DevOptionPane.showConfirmDialog
		     (UIUtilities.getFrameAncestor(this),
		      MessageFormat.format
		        (mRegistryPicker.getResourceString("ConfirmReplace"),
			 new Object[] {item}),
		      mRegistryPicker.getResourceString("ConfirmReplaceTitle"),
		      JOptionPane.YES_NO_OPTION,
		      JOptionPane.WARNING_MESSAGE))
	  {
	    // delete descriptor
	    registryClient.removeItem(mRegistryPicker.getRegistryName(), item);
	    // The existing item is removed from the registry before accepting; answering no returns
	    // false.
	    return true;
	  } else {
	    return false;
	  }	  
	} catch (RegistryException re) {
	  if (re instanceof RegistrySecurityException) {
	    // do nothing
	  }
	  // Any registry error, security or not, accepts the name without the existence check.
	  return true;
	}
      }
    } else {
      // make sure we are all set
      String name = getField().getText();
      // Non-final checks accept any non-empty field and mark it dirty so later tree clicks keep
      // the typed text; an empty field clears the flag and fails.
      if (name.length() > 0) {
	mTextFieldDirty = true;
	return true;
      }
    }
    mTextFieldDirty = false;
    return false;
  }

  public String getSelectedItem() {
    String directory = mDirectory;
    // Guarantees one separator: "/a" with "page" gives "/a/page" plus the DefaultExtension
    // resource, while "/" stays as is.
    if (!directory.endsWith("/")) {
      directory += '/';
    }
    String name = getField().getText().trim();
    if (name.length() > 0) {
      // Any dot counts as an extension, so "my.page" gets no default extension.
      if (name.indexOf('.') < 0) {
	name += mRegistryPicker.getResourceString("DefaultExtension");
      }
      return directory + name;
    } else {
      return null;
    }
  }

  public void createFolder() {
    RegistryClient client = getProjectModel().getRegistryClient();
    try {
      // New folders go under the selected folder, the parent of a selected file, or the root when
      // nothing is selected.
      RegistryTreeObject parent = mTree.getSelectedRegistryTreeObject();
      if (parent == null) {
	parent = client.getTreeObject(mRegistryPicker.getRegistryName(), "/");
      } else if (!parent.isDirectory()) {
	parent = client.getTreeObject(mRegistryPicker.getRegistryName(),
				      parent.getParentPathname());
      }
      // Proposes a name based on the FolderName resource that does not clash with existing
      // children.
      String unique = getProjectModel().getRegistryClient()
	.getUniquePathname(mRegistryPicker.getRegistryName(),
			   parent.getPathname(),
			   mRegistryPicker.getResourceString("FolderName"));
      String folder = CreateFolderDialog.createFolder(DevApp.getMainFrame(),
						      parent.getPathname(),
						      unique);
      // A null result skips creation.
      if (folder != null) {
	String pathname = parent.getChildPathname(folder);
	// If addDirectory returns false the tree is left untouched.
	if (client.addDirectory(mRegistryPicker.getRegistryName(), pathname)) {
	  RegistryTreeObject newFolder =
	    client.getTreeObject(mRegistryPicker.getRegistryName(), pathname);
	  if (newFolder != null) {
	    // The node must be inserted into the model first, since selectItem can only find nodes
	    // already in it.
	    mTree.itemUpdated(newFolder);
	    mTree.selectItem(newFolder.getPathname());
	  }
	}
      }
    } catch (RegistryException re) {
      // Only security errors are reported; other registry errors are silently ignored.
      if (re instanceof RegistrySecurityException) {
	ACLAlert.securityViolation(re);
      }
    }
  }

}

/*
 * A picker navigation slot that lets the user choose an existing registry item or name a new one.
 * Tree selections and default paths pass through the setItemName variants, which set mDirectory
 * and fill the name field. getSelectedItem joins that directory with the trimmed field text,
 * adding the default extension when the name has no dot. On finish, validatePicker asks before
 * replacing an existing item and removes it if the user agrees. setLabel, setTree,
 * setCreateFolderPanel and setRegistryPicker must all be called before setProjectModel,
 * setLabelText or setCreateFolder, since those use the stored components.
 */
package atg.ui.common.registry.interim;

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
import atg.ui.common.registry.RegistryTree;
import atg.ui.common.registry.RegistryTreeModel;
import atg.ui.security.acl.ACLAlert;

import java.awt.Container;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeCellRenderer;

public class RegistryPickerPanel60 
extends Picker50NavigationSlot
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/registry/interim/RegistryPickerPanel60.java#3 $$Change: 1174377 $";

  JLabel mLabel;
  RegistryTree mTree;
  JPanel mCreateFolderPanel;
  RegistryPicker60Impl mRegistryPicker;
  /**
   * Directory of the current choice, normally without a trailing slash; getSelectedItem adds one.
   */
  String mDirectory = new String();

  public void setLabel(JLabel pLabel) 
  {
    mLabel = pLabel;
  }


  public void setTree(RegistryTree pRegistryTree) 
  {
    mTree = pRegistryTree;
    mTree.setRootVisible(true);
    mTree.setShowsRootHandles(false);
    mTree.addTreeSelectionListener(new TreeSelectionListener() {
      public void valueChanged(TreeSelectionEvent e){
        // Every selection change refills the directory and possibly the name field from the newly
        // selected object.
        RegistryPickerPanel60.this.setItemName(mTree.getSelectedRegistryTreeObject());
      }
    });
  }

  public void setCreateFolderPanel(JPanel pPanel)
  {
    mCreateFolderPanel = pPanel;
  }

  
  public void setProjectModel(ProjectModel pModel, String pRegistryName) 
  {
	setProjectModel(pModel, pRegistryName, null);
  }

  public void setProjectModel(ProjectModel pModel, String pRegistryName, RegistryFilter pFilter) 
  {
    super.setProjectModel(pModel);

    // The tree model is replaced only when the picker allows it; otherwise the tree keeps the
    // model it already has.
    if (mRegistryPicker.getCreateTreeModel()) {
      mTree.setModel(RegistryTreeModel.createModel(pModel, pRegistryName, pFilter));
    }

	// Pick up any parent object specified
    RegistryTreeObject parent = (RegistryTreeObject) getParentObject();
    if (parent != null)
    {
      setupDefaults(parent.getPathname());
    }
  }


  public RegistryPicker60Impl getRegistryPicker() 
  {
    return mRegistryPicker;
  }


  public void setRegistryPicker(RegistryPicker60Impl pRegistryPicker) 
  {
    // The picker is stored both in the superclass and in a typed field that the other methods here
    // use.
    setPicker(pRegistryPicker);
    mRegistryPicker = pRegistryPicker;

	// A renderer is applied only if it was set on the picker before this call; later changes on
	// the picker are not passed on.
	TreeCellRenderer renderer = mRegistryPicker.getCellRenderer();
	if (renderer != null)
      mTree.setCellRenderer(renderer);
  }


  public void setLabelText(String pLabelText) 
  {
    mLabel.setText(pLabelText);
  }


  public void setCreateFolder(boolean pCreateFolder) 
  {
    if (!pCreateFolder)
	{
      // Taking the bar out of its container removes the create-folder button, and nothing here
      // adds it back.
      Container parent = mCreateFolderPanel.getParent();
      parent.remove(mCreateFolderPanel);
    }
  }


  // Given a defaut pathname to display, setup the label, tree
  // and pick a tab
  public void setupDefaults(String pDefaultPath)
  {
    if (pDefaultPath != null)
    {
      RegistryClient registryClient = getProjectModel().getRegistryClient();
      try
      {
		RegistryTreeObject item = 
          registryClient.getTreeObject(mRegistryPicker.getRegistryName(), pDefaultPath);
        // An existing non-directory item is shown and selected itself; a directory or missing path
        // instead selects its parent and fills the name from the path text, e.g. "/forms/new.xml"
        // selects "/forms" and sets the name to "new".
        if ((item != null) && (!item.isDirectory()))
        {
          mTree.makeItemVisible(pDefaultPath);
          mTree.selectItem(pDefaultPath);
          setItemName(item, true);
        } else {
          String parent = RegistryTreeObject.getParentPathname(pDefaultPath);
          mTree.makeItemVisible(parent);
          mTree.selectItem(parent);
          setItemName(pDefaultPath);
        }
      }
      catch (RegistryException re)
      {
        if (re instanceof RegistrySecurityException) {
        }
      }
    }
  }


  public void setItemName(RegistryTreeObject pItem)
  {
    if (pItem != null)
    {
      // A directory is not treated as a file, so its whole path becomes the directory and the name
      // stays empty; null resets the directory to "/".
      setItemName(pItem, !pItem.isDirectory());
    } else {
      setItemName(pItem, false);
    }
  }


  public void setItemName(RegistryTreeObject pItem, boolean pTreatAsFile)
  {
    String lDirectory = "";
    String lName = "";
    if (pItem != null) {
      String lPathname = pItem.getPathname();

      // Leaf items, or items forced to act as files, are split at the last slash:
      // "/forms/order.xml" gives directory "/forms" and name "order".
      if (!pItem.getAllowsChildren() || pTreatAsFile) {
        int lSlashPos = lPathname.lastIndexOf('/');
        if (lSlashPos >= 0) {
          lDirectory = lPathname.substring(0, lSlashPos);
          lName = lPathname.substring(lSlashPos + 1);

          // Ignore any suffixes
          int lTypePos = lName.indexOf('.');
          // A dot at position 0 does not count, so a name such as ".cfg" is kept whole.
          if (lTypePos > 0)
            lName = lName.substring(0, lTypePos);

        } else {
          lDirectory = lPathname;
        }
      } else {
        lDirectory = lPathname;
      }
    }

    // Remember the directory were this item is
    if (lDirectory.length() == 0)
      lDirectory = "/";
    mDirectory = lDirectory;

    // Set the text for this file if there is a name, the item is not
    // a folder and the field has not currently had input
    if ((lName.length() > 0) && !pItem.getAllowsChildren() && !mTextFieldDirty)
    {
      getField().setText(lName);
      getField().selectAll();

      // Focus on the text field so editing can occur
      mRegistryPicker.setInitialFocusComponent(getField());

      // And note we are not dirty
      mTextFieldDirty = false;
    }
  }


  public void setItemName(String pPathname)
  {
    String lDirectory = "/";
    String lName = "";
    if (pPathname != null) {
      int lSlashPos = pPathname.lastIndexOf('/');
      if (lSlashPos >= 0) {
        // For "/report.txt" the directory is "" and the name "report"; getSelectedItem later turns
        // "" into "/".
        lDirectory = pPathname.substring(0, lSlashPos);
        lName = pPathname.substring(lSlashPos + 1);

        // Ignore any suffixes
        int lTypePos = lName.indexOf('.');
        if (lTypePos > 0)
          lName = lName.substring(0, lTypePos);

      } else {
        lDirectory = pPathname;
      }
    }

    // Remember the directory were this item is
    mDirectory = lDirectory;

    // Set the text for this file if there is a name
    if (lName.length() > 0)
    {
      getField().setText(lName);
      getField().selectAll();

      // Focus on the text field so editing can occur
      mRegistryPicker.setInitialFocusComponent(getField());

      // And note we are not dirty
      mTextFieldDirty = false;
    }
  }


  public boolean validatePicker(boolean pFinish)
  {
    // The finish branch checks the full path against the registry; the other branch only tracks
    // whether the field has text.
    if (pFinish)
    {
      // Do we have something?
      String lName = getSelectedItem();
      if (lName == null)
      {
        String lString = getField().getText().trim();
        if (lString.length() == 0)
        {
          DevOptionPane.showMessageDialog(UIUtilities.getFrameAncestor(this),
                                         mRegistryPicker.getResourceString("NoItemSpecifiedError"),
                                         mRegistryPicker.getResourceString("Error"),
                                         DevOptionPane.ERROR_MESSAGE);
        }
        return false;
      }

	  // Does it actually not exist?
	  RegistryClient registryClient = getProjectModel().getRegistryClient();
	  try
	  {
		// An item already at the target path needs a Yes to continue, and it is removed from the
		// registry before the picker is allowed to finish.
		if (registryClient.getDescriptor(mRegistryPicker.getRegistryName(), lName) != null)
        {
          // Exists - confirm with the user
          Object[] params = {lName};
          String message = 
            MessageFormat.format(mRegistryPicker.getResourceString("ConfirmReplace"), params);

          int response = 
            DevOptionPane.showConfirmDialog(UIUtilities.getFrameAncestor(this),
                                            message,
                                            mRegistryPicker.getResourceString("ConfirmReplaceTitle"),
                                            DevOptionPane.YES_NO_OPTION,
                                            DevOptionPane.WARNING_MESSAGE);
          if (response != DevOptionPane.YES_OPTION)
            return false;
          registryClient.removeItem(mRegistryPicker.getRegistryName(), lName);
        }
	  }
      catch (RegistryException re)
      {
		// A security exception returns true at once; other registry exceptions also reach the
		// final true.
		if (re instanceof RegistrySecurityException) {
          return true;
        }
	  }
    }
    else
    {
      String lName = getField().getText();
      if (lName.length() <= 0)
      {
        // Clearing the flag on an empty field lets later tree selections fill the name again.
        mTextFieldDirty = false;
        return false;
      }

      // Note that the field has had input
      mTextFieldDirty = true;
    }

    // Yep
    return true;
  }


  /**
   * With mDirectory "/forms" and field " order ", this returns "/forms/order" followed by the
   * DefaultExtension resource; "order.xml" would be kept as typed.
   */
  public String getSelectedItem()
  {
    // Put together the directory and any specified suffix
    String lDirectory = mDirectory;
    if (!lDirectory.endsWith("/"))
      lDirectory += '/';

    String lName = getField().getText().trim();
    if (lName.length() == 0)
      return null;
    if (lName.indexOf('.') < 0)
      lName += mRegistryPicker.getResourceString("DefaultExtension");

    return lDirectory + lName;
  }


  // Creates the folder inside the selected folder, or beside the selected item
  public void createFolder()
  {
    // Create the folder - first get the directory to place it in
    try
    {
      RegistryClient client = getProjectModel().getRegistryClient();
      RegistryTreeObject treeObject = mTree.getSelectedRegistryTreeObject();
      // With nothing selected the folder goes under the root; a selected item that is not a
      // directory is replaced by its parent.
      if (treeObject == null)
        treeObject = client.getTreeObject(mRegistryPicker.getRegistryName(), "/");
      else if (!treeObject.isDirectory())
        treeObject = client.getTreeObject(mRegistryPicker.getRegistryName(), 
                                          treeObject.getParentPathname());

      // Get a unique name
	  String lName = getProjectModel().getRegistryClient()
                                      .getUniquePathname(mRegistryPicker.getRegistryName(), 
                                                         treeObject.getPathname(), 
                                                         mRegistryPicker.getResourceString("folderName", false));
      // The registry answers with the folder's whole pathname; the dialog asks for its name.
      lName = lName.substring(lName.lastIndexOf('/') + 1);

      // Needs user input - let them edit it
      String lNewFolderName = 
        CreateFolderDialog.createFolder(DevApp.getMainFrame(), 
                                        treeObject.getPathname(), 
                                        lName);

      // Create the item and add it to the tree if it was created
      if (lNewFolderName != null)
      {
        // The new folder's path is built as a child of the chosen directory from the name entered
        // in the dialog.
        String lNewPathname = treeObject.getChildPathname(lNewFolderName);
        if (client.addDirectory(mRegistryPicker.getRegistryName(), lNewPathname))
        {
          treeObject = client.getTreeObject(mRegistryPicker.getRegistryName(), lNewPathname);
          if (treeObject != null)
          {
            // The tree is refreshed before the new folder is selected, which fires the selection
            // listener and moves mDirectory into it.
            mTree.itemUpdated(treeObject);
            mTree.selectItem(treeObject.getPathname());
          }
        }
      }
    }
    catch (RegistryException re)
    {
      if (re instanceof RegistrySecurityException)
      {
        // Security failures are reported to the user; other registry exceptions end the method
        // without a message.
        ACLAlert.securityViolation(re);
      }
    }
  }
}

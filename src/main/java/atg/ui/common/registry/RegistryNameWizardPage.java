/*
 * Lets the user choose a registry pathname through a registry tree and a name text field. The tree
 * supplies the directory and the field supplies the item name: selecting a tree node or calling a
 * setItemName overload splits a path into mDirectory and the field text, and getPathname joins
 * them back together. setTree, setField and setRegistryName must run before pageShown, because it
 * dereferences mTree and mField and builds the tree model for mRegistryName. On finish,
 * validatePage checks whether an item already exists at that pathname and deletes it only if the
 * user confirms the replace.
 */
package atg.ui.common.registry;

import atg.service.registry.RegistryException;
import atg.service.registry.RegistryTreeObject;
import atg.service.registry.secure.RegistrySecurityException;
import atg.ui.common.CreateFolderDialog;
import atg.ui.common.DevApp;
import atg.ui.common.DevOptionPane;
import atg.ui.common.DevResourceBundle;
import atg.ui.common.DevTextField;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.ProjectModel;
import atg.ui.common.model.RegistryClient;
import atg.ui.common.wizard.DefaultWizardPage50;
import atg.ui.security.acl.ACLAlert;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeCellRenderer;

public class RegistryNameWizardPage extends DefaultWizardPage50 {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/registry/RegistryNameWizardPage.java#3 $$Change: 1174377 $";

  /**
   * Keys are looked up with mPickerStem in front unless the caller asks otherwise;
   * setResourceBundle can replace both the bundle and the stem.
   */
  DevResourceBundle mResourceBundle =
      DevResourceBundle.getBundle("atg.ui.common.registry.RegistryResources");

  String mPickerStem = "registryNameWizardPage";

  protected String mRegistryName;

  /**
   * Directory half of the chosen pathname; getPathname adds a trailing slash when this lacks one.
   */
  String mDirectory = new String();

  /**
   * Set once a non-finish validation sees text in the field. While it is true, tree selections
   * stop overwriting what the user typed.
   */
  boolean mFieldDirty = false;

  protected RegistryTree mTree;

  protected JTextField mField;

  ///////////////////////////////////////////////////////////////////////////
  // Constructors.
  ///////////////////////////////////////////////////////////////////////////
  public RegistryNameWizardPage() {
    super("namePage");
  }

  ///////////////////////////////////////////////////////////////////////////
  // Methods.
  ///////////////////////////////////////////////////////////////////////////
  public RegistryTree getTree() {
    return mTree;
  }

  public void setTree(RegistryTree pTree) {
    // Setup the tree.
    mTree = pTree;
    // The root stays visible so that "/" can be selected as the target directory.
    mTree.setRootVisible(true);
    mTree.setShowsRootHandles(false);

    // Setup selection events.
    mTree.addTreeSelectionListener(new TreeSelectionListener() {
          public void valueChanged(TreeSelectionEvent e) {
            // Each tree selection updates mDirectory, and the field too if it is a file, before
            // the buttons are re-evaluated.
            setItemName(mTree.getSelectedRegistryTreeObject());
            mContentPanel.updateButtons();
          }
        });
  }

  public void setField(JTextField pTextField) {
    mField = pTextField;
    mField.addKeyListener(new KeyAdapter() {
        public void keyReleased(KeyEvent pEvent) {
          mContentPanel.updateButtons();
        }
    });

    //
    // Setup a special keymap for the edit field to replace the default
    // enter behaviour.
    //
    mField.setKeymap(DevTextField.NO_ENTER_KEYMAP);
  }

  public void pageShown() {
    // Setup the default tree model.
    ProjectModel model = mContentPanel.getProjectModel();
    // Builds the tree model for the current registry, passing a null third argument.
    mTree.setModel(RegistryTreeModel.createModel(model, mRegistryName, null));

    // Setup the default name.
    String parent = (String) mContentPanel.getParentObject();
    if (parent != null) {
      // Appends a slash so the parent can be joined with the unique name, e.g. "/a" becomes "/a/".
      if (!parent.endsWith("/")) {
        parent += '/';
      }

      // Setup the default name.
      setupDefaults(parent +
                    model.getRegistryClient()
                     .getUniquePathname(mRegistryName,
                                        parent,
                                        getResourceString("ItemName") +
                                        getResourceString("DefaultExtension")));
    }

    //
    // Make sure the text field is selected and has focus.
    //
    mField.selectAll();
    // Queued with invokeLater, so focus is requested only after the events already pending are
    // handled.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        mField.requestFocus();
      }
    });

    // The default button is also set in addNotify. Here it is reset every time the page is shown.
    mWizard50.getRootPane().setDefaultButton(mContentPanel.getNextButton());

    mContentPanel.updateButtons();
  }

  public void setTreeCellRenderer(TreeCellRenderer pRenderer) {
    mTree.setCellRenderer(pRenderer);
  }

  public void setRegistryName(String pRegistryName) {
    mRegistryName = pRegistryName;
  }

  public String getResourceString(String pKey) {
    return getResourceString(pKey, true);
  }

  public String getResourceString(String pKey, boolean pUsePickerStem) {
    // With the default stem, key "ItemName" becomes "registryNameWizardPageItemName".
    return mResourceBundle.getString(pUsePickerStem
        ? mPickerStem + pKey
        : pKey);
  }

  public void setResourceBundle(DevResourceBundle pBundle, String pPickerStem) {
    mResourceBundle = pBundle;
    if (pPickerStem != null) {
      mPickerStem = pPickerStem;
    }
  }

  /**
   * A null default leaves the tree and field untouched.
   */
  protected void setupDefaults(String pDefaultPath) {
    if (pDefaultPath == null) {
      return;
    }

    RegistryClient registryClient =
        getProjectModel().getRegistryClient();

    try {
      // First attempt to get the default item from the registry.
      RegistryTreeObject item =
          registryClient.getTreeObject(mRegistryName, pDefaultPath);
      // An existing item is revealed and selected as is. A missing one selects its parent
      // directory and puts the stripped name in the field.
      if (item != null) {
        // Found, so select
        mTree.makeItemVisible(pDefaultPath);
        mTree.selectItem(pDefaultPath);

        // Setup fields based on item.
        setItemName(item);
      } else {
        // Item didn't exist, so set the field to this name and
        // select the directory we are in.
        String parent = RegistryTreeObject.getParentPathname(pDefaultPath);
        mTree.makeItemVisible(parent);
        mTree.selectItem(parent);

        // Set the item name
        setItemName(pDefaultPath);
      }
    }
    catch (RegistryException re) {
      if (re instanceof RegistrySecurityException) {

      } else {

      }
    }
  }

  public void setItemName(RegistryTreeObject pItem) {
    setItemName(pItem, false);
  }

  /**
   * With pTreatAsFile true, a directory is split like a file, so its parent becomes the directory.
   * Its own name is still kept out of the field, because the final check rejects directories.
   */
  public void setItemName(RegistryTreeObject pItem, boolean pTreatAsFile) {
    String directory = "";
    String name = "";

    if (pItem != null) {
      String    path = pItem.getPathname();

      if (pItem.isDirectory() && pTreatAsFile == false) {
        // Update the directory.
        directory = path;
      } else {
        //
        // They entered the name of an item, so calculate the directory that
        // this is in and the name of the item.
        //
        int    index = path.lastIndexOf('/');

        // Calculate the directory where the item lives.
        if (index >= 0) {
          // Splits at the last slash, e.g. "/a/b.x" gives directory "/a" and name "b.x".
          directory = path.substring(0, index);
          // Put the current item name into the selection field.
          name = path.substring(index + 1);
        } else {
          directory = path;
        }
      }
    }

    // Sanity
    if (directory.length() == 0) {
      // A top-level path such as "/b.x" yields an empty directory here, which is mapped to the
      // root.
      directory = "/";
    }
    mDirectory = directory;

    // A null pItem leaves name empty, so isDirectory is never called on it.
    if (name.length() > 0 && !pItem.isDirectory() && !mFieldDirty) {
      mField.setText(name);
      mField.selectAll();
      mFieldDirty = false;
    }
  }

  /**
   * Unlike the tree-object overload, this ignores mFieldDirty and always overwrites non-empty
   * text. It also removes the extension.
   */
  public void setItemName(String pPathname) {
    String directory = "/";
    String name = "";

    if (pPathname != null) {
      // Calculate the directory name.
      int    index = pPathname.lastIndexOf('/');

      if (index >= 0) {
        directory = pPathname.substring(0, index);

        // Calculate the item name within that directory.
        name = pPathname.substring(index + 1);
        // Keeps only the text before the first dot, e.g. "/a/b.x" gives "b". A name that starts
        // with a dot keeps its full text because the index is 0.
        index = name.indexOf('.');
        if (index > 0) {
          name = name.substring(0, index);
        }
      } else {
        // A path with no slash is stored whole as the directory and leaves the field unchanged.
        directory = pPathname;
      }
    }

    mDirectory = directory;

    if (name.length() > 0) {
      mField.setText(name);
      mField.selectAll();
      mFieldDirty = false;
    }
  }

  /**
   * pFinish false is the per-keystroke check; true is the final check before the wizard finishes.
   */
  public boolean validatePage(boolean pFinish) {
    if (pFinish) {
      // Construct the pathname.
      String pathname = getPathname();

      // getPathname returns null only for blank text, so this path always shows the no-item error.
      if (pathname == null) {
        String name = mField.getText().trim();
        if (name.length() == 0) {
          DevOptionPane.showMessageDialog(this,
            getResourceString("NoItemError"),
            getResourceString("PickerError"),
            JOptionPane.ERROR_MESSAGE);
        }
        return false;
      }

      try {
        // A non-null descriptor means an item already exists at the pathname.
        if (getProjectModel().getRegistryClient().getDescriptor(mRegistryName, pathname) != null) {
          Object[] itemName = new Object[1]; 
          itemName[0] = pathname;
          // The pathname fills argument {0} of the ConfirmReplace message.
          String message =
            MessageFormat.format(getResourceString("ConfirmReplace"),itemName);
          int sel =
            DevOptionPane.showConfirmDialog(UIUtilities.getFrameAncestor(this),
                                            message,
                                            getResourceString("ConfirmReplaceTitle"),
                                            JOptionPane.YES_NO_OPTION,
                                            JOptionPane.WARNING_MESSAGE);
          // Only a YES answer removes the existing item
          // before finishing.
          if (sel == JOptionPane.YES_OPTION) {
            // Delete the existing item so it can be replaced.
            getProjectModel().getRegistryClient().removeItem(mRegistryName, pathname);
            return true;
          }
          // Any answer other than YES keeps the existing item and leaves the page unfinished.
          return false;
        }
      }
      catch (RegistryException re) {
        // The existing item could not be checked or removed, so the page does not finish.
        if (re instanceof RegistrySecurityException) {
          ACLAlert.securityViolation(re);
        } else {
          DevOptionPane.showMessageDialog(this, re.getMessage(),
            getResourceString("PickerError"), JOptionPane.ERROR_MESSAGE);
        }
        return false;
      }
    }
    else {
      // This check does not trim, so text of only spaces passes here but makes getPathname return
      // null on finish.
      String name = mField.getText();

      if (name.length() <= 0) {
        mFieldDirty = false;
        return false;
      }
      // Marks that the user has typed a name, which keeps later tree selections from replacing it.
      mFieldDirty = true;
    }
    return true;
  }

  public String getPathname() {
    String directory = mDirectory;
    // Directory "/a" and name "b" give "/a/b" plus the DefaultExtension resource. Name "b.x"
    // already contains a dot and is used unchanged, giving "/a/b.x".
    if (!directory.endsWith("/")) {
      directory += '/';
    }

    String name = mField.getText().trim();

    if (name.length() == 0) {
      return null;
    }

    if (name.indexOf('.') < 0) {
      // DefaultExtension is looked up with the picker stem, like the other keys.
      name += getResourceString("DefaultExtension");
    }
    return directory + name;
  }

  public void createFolder() {
    RegistryClient client =
        getProjectModel().getRegistryClient();
    RegistryTreeObject parent;

    try {
      parent = mTree.getSelectedRegistryTreeObject();
      // With nothing selected the folder is created under the root. When a file is selected it
      // goes in that file's parent directory.
      if (parent == null) {
        parent = client.getTreeObject(mRegistryName, "/");
      }
      else if (parent.isDirectory() == false) {
        parent = client.getTreeObject(mRegistryName, parent.getParentPathname());
      }

      // Suggests a folder name based on the FolderName resource that does not clash inside the
      // parent.
      String unique = mContentPanel.getProjectModel().getRegistryClient()
                         .getUniquePathname(mRegistryName,
                                            parent.getPathname(),
                                            getResourceString("FolderName"));
      String folder =
        CreateFolderDialog.createFolder(DevApp.getMainFrame(),
                                        parent.getPathname(),
                                        unique);

      // No folder is created when the dialog returns null.
      if (folder != null) {
        String    pathname = parent.getChildPathname(folder);

        // The tree is refreshed and the new folder selected only when addDirectory reports success
        // and the folder can be read back.
        if (client.addDirectory(mRegistryName, pathname)) {
          RegistryTreeObject newFolder =
            client.getTreeObject(mRegistryName, pathname);

          if (newFolder != null) {
            // Update the tree.
            mTree.itemUpdated(newFolder);

            // Select the new index.
            mTree.selectItem(newFolder.getPathname());
          }
        }
      }
    }
    catch (RegistryException re) {
      if (re instanceof RegistrySecurityException) {

      } else {

      }

    }
  }

  public void addNotify() {
    super.addNotify();
    // Makes the wizard's Next button the default button as soon as the page joins a window
    // hierarchy.
    getRootPane().setDefaultButton(mContentPanel.getNextButton());
  }
}

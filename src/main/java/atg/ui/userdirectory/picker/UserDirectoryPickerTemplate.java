package atg.ui.userdirectory.picker;

import atg.ui.common.DevApp;
import atg.ui.common.DevButton;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.ProjectModel;
import atg.ui.userdirectory.picker.model.GroupNode;
import atg.ui.userdirectory.picker.model.GroupRootNode;
import atg.ui.userdirectory.picker.model.OrganizationNode;
import atg.ui.userdirectory.picker.model.OrganizationRootNode;
import atg.ui.userdirectory.picker.model.RoleNode;
import atg.ui.userdirectory.picker.model.RoleOrganizationNode;
import atg.ui.userdirectory.picker.model.RoleRootNode;
import atg.ui.userdirectory.picker.model.UserDirectoryClient;
import atg.ui.userdirectory.picker.model.UserDirectoryConstants;
import atg.ui.userdirectory.picker.model.UserDirectoryDisplayNode;
import atg.ui.userdirectory.picker.model.UserDirectoryItem;
import atg.ui.userdirectory.picker.model.UserDirectoryTreeModel;
import atg.ui.userdirectory.picker.model.UserNode;
import atg.ui.userdirectory.picker.model.UserOrganizationNode;
import atg.ui.userdirectory.picker.model.UserRootNode;
import atg.xcl.XclContext;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Abstract base class that defines the framework for building a dialog for 
 * picking principals out of userdirectories.  This
 * class assumes a particular model for presenting users, organizations,
 * roles and groups.
 */
public abstract class UserDirectoryPickerTemplate
  extends JDialog
  implements TreeSelectionListener
{
  /**
   * Development version
   */
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.2/Java/atg/ui/userdirectory/picker/UserDirectoryPickerTemplate.java#3 $$Change: 1174377 $";

  static {
    // This registers the package bundle with DevApp when the class loads, before any
    // getResourceIcon lookups are made.
    DevApp.addResourceBundle("atg.ui.userdirectory.picker.OrganizationAppResources");
  }

  /**
   * True if the dialog was ok'd
   */
  protected boolean mOk = false;

  protected UserDirectoryClient mUserDirectoryClient;

  protected ProjectModel mModel;

  /**
   * Return the selection done by the user.
   */
  public Collection getSelectedItems()
  {
    // This returns null until ok() has run, and also after cancel().
    return mSelectedItems;
  }
  
  /**
   * Array of selected tree items
   */
  protected Vector mSelectedItems = null;

  /**
   * Organizations tree component
   */
  protected UserDirectoryTree mOrganizationsTree = null;

  /**
   * Roles Tree Component
   */
  protected UserDirectoryTree mRolesTree = null;

  /**
   * Groups Tree Component
   */
  protected UserDirectoryTree mGroupsTree = null;

  /**
   * Users Tree Component
   */
  protected UserDirectoryTree mUsersTree = null;

  /**
   * OK button
   */
  protected JButton mOKButton;

  /**
   * The currently selected tree.
   */
  protected UserDirectoryTree mCurrentTree;

  /**
   * Constructor
   * @param pParent The parent frame.
   * @param pModel  The ProjectModel containing the tools used by the picker.
   */
  public UserDirectoryPickerTemplate(Frame pParent,
                                     ProjectModel pModel,
                                     UserDirectoryClient pUserDirectoryClient)
  {
    // The dialog is modal, so setVisible(true) blocks the caller.
    super (pParent, true);
    mModel = pModel;
    mUserDirectoryClient = pUserDirectoryClient;
  }

  /**
   * Get the picker ready for action
   */
  protected void setupDialogXuill(XclContext context, String title)
  {
    context.putElement("Dialog", this);

    JPanel userDirectoryPickerPanel =
      (JPanel) context.getElement("UserDirectoryPickerPanel");
    getContentPane().add(userDirectoryPickerPanel);
    getRootPane().setDefaultButton((DevButton)context.getElement("OkButton"));
    setTitle(title);
  }

  /**
   * Initialize the organizationsTree tree object.
   */
  protected void initOrganizationsTree(UserDirectoryTree organizationsTree,
                                       String[] userDirectoryNames)
  {
    initOrganizationsTree(organizationsTree, userDirectoryNames, null, null);
  }

  /**
   * Initialize the organizationsTree tree object.
   * @param organizationName Name of the organization used as the visible
   *  root (may be null)
   */
  protected void initOrganizationsTree(UserDirectoryTree organizationsTree,
                                       String[] userDirectoryNames,
                                       String organizationName,
                                       Object organizationPrimaryKey)
  {
    mOrganizationsTree = organizationsTree;
    UserDirectoryDisplayNode orgRoot;
    if (organizationName != null)
    {
      // Only the first directory name is used for a single-organization root. A null or empty name
      // array throws here.
      orgRoot = new OrganizationNode(userDirectoryNames[0], 
                                     organizationName, 
                                     organizationPrimaryKey);
      // The organization node is meant to be seen and selected, so the root is made visible,
      // unlike the tree's default.
      mOrganizationsTree.setRootVisible(true);
    } else {
      orgRoot = new OrganizationRootNode(userDirectoryNames, "");
    }
    mOrganizationsTree.setProjectModel(mModel, mUserDirectoryClient, orgRoot);
    mOrganizationsTree.addTreeSelectionListener(this);
  }

  /**
   * Initialize the rolesTree tree object.
   */
  protected void initRolesTree(UserDirectoryTree rolesTree, 
                               String[] userDirectoryNames)
  {
    mRolesTree = rolesTree;    
    RoleRootNode roleRoot = new RoleRootNode(userDirectoryNames);
    mRolesTree.setProjectModel(mModel, mUserDirectoryClient, roleRoot);
    mRolesTree.addTreeSelectionListener(this);
  }

  /**
   * Initialize the groupsTree tree object.
   */
  protected void initGroupsTree(UserDirectoryTree groupsTree, 
                                String[] userDirectoryNames)
  {
    mGroupsTree = groupsTree;
    GroupRootNode groupRoot = new GroupRootNode(userDirectoryNames, "");
    mGroupsTree.setProjectModel(mModel, mUserDirectoryClient, groupRoot);
    mGroupsTree.addTreeSelectionListener(this);
  }

  /**
   * Initialize the usersTree tree object.
   */
  protected void initUsersTree(UserDirectoryTree usersTree, 
                               String[] userDirectoryNames)
  {
    initUsersTree(usersTree, userDirectoryNames, null, null);
  }


  /**
   * Initialize the usersTree tree object.
   * @param organizationName Name of the organization used as the root
   *  (may be null)
   */
  protected void initUsersTree(UserDirectoryTree usersTree,
                               String[] userDirectoryNames,
                               String organizationName,
                               Object organizationPrimaryKey)
  {
    mUsersTree = usersTree;
    UserDirectoryDisplayNode userRoot;
    if (organizationName != null)
    {
      // As for organizations, a named organization root uses only userDirectoryNames[0].
      userRoot = new UserOrganizationNode(userDirectoryNames[0], 
                                          organizationName, 
                                          organizationPrimaryKey);
    } else {
      userRoot = new UserRootNode(userDirectoryNames);
    }
    mUsersTree.setProjectModel(mModel, mUserDirectoryClient, userRoot);
    mUsersTree.addTreeSelectionListener(this);
  }

  /**
   * Handle a tree selection event from any of the trees. This sets
   * the mCurrentTree variable depending on which tree
   * the event came from.
   */
  public void valueChanged(TreeSelectionEvent e) 
  {
    UserDirectoryTree tree = (UserDirectoryTree)e.getSource();
    checkTreeSelection(tree);
  }

  /**
   * Some of the objects in a tree can be expanded. The only objects that
   * are selectable are leaf nodes and organizations (which can be selected
   * but not expanded.
   */
  protected void checkTreeSelection(UserDirectoryTree tree)
  {
    TreePath[] paths = tree.getSelectionPaths();
    boolean enableOK = true; 
    if (paths != null)
    {
      for (int i = 0; i < paths.length; i++)
      {
        UserDirectoryDisplayNode treeobj = 
          tree.getUserDirectoryDisplayNodeFromPath(paths[i]);
        if (treeobj != null)
        {
          // An OrganizationNode counts as selectable only when it is not a UserOrganizationNode or
          // RoleOrganizationNode. Any other node must be a RoleNode, GroupNode or UserNode, or OK
          // is disabled.
          if (!((treeobj instanceof OrganizationNode) &&
                !(treeobj instanceof UserOrganizationNode) &&
                !(treeobj instanceof RoleOrganizationNode)))
          {
            if (!(treeobj instanceof RoleNode) &&
                !(treeobj instanceof GroupNode) &&
                !(treeobj instanceof UserNode))
            {
              enableOK = false;
              break;
            }
          } 
        }
      }
    } else {
      // When nothing is selected, OK is disabled.
      enableOK = false;
    }
    
    enableOKButton(enableOK);

    // The last tree that was checked becomes the source that ok() reads from.
    mCurrentTree = tree;
  }

  /**
   * Enable a disable the OK button.
   * @param enable If this is true the OK button is enabled otherwise it is 
   *               set to disabled.
   */
  public void enableOKButton(boolean enable) 
  {
    if (mOKButton != null)
      mOKButton.setEnabled(enable);
  }
  
  /**
   * User has corraled all the principals wanted, now go out and get them.
   */
  public void ok() 
  {
    mOk = true;
    storeSelection();
    dispose();
  }

  /**
   * Store the selection done by the user.
   */
  protected void storeSelection()
  {
    // The vector is always new, so ok() returns a non-null, possibly empty, collection.
    mSelectedItems = new Vector();

    if (mCurrentTree != null)
      storeSelectedTreeItems(mCurrentTree);
  }

  /**
   * Get a collection of the items that are selected in the specified tree.
   */
  protected Collection getSelectedTreeItems(UserDirectoryTree tree)
  {
    Vector selectedItems = new Vector();

    if (tree != null)
    {
      TreePath[] paths = tree.getSelectionPaths();

      for (int i = 0; paths != null && i < paths.length; i++)
      {
        DefaultMutableTreeNode node;
        node = (DefaultMutableTreeNode)paths[i].getLastPathComponent();

        if (node != null)
        {
          Object obj = node.getUserObject();

          if (obj instanceof UserDirectoryItem)
          {
            if (obj instanceof UserDirectoryDisplayNode) 
            {
              // The path is built from every ancestor name, root included, and each name is
              // followed by the delimiter. For example, with "/" as the delimiter, root R and
              // organization O give "R/O/".
              int length = paths[i].getPathCount();
              String path = "";
              for (int j = 0; j < length - 1; j++) 
              {
                Object parentObj = 
                  ((DefaultMutableTreeNode)paths[i].getPathComponent(j)).
                  getUserObject();
                path += ((UserDirectoryDisplayNode)parentObj).getName();
                path += UserDirectoryConstants.PATH_DELIMITER;
              }
              ((UserDirectoryDisplayNode)obj).setPath(path);
            }

            selectedItems.add(obj);
          }
        }
      }
    }

    return selectedItems;
  }

  /**
   * Store the selected items from the specified tree in the mSelectedItems
   * vector.
   */
  protected void storeSelectedTreeItems(UserDirectoryTree tree)
  {
    Collection selectedItems = getSelectedTreeItems(tree);

    if (selectedItems.size() != 0)
      mSelectedItems.addAll(selectedItems);
  }

  /**
   * Set the dialog's current selection.
   * @param displayNodes A collection of UserDirectoryDisplayNode objects.
   */
  public void setSelection(Collection displayNodes)
  {
    if (displayNodes != null)
    {
      Iterator nodeIterator = displayNodes.iterator();
      while (nodeIterator.hasNext())
      {
        UserDirectoryDisplayNode node = 
          (UserDirectoryDisplayNode)nodeIterator.next();

        UserDirectoryTree tree = null;

        if (node.getType().equals("individuals"))
          tree = mUsersTree;
        else if (node.getType().equals("organizations"))
          tree = mOrganizationsTree;
        else if (node.getType().equals("roles"))
          tree = mRolesTree;
        else if (node.getType().equals("groups"))
          tree = mGroupsTree;
  
        if (tree != null)
          setTreeSelection(tree, node);
      }
    }
  }

  /**
   * Recurse through the tree under treeNode searching for a node that
   * matches selectionNode.
   * @return True if the node was found otherwise false.
   */
  protected boolean setTreeSelection(UserDirectoryTree tree,
                                   UserDirectoryDisplayNode selectionNode,
                                   UserDirectoryTreeNode treeNode)
  {
    // This recursion populates nodes as it goes, which may call the directory client for each
    // unloaded node until a match is found. A missing node loads the whole tree.
    if (((UserDirectoryDisplayNode)treeNode.getUserObject()).
        equals(selectionNode))
    {
      TreePath path = 
        new TreePath(((DefaultTreeModel)tree.getModel()).getPathToRoot(treeNode));
      tree.addSelectionPath(path);
      return true;
    }

    // This calls the model directly and skips the tree's busy-cursor wrapper.
    if (!treeNode.isPopulated())
    {
      ((UserDirectoryTreeModel)tree.getModel()).populateNode(treeNode);
    }
    
    Enumeration e = treeNode.children();
    while (e.hasMoreElements()) 
    {
      if (setTreeSelection(tree, selectionNode, 
                           (UserDirectoryTreeNode)e.nextElement()))
      {
        return true;
      }
    }
         
    return false;
  }

  /**
   * Select the node in the specified tree that matches selectionNode. 
   */
  protected void setTreeSelection(UserDirectoryTree tree, 
                                  UserDirectoryDisplayNode selectionNode)
  {
    UserDirectoryTreeNode node = 
      (UserDirectoryTreeNode)tree.getModel().getRoot();
    
    setTreeSelection(tree, selectionNode, node);
  }

  /**
   * utility function to return the contents of a String in an ArrayList.
   * @param s a separated string path.
   * @return a List.
   */
  static List stringToList(String s) {
    List result = new ArrayList();
    int cur = 0;
    String delimiter = UserDirectoryConstants.PATH_DELIMITER;
    char delimiterChar = UserDirectoryConstants.PATH_DELIMITER_CHAR;
    
    //if the path is null or doesn't contain anything but
    //the delimiter, return result.
    if((s == null)||(s.equals(delimiter))) {
      return result;
    }

    /* If there was more than one delimiter before the
      * path, advance "cur" to the beginning
      * of the path piece for the left most delimiter
      */
    while(cur < s.length() && s.charAt(cur) == delimiterChar)
    {
      cur++;
    }

    int end;

    /* look through the path, looking for delimiters. Assume
      * we advance end after indexing into the array list.
      */
    while((end = s.indexOf(delimiter, cur)) > 0) 
    {
      result.add(s.substring(cur, end));
      cur = end+1;
    }     

    /* ok, if our "end" means nothing, and we are still in
      * the string (i.e. don't have to respect ending delimiters)
      */
    String last = s.substring(cur);

    // A trailing delimiter leaves last empty, so no empty element is added. However, doubled
    // delimiters inside the string do produce empty elements.
    if(last.length() > 0) 
    {
      result.add(last);
    }

    return result;
  }

  /**
   * Set the picker multi-select flag.
   * @param multiSelect True for multi-select mode, otherwise false.
   */
  public void setMultiSelect(boolean multiSelect) 
  {
    if (mOrganizationsTree != null)
      mOrganizationsTree.setMultiSelect(multiSelect);

    if (mUsersTree != null)
      mUsersTree.setMultiSelect(multiSelect);

    if (mRolesTree != null)
      mRolesTree.setMultiSelect(multiSelect);
 
    if (mGroupsTree != null)
      mGroupsTree.setMultiSelect(multiSelect);
  }

  /**
   * Done with principal selection cancel everything. User mustn't
   * be having much fun :-(
   */
  public void cancel() 
  {
    mOk = false;
    this.dispose();
  }

  /**
   * Was or wasn't the OK button selected
   */
  public boolean isOk() 
  {
     return mOk;
  }

  /**
   * Get the frame ancestor for the specified panel. If there is no frame
   * ancestor, the main application frame is returned.  
   * @param panel The parent component.
   * @return Frame A Frame ancestor.
   */
  public static Frame getFrameAncestor(JPanel panel) 
  {
     Frame frame = null;
     
     // try and get a frame from the specified panel
     if (panel != null)
        frame = UIUtilities.getFrameAncestor(panel);
     
     // if we couldn't get a frame use the application main frame
     if (frame == null)
       frame = DevApp.getMainFrame();

     return frame;
  }
  
}

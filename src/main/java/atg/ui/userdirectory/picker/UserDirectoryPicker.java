package atg.ui.userdirectory.picker;

import atg.ui.common.CardPanel;
import atg.ui.common.DevApp;
import atg.ui.common.DevToggleButton;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.ProjectModel;
import atg.ui.userdirectory.picker.model.UserDirectoryClient;
import atg.ui.userdirectory.picker.model.UserDirectoryDisplayNode;
import atg.ui.userdirectory.picker.model.UserDirectoryNode;
import atg.ui.xuill.Xuill;
import atg.xcl.XclContext;
import atg.xcl.XclTemplate;

import java.awt.Frame;
import java.lang.reflect.Constructor;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ToolTipManager;

/**
 * Dialog for selecting organizations and users. Uses the UserDirectoryClient
 * class to get the user information.
 */
public class UserDirectoryPicker
  extends UserDirectoryPickerTemplate
{
  /**
   * Development version
   */
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.2/Java/atg/ui/userdirectory/picker/UserDirectoryPicker.java#3 $$Change: 1174377 $";

  /**
   * Title string
   */
  static final String TITLE =
      UserDirectoryResources.getString("userDirectoryPickerDefaultTitle");

  /**
   * Picker help prompt.
   */
  static final String PICKER_HELP_PROMPT =
      UserDirectoryResources.getString("userDirectoryPickerHelpPrompt");

  /**
   * Class used to create a UserDirectoryPicker
   */
  public static Class pickerDlgClass = null;

  /**
   * Key used to find the UserDirectoryClient in a ProjectModel.
   */
  public static String userDirectoryClientKey = null;

  /**
   * Context for the xuill that describes the dialog
   */
  protected XclContext mContext;

  /**
   * Tabbed card layout
   */
  protected CardPanel mPrincipalPanel;

  /**
   * The UserDirectoryNode list returned by the user directory client.
   */
  protected UserDirectoryNode[] mNodes =
      mUserDirectoryClient.listUserDirectories();

  /**
   * Toggle button for switching to the Organizations card.
   */
  protected DevToggleButton mOrgButton;

  /**
   * Toggle button for switching to the Groups card.
   */
  protected DevToggleButton mGroupButton;

  /**
   * Toggle button for switching to the Roles card.
   */
  protected DevToggleButton mRoleButton;

  /**
   * Toggle button for switching to the Users card.
   */
  protected DevToggleButton mUserButton;

  /**
   * Label used to display help text for the picker.
   */
  protected JLabel mHelpPrompt;

  /**
   * Constructor
   */
  public UserDirectoryPicker(Frame pParent,
                             ProjectModel pModel,
                             UserDirectoryClient pUserDirectoryClient,
                             boolean pProfileUserDirectoryOnly,
                             String templateName)
  {
    // The superclass constructor has already run, so mUserDirectoryClient is set and the mNodes
    // initializer has called listUserDirectories() by the time this line's body continues.
    super(pParent, pModel, pUserDirectoryClient);
    String[] userDirectoryNames = null;
    // When the client lists no directories, the names stay null and are passed as-is to every tree
    // initializer below.
    if (mNodes != null)
    {
      userDirectoryNames = new String[mNodes.length];
      for (int i = 0; i < mNodes.length; i++) {
        userDirectoryNames[i] = mNodes[i].getName();
      }
    }

    // The template is looked up by name, so a subclass can pass its own template name and reuse
    // this constructor.
    XclTemplate sTemplate = Xuill.getTemplate(templateName);
    mContext = sTemplate.createContext();
    // This must run before any getElement call below, because it registers this dialog as "Dialog"
    // in the context and adds the panel to the content pane.
    setupDialogXuill(mContext, TITLE);

    //Cache the toggle buttons
    mOrgButton = (DevToggleButton) mContext.getElement("listByOrgs");
    // The organizations card is the starting view, so its toggle starts out selected.
    mOrgButton.getModel().setSelected(true);
    mRoleButton = (DevToggleButton) mContext.getElement("listByRoles");
     
    mGroupButton = (DevToggleButton) mContext.getElement("listByGroups");   
        
    mUserButton = (DevToggleButton) mContext.getElement("listByUsers"); 

    //Cache the CardPanel 
    mPrincipalPanel = (CardPanel)mContext.getElement("PrincipalCards");
   
    // create and initialize the organizations tree
    UserDirectoryTree organizationsTree = (UserDirectoryTree)
       mContext.getElement("OrganizationsTree");
    // The init methods store each tree in the template's fields and register this dialog as a
    // selection listener. The extra addTreeSelectionListener calls below therefore add this dialog
    // a second time.
    initOrganizationsTree(organizationsTree, userDirectoryNames);
    organizationsTree.setMultiSelect(true);
    organizationsTree.addTreeSelectionListener(this);

    // create and initialize the roles tree
    UserDirectoryTree rolesTree = (UserDirectoryTree)
       mContext.getElement("RolesTree");
    // The roles tree is registered with the shared ToolTipManager because a JTree shows no
    // tooltips until it is registered. The other trees are not registered.
    ToolTipManager.sharedInstance().
      registerComponent(rolesTree);
    initRolesTree(rolesTree, userDirectoryNames);
    rolesTree.setMultiSelect(true);
    rolesTree.addTreeSelectionListener(this);
 
    // create and initialize the groups tree
    UserDirectoryTree groupsTree = (UserDirectoryTree)
       mContext.getElement("GroupsTree");
    initGroupsTree(groupsTree, userDirectoryNames);
    groupsTree.setMultiSelect(true);

    // create and initialize the users tree
    UserDirectoryTree usersTree = (UserDirectoryTree)
       mContext.getElement("UsersTree");
    initUsersTree(usersTree, userDirectoryNames);
    usersTree.setMultiSelect(true);

    mHelpPrompt = (JLabel)
       mContext.getElement("pickerHelpPrompt");

    // The OK button stays disabled until checkTreeSelection finds a selectable node.
    mOKButton = (JButton) mContext.getElement("OkButton");
    mOKButton.setEnabled(false);
  }

  public UserDirectoryPicker(Frame pParent, ProjectModel pModel,
            UserDirectoryClient usrClient)
  {
     // This constructor is the three-argument signature that createPrincipalPicker looks up by
     // reflection. A pickerDlgClass subclass must provide it.
     this(pParent, pModel, usrClient, false,
            "atg.ui.userdirectory.picker.UserDirectoryPickerTemplate");
  }

  /**
   * Handler to display the organizationsCard
   */
  public void organizationsToFront() 
  {
    mPrincipalPanel.setSelectedCard("organizationsCard");
    // Switching cards re-checks the selection of the newly shown tree. This enables or disables OK
    // for that tree and makes it the tree that ok() will read from.
    checkTreeSelection(mOrganizationsTree);
  }

  /**
   * Handler to display the rolesCard.
   */
  public void rolesToFront() 
  {
    mPrincipalPanel.setSelectedCard("rolesCard");
    checkTreeSelection(mRolesTree);
  }

  /**
   * Handler to display the groupsCard
   */
  public void groupsToFront() 
  {
    mPrincipalPanel.setSelectedCard("groupsCard");
    checkTreeSelection(mGroupsTree);
  }

  /**
   * Handler to display the individualsCard
   */
  public void individualsToFront() 
  {
    mPrincipalPanel.setSelectedCard("individualsCard");
    checkTreeSelection(mUsersTree);
  }

  /**
   * Set the dialog's current selection.
   * @param displayNodes A collection of UserDirectoryDisplayNode objects.
   */
  public void setSelection(Collection displayNodes)
  {
    if (displayNodes != null && !displayNodes.isEmpty())
    {
      Iterator nodeIterator = displayNodes.iterator();
      // Only the first node decides which tab is shown.
      UserDirectoryDisplayNode node =
        (UserDirectoryDisplayNode)nodeIterator.next();

      // Show the appropriate tab and update the toggle button
      // selection so we select the corrrect tree.
      if (node.getType().equals("individuals"))
      {
        individualsToFront();
        mUserButton.getModel().setSelected(true);
      } 
      else if (node.getType().equals("organizations"))
      {
        organizationsToFront();
        mOrgButton.getModel().setSelected(true);
      }
      else if (node.getType().equals("roles"))
      {
        rolesToFront();
        mRoleButton.getModel().setSelected(true);
      }
      else if (node.getType().equals("groups"))
      {
        groupsToFront();
        mGroupButton.getModel().setSelected(true);
      }

      // Now select the node.
      super.setSelection(displayNodes);
    }
  }

  /**
   * Set the picker multi-select flag.
   * @param multiSelect True for multi-select mode, otherwise false.
   */
  public void setMultiSelect(boolean multiSelect)
  {
    super.setMultiSelect(multiSelect);

    // The help prompt is shown only in multi-select mode. In single-select mode it is cleared
    // rather than hidden.
    if (multiSelect)
      mHelpPrompt.setText(PICKER_HELP_PROMPT);
    else
      mHelpPrompt.setText("");
  }

  /**
   * Pick a principal (e.g. a user or organization). This methods uses a
   * UserDirectoryPicker dialog. Assumes a multiselect picker will be
   * created.
   * @param parent The parent panel.
   * @param projectModel The ProjectModel containing the tool that will be used
   *  by the User Directory Picker to get the Lists of users and organizations.
   * @return The picker dialog if the dialog was ok'd otherwise null
   */
  public static UserDirectoryPicker pickPrincipal(JPanel parent, 
                                                  ProjectModel projectModel)
  {
    return pickPrincipal(parent, projectModel, null, true);
  }
  
  /**
   * Pick a principal (e.g. a user or organization). This
   * methods uses a UserDirectoryPicker dialog.
   * @param parent The parent panel.
   * @param projectModel The ProjectModel containing the tool that will be used
   *  by the User Directory Picker to get the Lists of users and organizations.
   * @param selectNodes Nodes to be selected in the picker dialog. Null if
   *  no nodes are to be selected.
   * @param multiselect If true multiselect is enabled.
   * @return The picker dialog if the dialog was ok'd otherwise null
   */
  public static UserDirectoryPicker pickPrincipal(JPanel parent, 
                                                  ProjectModel projectModel,
                                                  Collection selectNodes,
                                                  boolean multiselect)
  {
    // createPrincipalPicker returns null if reflection fails, and the next call would then throw
    // outside the try block.
    UserDirectoryPicker dlg = createPrincipalPicker(parent, projectModel);
    
    try
    {
      // Multi-select must be set before setSelection, because a single-select tree keeps only the
      // last path added.
      dlg.setMultiSelect(multiselect);

      if (selectNodes != null)
        dlg.setSelection(selectNodes);

      dlg.pack();
      
      UIUtilities.positionDialog(dlg);
      // The dialog is modal, so this call blocks until ok() or cancel() disposes the dialog.
      dlg.setVisible(true);
      
      if (!dlg.isOk())
        return null;

      return dlg;
    } catch (Exception e) 
    {
      // Any failure while showing the dialog is printed and reported as a cancel, by returning
      // null.
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Create a new UserDirectoryPicker that will be used by the pickPrincipal
   * method.
   * @param parent The parent panel.
   * @param projectModel The ProjectModel containing the tool that will be used
   *  by the User Directory Picker to get the Lists of users and organizations.
   * @return The new picker dialog, or null if it could not be created
   */
  public static UserDirectoryPicker createPrincipalPicker(JPanel parent, 
                                                  ProjectModel projectModel)
  {
    // The default class and client key are filled in lazily, and are only used when nothing else
    // was set before the first call.
    if (pickerDlgClass == null)
      pickerDlgClass = UserDirectoryPicker.class;

    if (userDirectoryClientKey == null)
      userDirectoryClientKey = "userdirectoryClient";

    UserDirectoryClient userDirClient = (UserDirectoryClient)
                projectModel.getTool(userDirectoryClientKey);

    UserDirectoryPicker dlg = null;
    try {
      Class[] args = {Frame.class, ProjectModel.class, UserDirectoryClient.class };
      Constructor c = pickerDlgClass.getConstructor(args);
      // Any reflection failure is printed, and the method returns null instead of throwing.
      dlg = (UserDirectoryPicker)c.newInstance(UIUtilities.getFrameAncestor(parent), projectModel, userDirClient);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return dlg;
  }

  /**
   * Get the icon to use for the specified principal type.
   * This method finds the icon to be used for the specfiied
   * principal type. The specified principal type should be 
   * one of the UserDirectoryConstants or the name of a principal 
   * type that has an icon in UserDirectoryResources.
   */
  public static Icon getPrincipalIcon(String principalTypeResource) 
  {
    // The icon key is the type plus "Icon". For example, "roles" looks up "rolesIcon", and falls
    // back to "userDirectoryIcon" when no such icon exists.
    String iconResource = principalTypeResource + "Icon";
    Icon icon = DevApp.getResourceIcon(iconResource);
    if (icon == null) 
      icon = DevApp.getResourceIcon("userDirectoryIcon");
     
    return icon; 
  }

  /**
   * This maps a resource key to its localized text, and falls back to the key itself when the
   * bundle has no entry.
   */
  public static String getPrincipalType(String principalTypeResource)
  {
    String type = UserDirectoryResources.getString(principalTypeResource);
    if (type == null)
      type = principalTypeResource;

    return type;
  }

}

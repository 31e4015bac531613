/*
 * Exercises the registry explorer and the registry's owner and access rights features against the
 * sample registry that RegistryExplorerExample names. All tests go through one project model and
 * registry client, signed in once before they run. The tests read a folder's items through the
 * explorer table, set an owner picked in the user directory picker, change a report's access
 * rights through the ACL dialog, and ask for the owner of a missing path. The owner and ACL tests
 * write to the shared server's registry, so other tests that use the same server can see their
 * changes.
 */
package atg.ui.common.registry.explorer;

import static atg.ui.Dialogs.all;
import static atg.ui.Dialogs.onEventThread;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.security.StandardAccessRights;
import atg.ui.TestServer;
import atg.ui.common.model.ProjectModel;
import atg.ui.common.model.RegistryClient;
import atg.ui.security.acl.ACLUtils;
import atg.ui.security.acl.ClientACLEditable;
import atg.ui.security.acl.GenericACLDialog;
import atg.ui.security.acl.GenericOwnerDialog;
import atg.ui.security.acl.PrincipalPersona;
import atg.ui.userdirectory.picker.UserDirectoryPicker;
import atg.ui.userdirectory.picker.UserDirectoryTree;
import atg.ui.userdirectory.picker.model.UserDirectoryItem;

import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The registry explorer over the sample registry, through the client and the server's registry
 * agent, with the owner and access rights dialogs and the user directory picker.
 */
class RegistryExplorerTest {
  static final String REGISTRY = RegistryExplorerExample.REGISTRY;
  /**
   * Created once in signIn and shared by every test, so all of them use the same signed-in client.
   */
  static ProjectModel sModel;
  static RegistryClient sClient;

  @BeforeAll
  static void signIn() {
    sModel = TestServer.projectModel();
    sClient = sModel.getRegistryClient();
  }

  /** The explorer shows the folders and, for the chosen folder, its items sorted by name. */
  @Test
  void explorerShowsFoldersAndSortedItems() throws Exception {
    RegistryExplorer[] explorer = new RegistryExplorer[1];
    // The explorer is built and /reports selected on the event thread; the table read afterwards
    // must hold that folder's two items in name order.
    onEventThread(() -> {
      explorer[0] = new RegistryExplorer(sModel, REGISTRY);
      explorer[0].getTree().selectItem("/reports");
    });
    RegistryExplorerTable table = explorer[0].getTable();
    assertEquals(2, table.getRowCount());
    assertEquals("monthly.txt", table.getValueAt(0, 0).toString());
    assertEquals("weekly.txt", table.getValueAt(1, 0).toString());
  }

  /** The owner picked among the directory's users is kept by the registry and shown again. */
  @Test
  void ownerPickedInTheDirectoryIsKept() throws Exception {
    UserDirectoryPicker picker = UserDirectoryPicker.createPrincipalPicker(new JPanel(), sModel);
    onEventThread(() -> {
      picker.individualsToFront();
      List<UserDirectoryTree> trees = all(picker.getContentPane(), UserDirectoryTree.class);
      // The test takes the last user directory tree found in the picker and selects the row whose
      // last path component reads as the test user.
      UserDirectoryTree users = trees.get(trees.size() - 1);
      for (int i = 0; i < users.getRowCount(); i++)
        if (users.getPathForRow(i).getLastPathComponent().toString().equals(TestServer.USER))
          users.setSelectionRow(i);
      picker.ok();
    });
    // The selected items are read after ok; the first one becomes the principal persona that is
    // set as the owner.
    UserDirectoryItem user = (UserDirectoryItem) picker.getSelectedItems().iterator().next();
    sClient.setOwner(REGISTRY, "/readme.txt", ACLUtils.makePrincipalPersona(user));
    PrincipalPersona owner = sClient.getOwner(REGISTRY, "/readme.txt");
    assertEquals(TestServer.USER, owner.getDisplayName());
    GenericOwnerDialog dialog = new GenericOwnerDialog(null, owner, "readme.txt", false);
    assertTrue(all(dialog.getContentPane(), JLabel.class).stream()
               .anyMatch(l -> TestServer.USER.equals(l.getText())));
  }

  /** A right allowed for a principal in the access rights dialog is kept in the item's ACL. */
  @Test
  void accessRightsSetInTheDialogAreKept() throws Exception {
    ClientACLEditable state = sClient.getACLState(REGISTRY, "/reports/weekly.txt");
    // The item starts with a null ACL, which toggleNullACL in the dialog turns off before a
    // principal is added.
    assertTrue(state.shouldUseNullACL());
    GenericACLDialog dialog = new GenericACLDialog(null, state, false);
    PrincipalPersona admins = new PrincipalPersona("groups", "administrators", "administrators",
                                                   null, "AdminStaff");
    onEventThread(() -> {
      dialog.toggleNullACL();
      state.addPrincipalPersona(admins);
      // READ is set to state 0 for the group; after saving, READ must read back 0 and WRITE, which
      // is never set, must read back 2.
      state.setRightState(admins, StandardAccessRights.READ, 0);
      dialog.ok();
    });
    // The dialog's result is saved and then read back fresh, so the asserts check what the
    // registry stored rather than the edited state.
    sClient.setACLState(REGISTRY, "/reports/weekly.txt", dialog.getClientACLObject());
    ClientACLEditable saved = sClient.getACLState(REGISTRY, "/reports/weekly.txt");
    assertFalse(saved.shouldUseNullACL());
    PrincipalPersona kept = saved.getPrincipalPersonae()[0];
    assertEquals("administrators", kept.getDisplayName());
    assertEquals(0, saved.getRightState(kept, StandardAccessRights.READ));
    assertEquals(2, saved.getRightState(kept, StandardAccessRights.WRITE));
  }

  /** A path that holds no item has no owner. */
  @Test
  void aMissingItemHasNoOwner() throws Exception {
    assertNull(sClient.getOwner(REGISTRY, "/no-such-item.txt"));
  }
}

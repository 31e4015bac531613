/*
 * Builds the Hub's security filter from a client session's user and domain, passes it a navigation
 * action item for each of five task keys, and collects the keys it lets through. The test loads
 * Hub so that its resource bundle is added, then creates a user through the Staff Admin new-user
 * dialog on the in-process server. It then compares the two lists: the administrator sees all five
 * tasks and the new user sees only Pages.
 */
package atg.ui.hub;

import static atg.ui.Dialogs.all;
import static atg.ui.Dialogs.onEventThread;
import static org.junit.jupiter.api.Assertions.assertEquals;

import atg.ui.TestServer;
import atg.ui.common.menu.ActionItem;
import atg.ui.common.model.DevClient;
import atg.ui.common.model.DevSession;
import atg.ui.common.model.ProjectModel;
import atg.ui.common.model.RemoteDevClientImpl;
import atg.ui.hub.task.AbstractTask;
import atg.ui.hub.task.Task;
import atg.ui.security.NewUserDialog;
import atg.ui.security.TaskStaffAdmin;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/** The navigator shows a task only to a user who holds the privilege its bundle names. */
class NavigatorPrivilegeTest {

  /** The navigator tasks that the Hub's security filter leaves to the user of pClient. */
  static List<String> shown(DevClient pClient) throws Exception {
    DevSession session = pClient.getSession();
    Hub.DevSecurityItemFilter filter = new Hub.DevSecurityItemFilter(session.getUser(), session.getSecurityDomain());
    List<String> shown = new ArrayList<>();
    for (String key : new String[] {"By Module", "By Path", "Pages", "Staff Admin", "Staff Groups"}) {
      // A task with no component is enough to carry the key; the filter is given only the action
      // item that wraps it.
      Task task = new AbstractTask(key) {
        public JComponent getComponent() {
          return null;
        }
      };
      // filterItem returns true for an item to hide, so the keys it returns false for are the ones
      // shown.
      if (!filter.filterItem(new ActionItem(new NavigationAction(task))))
        shown.add(key);
    }
    return shown;
  }

  @Test
  void aUserMadeInStaffAdminSeesNoneOfThePrivilegedTasksAndAnAdministratorSeesAll() throws Exception {
    Class.forName(Hub.class.getName());   // the Hub adds its bundle as it loads
    ProjectModel model = TestServer.projectModel();
    TaskStaffAdmin task = new TaskStaffAdmin();
    task.setProjectModel(model);
    task.startTask();
    NewUserDialog dialog = new NewUserDialog((JFrame) null, task, model.getSecurityClient().getDynamoAccountManager());
    List<JTextField> fields = all(dialog.getContentPane(), JTextField.class);
    // The values are typed into the dialog's text fields in order; the last three are the login
    // and the password twice.
    String[] values = {"Edsger", "Dijkstra", "edsger", "semaphore", "semaphore"};
    for (int i = 0; i < values.length; i++)
      fields.get(i).setText(values[i]);
    // ok runs on the event thread and creates the account that the second sign-in below uses.
    onEventThread(dialog::ok);

    assertEquals(List.of("By Module", "By Path", "Pages", "Staff Admin", "Staff Groups"), shown(TestServer.signIn()));
    assertEquals(List.of("Pages"), shown(RemoteDevClientImpl.getClient("localhost", TestServer.port(), "edsger", "semaphore")));
  }
}

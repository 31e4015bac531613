/*
 * Drives the Staff Admin and Staff Groups tasks over the test server's account manager: users and
 * groups are made through the New User and New Group dialogs, group check boxes are toggled, and
 * confirmation and error dialogs are answered through answer. Each test checks the account manager
 * afterwards, and the first also reads the accounts file through a fresh FileAccountManager. The
 * model and manager are set once before all tests and shared, so accounts that a test does not
 * delete stay for later tests.
 */
package atg.ui.security;

import static atg.ui.Dialogs.all;
import static atg.ui.Dialogs.answer;
import static atg.ui.Dialogs.onEventThread;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.security.Account;
import atg.security.AccountManager;
import atg.security.DigestPasswordHasher;
import atg.security.FileAccountManager;
import atg.ui.TestServer;
import atg.ui.common.CheckBoxList;
import atg.ui.common.CheckBoxListItem;
import atg.ui.common.CheckBoxListModel;
import atg.ui.common.model.ProjectModel;
import atg.ui.common.model.RemoteDevClientImpl;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.ListModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The Staff Admin and Staff Groups tasks and their dialogs, over the test server's accounts. */
class StaffTasksTest {
  static ProjectModel sModel;
  static AccountManager sManager;

  @BeforeAll
  static void signIn() {
    sModel = TestServer.projectModel();
    // The same manager the tasks edit, so the tests can read their changes directly.
    sManager = sModel.getSecurityClient().getDynamoAccountManager();
  }

  /** Fills in the New User dialog's fields (first, last, login, password, confirm) and presses OK. */
  static void newUser(TaskStaffAdmin pTask, String... pFields) throws Exception {
    // The dialog has no owner frame; fields are filled in the order they appear, so pFields must
    // follow that order, and a shorter list leaves the later fields blank.
    NewUserDialog dialog = new NewUserDialog((JFrame) null, pTask, sManager);
    List<JTextField> fields = all(dialog.getContentPane(), JTextField.class);
    for (int i = 0; i < pFields.length; i++)
      fields.get(i).setText(pFields[i]);
    onEventThread(dialog::ok);
  }

  /**
   * String.valueOf gives the text each list entry shows, and "null" for a null entry.
   */
  static List<String> names(ListModel pModel) {
    List<String> names = new ArrayList<>();
    for (int i = 0; i < pModel.getSize(); i++)
      names.add(String.valueOf(pModel.getElementAt(i)));
    return names;
  }

  /**
   * The account must exist; getAccount returning null fails on listGroups.
   */
  static List<String> groups(String pAccount) {
    List<String> groups = new ArrayList<>();
    for (Iterator i = sManager.getAccount(pAccount).listGroups(); i.hasNext(); )
      groups.add((String) i.next());
    return groups;
  }

  /** Checks the box labelled pLabel of a check box list (its model toggles the account's group). */
  static void toggle(CheckBoxList pList, String pLabel) {
    CheckBoxListModel model = (CheckBoxListModel) pList.getModel();
    List<String> labels = new ArrayList<>();
    for (int i = 0; i < model.getSize(); i++)
      labels.add(((CheckBoxListItem) model.getElementAt(i)).getLabel());
    // The message lists all labels, so a wrong label shows what the list held.
    assertTrue(labels.contains(pLabel), pLabel + " in " + labels);
    model.toggleChecked(labels.indexOf(pLabel));
  }

  static TaskStaffAdmin staffAdmin() {
    TaskStaffAdmin task = new TaskStaffAdmin();
    task.setProjectModel(sModel);
    // The task must report it can install for the signed-in account before it is started.
    assertTrue(task.shouldInstall());
    task.startTask();
    return task;
  }

  @Test
  void staffAdminAddsKeepsFindsGroupsAndDeletesAUser() throws Exception {
    TaskStaffAdmin task = staffAdmin();
    Container root = task.getComponent();
    // The first list is the user list and the first text field the search field.
    JList users = all(root, JList.class).get(0);
    assertTrue(names(users.getModel()).contains("tester"), names(users.getModel()).toString());

    newUser(task, "Ada; Augusta", "King=Lovelace | Byron", "ada", "engine", "engine");
    Account ada = sManager.getAccount("ada");
    // The stored password is the hasher's result for the login and the typed password, not the
    // typed text.
    assertEquals(new DigestPasswordHasher().encryptPassword("ada", "engine"), ada.getAttribute("password"));
    // Users are shown as first name, last name and login in parentheses.
    assertTrue(names(users.getModel()).contains("Ada; Augusta King=Lovelace | Byron (ada)"));
    // the new password signs in, also after a restart: the next start reads the update layer
    assertNotNull(RemoteDevClientImpl.getClient("localhost", TestServer.port(), "ada", "engine"));
    // A new manager reading the accounts file stands for the next server start.
    FileAccountManager next = new FileAccountManager();
    next.setAccountsFile("/atg/dynamo/security/accounts.txt");
    assertEquals(ada.getAttribute("password"), next.getAttribute("ada", "password"));
    // what the user typed reads back as typed, with the characters that split the file's lines
    assertEquals("Ada; Augusta", next.getAttribute("ada", "firstName"));
    assertEquals("King=Lovelace | Byron", next.getAttribute("ada", "lastName"));

    // The lower-case search text is expected to find the capitalised last name.
    all(root, JTextField.class).get(0).setText("lovel");
    task.findMatchingAccounts();
    assertEquals(List.of("Ada; Augusta King=Lovelace | Byron (ada)"), names(users.getModel()));

    // Selecting ada makes the group check boxes apply to her account.
    users.setSelectedIndex(0);
    CheckBoxList boxes = all(root, CheckBoxList.class).get(0);
    toggle(boxes, "Administrators");
    // The label Administrators is expected to add the account to the group administrators.
    assertTrue(groups("ada").contains("administrators"));
    // a click in the empty space below the last box ticks nothing
    List<String> ticked = groups("ada");
    // The list is made 40 pixels taller than it needs, and the click lands at x 5, halfway into
    // that empty area.
    Dimension size = boxes.getPreferredSize();
    boxes.setSize(size.width, size.height + 40);
    boxes.dispatchEvent(new MouseEvent(boxes, MouseEvent.MOUSE_CLICKED, 0, 0, 5, size.height + 20, 1, false));
    assertEquals(ticked, groups("ada"));

    // The test expects the confirmation to complete with an empty string, while the error dialogs
    // below complete with their message.
    CompletableFuture<String> answered = answer("OK", null);
    onEventThread(() -> task.deleteAccount());
    assertEquals("", answered.get(10, TimeUnit.SECONDS));
    assertNull(sManager.getAccount("ada"));
    // The search for lovel still applies, so the list is empty once ada is gone.
    assertEquals(List.of(), names(users.getModel()));
  }

  @Test
  void aMistakeInTheNewUserDialogShowsItsMessageAndChangesNothing() throws Exception {
    TaskStaffAdmin task = staffAdmin();
    CompletableFuture<String> answered = answer("OK", null);
    // The passwords one and two differ; the names are left empty.
    newUser(task, "", "", "hedy", "one", "two");
    assertEquals(SecurityResources.getString("mismatchedPasswords"), answered.get(10, TimeUnit.SECONDS));
    assertNull(sManager.getAccount("hedy"));

    // The admin hash is kept to prove a duplicate login does not overwrite it.
    Object hash = sManager.getAccount("admin").getAttribute("password");
    answered = answer("OK", null);
    newUser(task, "", "", "admin", "same", "same");
    assertEquals(SecurityResources.getString("accountExists"), answered.get(10, TimeUnit.SECONDS));
    assertEquals(hash, sManager.getAccount("admin").getAttribute("password"));
  }

  @Test
  void staffGroupsAddsAGroupGivesItAPrivilegeAndMembersAndRemovesIt() throws Exception {
    TaskStaffAdmin admin = staffAdmin();
    // alan is made so the group can take him as a member.
    newUser(admin, "Alan", "Turing", "alan", "enigma", "enigma");
    TaskStaffGroups task = new TaskStaffGroups();
    task.setProjectModel(sModel);
    assertTrue(task.shouldInstall());
    task.startTask();
    Container root = task.getComponent();
    // The first list holds the groups; the third, read below, holds the selected group's members.
    JList groupList = all(root, JList.class).get(0);

    NewGroupDialog dialog = new NewGroupDialog((JFrame) null, task, sManager);
    all(dialog.getContentPane(), JTextField.class).get(0).setText("testers");
    onEventThread(dialog::ok);
    assertEquals(2, sManager.getAccount("testers").getAccountType());
    groupList.setSelectedIndex(names(groupList.getModel()).indexOf("testers"));

    // The privilege box is expected to put the group into components-path-privilege.
    toggle(all(root, CheckBoxList.class).get(0), "May browse components by path");
    assertEquals(List.of("components-path-privilege"), groups("testers"));

    // In the member picker, Alan is selected before OK is pressed.
    CompletableFuture<String> answered = answer("OK", d -> {
      JList users = all(d, JList.class).get(0);
      users.setSelectedIndex(names(users.getModel()).indexOf("Alan Turing (alan)"));
    });
    onEventThread(() -> task.addMembers());
    answered.get(10, TimeUnit.SECONDS);
    JList members = all(root, JList.class).get(2);
    assertEquals(List.of("Alan Turing (alan)"), names(members.getModel()));
    assertTrue(groups("alan").contains("testers"));

    members.setSelectedIndex(0);
    // Removing a member asks nothing, so no answer is registered.
    task.removeMember();
    assertFalse(groups("alan").contains("testers"));
    assertEquals(List.of(), names(members.getModel()));

    // Removing the group asks first; OK confirms.
    answered = answer("OK", null);
    onEventThread(() -> task.removeGroup());
    answered.get(10, TimeUnit.SECONDS);
    assertNull(sManager.getAccount("testers"));
    assertFalse(names(groupList.getModel()).contains("testers"));
  }
}

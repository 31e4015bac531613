/*
 * Shows every account of the chosen types from an account manager as a checkbox list sorted by
 * description, and ties each box to whether one selected account belongs to that group.
 * refreshGroups rebuilds the items from the manager. setAccount and refresh set each box's checked
 * and enabled state from that account's groups. toggleChecked writes a user's click back through
 * addGroup or removeGroup. A TooManyAccountsException during the rebuild is handed to registered
 * listeners instead of being thrown.
 */
package atg.ui.security;

import atg.security.Account;
import atg.security.AccountComparator;
import atg.security.AccountManager;
import atg.security.AccountTypes;
import atg.security.NoSuchAccountException;
import atg.security.PermissionDeniedException;
import atg.security.TooManyAccountsException;
import atg.ui.common.DefaultCheckBoxListModel;
import atg.ui.common.GenericCheckBoxListItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

/**
 * This list model displays all the group accounts in an account manager
 * and checks which ones are assigned to the specified account.
 *
 **/
public class GroupSelectorModel extends DefaultCheckBoxListModel
implements AccountTypes {

  /** Class version string **/
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/security/GroupSelectorModel.java#3 $$Change: 1174377 $";

  private AccountManager mAccountManager;

  /**
   * Account type selector passed unchanged to listAccounts on every rebuild.
   */
  private int mTypes;
  
  /**
   * Account whose group membership the boxes show; while it is null every box is unchecked and
   * disabled, and toggles are ignored.
   */
  private Account mAccount;
  /**
   * Listeners told when listing groups throws TooManyAccountsException; they are notified in the
   * order they were added.
   */
  private ArrayList mTooManyAccountsListeners = new ArrayList(2);
  
  public GroupSelectorModel(AccountManager pAccountManager, int pTypes) {
    mAccountManager = pAccountManager;
    mTypes = pTypes;
    
    // Runs before any listener can be added, so a TooManyAccountsException thrown here reaches
    // nobody and the model simply stays empty.
    refreshGroups();
  }

  /**
   * This method should be called before the model is displayed.
   **/
  public void setAccount(Account pAccount) {
    mAccount = pAccount;
    // Only the checked and enabled state of the existing items changes here, so groups created
    // since the last refreshGroups call do not appear.
    refresh();
  }
  
  public void refreshGroups() {
    // Items are cleared before listing, and new items are added only after the whole listing and
    // sort succeed, so a failed listing leaves the model empty rather than half filled.
    clear();
    
    try {
      ArrayList groupList = new ArrayList(50);

      Iterator groupIter = mAccountManager.listAccounts(mTypes);

      while (groupIter.hasNext()) {
        String groupName = (String)groupIter.next();
        Account group = mAccountManager.getAccount(groupName);
        if (group != null) groupList.add(group);
      }

      // Uses the same description comparator that GroupModel sets, so both lists show groups in
      // one order.
      Collections.sort(groupList, AccountComparator.BY_DESCRIPTION);
      
      for (int i = 0; i < groupList.size(); i++) {
        add(new GroupCheckBox((Account)groupList.get(i)));
      }
    } catch (TooManyAccountsException e) {
      fireTooManyAccountsEvent(e);
    }
  }
  
  public void refresh() {
    if (mAccount == null) {
      int len = getSize();
      
      for (int i = 0; i < len; i++) {
        GroupCheckBox pcb = (GroupCheckBox) getElementAt(i);
        pcb.setChecked(false);
        pcb.setEnabled(false);
      }
    }
    else {
      // Collects the account's group entries in a set, which the loop below matches against each
      // box's account name with constant-time lookups.
      Iterator groupIter = mAccount.listGroups();
      HashSet groupSet = new HashSet(11);
      
      while (groupIter.hasNext()) {
        groupSet.add(groupIter.next());
      }

      int len = getSize();
      
      for (int i = 0; i < len; i++) {
        GroupCheckBox pcb = (GroupCheckBox) getElementAt(i);
        pcb.setEnabled(true);
        pcb.setChecked(groupSet.contains(
          pcb.getGroup().getAccountName()));
      }
    }
    
    // Tells views that every row may have changed, since any box's state can flip.
    fireContentsChanged(this, 0, getSize());
  }

  /* -----------------------------------------------------------------------*
   *                   TooManyAccountsListener Support                     
   * -----------------------------------------------------------------------*/
   
  public void addTooManyAccountsListener(TooManyAccountsListener listener) {
    mTooManyAccountsListeners.add(listener);
  }

  public void removeTooManyAccountsListener(TooManyAccountsListener listener) {
    mTooManyAccountsListeners.remove(listener);
  }

  protected void fireTooManyAccountsEvent(TooManyAccountsException e) {
    int len = mTooManyAccountsListeners.size();
    
    for (int i = 0; i < len; i++) {
      TooManyAccountsListener listener = 
        (TooManyAccountsListener) mTooManyAccountsListeners.get(i);

      // A listener that throws ends the loop, so listeners after it miss the event.
      listener.tooManyAccountsRequested(e);
    }
  }

  /* -----------------------------------------------------------------------*
   *                           Action Support                              
   * -----------------------------------------------------------------------*/

  public void toggleChecked(int pIndex) {
    // With no account there is no membership to change, so the click is dropped and the box keeps
    // its state.
    if (mAccount == null) return;
    
    super.toggleChecked(pIndex);
    
    GroupCheckBox gcb = (GroupCheckBox)getElementAt(pIndex);

    if (gcb != null) {
      String groupName = gcb.getGroup().getAccountName();

      try {
        // The state read here is the one just set by the superclass toggle: checked adds the
        // account to the group and unchecked removes it. On either exception refresh reloads the
        // account's actual groups, which undoes the toggle on screen.
        if (gcb.isChecked())
          mAccount.addGroup(groupName);
        else
          mAccount.removeGroup(groupName);
      }  
      catch (NoSuchAccountException e) {
        // e.g. the group was removed out from under us
        refresh();
      }
      catch (PermissionDeniedException e) {
        // the change was not allowed; restore the displayed state
        refresh();
      }
    }
  }
  
  /* -----------------------------------------------------------------------*
   *                              GroupCheckBox                            
   * -----------------------------------------------------------------------*/
   
  static class GroupCheckBox extends GenericCheckBoxListItem {
    private Account mGroup;
    
    GroupCheckBox(Account pGroup) {  
      super(getAccountName(pGroup), false, false);
      mGroup = pGroup;
    }
    
    Account getGroup() {
      return mGroup;
    }

    /**
     * Builds the box label from the manager's description attribute and falls back to the account
     * name when there is no such attribute or its value is null or has zero length, so a group
     * with a blank description is shown by its account name. A null account yields a null label.
     */
    private static String getAccountName(Account pAccount) {
      if (pAccount == null) return null;
    
      String descAttrib = pAccount.getAccountManager().getDescriptionAttribute();
      String description = null;

      if (descAttrib != null)
        description = pAccount.getAttribute(descAttrib);
        
      if (description == null || description.length() <= 0)
        return pAccount.getAccountName();
      else
        return description;
    }
  }
}

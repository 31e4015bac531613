/*
 * Runs a modal dialog that edits the access control list of one ClientACLEditable object. The
 * constructor builds the content pane from an XCL template and pulls the table, labels and actions
 * out of it by name. In editable mode it also wires three right-state actions into a row popup and
 * adds a selection listener. Selection changes, additions, removals and null-ACL toggles each end
 * in updateActions. That method works out which actions are enabled, and whether the table is
 * visible, from the read-only flag, the object's null-ACL flag and the selected row. show()
 * displays the dialog modally, ok or cancel hides it, and callers then read isOk.
 */
package atg.ui.security.acl;

import atg.security.SecuredObject;
import atg.ui.common.DevAction;
import atg.ui.common.DevApp;
import atg.ui.common.DevOptionPane;
import atg.ui.common.DevResourceBundle;
import atg.ui.common.UIUtilities;
import atg.ui.common.WidthPanel;
import atg.ui.userdirectory.picker.UserDirectoryPicker;
import atg.ui.userdirectory.picker.model.UserDirectoryItem;
import atg.ui.xuill.Xuill;
import atg.xcl.XclContext;
import atg.xcl.XclTemplate;

import java.awt.Color;
import java.awt.Frame;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A generic ACL dialog used as a controller to manage the behaviour of the
 * security tool.
 **/

public class GenericACLDialog
  extends    JDialog
{

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/security/acl/GenericACLDialog.java#3 $$Change: 1174377 $";

  //-------------------------------------
  /**
   * Template used to construct the content pane, see
   * <code>Xuill.getTemplate</code> for more information.
   **/
  static XclTemplate TEMPLATE =
    Xuill.getTemplate("atg.ui.security.acl.ACLDialogTemplate");

  //-------------------------------------
  private static final DevResourceBundle sBundle =
    DevResourceBundle.getBundle(
      "atg.ui.security.acl.ACLResources");

  //-------------------------------------
  static final String READ_ONLY_DIALOG_TITLE = "aclDialogReadOnlyTitle";
  /**
   * These constants are resource bundle keys, not display text; the shown strings come from
   * sBundle.getString.
   */
  static final String DIALOG_TITLE = "aclDialogTitle";
  static final String ERROR_TITLE = "errorDialogTitle";
  static final String NO_OBJ_ERROR = "noObjectError";
  static final String ACCESS_DENIED_ERROR = "accessDeniedError";

  //-------------------------------------
  private ClientACLEditable mSecuredObject;

  //-------------------------------------
  private boolean mResult = false;

  //-------------------------------------
  private DevAction mRemovePrincipalAction;
  private DevAction mAddPrincipalAction;

  private DevAction mNullACLAction;

  /**
   * These popup actions set a row's right to allow, deny or not set. They are only looked up in
   * editable mode, so all three stay null in a read-only dialog.
   */
  ACLStateAction mAllowAction;

  ACLStateAction mDenyAction;

  ACLStateAction mNotSetAction;


  //-------------------------------------
  private JLabel mObjectNameLabel;
  private ACLTable mTable;
  private ACLTableModel mTableModel;
  private JPanel  mRightsPanel;
  JCheckBox mNullACLCheckBox;

  private boolean mIsReadOnly;

  private Frame mOwnerFrame;

  /**
   * This is the right state given to newly added principal rows. It is null until
   * setDefaultRightState is called, and it is passed to insertPrincipalRow as it is.
   */
  private Integer mDefaultRightState;

  //-------------------------------------
  /**
   * Create a new
   * <code>GenericACLDialog</code> on the given
   * <code>Frame</code>.
   **/
  public GenericACLDialog (Frame pFrame) {
    // With no object given, show() reports the missing-object error instead of displaying the
    // dialog.
    this(pFrame, null, false);
  }

  //-------------------------------------
  /**
   * Create a new
   * <code>GenericACLDialog</code> on the given
   * <code>Frame</code> and open it with the given objet.
   **/
  public GenericACLDialog (Frame pFrame, ClientACLEditable pObj, boolean pIsReadOnly) {
    // The dialog is modal, so show() blocks its caller until ok or cancel hides it.
    super(pFrame, sBundle.getString(DIALOG_TITLE), true);

    mOwnerFrame   = pFrame;
    mSecuredObject = pObj;
    mIsReadOnly   = pIsReadOnly;

    // Build the UI...
    XclContext context = TEMPLATE.createContext();
    // The dialog is registered before Root is fetched, so elements built from the template can
    // refer to it under this name.
    context.putElement("ACLDialog", this);
    JComponent content = (JComponent)context.getElement("Root");
    setContentPane(content);

    JLabel playerLabel = (JLabel)context.getElement("playerLabel");
    playerLabel.setVerticalAlignment(JLabel.BOTTOM);

    mObjectNameLabel = (JLabel)context.getElement("objectDisplayNameLabel");

    // With no object the name label is left empty.
    if (pObj != null) {
      mObjectNameLabel.setText(pObj.getDisplayName());
    } else {
      mObjectNameLabel.setText(null);
    }
    JScrollPane scroll =      (JScrollPane)context.getElement("aclScroll");
    scroll.getViewport().setBackground(Color.white);

    mTable =                  (ACLTable)  context.getElement("aclTable");

    mRemovePrincipalAction =  (DevAction) context.getElement("removePrincipal");
    mAddPrincipalAction =     (DevAction) context.getElement("addPrincipal");

    mRightsPanel =            (JPanel)    context.getElement("rightsListPanel");

    mNullACLAction =          (DevAction) context.getElement("nullACL");
    mNullACLCheckBox =        (JCheckBox) context.getElement("nullACLBox");
    // The box is checked only when an object is present and that object asks for a null ACL.
    mNullACLCheckBox.setSelected(pObj != null && pObj.shouldUseNullACL());

    // The rights header panel and the model are read from the table below, only after the table
    // has been configured for this object.
    mTable.configureACLTable(mSecuredObject);

    if (mTable.getRightsHeaderPanel() != null)
      mRightsPanel.add(mTable.getRightsHeaderPanel());
    // A fixed 20-wide spacer follows the header, and it is added even when the table has no header
    // panel.
    mRightsPanel.add(new WidthPanel(20));

    ACLTableModel model = (ACLTableModel)mTable.getModel();
    mTableModel = model;

    // In read-only mode every action is disabled, and neither the row popup nor the selection
    // listener is installed.
    if (pIsReadOnly) {
      setTitle(sBundle.getString(READ_ONLY_DIALOG_TITLE));

      //disabling actions
      mAddPrincipalAction.setEnabled(false);
      mRemovePrincipalAction.setEnabled(false);
      mNullACLAction.setEnabled(false);
    } else {
      DevAction []actions  = new DevAction[3];

      mAllowAction =
        (ACLStateAction)context.getElement("allowItem");
      mDenyAction =
        (ACLStateAction)context.getElement("denyItem");
      mNotSetAction =
        (ACLStateAction)context.getElement("notSetItem");

      // states: 0 = allow, 1 = deny, 2 = not set
      mAllowAction.setACLState(0);
      mDenyAction.setACLState(1);
      mNotSetAction.setACLState(2);

      // All three actions act on the same table model that the dialog uses for adding and removing
      // rows.
      mAllowAction.setModel(model);
      mDenyAction.setModel(model);
      mNotSetAction.setModel(model);

      actions[0] = mAllowAction;
      actions[1] = mDenyAction;
      actions[2] = mNotSetAction;

      //The Popup adapter provides the table with the popup menu that
      //popup over the rows (principals) to pick an access right (allow,
      //deny, or not set)
      ACLTablePopupAdapter pop = new ACLTablePopupAdapter();
      pop.setActions(actions);

      mTable.addPopupAdapter(pop);
      mTable.getSelectionModel().addListSelectionListener(new
        ACLTableSelectionListener());

      // No row is selected yet, so remove starts disabled. Add is enabled only for an object that
      // is not using a null ACL, the same rule updateActions applies.
      mRemovePrincipalAction.setEnabled(false);
      mAddPrincipalAction.setEnabled(mSecuredObject != null && !mSecuredObject.shouldUseNullACL());
    }
  }

  //-------------------------------------
  public ClientACLEditable getClientACLObject () {
    return mSecuredObject;
  }

  //-------------------------------------
  /**
   * Return
   * <code>true</code> is the current changes were accepted.
   **/
  public boolean isOk () {
    // This stays false unless ok() runs on an editable dialog; cancel sets it back to false.
    return mResult;
  }

  //-------------------------------------
  private void error (String pMessage) {
    // The error box uses this dialog as its parent and takes its title from the bundle.
    DevOptionPane.showMessageDialog(this,
                                    pMessage,
                                    sBundle.getString(ERROR_TITLE),
                                    JOptionPane.ERROR_MESSAGE);
  }

  //-------------------------------------
  /**
   * Show the dialog with the given object...
   **/
  public synchronized void show (String pName) {
    // The actions are reset to the no-selection state before the dialog is displayed.
    updateActions(null);
    show();
  }

  public void setDefaultRightState (Integer pState) {
    mDefaultRightState = pState;
  }

  public void toggleNullACL () {
    // The flag is flipped first so that updateActions sees the new value. The selected row, if
    // there is one, is read again from column 0 so that the remove action is worked out for it.
    boolean isNullACL = mSecuredObject.shouldUseNullACL();

    mSecuredObject.setShouldUseNullACL(!isNullACL);

    int selectedRow = mTable.getSelectedRow();

    ACLRowValue row = null;

    if (selectedRow >= 0) {
      row = (ACLRowValue)mTable.getValueAt(selectedRow, 0);
    }

    updateActions(row);
  }

  //-------------------------------------
  public void rightState () {
  }

  //-------------------------------------
  /**
   * Ok the dialog changes...
   **/
  public void ok () {
    // OK counts as acceptance only in an editable dialog; in read-only mode isOk still returns
    // false.
    mResult = !mIsReadOnly;

    hide();
  }

  //-------------------------------------
  /**
   * Cancel changes.
   **/
  public void cancel () {
    mResult = false;

    hide();
  }

  //-------------------------------------
  public void addPrincipal () {
    // When no picker is returned, nothing is added.
    UserDirectoryPicker picker= UserDirectoryPicker.pickPrincipal((JPanel)getContentPane(),
                                                                  DevApp.getGlobalApp().getProjectModel());
    if (picker != null) {
      //get selected objects
      Collection c = picker.getSelectedItems();
      if (c != null) {
        //Allow multiselect, inserting every selected item
        Iterator it = c.iterator();
        Object obj;
        while (it.hasNext()) {
          obj = it.next();
          // Selected entries of other types are skipped. Each user directory item becomes one row
          // with the default right state, so picking two users adds two rows.
          if (obj instanceof UserDirectoryItem) {
            UserDirectoryItem item = (UserDirectoryItem)obj;
            PrincipalPersona pp = ACLUtils.makePrincipalPersona(item);
            mTableModel.insertPrincipalRow(pp, mDefaultRightState);
          }
        }
        // Clearing the selection keeps the table consistent with the no-selection state passed to
        // updateActions.
        mTable.clearSelection();
        updateActions(null);
      }
    }
  }

  //-------------------------------------
  public void removePrincipal () {
    int index = mTable.getSelectedRow();

    // An index of -1 (no selection) or one past the last row only refreshes the actions.
    if (index < 0 || index >= mTable.getRowCount()) {
      updateActions(null);
      return;
    }

    mTableModel.removeRow(index);

    mTable.clearSelection();

    updateActions(null);
  }

  //-------------------------------------
  /**
   * Update the dialog action button status according to the selected row.
   **/
  public void updateActions (ACLRowValue pSelectedRow) {
    // The null-ACL flag is read from the secured object on every call, so an object must be set
    // before this runs.
    boolean isNullACL = mSecuredObject.shouldUseNullACL();

    if (mIsReadOnly) {
      mAddPrincipalAction.setEnabled(false);
      mRemovePrincipalAction.setEnabled(false);
      mNullACLAction.setEnabled(false);
    } else {
      // not enabled if null ACl or no selection or if a marker row.
      if (pSelectedRow == null || isNullACL) {
        mRemovePrincipalAction.setEnabled(false);
      } else {
        mRemovePrincipalAction.setEnabled(!pSelectedRow.isMarker());
      }

      // this act is mutually exclusive with the null
      // ACL option.
      mAddPrincipalAction.setEnabled(!isNullACL);

      // Hide the ACL table...
      mTable.setVisible(!isNullACL);
    }
  }

  //-------------------------------------
  /**
   * Display the dialog....
   **/
  public void show () {
    // With no object the dialog shows an error and is never displayed.
    if (mSecuredObject == null) {
      error(sBundle.getString(NO_OBJ_ERROR));
      return;
    }

    // Packing comes first so that positioning uses the dialog's final size.
    pack();
    UIUtilities.positionDialog(this);

    super.show();
  }

  //-------------------------------------
  SecuredObject getTestObj () {
    return  null;
  }

  //-------------------------------------
  /**
   * Updates the action buttons when a row is selected.
   **/
  class ACLTableSelectionListener
    implements ListSelectionListener
  {

    /**
     * Events fired while the selection is still adjusting are ignored. A row whose column-0 value
     * is not an ACLRowValue leaves the actions as they were, and clearing the selection resets
     * them.
     */
    public void valueChanged (ListSelectionEvent e) {
      if (!e.getValueIsAdjusting()) {
        int selectedRow = mTable.getSelectedRow();

        if (selectedRow >= 0) {
          Object obj = mTable.getValueAt(selectedRow, 0);

          if (obj != null &&
              obj instanceof ACLRowValue) {
            updateActions((ACLRowValue)obj);
          }
        } else {
          updateActions(null);
        }
      }
    }
  }

}

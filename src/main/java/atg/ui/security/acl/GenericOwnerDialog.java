/*
 * Shows, in a modal dialog, an object's name and its owner, and lets the user choose a new owner
 * through a single-select user directory picker. owner() replaces the stored owner and its label
 * text at once. ok and cancel only record whether the change was accepted and hide the dialog, so
 * getSecuredObjectOwner is meaningful only when isOk returns true. In read-only mode the set-owner
 * and cancel buttons are hidden and ok never reports acceptance.
 */
package atg.ui.security.acl;

import atg.ui.common.DevApp;
import atg.ui.common.DevButton;
import atg.ui.common.DevResourceBundle;
import atg.ui.common.UIUtilities;
import atg.ui.userdirectory.picker.UserDirectoryPicker;
import atg.ui.userdirectory.picker.model.UserDirectoryItem;
import atg.ui.xuill.Xuill;
import atg.xcl.XclContext;
import atg.xcl.XclTemplate;

import java.awt.Frame;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class GenericOwnerDialog
  extends JDialog
{

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/security/acl/GenericOwnerDialog.java#3 $$Change: 1174377 $";

  //-------------------------------------
  static XclTemplate TEMPLATE =
    Xuill.getTemplate("atg.ui.security.acl.OwnerDialogTemplate");

  //-------------------------------------
  private static final DevResourceBundle sBundle =
    DevResourceBundle.getBundle(
      "atg.ui.security.acl.ACLResources");

  //-------------------------------------
  static final String OWNER_DIALOG_TITLE =
    sBundle.getString("ownerDialogTitle");

  /**
   * Unlike bundle-key constants, these hold the resolved text, which is read once when the class
   * is loaded.
   */
  static final String READ_ONLY_OWNER_DIALOG_TITLE =
    sBundle.getString("ownerDialogReadOnlyTitle");

  static final String OWNER_PICKER_DIALOG_TITLE =
    sBundle.getString("ownerPickerDialogTitle");

  //-------------------------------------
  private PrincipalPersona mOwner;
  /**
   * This stays false unless ok() runs on an editable dialog.
   */
  private boolean mIsOk =   false;

  //-------------------------------------
  private DevButton mSetOwnerButton;
  private DevButton mCancelButton;
  private JLabel mObjectNameLabel;
  private JLabel mOwnerLabel;
  private boolean mIsReadOnly;

  //-------------------------------------
  public GenericOwnerDialog (Frame pFrame) {
    // A null owner is replaced by a placeholder, and a null object name leaves the name label
    // empty.
    this(pFrame, null, null, false);
  }

  public GenericOwnerDialog (Frame pFrame, PrincipalPersona pOwner,
                             String pObjectName, boolean pIsReadOnly) {
    // The dialog is modal, so show() blocks until ok or cancel hides it.
    super(pFrame, OWNER_DIALOG_TITLE, true);

    if (pOwner == null) {
      // A missing owner is represented by a placeholder persona whose display name is None, so the
      // owner label always has a persona to show.
      pOwner = new PrincipalPersona("notype", "None", null);
    }

    mOwner =      pOwner;
    mIsReadOnly = pIsReadOnly;

    // Build the UI...
    XclContext context = TEMPLATE.createContext();
    context.putElement("OwnerDialog", this);
    JComponent content = (JComponent)context.getElement("Root");
    setContentPane(content);

    mObjectNameLabel = (JLabel)context.getElement("objectDisplayNameLabel");
    mOwnerLabel =      (JLabel)context.getElement("ownerDisplayNameLabel");
    mSetOwnerButton =  (DevButton)context.getElement("setOwnerButton");
    mCancelButton =    (DevButton)context.getElement("cancelButton");

    mObjectNameLabel.setText(pObjectName);
    setOwnerText(pOwner);

    // A read-only dialog hides both buttons, leaving no way to change the owner or to cancel.
    if (pIsReadOnly) {
      mCancelButton.setVisible(false);
      mSetOwnerButton.setVisible(false);
      setTitle(READ_ONLY_OWNER_DIALOG_TITLE);
    }
  }


  //-------------------------------------
  public boolean isOk () {
    return mIsOk;
  }

  //-------------------------------------
  public synchronized void show (String pName) {
    show();
  }

  //-------------------------------------
  public void help () {
  }

  //-------------------------------------
  public void ok () {
    // OK counts as acceptance only when the dialog is editable.
    mIsOk = !mIsReadOnly;

    hide();
  }

  //-------------------------------------
  public void cancel () {
    mIsOk = false;

    hide();
  }

  //-------------------------------------
  public void owner () {
    UserDirectoryPicker picker=null;
    picker =
      UserDirectoryPicker.createPrincipalPicker((JPanel)getContentPane(),
                                                DevApp.getGlobalApp().getProjectModel());
    // Single selection matches the code below, which uses only the first selected item.
    picker.setMultiSelect(false);
    picker.setTitle(OWNER_PICKER_DIALOG_TITLE);
    picker.pack();
    UIUtilities.positionDialog(picker);
    picker.setVisible(true);

    // isOk is read as soon as setVisible returns. When the picker is not confirmed, or the
    // selection is empty or of another type, the current owner stays.
    if (picker.isOk()) {
      //get selected objects
      Collection c = picker.getSelectedItems();
      if (c != null) {
        Iterator it = c.iterator();
        Object obj;
        if (it.hasNext()) {
          obj = it.next();
          if (obj instanceof UserDirectoryItem) {
            UserDirectoryItem item = (UserDirectoryItem)obj;
            PrincipalPersona pp = ACLUtils.makePrincipalPersona(item);
            // The new owner is kept even if this dialog is later cancelled, which is why callers
            // check isOk.
            mOwner = pp;
            setOwnerText(pp);
          }
        }
      }
    }
  }

  //-------------------------------------
  private void setOwnerText (PrincipalPersona pPrincipalPersona) {
    // The label shows the principal name, since getDisplayName returns the principal.
    mOwnerLabel.setText(pPrincipalPersona.getDisplayName());
  }

  //-------------------------------------
  public PrincipalPersona getSecuredObjectOwner () {
    return mOwner;
  }

  //-------------------------------------
  public void show () {
    // Packing comes before positioning so that the position uses the final size.
    pack();
    UIUtilities.positionDialog(this);
    super.show();
  }

}

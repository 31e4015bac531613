package atg.ui.common.propeditor;

import atg.security.PasswordHasher;
import atg.security.PasswordHasherConfigurer;
import atg.ui.common.DevApp;
import atg.ui.common.DevButton;
import atg.ui.common.DevLabel;
import atg.ui.common.UIUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * Detail editor dialog of a password property: asks for the new password twice and, when both
 * entries match, keeps its hash, made by the property's password hasher, as the new value. Like
 * PropertyEditorDialog it is modal and tells its handler true on OK, false on cancel or close.
 */
public class PasswordPropertyDialog
  extends JDialog
  implements ActionListener
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/PasswordPropertyDialog.java#3 $$Change: 1174377 $";

  static final String OK_TEXT = DevApp.getResourceString("okText");
  static final String CANCEL_TEXT = DevApp.getResourceString("cancelText");
  static final String NEW_PASSWORD_TEXT = DevApp.getResourceString("changepwd.newPwdLabelText");
  static final String CONFIRM_PASSWORD_TEXT = DevApp.getResourceString("changepwd.newConfirmPwdLabelText");
  static final String MISMATCH_TEXT = DevApp.getResourceString("changepwd.newPwdAndConfirmMustBeEqual");

  PasswordHasher mHasher;
  PropertyDetailEditor.Handler mOnClose;

  JPasswordField mPassword = new JPasswordField(20);
  JPasswordField mConfirmPassword = new JPasswordField(20);
  JLabel mStatusLabel = new DevLabel(" ");
  JButton mOkButton;
  JButton mCancelButton;

  /** The hash of the new password, null until OK is pressed with matching entries */
  Object mEncryptedPassword;

  //--------------------------------------------------
  /**
   * Creates the dialog. The hasher of the configurer, when it has one, is used in place of the
   * given hasher.
   */
  public PasswordPropertyDialog(Component pParent, PasswordHasher pHasher, String pName,
                                PropertyDetailEditor.Handler pOnClose,
                                PasswordHasherConfigurer pConfigurer)
  {
    // The parent's frame is the owner, and the final true makes the dialog modal.
    super(UIUtilities.getFrameAncestor(pParent), pName, true);
    mHasher = pHasher;
    // A configurer that has no hasher leaves the given hasher in use.
    if (pConfigurer != null && pConfigurer.getPasswordHasher() != null)
      mHasher = pConfigurer.getPasswordHasher();
    mOnClose = pOnClose;

    getContentPane().setLayout(new BorderLayout(5, 5));
    ((JComponent)getContentPane()).setBorder(UIUtilities.createGeneralPaneBorder());

    JPanel fields = new JPanel(new GridLayout(0, 1, 0, 2));
    fields.add(new DevLabel(NEW_PASSWORD_TEXT));
    fields.add(mPassword);
    fields.add(new DevLabel(CONFIRM_PASSWORD_TEXT));
    fields.add(mConfirmPassword);
    fields.add(mStatusLabel);
    getContentPane().add(fields, BorderLayout.CENTER);

    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JPanel gridPanel = new JPanel(new GridLayout(1, 2, 5, 0));
    mOkButton = new DevButton(OK_TEXT, 2);
    mOkButton.addActionListener(this);
    gridPanel.add(mOkButton);
    mCancelButton = new DevButton(CANCEL_TEXT, 2);
    mCancelButton.addActionListener(this);
    gridPanel.add(mCancelButton);
    buttonPanel.add(gridPanel);
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);

    // Enter in either field reaches actionPerformed. Any source other than Cancel is handled as
    // OK.
    mPassword.addActionListener(this);
    mConfirmPassword.addActionListener(this);
    getRootPane().setDefaultButton(mOkButton);
    pack();
  }

  //--------------------------------------------------
  public void actionPerformed(ActionEvent pEvent)
  {
    // Cancel disposes the dialog before telling the handler false, so the handler runs with the
    // dialog already gone.
    if (pEvent.getSource() == mCancelButton) {
      dispose();
      if (mOnClose != null)
        mOnClose.editDone(false);
      return;
    }

    // OK, or Enter in a field: both entries must match before the hash is made.
    String password = new String(mPassword.getPassword());
    String confirm = new String(mConfirmPassword.getPassword());
    // On a mismatch no hash is made and the dialog stays open with the confirm field selected for
    // retyping. Two matching empty entries are accepted and hashed.
    if (!password.equals(confirm)) {
      mStatusLabel.setText(MISMATCH_TEXT);
      mConfirmPassword.selectAll();
      mConfirmPassword.requestFocus();
      return;
    }
    // The hash is stored before editDone(true), so a handler calling getEncryptedPassword sees the
    // new value.
    mEncryptedPassword = mHasher.encryptPassword(password);
    dispose();
    if (mOnClose != null)
      mOnClose.editDone(true);
  }

  //--------------------------------------------------
  /**
   * Returns the hash of the new password, or null if the dialog was not closed with OK.
   */
  public Object getEncryptedPassword()
  {
    return mEncryptedPassword;
  }

  protected void processWindowEvent(WindowEvent e)
  {
    // Closing from the window frame counts as cancel. The handler is told before the default
    // window handling runs.
    if (e.getID() == WindowEvent.WINDOW_CLOSING && mOnClose != null)
      mOnClose.editDone(false);
    super.processWindowEvent(e);
  }
}

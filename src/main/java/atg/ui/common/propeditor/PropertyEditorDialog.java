/*
 * Shows a property editor's custom editor component in a modal dialog with OK, Cancel and, for
 * editors implementing PropertyHelp, a help button. The editor's value is captured when the dialog
 * is built. Cancel and closing the window put that value back, while OK keeps whatever the
 * component set. In every close path the optional handler learns the outcome through editDone,
 * which is true only for OK.
 */
package atg.ui.common.propeditor;

import atg.beans.PropertyHelp;
import atg.ui.common.CommittableEditor;
import atg.ui.common.DevApp;
import atg.ui.common.DevButton;
import atg.ui.common.HelpAction;
import atg.ui.common.SizePanel;
import atg.ui.common.UIUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.beans.PropertyEditor;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * This class provides a Dialog wrapper around a java.beans.PropertyEditor.
 * It supports help, if the PropertyEditor can provide help context strings.
 */

public class PropertyEditorDialog extends JDialog
  implements ActionListener
{
  //--------------------------------------------------
  // class constants
  //--------------------------------------------------
  
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/PropertyEditorDialog.java#3 $$Change: 1174377 $";

  /**
   * Passed to DevButton for the help button, whereas the OK and Cancel labels below are resolved
   * through DevApp once, when the class loads.
   */
  static final String HELP_ICON = "prefsHelpIcon";
  static final String OK_TEXT = DevApp.getResourceString("okText");
  static final String CANCEL_TEXT = DevApp.getResourceString("cancelText");

  //--------------------------------------------------
  // member variables
  //--------------------------------------------------

  JButton mHelpButton;
  JButton mOkButton;
  JButton mCancelButton;

  PropertyEditor mPropertyEditor;
  Component mCustomEditor;
  /**
   * Read from the editor before the user can change anything, so Cancel and window closing can
   * write it back.
   */
  Object mOriginalValue;
  /**
   * May be null, in which case closing the dialog notifies no one.
   */
  PropertyDetailEditor.Handler mOnClose;
  /**
   * Set only by the OK path.
   */
  boolean mOk = false;

  //--------------------------------------------------
  // constructors
  //--------------------------------------------------

  public PropertyEditorDialog(Component pParent, PropertyEditor pPropEditor,
                              String pName,
                              PropertyDetailEditor.Handler pOnClose)
  {
    // The third argument makes the dialog modal, owned by the frame that contains pParent.
    super(UIUtilities.getFrameAncestor(pParent), pName, true);

    mPropertyEditor = pPropEditor;
    mCustomEditor = mPropertyEditor.getCustomEditor();
    mOriginalValue = mPropertyEditor.getValue();
    mOnClose = pOnClose;

    setTitle(pName);
    getContentPane().setLayout(new BorderLayout(5, 5));
    ((JComponent)getContentPane()).
        setBorder(UIUtilities.createGeneralPaneBorder());

    getContentPane().add(mCustomEditor, BorderLayout.CENTER);

    JPanel south = new JPanel(new BorderLayout());

    // The help button exists only for PropertyHelp editors, which is what makes the cast in
    // actionPerformed hold. Otherwise mHelpButton stays null and never matches an event source.
    if (pPropEditor instanceof PropertyHelp) {
      mHelpButton = new DevButton(HELP_ICON, 0);
      mHelpButton.addActionListener(this);
      JPanel rigid = new SizePanel(new Dimension(24, 24));
      rigid.add(mHelpButton);
      JPanel helpPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
      helpPanel.add(rigid);
      south.add(helpPanel, BorderLayout.WEST);
    }

    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JPanel gridPanel = new JPanel(new GridLayout(1, 2, 5, 0));
    mOkButton = new DevButton(OK_TEXT, 2);
    mOkButton.addActionListener(this);
    gridPanel.add(mOkButton);
    mCancelButton = new DevButton(CANCEL_TEXT, 2);
    mCancelButton.addActionListener(this);
    gridPanel.add(mCancelButton);
    buttonPanel.add(gridPanel);
    south.add(buttonPanel, BorderLayout.CENTER);

    getContentPane().add(south, BorderLayout.SOUTH);
    pack();
  }

  //--------------------------------------------------
  // ActionListener interface implementation
  //--------------------------------------------------

  public void actionPerformed(ActionEvent pEvent)
  {
    if (pEvent.getSource() == mHelpButton) {
      String helpID = ((PropertyHelp)mPropertyEditor).getHelpID();
      HelpAction helpAction = new HelpAction(helpID);
      helpAction.actionPerformed(new ActionEvent(this, 0, "PropertyHelpAction"));
    } else if (pEvent.getSource() == mOkButton) {
      // Lets a committable component finish an edit in progress, so its value reaches the property
      // editor before the handler hears the edit was committed.
      if (mCustomEditor instanceof CommittableEditor) {
	((CommittableEditor)mCustomEditor).stopEditing();
      }
      mOk = true;
      // Disposal comes before notification, so the handler runs with the dialog already closed.
      dispose();
      if (mOnClose != null) {
        mOnClose.editDone(true);
      }
    } else if (pEvent.getSource() == mCancelButton) {
      // Undoes any changes the component pushed into the editor while the dialog was open.
      mPropertyEditor.setValue(mOriginalValue);
      dispose();
      if (mOnClose != null) {
        mOnClose.editDone(false);
      }
    }
  }

  public Object getValue()
  {
    return mPropertyEditor.getValue();
  }

  /**
   * Restores the value and notifies the handler here, but leaves the actual closing to the
   * superclass and the dialog's default close operation.
   */
  protected void processWindowEvent(WindowEvent e) {
    // Closing the window reports editDone(false) and, like Cancel, restores the original value.
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      mPropertyEditor.setValue(mOriginalValue);
      if (mOnClose != null) {
        // notify the handler as on cancel
        mOnClose.editDone(false);
      }
    }
    super.processWindowEvent(e);
  }

}

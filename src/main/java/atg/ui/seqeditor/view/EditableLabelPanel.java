/*
 * Shows a label that can be swapped for a text field to edit its text in place.
 * startEditingDetails puts the field in the label's place, selects its text and focuses it; Enter
 * or loss of focus commits through stopEditingDetails(true), and Escape cancels through
 * stopEditingDetails(false). A commit hands the trimmed text to labelEdited, which does nothing
 * here, so subclasses must apply it. A cancel resets the field to the label's text.
 */
package atg.ui.seqeditor.view;

import atg.ui.common.DevTextField;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A simple label that's wrapped around text. The text can be edited in place.
 *
 */
public class EditableLabelPanel extends
    LabelPanel implements
    DetailedView {

// -------------------------------------
// constants
// -------------------------------------

  /**
   * Class version string
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/view/EditableLabelPanel.java#3 $$Change: 1174377 $";

// -------------------------------------
// member variables
// -------------------------------------

  private DevTextField mTextField;
  /**
   * True from startEditingDetails until the first stopEditingDetails. The guard on it makes later
   * calls return early, such as a focusLost that follows an Enter or Escape.
   */
  private boolean mEditing;

// -------------------------------------
// constructors
// -------------------------------------

  public EditableLabelPanel() {
    this(null);
  }

  public EditableLabelPanel(String pText) {
    super(pText);

    mTextField = new DevTextField(pText);
    mTextField.setFont("sequenceFont");
    mTextField.setForeground(TEXT_COLOR);
    mTextField.setBorder(null);

    // Each change to the field's document revalidates the parent, so the layout follows the
    // field's width while the user types.
    mTextField.getDocument().addDocumentListener(new DocumentListener() {
      public void insertUpdate(DocumentEvent e) {
        updateText();
      }

      public void removeUpdate(DocumentEvent e) {
        updateText();
      }

      public void changedUpdate(DocumentEvent e) {
        updateText();
      }

      private void updateText() {
        revalidateParent();
      }
    });

    mTextField.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        stopEditingDetails(true);
      }
    });
    mTextField.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        stopEditingDetails(true);
      }
    });

    // Escape fires on key release (the true argument) and only while the field has focus, and it
    // discards the edit.
    mTextField.registerKeyboardAction(
        new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            stopEditingDetails(false);
          }
        },
        KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true),
        JComponent.WHEN_FOCUSED);
  }

// -------------------------------------
// property accessors
// -------------------------------------

  public void setText(String pText) {
    // Both the label and the hidden field take the text, so the next edit starts from it.
    super.setText(pText);
    mTextField.setText(pText);
  }

// -------------------------------------
// methods
// -------------------------------------

	/** Provided for subclasses to handle label editing. */
	protected void labelEdited(String pText) {
		// do nothing
	}

  /**
   * Replaces this component's label with the text field.
   */
  public void startEditingDetails() {
    removeAll();
    add(mTextField);

    revalidateParent();

    mTextField.selectAll();
    mTextField.requestFocus();

    mEditing = true;
  }

  /**
   * Replaces this component's text field with the original label.
   */
  public void stopEditingDetails(boolean pCommitChanges) {
    if (!mEditing) {
      return;
    }

    mEditing = false;

    // Read before the field is removed and trimmed, so '  Start ' becomes 'Start'.
    String newText = mTextField.getText().trim();

    removeAll();
    add(getLabel());

    revalidateParent();

    // Focus the label
    getLabel().requestFocus();

    if (pCommitChanges) {
      // Text that trims to empty, or that equals the current label, is dropped; the label itself
      // is not changed here.
      if ( (newText.length() > 0) && (!newText.equals(getLabel().getText()))) {
        labelEdited(newText);
      }
    } else {
      mTextField.setText(getLabel().getText());
    }
  }

  /**
   * Whether this view is editing details.
   */
  public boolean isEditingDetails() {
    return mEditing;
  }

// -------------------------------------
// protected methods
// -------------------------------------

  protected void setEditingDetails(boolean pEditing) {
    mEditing = pEditing;
  }

  /**
   * provide access to the text field
   */
  protected DevTextField getTextField() {
    return mTextField;
  }
}

/*
 * Holds the picker's title label, title text area, field panel, text field and OK button, each
 * handed in through a setter, plus the owning Picker50 and a help ID. setTitle and updateOkButton
 * work on those references, so setPicker, setTitleLabel, setTitleTextArea, setField and
 * setOkButton must run first. setTitle fills the dialog title and headers from resource keys
 * through the picker, and typing in the field keeps OK enabled only while the field has text.
 */
package atg.ui.common;

import atg.ui.common.model.ProjectModel;

import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class Picker50ContentPanel extends JPanel
{

public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/Picker50ContentPanel.java#3 $$Change: 1174377 $";

  /**
   * Keys passed to the picker's getResourceString in setTitle.
   */
  public static final String TITLE   = "Title";
  public static final String BIG_TITLE = "BigTitle";
  public static final String TEXT  = "Text";
  public static final String HELP_ID   = "HelpID";

  DevLabel mTitleLabel;
  DevTextArea mTitleTextArea;

  JPanel mNavigationSlot;

  protected JPanel mFieldPanel;
  protected JLabel mTextFieldLabel;
  protected JTextField mTextField;

  JButton mOkButton;

  ProjectModel mProjectModel;
  protected Picker50 mPicker;
  String mHelpID;

  Object mParent;

  public void setTitleLabel(DevLabel pLabel)
  {
    mTitleLabel = pLabel;
    // The large bold form of the registered default font is applied when the label is set, so
    // later font changes must come after this call.
    mTitleLabel.setFont(FontUtilities.getLargeRegisteredFont("defaultFont", Font.BOLD));
  }

  public void setTitleTextArea(DevTextArea pTextArea)
  {
    mTitleTextArea = pTextArea;
    mTitleTextArea.setFont("defaultFont");
    mTitleTextArea.setLineWrap(true);
    mTitleTextArea.setWrapStyleWord(true);
  }

  public void setNavigationSlot(JPanel pPanel)
  {
    mNavigationSlot = pPanel;
  }

  public JPanel getNavigationSlot()
  {
    return mNavigationSlot;
  }

  public void setFieldPanel(JPanel pFieldPanel)
  {
    mFieldPanel = pFieldPanel;
  }

  public JPanel getFieldPanel()
  {
    return mFieldPanel;
  }

  public void setFieldLabel(JLabel pLabel)
  {
    mTextFieldLabel = pLabel;
  }

  public JLabel getFieldLabel()
  {
    return mTextFieldLabel;
  }

  public void setField(JTextField pTextField)
  {
    mTextField = pTextField;

    // Re-checks the OK button after every key release in the field.
    mTextField.addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent pEvent) {
        updateOkButton();
      }
    });
    mTextField.setKeymap(DevTextField.NO_ENTER_KEYMAP);
  }

  public JTextField getField()
  {
    return mTextField;
  }

  public void setOkButton(JButton pButton)
  {
    mOkButton = pButton;
  }

  public JButton getOkButton()
  {
    return mOkButton;
  }

  public ProjectModel getProjectModel()
  {
    return mProjectModel;
  }

  public void setProjectModel(ProjectModel pModel)
  {
    mProjectModel = pModel;
  }

  public Picker50 getPicker()
  {
    return mPicker;
  }

  public void setPicker(Picker50 pPicker)
  {
    mPicker = pPicker;
  }

  public void setHelpID(String pHelpID)
  {
    mHelpID = pHelpID;
  }

  public String getHelpID()
  {
    return mHelpID;
  }

  public Object getParentObject()
  {
    return mParent;
  }

  public void setParentObject(Object pObject)
  {
    mParent = pObject;
  }

  public void setTitle()
  {
    setTitle(true);
  }

  public void setTitle(boolean pIncludeHeaders)
  {
    mPicker.setTitle(mPicker.getResourceString(TITLE));
    // Detaching the text area works only once, since a second call finds no parent; the title
    // label keeps its earlier text.
    if (!pIncludeHeaders)
    {
      // Remove the title from the component hierarchy.
      mTitleTextArea.getParent().remove(mTitleTextArea);
    }
    else
    {
      mTitleLabel.setText(mPicker.getResourceString(BIG_TITLE));
      mTitleTextArea.setText(mPicker.getResourceString(TEXT));
    }
  }

  public void updateOkButton()
  {
    // An empty field gives length 0 and disables OK, while "a" gives 1 and enables it.
    mOkButton.setEnabled(mTextField.getText().length() > 0);
  }

  /**
   * Picker50.ok calls this; override to return false and keep the dialog open.
   */
  public boolean validatePicker()
  {
    return true;
  }      


}

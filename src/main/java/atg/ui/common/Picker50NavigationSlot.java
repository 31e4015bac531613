/*
 * Gives a navigation panel access to the picker's field, field label and help ID by going through
 * the picker's content pane. setPicker must run first, after the picker has made its
 * Picker50ContentPanel the content pane; only the help-ID methods guard against it not having run,
 * getHelpID then returning null.
 */
package atg.ui.common;

import atg.ui.common.model.ProjectModel;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class Picker50NavigationSlot extends JPanel
{

public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/Picker50NavigationSlot.java#3 $$Change: 1174377 $";

  Picker50ContentPanel mContentPanel;

  protected boolean mTextFieldDirty = false;

  ProjectModel mProjectModel;
  protected Picker50 mPicker;

  Object mParent;

  public JLabel getFieldLabel()
  {
    return mContentPanel.getFieldLabel();
  }

  public JTextField getField()
  {
    return mContentPanel.getField();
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
    // Throws ClassCastException if the content pane is not yet a Picker50ContentPanel.
    mContentPanel = (Picker50ContentPanel) mPicker.getContentPane();
  }

  public void setHelpID(String pHelpID)
  {
    if (mContentPanel != null)
      mContentPanel.setHelpID(pHelpID);
  }

  public String getHelpID()
  {
    if (mContentPanel != null)
      return mContentPanel.getHelpID();
    return null;
  }

  public Object getParentObject()
  {
    return mParent;
  }

  public void setParentObject(Object pObject)
  {
    mParent = pObject;
  }

 public void setFieldLabel(String pLabel)
 {
   // Changes the text of the content panel's field label, which must already have been set there.
   mContentPanel.getFieldLabel().setText(pLabel);
 }

  public boolean validatePicker()
  {
    return true;
  }
}

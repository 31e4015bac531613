package atg.ui.common;

import atg.nucleus.ConfigurationConstant;
import atg.nucleus.ConfigurationProperty;
import atg.nucleus.ConfigurationRef;
import atg.ui.common.model.ProjectModel;
import atg.ui.common.model.PropertyFilter;
import atg.ui.common.model.PropertyTypeFilter;
import atg.ui.component.ComponentPropertyPicker;
import atg.ui.component.model.ComponentFilter;
import atg.ui.component.model.ComponentTypeFilter;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

//------------------------------------------------------------------------------
/**
 * This picker is a <code>ComponentPropertyPicker</code> with an extra
 * "Unlink" button that indicates when the user wishes to unlink a property.
 * On unlink a constant holding the zero or false value of the property type
 * is returned.
 *
**/
//------------------------------------------------------------------------------

public class LinkPicker
  extends ComponentPropertyPicker {

static public String CLASS_VERSION = 
  "$Id: //product/DAS/version/11.2/Java/atg/ui/common/LinkPicker.java#3 $$Change: 1174377 $"; //$NON-NLS-1$

  // static constants needed by this picker.
  static final String PICKER_TITLE = 
    DevApp.getResourceString("linkPickerTitle"); //$NON-NLS-1$

  static final String OK_TEXT = 
    DevApp.getResourceString("linkPickerOkTitle"); //$NON-NLS-1$

  static final String UNLINK_TEXT = 
    DevApp.getResourceString("linkPickerUnlinkText"); //$NON-NLS-1$

  // the button used to unlink.
  JButton mUnlinkButton;

  // flag to indicate unlinking was requested.
  boolean mUnlinked = false;

  //---------------------------------------------------------------------------
  /**
   * Main constructor.
   *
   * @param pParent the frame to use as the parent for this picker
   * @param pProjModel the project containing the components
   * @param pCompFilter used to filter the components displayed
   * @param pPropFilter used to filter the properties displayed
   */
  public LinkPicker (Frame pParent,
                     ProjectModel pProjModel,
                     ComponentFilter pCompFilter,
                     PropertyFilter pPropFilter) {
    super (pParent, pProjModel, pCompFilter, pPropFilter);
    // The button is created after super() returns, so it is null during the superclass
    // constructor.
    mUnlinkButton = new DevButton (UNLINK_TEXT, 2);
    mUnlinkButton.addActionListener(new ActionListener(){
        public void actionPerformed (ActionEvent e) {
          // The flag is set before ok(e) so that validatePicker, reached through the OK path,
          // accepts the unlink whatever is selected.
          mUnlinked = true;
          ok (e);
        }
      });
  }

  //---------------------------------------------------------------------------
  /**
   * This overrides the super class method so that we can enable/disable the
   * unlink button appropriately.
   */
  protected void setupDefaults (String pDefaultPath) {
    super.setupDefaults (pDefaultPath);
    // Unlink is enabled only when there is a default path. From getProperty that means the current
    // property was a ConfigurationRef, so there is an existing link to remove.
    mUnlinkButton.setEnabled (pDefaultPath != null);
  }

  //---------------------------------------------------------------------------
  public void createPicker () {
    // With a filter, the title becomes "<PICKER_TITLE> <filter.toString()>".
    if (mPropFilter == null)
      setTitle (PICKER_TITLE);
    else
      setTitle (PICKER_TITLE +' '+ mPropFilter);
    // set up the basic view choosers on the top of the component.
    createViewButtons (0, 0, 2, 1);
    // set up ui to select the component.
    createSelector (0, 1, 1, 1);
    // set up the component and property tree.
    createPropertyTree (1, 1, 1, 1);
    // set up the path field and the associated field label.
    createTextField (0, 2, 2, 1, mComponentField, getComponentFieldLabelId());
    // set up the help and button panel.
    createButtonPanel (0, 3, 2, 1, "linkPickerHelpURL"); //$NON-NLS-1$
    // set up the status message area.
    addComponent (0, 4, 2, 1, mStatusText);
  }

  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------
  /**
   * Overrides the superclass to provide a picker specific OK button label.
   */
  public AbstractButton getOkButton() {
    // Created lazily, so the first caller gets a button with this picker's OK label. Later calls
    // return the same instance.
    if (mOkButton == null)
      mOkButton = new DevButton (OK_TEXT, 2);
    return mOkButton;
  }

  //---------------------------------------------------------------------------
  protected void createActionButtons (JComponent pParent) {
    // GridLayout with a fixed row count ignores the column count. With OK, Apply, Cancel and
    // Unlink this gives four equal-width buttons in one row, with 5 pixels between them.
    JPanel gridPanel = new JPanel (new GridLayout (1, 3, 5, 0));
    // put in OK | Apply | Cancel buttons.
    addActionButtons (gridPanel);
    // add in unlink button
    gridPanel.add (mUnlinkButton);
    // right-align the buttons
    JPanel buttonPanel = new JPanel (new FlowLayout (FlowLayout.RIGHT));
    buttonPanel.add (gridPanel);
    // FlowLayout RIGHT keeps the buttons at their preferred width, right-aligned, instead of
    // stretched across CENTER.
    pParent.add (buttonPanel, BorderLayout.CENTER);
  }

  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------
  /**
   * An unlink request is always valid; otherwise the superclass decides.
   */
  public boolean validatePicker () {
    // Unlink skips the superclass check, since no property needs to be selected.
    if (mUnlinked)
      return true;
    else
      return super.validatePicker ();
  }

  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------
  /**
   * Returns the property chosen by the user or, if unlink was chosen, a
   * ConfigurationConstant wrapping the zero or false value of a primitive
   * <code>pPropertyType</code>, or null for other types.
   *
   * @param pParent a non-null, visible Frame
   * @param pLabel a string to use as this picker's title or null if to use
   *        default label
   * @param pProjModel the model containing the components
   * @param pPropertyType a Type object used to specify property types the user
   *        is allowed to pick
   * @param pDefaultProp a property used as the initially selected property
   *        when it is a ConfigurationRef.
   */
  public static ConfigurationProperty getProperty (Frame pParent,
                                                   String pLabel,
                                                   ProjectModel pProjModel,
                                                   Class pPropertyType,
                                                   ConfigurationProperty pDefaultProp) {
    ComponentTypeFilter compFilter = 
      new ComponentTypeFilter (pPropertyType);
    PropertyTypeFilter propFilter = 
      new PropertyTypeFilter (pPropertyType);
    // Only a ConfigurationRef preselects a path. Any other default, or null, gives null, which
    // also disables Unlink.
    String defaultPath = (pDefaultProp instanceof ConfigurationRef)
      ? pDefaultProp.toString() : null;

    LinkPicker picker = new LinkPicker (pParent, pProjModel,
                                        compFilter, propFilter);
    // build up the picker.
    picker.createPicker ();

    // set up the previously used default property if any.
    picker.setupDefaults (defaultPath);

    // set the title if passed in
    if (pLabel != null)
      picker.setTitle (pLabel);

    // set the size, position and then show the picker.
    picker.pack ();
    UIUtilities.positionDialog (picker);
    picker.show ();

    // let's check if we are really doing an unlink operation.
    if (picker.mUnlinked) {
      // Class objects for primitives are unique, so == is a valid check. For example, int.class
      // gives Integer 0 and boolean.class gives FALSE. Any non-primitive type, such as
      // String.class, leaves obj null, so the constant wraps null.
      Object obj = null;
      // set the wrapped value to zero or false for primitive types; other
      // types stay null.
      if (pPropertyType == Boolean.TYPE)
        obj = Boolean.FALSE;
      else if (pPropertyType == Byte.TYPE)
        obj = new Byte ((byte)0);
      else if (pPropertyType == Character.TYPE)
        obj = new Character ('\0');
      else if (pPropertyType == Short.TYPE)
        obj = new Short ((short)0);
      else if (pPropertyType == Integer.TYPE)
        obj = new Integer (0);
      else if (pPropertyType == Long.TYPE)
        obj = new Long (0);
      else if (pPropertyType == Float.TYPE)
        obj = new Float (0.0f);
      else if (pPropertyType == Double.TYPE)
        obj = new Double (0.0);
      return new ConfigurationConstant (obj);
    }

    // otherwise, return the selected property.
    return picker.getSelectedConfigurationProperty ();
  }

}

package atg.ui.component.wizard;

import atg.nucleus.ConfigurationProperty;
import atg.nucleus.ConfigurationState;
import atg.nucleus.SimpleConfigurationState;
import atg.service.modules.ComponentTemplate;
import atg.ui.common.DevLabel;
import atg.ui.common.DevTextField;
import atg.ui.common.DotButtonCellEditor;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.DynamoValue;
import atg.ui.common.model.ProjectModel;
import atg.ui.common.wizard.DefaultWizardPage;
import atg.ui.common.wizard.Wizard;
import atg.ui.component.ComponentPropertyPicker;
import atg.ui.component.ConfigurationStateSaver;

import java.awt.Component;
import java.beans.IntrospectionException;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellRenderer;

/**
 * A wizard that creates a new component from a component template. ComponentCreator makes the
 * wizard named by the template, gives it the project model and the template, has it add its
 * pages and shows it; once the wizard finishes, its configuration state saver holds the state
 * of the new component, which the pages build with createConfigurationState.
 */
public abstract class ComponentWizard extends Wizard
{
  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/component/wizard/ComponentWizard.java#3 $$Change: 1174377 $";

  ProjectModel               mProjectModel = null;
  ComponentTemplate          mTemplate = null;
  ConfigurationStateSaver    mConfigurationStateSaver = null;

  /** The class of the component made, loaded from the template's component class name */
  Class                      mComponentClass = null;

  /**
   * Adds the pages of the wizard; called once the project model and template are set.
   */
  public abstract void addPages();

  //-------------------------------------
  public void setProjectModel(ProjectModel pProjectModel)
  {
    mProjectModel = pProjectModel;
  }

  public ProjectModel getProjectModel()
  {
    return mProjectModel;
  }

  public void setTemplate(ComponentTemplate pTemplate)
  {
    mTemplate = pTemplate;
  }

  //-------------------------------------
  /**
   * Sets the saver holding the state of the new component.
   */
  public void setConfigurationStateSaver(ConfigurationStateSaver pSaver)
  {
    mConfigurationStateSaver = pSaver;
  }

  /**
   * Returns the saver holding the state of the new component, null until a page made one.
   */
  public ConfigurationStateSaver getConfigurationStateSaver()
  {
    return mConfigurationStateSaver;
  }

  //-------------------------------------
  /**
   * Returns the class of the component the template makes, loaded through the project's client.
   *
   * @exception IllegalStateException if the class can't be loaded
   */
  public Class getComponentClass()
  {
    // The class is loaded once through the project model's client and then cached. It stays null
    // while there is no template or the template names no class. A failed load is not cached, so
    // each later call tries again.
    if (mComponentClass == null && mTemplate != null && mTemplate.getComponentClass() != null) {
      try {
        mComponentClass = getProjectModel().getClient().loadClass(mTemplate.getComponentClass());
      }
      catch (ClassNotFoundException exc) {
        // Only the text of the ClassNotFoundException is carried over; it is not attached as the
        // cause.
        throw new IllegalStateException(exc.toString());
      }
    }
    return mComponentClass;
  }

  /**
   * Returns a new configuration state for a component of the given class, holding the template's
   * description.
   *
   * @exception IllegalArgumentException if the class can't be introspected
   */
  public ConfigurationState createConfigurationState(Class pClass)
  {
    ConfigurationState state;
    try {
      state = new SimpleConfigurationState(pClass);
    }
    catch (IntrospectionException exc) {
      // As above, only the text of the IntrospectionException reaches the
      // IllegalArgumentException.
      throw new IllegalArgumentException(exc.toString());
    }
    // The description is set only when the template has a default one; otherwise it is left unset
    // here.
    if (mTemplate != null && mTemplate.getDefaultDescription() != null)
      state.setDescription(mTemplate.getDefaultDescription());
    return state;
  }

  //-------------------------------------
  /**
   * Wizard page of a component wizard. Its tables may edit values with ValueCellEditor, whose
   * dot button picks a component property; setComponentPickerHelpURL names the help of that
   * picker.
   */
  public class DefaultComponentWizardPage extends DefaultWizardPage
  {
    /** Help of the property picker of the value editors */
    String mComponentPickerHelpURL = null;

    public DefaultComponentWizardPage(String pTitle, boolean pUseBoxLayout)
    {
      super(pTitle, pUseBoxLayout);
    }

    public DefaultComponentWizardPage(String pStem, String pTitle, int pLayoutType, boolean pIncludeHeaders)
    {
      super(pStem, pTitle, pLayoutType, pIncludeHeaders);
    }

    /**
     * Null, the default, passes no help to the picker.
     */
    public void setComponentPickerHelpURL(String pHelpURL)
    {
      mComponentPickerHelpURL = pHelpURL;
    }

    /**
     * Table cell editor for a value: a text field plus a dot button that picks a component
     * property, which becomes a bean value ("bean:/path.property").
     */
    public class ValueCellEditor extends DotButtonCellEditor
    {
      JTextField mTextField;

      public ValueCellEditor()
      {
        // This is a two-pixel left inset. ValueCellRenderer uses the same inset, so the text does
        // not move when editing starts.
        setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));
      }

      public JComponent createValueComponent()
      {
        mTextField = new DevTextField();
        mTextField.setBorder(BorderFactory.createEmptyBorder());
        // Enter in the field is sent to this editor as an action event.
        mTextField.addActionListener(this);
        return mTextField;
      }

      public void dotButtonPressed()
      {
        // The picker opens on the wizard's project model with no starting component or property. A
        // picked property, for example /atg/Foo.bar, becomes DynamoValue.smBeanColon followed by
        // that text, replacing whatever was typed.
        ConfigurationProperty property =
          ComponentPropertyPicker.getProperty(UIUtilities.getFrameAncestor(this),
                                              null,
                                              getProjectModel(),
                                              null,
                                              null,
                                              null,
                                              mComponentPickerHelpURL);
        // A cancelled picker gives null and leaves the text as it is.
        if (property != null)
          setValue(DynamoValue.smBeanColon + property.toString());
      }

      /**
       * Null shows as an empty field.
       */
      public void setValue(Object pValue)
      {
        mTextField.setText(null == pValue ? "" : pValue.toString());
      }

      public Object getCellEditorValue()
      {
        // This returns the raw text of the field, with no conversion to the property's type.
        return mTextField.getText();
      }
    }

    /**
     * Renders a value cell as plain text with the editor's inset, so the text does not shift
     * when editing starts.
     */
    public class ValueCellRenderer extends DevLabel implements TableCellRenderer
    {
      public ValueCellRenderer()
      {
        setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));
      }

      public Component getTableCellRendererComponent(JTable pTable, Object pValue,
                                                     boolean pIsSelected, boolean pHasFocus,
                                                     int pRow, int pColumn)
      {
        // Null shows as an empty cell, matching ValueCellEditor.setValue.
        setText(null == pValue ? "" : pValue.toString());
        return this;
      }
    }
  }
}

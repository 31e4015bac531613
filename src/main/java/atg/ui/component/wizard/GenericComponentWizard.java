/*
 * Collects a class name, a scope and an optional description on one page, then on finish loads the
 * class through the project's client and builds a configuration state for it, wrapped in a saver
 * that is installed on the wizard. When the class field loses focus, an empty description is
 * filled from the loaded class's bean descriptor. The page itself always validates, so all
 * checking happens in validateWizard. sLastClass is static, so the last class that loaded prefills
 * the class field of every wizard created afterwards.
 */
package atg.ui.component.wizard;

import atg.core.util.BeanUtils;
import atg.nucleus.ConfigurationState;
import atg.nucleus.SimpleConfigurationState;
import atg.ui.common.DevApp;
import atg.ui.common.DevErrorDialog;
import atg.ui.common.DevLabel;
import atg.ui.common.DevTextArea;
import atg.ui.common.DevTextField;
import atg.ui.common.FontUtilities;
import atg.ui.common.wizard.DefaultWizardPage;
import atg.ui.component.ScopeComponent;
import atg.ui.component.SimpleConfigurationStateSaver;
import atg.ui.document.DefaultDocumentConstraints;
import atg.ui.document.DocumentConstraints;
import atg.ui.document.DocumentLayout;

import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.BeanInfo;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

//--------------------------------------------------------------------------------
/**
 * GenericComponentWizard
 **/
public class GenericComponentWizard extends ComponentWizard {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/component/wizard/GenericComponentWizard.java#3 $$Change: 1174377 $";

  static final Dimension DEFAULT_WIZARD_SPACER_SIZE = DevApp.getResourceSize("defaultWizardSpacerSize");

  /**
   * Shared by all instances; it is written only after a class loads, so a name that failed is
   * never remembered.
   */
  static String sLastClass = "";

  ScopeComponent mScope = new ScopeComponent();
  /**
   * Reads sLastClass when the wizard is constructed, so a later change to it does not affect
   * fields that already exist.
   */
  JTextField mClass = new DevTextField(sLastClass);
  JTextArea mDescription = new DevTextArea(4, 30);

  static final String WIZARD_STEM = "genericCompWizard";

  //--------------------------------------------------------------------------------
  /**
   * Default constructor. 
   **/
  public GenericComponentWizard() {
    setTitle(DevApp.getResourceString("genericCompWizardTitle"));
    
    mDescription.setLineWrap(true);
    mDescription.setWrapStyleWord(true);
    mDescription.setFont(FontUtilities.getDefaultFont());
  }
  
  //--------------------------------------------------------------------------------
  /**
   * Add the pages to this wizard. 
   **/
  public void addPages() {
    addPage(new GenericComponentPage("Page1"));
  }

  /**
   * Returns false on any exception in the block, including one from setting scope or description;
   * each case shows the same invalid-class dialog.
   */
  public boolean validateWizard() {
    SimpleConfigurationStateSaver scss = null;

    // Get the class from the text field and make sure it is valid
    try {
      String className = mClass.getText().trim();

      Class cl = getProjectModel().getClient().loadClass(className);
      // Recorded only once loadClass has returned, so the next wizard starts with a name that
      // loaded at least once.
      sLastClass = className;

      ConfigurationState state = new SimpleConfigurationState(cl);
      scss = new SimpleConfigurationStateSaver(state);
      this.setConfigurationStateSaver(scss);

      // The scope and description go onto the same state that was handed to the saver on the line
      // above.
      state.setScope(mScope.getScope());

      // A blank or whitespace-only description leaves the state's description unset.
      if (mDescription.getText().trim().length() > 0)
        state.setDescription(mDescription.getText().trim());

    }
    catch (Exception e) {
      DevErrorDialog.showErrorDialog("genericCompClassInvalidError", "genericCompWizardError");
      // Focusing the field and selecting its text lets the user type a replacement right away
      // after closing the dialog.
      mClass.requestFocus();
      mClass.selectAll();
      return false;
    }

    return true;
  }

  //--------------------------------------------------------------------------------
  /**
   * Page asking for the class, scope and description of the component.
   */
  class GenericComponentPage extends DefaultWizardPage {
    //--------------------------------------------------------------------------------
    /**
     * Create the page. 
     **/
    public GenericComponentPage(String title) {
      super(WIZARD_STEM, title, 1, true);

      DevLabel label = null;
      
      // The layout is assumed to be a DocumentLayout; the cast fails otherwise.
      DefaultDocumentConstraints defcon = ((DocumentLayout)this.getLayout()).getDefaultDocumentConstraints();
      // The same value is passed to the class field and to the scope component, so both get the
      // same size argument.
      int iFixedSize = 150;

      defcon.getConstraintsForVerticalSpace(DEFAULT_WIZARD_SPACER_SIZE.height);
      defcon.nextRow();
      defcon.getConstraintsForVerticalSpace(20);
      
      label = new DevLabel(DevApp.getResourceString("genericComponentWizardClass"));
      this.add(label, defcon.getConstraintsForOnRight(DocumentConstraints.size(14, 0, 14, 0), 0));
      defcon.nextRow();
      this.add(mClass, defcon.getConstraintsForOnRight(DocumentConstraints.size(1, iFixedSize, 14, 0), 0));

      // Twice the spacer height separates each label and field pair from the next group.
      defcon.getConstraintsForVerticalSpace(DEFAULT_WIZARD_SPACER_SIZE.height * 2);
      defcon.nextRow();

      label = new DevLabel(DevApp.getResourceString("genericComponentWizardScope"));
      this.add(label, defcon.getConstraintsForOnRight(DocumentConstraints.size(14, 0, 14, 0), 0));
      defcon.nextRow();
      this.add(mScope, defcon.getConstraintsForOnRight(DocumentConstraints.size(1, iFixedSize, 14, 0), 0));

      defcon.getConstraintsForVerticalSpace(DEFAULT_WIZARD_SPACER_SIZE.height * 2);
      defcon.nextRow();

      // The description
      JScrollPane descScroll = new JScrollPane(mDescription, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      label = new DevLabel(DevApp.getResourceString("genericComponentWizardDescription"));
      this.add(label, defcon.getConstraintsForOnRight(DocumentConstraints.size(14, 0, 14, 0), 0));
      defcon.nextRow();
      this.add(descScroll, defcon.getConstraintsForOnRight(DocumentConstraints.size(16, 0, 16, 0), 0));


      // Register as a listener for this field so the description may be installed
      // automatically
      mClass.addFocusListener(new FocusAdapter() {
        public void focusLost(FocusEvent e) {
          // A description the user has already typed is never overwritten.
          if (mDescription.getText().trim().length() == 0) {
            try {
              // If the name cannot be loaded, the exception is dropped and the description stays
              // empty; the error is reported later by validateWizard.
              BeanInfo bi = BeanUtils.getBeanInfo(getProjectModel().getClient().loadClass(mClass.getText().trim()));
              if (bi != null && bi.getBeanDescriptor() != null) {
                mDescription.setText(bi.getBeanDescriptor().getShortDescription());
              }
            } catch (Throwable t) {
            }
          }
        }
      } );

      // Marks the class field as the page's first field.
      this.setFirstField(mClass);
    }
    
    //------------------------------------------------------------
    /**
     * Make sure we're in a valid state. 
     **/
    public boolean validatePage(boolean pFinish) {
      // Always true, so moving on or finishing is never blocked here.
      return true;
    }
  }
}

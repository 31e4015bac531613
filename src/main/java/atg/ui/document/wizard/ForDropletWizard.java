/*
 * Builds a two-page wizard for the For droplet. The first page collects the iteration count into
 * the howMany parameter, and the second edits the output parameter's text. Both pages are inner
 * classes whose constructors write into the invocation that addPages creates, so that invocation
 * must exist before the pages are constructed. Edits reach the invocation through a
 * ParamTextListener attached to each field's document, while the constructors seed the starting
 * values.
 */
package atg.ui.document.wizard;

import atg.droplet.DropletInvocation;
import atg.ui.common.DevApp;
import atg.ui.common.DevButton;
import atg.ui.common.DevTextArea;
import atg.ui.common.NumericField;
import atg.ui.common.wizard.DefaultWizardPage;
import atg.ui.document.DefaultDocumentConstraints;
import atg.ui.document.DocumentLayout;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ForDropletWizard extends DropletWizard {

  //-------------------------------------
  /**
   * This field defines the Class version number
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/wizard/ForDropletWizard.java#3 $$Change: 1174377 $";

  //-------------------------------------
  /**
   * Define text for the left label
   */
  static final String FOR_LEFT_LABEL_TEXT_PAGE_1 =
    DevApp.getResourceString("forWizardLeftLabelTextPage1");
  //-------------------------------------
  /**
   * Define text for the for wizard that is not language specific
   */
  static final String WIZARD_STEM =
    "forWizard";
      
  //-------------------------------------
  /**
   * Default constructor
   */
  
  public ForDropletWizard () {

    super();
    
    // The title comes from the resource key forWizardTitle, so its wording is language specific,
    // whereas WIZARD_STEM stays fixed.
    this.setTitle(DevApp.getResourceString("forWizardTitle"));
  }

  //-------------------------------------
  /**
   * Add the pages to this wizard
   */
  public void addPages() {
    // The invocation is set first because OutputPage's constructor calls
    // getInvocation().putParameter, so building the pages before this line would not place the
    // output default in this invocation.
    this.setInvocation(new ComponentDropletInvocation(this.getComponentTreeObject()));
    this.addPage(new IterationPage("Page1"));
    this.addPage(new OutputPage("Page2"));
  }

  //=========================================================================
  //=========================================================================
  ///////////////////////////////////////////////////////////////////////////
  //
  // INNER CLASSES
  //
  ///////////////////////////////////////////////////////////////////////////

  class IterationPage extends DropletWizardPage {
    
    Component cmpFirstField =
      null;

    //-------------------------------------
    /**
     * Construct a IterationPage
     */
    
    public IterationPage(String title) {
      
      super(WIZARD_STEM, title, 1, true);
      
      String strParam = "howMany";

      // Top Fields::
      //
      // A numeric field holding the number of iterations.
      
      DefaultDocumentConstraints defcon =
        ((DocumentLayout)this.getLayout()).getDefaultDocumentConstraints();
      
      defcon.getConstraintsForVerticalSpace(2 * DefaultWizardPage.DEFAULT_WIZARD_SPACER_SIZE.height);
      
      JTextField jtf = new NumericField(4);
      this.addLabelledComponent(FOR_LEFT_LABEL_TEXT_PAGE_1, "", jtf, 30, 30);

      // Typing in the field updates howMany through this listener, and the false flag matches the
      // one passed to setTheParameter below.
      jtf.getDocument().addDocumentListener(new ParamTextListener(strParam, false));

      // Seeds howMany with 1 so the invocation carries a count even if the user never edits the
      // field.
      setTheParameter(strParam, "1", false);
      

      
      this.setFirstField(jtf);

    }
  }

  //=========================================================================
  //=========================================================================

  class OutputPage extends DropletWizardPage {
    
    //-------------------------------------
    /**
     * Construct a OutputPage
     */
    
    public OutputPage(String strTitle) {
      
      super(WIZARD_STEM, strTitle, 1, true);

      String strParam = "output";

      JTextArea area = new DevTextArea();
      area.getDocument().addDocumentListener(new ParamTextListener(strParam, true));
      // The listener is attached before setText, so inserting the default output text also passes
      // through it as a document change.
      area.setText(ForDropletWizard.this.getOutputParamDefault());
      
      InsertValueButtonListener mylistener = new InsertValueButtonListener(strParam, null, "", area);
      
      JButton myTitleButton = new DevButton("defaultInsertValueButtonText", "defaultWizardInsertValueIcon", 50);
      myTitleButton.addActionListener(mylistener);
      
      ((DocumentLayout)this.getLayout()).getDefaultDocumentConstraints();
      
      addMaxSizeCmpWithPreferredSizeCmpBelow(area, myTitleButton, 2 * 20);
      
      // The output parameter is also put straight into the invocation with the same default text,
      // flagged true like its listener, so it is present before any edit.
      ForDropletWizard.this.getInvocation().putParameter(strParam,
                                   new DropletInvocation.Parameter(ForDropletWizard.this.getOutputParamDefault(),
                                                                   true));
      
      this.setFirstField(area);
      
    }
  }
  
  //=========================================================================
}

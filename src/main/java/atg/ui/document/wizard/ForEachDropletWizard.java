/*
 * Builds a six-page wizard for the ForEach droplet, each page an inner class that fills parameters
 * of the invocation created in addPages: array, output, outputStart, outputEnd, empty and
 * sortProperties. The array page wires a button to a ButtonInvokePickerListener filtered by
 * ARRAY_FILTER and gives it a label for the result. The output page seeds its parameter with the
 * wizard's default output text. Each of the three optional pages pairs a text area with an include
 * checkbox, and one CheckboxOutputListener watches both. The sorting page turns the sort panel's
 * selection into a comma-separated list whenever it changes.
 */
package atg.ui.document.wizard;

import atg.droplet.DropletInvocation;
import atg.ui.common.DevApp;
import atg.ui.common.DevButton;
import atg.ui.common.DevCheckBox;
import atg.ui.common.DevLabel;
import atg.ui.common.DevTextArea;
import atg.ui.common.SortOrderElement;
import atg.ui.common.SortPanel;
import atg.ui.common.wizard.ButtonInvokePickerListener;
import atg.ui.common.wizard.DefaultWizardPage;
import atg.ui.component.ArrayParamFilter;
import atg.ui.document.DefaultDocumentConstraints;
import atg.ui.document.DocumentConstraintConstants;
import atg.ui.document.DocumentConstraints;
import atg.ui.document.DocumentLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTextArea;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ForEachDropletWizard extends DropletWizard
  implements DocumentConstraintConstants {

  //-------------------------------------
  /**
   * This field defines the Class version number
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/wizard/ForEachDropletWizard.java#3 $$Change: 1174377 $";

  //-------------------------------------
  /**
   * Define text for the warning for iteration
   */
  static final String ITERATION_DESC =
    DevApp.getResourceString("forDropletWizardIterationDesc");

  //-------------------------------------
  /**
   * define the ARRAY_FILTER
   */
  static ArrayParamFilter ARRAY_FILTER = new ArrayParamFilter();
  //-------------------------------------
  /**
   * Define text for the for wizard that is not language specific
   */
  static final String WIZARD_STEM =
    "forEachWizard";
      
  //-------------------------------------
  /**
   * Default constructor
   */
  
  public ForEachDropletWizard () {

    super();
    
    this.setTitle(DevApp.getResourceString("forEachWizardTitle"));
  }

  //-------------------------------------
  /**
   * Add the pages to this wizard
   */
  public void addPages() {
    // The invocation must be in place before the pages are created, since ArrayPage, OutputPage
    // and SortingPage call getInvocation() in their constructors.
    this.setInvocation(new ComponentDropletInvocation(this.getComponentTreeObject()));
    // The titles Page3 through Page5 also build the heading keys of their pages, so renaming a
    // title changes which resource text appears, for example forEachWizardTextPage3.
    this.addPage(new ArrayPage("Page1"));
    this.addPage(new OutputPage("Page2"));
    this.addPage(new OutputBeginPage("Page3"));
    this.addPage(new OutputEndPage("Page4"));
    this.addPage(new EmptyPage("Page5"));
    this.addPage(new SortingPage("Page6"));
  }

  //=========================================================================
  //=========================================================================
  ///////////////////////////////////////////////////////////////////////////
  //
  // INNER CLASSES
  //
  ///////////////////////////////////////////////////////////////////////////

  class ArrayPage extends DropletWizardPage {
    
    //-------------------------------------
    /**
     * Construct a ArrayPage
     */
    
    public ArrayPage(String title) {
      
      super(WIZARD_STEM, title, 1, true);
      
      String strParam = "array";

      // Top Fields::
      //
      // After this, we add the button + label for the array
      // chooser.  We use the preferred horizontal space for the
      // label, and constrain the button to be its desired minimum.
      
      ButtonInvokePickerListener butt = 
        new ButtonInvokePickerListener(mProjectModel,
                                       mCurrentElement,
                                       getInvocation(), 
                                       strParam,
                                       ARRAY_FILTER,
                                       ARRAY_FILTER,
                                       "",
                                       null,
                                       null,
                                       false);

      // The array parameter starts as an empty string so the invocation has an entry before
      // anything is picked; the picker listener above was given the same invocation and parameter
      // name.
      getInvocation().putParameter(strParam, new DropletInvocation.Parameter("", false));
        
      DefaultDocumentConstraints defcon =
        ((DocumentLayout)this.getLayout()).getDefaultDocumentConstraints();
      
      defcon.getConstraintsForVerticalSpace(2 * DefaultWizardPage.DEFAULT_WIZARD_SPACER_SIZE.height);
      
      // The lowered-bevel label displays what the picker chooses; it takes the page background so
      // only its border sets it apart.
      DevLabel lab = new DevLabel();
      lab.setBackground(this.getBackground());
      lab.setBorder(BorderFactory.createLoweredBevelBorder());

      // The same entry height goes into the sizes of both the label and the button, keeping the
      // two level in one row.
      int widthAndHeight = DEFAULT_WIZARD_ENTRY_SIZE.height;

      this.add(lab, defcon.getConstraintsForOnRight(DocumentConstraints.size(18, widthAndHeight + 10, 1, widthAndHeight),
                                                    0));
      JButton myButton = new DevButton("...", 2);
      this.add(myButton, defcon.getConstraintsForOnRight(DocumentConstraints.size(1, widthAndHeight, 1, widthAndHeight),
                                                         10));
      
      // The label is handed to the picker listener before the button is wired, so the listener
      // already has its display component when the first click arrives.
      butt.setComponent(lab);
      myButton.addActionListener(butt);
    }
  }
  
  //=========================================================================
  //=========================================================================

  class OutputPage extends DropletWizardPage {
    
    //-------------------------------------
    /**
     * Construct a OutputPage
     */
    
    public OutputPage(String title) {
      
      super(WIZARD_STEM, title, 1, true);

      String strParam = "output";

      JTextArea area = new DevTextArea();
      // Attaching the listener before setText lets the default text pass through it as a document
      // insert.
      area.getDocument().addDocumentListener(new ParamTextListener(strParam, true));
      area.setText(ForEachDropletWizard.this.getOutputParamDefault());
      
      InsertValueButtonListener mylistener = new InsertValueButtonListener(strParam, null, "", area);
      
      JButton myTitleButton = new DevButton("defaultInsertValueButtonText", "defaultWizardInsertValueIcon", 50);
      myTitleButton.addActionListener(mylistener);
      
      addMaxSizeCmpWithPreferredSizeCmpBelow(area, myTitleButton, 2 * 20);
      
      // The output parameter is also stored directly with the default text, so the invocation
      // holds it even if this page is never edited.
      ForEachDropletWizard.this.getInvocation().putParameter(strParam,
                                   new DropletInvocation.Parameter(ForEachDropletWizard.this.getOutputParamDefault(),
                                                                   true));
      
      this.setFirstField(area);
      
    }
  }
  
  //=========================================================================
  //=========================================================================

  class OutputBeginPage extends DropletWizardPage {

    //-------------------------------------
    /**
     * Construct a outputBeginPage
     */
    
    public OutputBeginPage(String title) {
      
      super(WIZARD_STEM, title, 1, false);

      JCheckBox myCheck = new DevCheckBox("defaultIncludeOutputText");
      // The heading key is built from the title, giving forEachWizardTextPage3 as addPages names
      // this page, and the checkbox is passed along with it.
      this.addHeadingText("forEachWizardText" + title, myCheck);

      // Actual data field
      
      String strParam = "outputStart";
      
      JTextArea area = new DevTextArea();
      addMaxSizeCmp(area);
      
      // One listener receives both text edits and checkbox clicks, so outputStart can depend on
      // the checkbox state and the text together; unlike the output page, no default is put into
      // the invocation here.
      CheckboxOutputListener mylistener = new CheckboxOutputListener(strParam, myCheck, area);
      
      area.getDocument().addDocumentListener(mylistener);
      myCheck.addActionListener(mylistener);
      
      this.setFirstField(area);
    }
  }
  
  //=========================================================================
  //=========================================================================
  
  class OutputEndPage extends DropletWizardPage {

    //-------------------------------------
    /**
     * Construct a OutputEndPage
     */
    
    public OutputEndPage(String title) {
      
      super(WIZARD_STEM, title, 1, false);

      JCheckBox myCheck = new DevCheckBox("defaultIncludeOutputText");
      this.addHeadingText("forEachWizardText" + title, myCheck);
      
      // Actual data field
      
      String strParam = "outputEnd";
      
      JTextArea area = new DevTextArea();
      addMaxSizeCmp(area);
      
      // Same wiring as the begin page, here for outputEnd, with the heading key
      // forEachWizardTextPage4.
      CheckboxOutputListener mylistener = new CheckboxOutputListener(strParam, myCheck, area);
      
      area.getDocument().addDocumentListener(mylistener);
      myCheck.addActionListener(mylistener);
      
      this.setFirstField(area);
    }
  }
  
  //=========================================================================
  //=========================================================================

  class EmptyPage extends DropletWizardPage {

    //-------------------------------------
    /**
     * Construct a EmptyPage
     */
    
    public EmptyPage(String title) {
      
      super(WIZARD_STEM, title, 1, false);

      JCheckBox myCheck = new DevCheckBox("defaultIncludeOutputText");
      this.addHeadingText("forEachWizardText" + title, myCheck);
      
      // Actual data field
      
      String strParam = "empty";
      
      JTextArea area = new DevTextArea();
      addMaxSizeCmp(area);
        
      // Same pairing for the empty parameter, whose heading key is forEachWizardTextPage5.
      CheckboxOutputListener mylistener = new CheckboxOutputListener(strParam, myCheck, area);
      
      area.getDocument().addDocumentListener(mylistener);
      myCheck.addActionListener(mylistener);
      
      this.setFirstField(area);
    }
  }

  //=========================================================================
  //=========================================================================

  class SortingPage extends DropletWizardPage {
    
    //-------------------------------------
    /**
     * Construct a SortingPage
     */
    
    public SortingPage(String title) {
      
      super(WIZARD_STEM, title, 1, true);
      
      //
      // create two lists next to each other with up and down buttons in between
      //
      SortPanel sp = new SortPanel();
        
      DefaultDocumentConstraints defcon =
          ((DocumentLayout)this.getLayout()).getDefaultDocumentConstraints();
      
      this.add(sp, defcon.getConstraintsForOnRight(DocumentConstraints.size(16, 0, 16, 0), 0));
      
      // The left list of the sort panel is tied to property changes of the shared invocation, with
      // the output and element names and the current element passed along.
      getInvocation().addPropertyChangeListener(new ListPropertyChangeListener(sp.getLeftListModel(),
                                                                               this,
                                                                               "output",
                                                                               "element",
                                                                               mCurrentElement,
                                                                               getInvocation()));
      
      this.setSkipPage(true);

      // Rebuilds sortProperties from scratch on every panel change, so the parameter mirrors the
      // full current selection rather than accumulating.
      ChangeListener spcl = new ChangeListener() {
        public void stateChanged(ChangeEvent e) {
          SortOrderElement[] soea = sp.getSelectedOrderElements();
          String strParamString = new String("");

          // Each selected element becomes its name prefixed with + when getOrder() is true and -
          // otherwise, joined by comma and space: elements a (true) and b (false) give +a, -b, and
          // an empty selection gives an empty string.
          for (int iCount = 0; iCount < soea.length; iCount++) {
            if (soea[iCount].getOrder())
              strParamString += "+";
            else if (!soea[iCount].getOrder())
              strParamString += "-";

            strParamString += soea[iCount].getName();
            // The separator is skipped after the last element, so no trailing comma appears.
            if (iCount < soea.length - 1)
              strParamString += ", ";
          }

          // sortProperties is stored with the flag false, as the array parameter is.
          getInvocation().putParameter("sortProperties",
                                       new DropletInvocation.Parameter(strParamString,
                                                                       false));

        }
      };

      // Until the panel reports a change, this page puts no sortProperties into the invocation.
      sp.addChangeListener(spcl);
      
    }
  }
  
}

package atg.ui.document.wizard;

import atg.droplet.DropletInvocation;
import atg.ui.common.DevApp;
import atg.ui.common.DevButton;
import atg.ui.common.DevCheckBox;
import atg.ui.common.DevLabel;
import atg.ui.common.DevTextArea;
import atg.ui.common.NumericField;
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
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This class takes care of creating a TableForEachDroplet wizard screen for
 *  the specific component.
 *
 **/

public class TableForEachDropletWizard
	extends DropletWizard
	implements DocumentConstraintConstants
{
    //-------------------------------------
    /** Class version string **/
    public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.2/Java/atg/ui/document/wizard/TableForEachDropletWizard.java#3 $$Change: 1174377 $";

    //-------------------------------------
    // statics
    // Default texts for the pages, read from the ResourceBundle.
    static final String TABLEFOREACH_WIZARD_FIELD_TEXT_PAGE_2 =
	DevApp.getResourceString("tableForEachWizardDefaultPage2");
    static final String TABLEFOREACH_WIZARD_FIELD_TEXT_PAGE_3 =
	DevApp.getResourceString("tableForEachWizardDefaultPage3");
    static final String TABLEFOREACH_WIZARD_FIELD_TEXT_PAGE_4 =
	DevApp.getResourceString("tableForEachWizardDefaultPage4");
    static final String TABLEFOREACH_WIZARD_FIELD_TEXT_PAGE_5 =
	DevApp.getResourceString("tableForEachWizardDefaultPage5");
    static final String TABLEFOREACH_WIZARD_FIELD_TEXT_PAGE_6 =
	DevApp.getResourceString("tableForEachWizardDefaultPage6");
	
    /**
     * One filter is shared by every wizard instance, since it is static.
     */
    static ArrayParamFilter ARRAY_FILTER = new ArrayParamFilter();

    // The wizard stem is used to locate the title & notes for each page that
    // is created.
    static final String WIZARD_STEM = "tableForEachWizard";

    /**
     *    Constructor for the wizard.  Replaces default
     *    wizard title.
     **/
    public TableForEachDropletWizard() {
	// The title comes from the resource bundle, replacing the default wizard title.
	setTitle(DevApp.getResourceString("tableForEachWizardTitle"));
    }  

    /**
     *   Over ride the addPages method to add the needed pages.
     **/
    public void addPages() {
	
	// The invocation must be set before any page is built, because every page constructor calls
	// getInvocation() to register parameters or listeners.
	setInvocation(new ComponentDropletInvocation(getComponentTreeObject()));	
	// Page titles also act as resource key suffixes. For example, "Page2" selects the text key
	// "tableForEachWizardTextPage2", so renaming a title changes which texts are loaded.
	addPage(new ArrayPage("Page1")); 	
	addPage(new OutputPage("Page2"));			
	addPage(new OutputBeginPage("Page3")); 				
	addPage(new OutputEndPage("Page4")); 					
	addPage(new RowStartPage("Page5")); 						
	addPage(new RowEndPage("Page6")); 				
	addPage(new EmptyPage("Page7"));	
	addPage(new SortingPage("Page8"));
	
    }

    //--------------------------------------------------
    // internal classes

    //----------------------------------------
    /**
     *  Page to pick the array on which foreach iterates.
     *
     **/

    class ArrayPage 
	extends DropletWizardPage
    {

	//---------------------------------------------------------------------
	/**
	 *  constructor
	 **/
	public  ArrayPage(
			  String pTitle
			  )
	{
	    // Call base class constructor to set up default stuff.
	    super(WIZARD_STEM, pTitle, 1, true);

	    //---------------------------
	    // setup the object browser (for beans)

		String strParam = "array";
	    // The same filter instance is passed for both filter arguments. The listener writes the
	    // pick into the "array" parameter of the shared invocation.
	    ButtonInvokePickerListener butt = 
		new ButtonInvokePickerListener(mProjectModel,
					       mCurrentElement,
					       getInvocation(),
					       strParam,
					       ARRAY_FILTER, 
					       ARRAY_FILTER,
					       "",
					       null, null, false);

	    // put in the null param.
	    getInvocation().putParameter(strParam,
					new DropletInvocation.Parameter("", false));

	    // setup a layout so that they appear side by side
	    DefaultDocumentConstraints defcon = 
		((DocumentLayout)getLayout()).getDefaultDocumentConstraints();

	    // A double spacer leaves extra room above the array row.
	    defcon.getConstraintsForVerticalSpace(DEFAULT_WIZARD_SPACER_SIZE.height * 2);

	    // create the array type name field 
	    DevLabel lab = new DevLabel();
		lab.setBackground(getBackground());
	    lab.setBorder(BorderFactory.createLoweredBevelBorder());

	    // set the size of the field.
	    int widthAndHeight = DEFAULT_WIZARD_ENTRY_SIZE.height;
	    // The label shows the chosen array. Its cell is 18 wide, so it takes most of the row next
	    // to the small button.
	    add(lab, defcon.getConstraintsForOnRight(DocumentConstraints.size(18,
									      widthAndHeight + 10,
									      1,
									      widthAndHeight),
						  0));

	    // add in the choose button
	    JButton myButton = new DevButton("...", JButton.LEFT);
	    // The "..." button follows the label with an offset of 10.
	    add(myButton, defcon.getConstraintsForOnRight(DocumentConstraints.size(1,
										widthAndHeight,
										1,
										widthAndHeight),
						       10));
	    // associate button & field
	    butt.setComponent(lab);
	    // Clicking opens the picker, which fills the label set just above.
	    myButton.addActionListener(butt);

	}
    }

    //----------------------------------------
    /**
     *  Page to handle the output & size properties.
     *
     **/

    class OutputPage
	extends DropletWizardPage
    {

	//---------------------------------------------------------------------
	/**
	 *  constructor
	 **/
	public OutputPage(
			  String pTitle
			  )
	{
	    // Call base class constructor to set up default stuff.
	    // Note that the title is used to get the title, note & actual
	    //  output property, so this parameter is critical.

	    super(WIZARD_STEM, pTitle, 1, false);
	    	    	   
	    // setup a layout so that they appear side by side
	    DefaultDocumentConstraints defcon = 
		((DocumentLayout)getLayout()).getDefaultDocumentConstraints();

	    defcon.nextRow();
	    defcon.getConstraintsForVerticalSpace(DEFAULT_WIZARD_SPACER_SIZE.height);

	    // create the column size field & add it in
	    JTextField jtf;
	    // The field holds up to 4 columns wide of numeric input.
	    jtf = new NumericField(4);
	    
	    // add the field in - 30 is the fraction for the left side.
	    addLabelledComponent(DevApp.getResourceString("pccTargetingDisplayCols"),
			     "", jtf, 0, 30);

	    defcon.getConstraintsForVerticalSpace(DEFAULT_WIZARD_SPACER_SIZE.height);
	    defcon.nextRow();
	    	    
	    // add in a couple lines of text
	    addMultiLineLabelField(
				   DevApp.getResourceString(
							    "tableForEachWizardText" +
							    pTitle
							    ),
							    5);
	    
	    defcon.nextRow();


	    
	    String strParam1="numColumns";
	    String strParam2="output";
	    // The column count starts at "1" before the field listener exists, so an empty field does
	    // not clear it at construction.
	    setTheParameter(strParam1, "1", false);

		//set up the listener for the column field
	    jtf.getDocument().addDocumentListener(new ParamTextListener(strParam1, false));
	    
	    //create the output text field
	    JTextArea area1  = new DevTextArea();
	    area1.getDocument().addDocumentListener(new ParamTextListener(strParam2,true));
	    // The default text is set only after the listener is attached, so the change reaches the
	    // "output" parameter.
	    area1.setText(getOutputParamDefault());
	    	    	    
	    // The button inserts values into area1 for the "output" parameter.
	    InsertValueButtonListener mylistener = new InsertValueButtonListener(strParam2, null, "", area1);	    
	    JButton myTitleButton = new DevButton("defaultInsertValueButtonText", "defaultWizardInsertValueIcon", 50);	    
	    myTitleButton.addActionListener(mylistener);
	    
	    // The area takes the remaining space and the insert button sits below it at its preferred
	    // size.
	    addMaxSizeCmpWithPreferredSizeCmpBelow(area1, myTitleButton, 40);

	    // Register the default values with the invocation.
	    getInvocation().putParameter(strParam2,
				new DropletInvocation.Parameter(
				    getOutputParamDefault(), true));
	    
	    // Focus starts on the column field, not on the output area.
	    setFirstField(jtf);
	    
	    // The default page text is appended after putParameter, so the listener updates "output"
	    // again with the combined text. Moving this line above putParameter would let the bare
	    // default overwrite it.
	    area1.append("\n"+TABLEFOREACH_WIZARD_FIELD_TEXT_PAGE_2);	    
	}
    }
        
    /* ------------------------------------------------------------
     * Page to handle the Output Begin parameter
     */
    class OutputBeginPage
	extends DropletWizardPage
    {
	public OutputBeginPage(
			 String title
			 )
	{
	    super(WIZARD_STEM, title, 1, false);

	     // put a checkbox in with the title text	
	    JCheckBox myCheck = new DevCheckBox("tableForEachDropletWizardIncludeParameter");   
	    
	    // The heading key is built from the title, as on the output page, and the include checkbox
	    // sits beside it.
	    addHeadingText("tableForEachWizardText" +
			   title, myCheck);
	    
	    String strParam = "outputStart";
	    
	    JTextArea area = new DevTextArea();
	    	    
	    addMaxSizeCmp(area);
	    // A single listener watches both the text and the checkbox, so either change updates
	    // "outputStart".
	    CheckboxOutputListener mylistener = new CheckboxOutputListener(strParam, myCheck, area);
	    
	    area.getDocument().addDocumentListener(mylistener);
	    myCheck.addActionListener(mylistener);
	    setFirstField(area);
			    
	    // The default text is set after both listeners are registered, so the listener sees it and
	    // can apply the checkbox state to "outputStart".
	    area.setText(TABLEFOREACH_WIZARD_FIELD_TEXT_PAGE_3);
	    
	} 
    }

    /* ------------------------------------------------------------
     * Page to handle the Output End parameter
     */
    class OutputEndPage
	extends DropletWizardPage
    {
	
	public OutputEndPage(
			 String title
			 )
	{
	    super(WIZARD_STEM, title, 1, false);
	    
	    // put a checkbox in with the title text	
	    JCheckBox myCheck = new DevCheckBox("tableForEachDropletWizardIncludeParameter");   
	    
	    addHeadingText("tableForEachWizardText" +
			   title, myCheck);
	    
	    String strParam = "outputEnd";
	    
	    JTextArea area = new DevTextArea();
	    	    
	    addMaxSizeCmp(area);
	    CheckboxOutputListener mylistener = new CheckboxOutputListener(strParam, myCheck, area);
	    
	    area.getDocument().addDocumentListener(mylistener);
	    myCheck.addActionListener(mylistener);
	    setFirstField(area);
			    
	    // This is set after the listeners for the same reason as on the start page, and it targets
	    // "outputEnd".
	    area.setText(TABLEFOREACH_WIZARD_FIELD_TEXT_PAGE_4);

	} 
    }

    /*-----------------------------------------------------------
     * Page to handle the Row Start parameter
     */
    class RowStartPage
	extends DropletWizardPage
    {	
	public RowStartPage(
			 String title
			 )
	{
	    super(WIZARD_STEM, title, 1, false);
	    
	    // put a checkbox in with the title text	
	    JCheckBox myCheck = new DevCheckBox("tableForEachDropletWizardIncludeParameter");   
	    
	    addHeadingText("tableForEachWizardText" +
			   title, myCheck);
	    
	    String strParam = "outputRowStart";
	    
	    JTextArea area = new DevTextArea();
	    	    
	    addMaxSizeCmp(area);
	    CheckboxOutputListener mylistener = new CheckboxOutputListener(strParam, myCheck, area);
	    
	    area.getDocument().addDocumentListener(mylistener);
	    myCheck.addActionListener(mylistener);
	    setFirstField(area);
			    
	    // This is set after the listeners so "outputRowStart" receives the default through the
	    // listener.
	    area.setText(TABLEFOREACH_WIZARD_FIELD_TEXT_PAGE_5);
	} 
    }

     /*-----------------------------------------------------------
     * Page to handle the Row End parameter
     */
    class RowEndPage
	extends DropletWizardPage
    {
	
	public RowEndPage(
			 String title
			 )
	{
	    super(WIZARD_STEM, title, 1, false);
	    
	    // put a checkbox in with the title text	
	    JCheckBox myCheck = new DevCheckBox("tableForEachDropletWizardIncludeParameter");   
	    
	    addHeadingText("tableForEachWizardText" +
			   title, myCheck);
	    	    
	    String strParam = "outputRowEnd";
	    
	    JTextArea area = new DevTextArea();
	    	    
	    addMaxSizeCmp(area);
	    CheckboxOutputListener mylistener = new CheckboxOutputListener(strParam, myCheck, area);
	    
	    area.getDocument().addDocumentListener(mylistener);
	    myCheck.addActionListener(mylistener);
	    setFirstField(area);
			    
	    // This is set after the listeners so "outputRowEnd" receives the default through the
	    // listener.
	    area.setText(TABLEFOREACH_WIZARD_FIELD_TEXT_PAGE_6);
	} 
    }
    
    /* --------------------------------------------------
     * Handles the "empty" parameter
     */
    class EmptyPage
	extends DropletWizardPage
    {
      
      public EmptyPage(
				String title
				)
	{
	  super(WIZARD_STEM, title, 1, false);

	    // put a checkbox in with the title text	
	    JCheckBox myCheck = new DevCheckBox("tableForEachDropletWizardIncludeParameter");   
	    
	    addHeadingText("tableForEachWizardText" +
			   title, myCheck);
	    
	    String strParam = "empty";
	    
	    JTextArea area = new DevTextArea();
	    	    
	    addMaxSizeCmp(area);
	    // Unlike the other checkbox pages, no default text is set, so "empty" starts with whatever
	    // the area holds when created.
	    CheckboxOutputListener mylistener = new CheckboxOutputListener(strParam, myCheck, area);

	    area.getDocument().addDocumentListener(mylistener);

	    myCheck.addActionListener(mylistener);

	    setFirstField(area);

	} 
    }
    
    /* --------------------------------------------------
     * Page to choose the sort properties
     */
    class SortingPage
    	extends DropletWizardPage
    {
      
    	public SortingPage(
				String title
				)
		{
	  	super(WIZARD_STEM, title, 1, true);

    	SortPanel sp = new SortPanel();
    	
    	DefaultDocumentConstraints defcon = 
		((DocumentLayout)getLayout()).getDefaultDocumentConstraints();

    	// The sort panel gets a 16 by 16 cell with no fixed height fraction, placed at offset 0 on
    	// the right.
    	add(sp, defcon.getConstraintsForOnRight(DocumentConstraints.size(16, 0, 16, 0), 0));
    	
    	// Listen to the invocation so that the list of sortable items
    	// is updated when the array changes.
	    getInvocation().addPropertyChangeListener(new ListPropertyChangeListener(sp.getLeftListModel(), this, "output", "element", mCurrentElement, getInvocation()));
		// This page is marked to be skipped.
		setSkipPage(true);
		// Build the sortProperties value, e.g. "+name, -age", from the selection.
		ChangeListener spcl = new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				SortOrderElement[] soea = sp.getSelectedOrderElements();
				String strParamString = new String("");
				for(int iCount=0;iCount<soea.length;iCount++)
				{
					if(soea[iCount].getOrder())
						strParamString = strParamString+"+";
					else if(!soea[iCount].getOrder())
						strParamString = strParamString+"-";
					strParamString = strParamString+soea[iCount].getName();
					if(iCount<soea.length-1)
						strParamString = strParamString+", ";
						
				}
	    		// The value is rebuilt in full and replaces the previous one on every change, so
	    		// no stale entries remain.
	    		getInvocation().putParameter("sortProperties",new DropletInvocation.Parameter(strParamString, false));

			}
			
		}; 
		sp.addChangeListener(spcl);
	} 
    }
}

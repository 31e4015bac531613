/*
 * Builds a range droplet invocation through a six-page wizard: an array picker, a page for the
 * howMany and output parameters, three optional text pages for outputStart, outputEnd and empty,
 * and a sort page that writes sortProperties. Every page reads and writes the same invocation
 * object from getInvocation(), which addPages installs before it creates any page. The pages are
 * added in a fixed order, and each constructor both lays out its widgets and attaches listeners
 * that copy later edits into the invocation.
 */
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
import atg.ui.document.sgmleditor.DynamoPageEditorFrame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class RangeDropletWizard extends DropletWizard 
                                implements DocumentConstraintConstants
{
    // Static member variables
    public static String         CLASS_VERSION  = 
        "$Id: //product/DAS/version/11.2/Java/atg/ui/document/wizard/RangeDropletWizard.java#3 $$Change: 1174377 $";
    static final  String         ITERATION_DESC = 
        DevApp.getResourceString("forDropletWizardIterationDesc");
    /**
     * A single static filter instance, shared by all wizards, is passed as both filter arguments
     * of the array picker listener.
     */
    static ArrayParamFilter      ARRAY_FILTER   = new ArrayParamFilter();
    static final String WIZARD_STEM = "rangeWizard";

    /**
     * Method to create wizard
     *
     */	
    public RangeDropletWizard()
    {
	super();
	setTitle(DevApp.getResourceString("rangeWizardTitle"));
    }
    
    /**
     * Method that adds all the pages
     *
     */
    public void addPages ()
    {
	// This must run before the addPage calls, because the page constructors call getInvocation()
	// right away, for example to seed the array and output parameters.
	setInvocation(new ComponentDropletInvocation (getComponentTreeObject ()));  
	addPage (new ArrayPage ("Page1"));
	addPage (new OutputPage ("Page2"));
	addPage (new OutputBeginPage ("Page3"));
	addPage (new OutputEndPage ("Page4"));
	addPage (new EmptyPage ("Page5"));
	addPage (new SortingPage ("Page6"));
    }
    
    // Inner class pages
    class ArrayPage extends DropletWizard.DropletWizardPage
    {
	public ArrayPage (String title) 
	{
	    super(WIZARD_STEM,title, 1, true);
	    String strParam = "array";
	    DefaultDocumentConstraints defcon = 
		((DocumentLayout) getLayout()).
		getDefaultDocumentConstraints();
	    ButtonInvokePickerListener butt = 
		new ButtonInvokePickerListener(mProjectModel, 
					       mCurrentElement,
					       getInvocation(), 
					       strParam, 
					       ARRAY_FILTER, ARRAY_FILTER, 
					       "", null, null, false);
	    // Seeds the array parameter with an empty value, so the invocation has the entry before
	    // the user picks anything with the button.
	    getInvocation().putParameter(strParam, 
					 new DropletInvocation.Parameter("",
									 false));
	  
            // Reserves twice the standard spacer height of vertical space above the picker row.
            defcon.getConstraintsForVerticalSpace(DefaultWizardPage.DEFAULT_WIZARD_SPACER_SIZE.
                                                  height * 2);

            DevLabel lab = new DevLabel();
            lab.setBackground(getBackground());
            lab.setBorder(BorderFactory.createLoweredBevelBorder());
            // The bevelled label fills 18 layout units to the left of the button and shows the
            // current pick. It is given to the picker listener at the end of the constructor.
            this.add(lab, defcon.getConstraintsForOnRight(DocumentConstraints.size(18, DEFAULT_WIZARD_ENTRY_SIZE.
                                              height + 10, 1,
                                              DEFAULT_WIZARD_ENTRY_SIZE.
                                              height), 0));
            JButton myButton = 
		new DevButton("...", 
			      2);
            this.add(myButton, defcon.getConstraintsForOnRight(DocumentConstraints.size(1, 
                                                                    DEFAULT_WIZARD_ENTRY_SIZE.height,
                                                                    1, DEFAULT_WIZARD_ENTRY_SIZE.height),
            					       10));
            // Hands the label to the listener and hooks the listener to the "..." button, so a
            // click opens the picker and the label can reflect the result.
            butt.setComponent(lab);
            myButton.addActionListener(butt);
	}
    }


    class OutputPage extends DropletWizard.DropletWizardPage
    {
	public OutputPage (String title)
	{
	    super(WIZARD_STEM,title, 1, false);
	    DefaultDocumentConstraints defcon = 
		((DocumentLayout) getLayout()).getDefaultDocumentConstraints();
	    defcon.nextRow();
            defcon.getConstraintsForVerticalSpace
		(DefaultWizardPage.DEFAULT_WIZARD_SPACER_SIZE.height);
	    JTextField jtf =  new NumericField(4);
	    addLabelledComponent 
		(DevApp.getResourceString("pccTargetingDisplay"), 
		 "", jtf, 0, 30);
            defcon.getConstraintsForVerticalSpace
		(DefaultWizardPage.DEFAULT_WIZARD_SPACER_SIZE.height);
            defcon.nextRow();
	    // The resource key includes the page title, so for "Page2" the key is
	    // "rangeWizardTextPage2". The other pages use the same pattern.
	    addMultiLineLabelField
		(DevApp.getResourceString("rangeWizardText" + title), 5);
	    defcon.nextRow();
	    
	    String strParam1 = "howMany";
	    String strParam2 = "output";
	    // Puts "1" straight into the invocation without filling the numeric field. This way
	    // howMany has a value even if the user never types in the field.
	    setTheParameter(strParam1, "1", false);
	    jtf.getDocument().addDocumentListener
		(new ParamTextListener(strParam1, false));
	    JTextArea area1 = new DevTextArea();
	    area1.getDocument().addDocumentListener
		(new ParamTextListener(strParam2, true));
	    // The listener is already attached, so this default text is also passed through it. The
	    // explicit putParameter below then stores the same default directly.
	    area1.setText(getOutputParamDefault());
	    InsertValueButtonListener mylistener = 
		new InsertValueButtonListener (strParam2, null,"", area1);
	    JButton myTitleButton = new DevButton
		("defaultInsertValueButtonText", 
		 "defaultWizardInsertValueIcon", 
		 50);
	    myTitleButton.addActionListener(mylistener);
	    // The text area takes the remaining space, and the insert-value button sits under it at
	    // its preferred size.
	    addMaxSizeCmpWithPreferredSizeCmpBelow(area1, myTitleButton, 40);
	    getInvocation().putParameter(strParam2, 
					 new DropletInvocation.Parameter
					 (getOutputParamDefault(), true));
	    setFirstField(jtf);
	}
    }

    class OutputBeginPage extends DropletWizard.DropletWizardPage
    {
	public OutputBeginPage (String title)
	{
	    super(WIZARD_STEM, title, 1, false);
	    JCheckBox myCheck = new DevCheckBox
		("rangeDropletWizardIncludeParam");
	    addHeadingText
		("rangeWizardText" + title, 
		 myCheck);
	    String strParam = "outputStart";
	    JTextArea area = new DevTextArea();
	    addMaxSizeCmp(area);
	    // One listener watches both the text area's document and the check box. This lets typing
	    // and toggling both update the outputStart parameter.
	    CheckboxOutputListener mylistener = 
		new CheckboxOutputListener(strParam, myCheck, area);
	    area.getDocument().addDocumentListener(mylistener);
	    myCheck.addActionListener(mylistener);
	    setFirstField(area);
	}
    }

    class OutputEndPage extends DropletWizard.DropletWizardPage
    {
	public OutputEndPage (String title)
	{
	    super(WIZARD_STEM, title, 1, false);
	    JCheckBox myCheck = new DevCheckBox
		("rangeDropletWizardIncludeParam");
	    addHeadingText("rangeWizardText" + title, myCheck);
	    String strParam = "outputEnd";
	    JTextArea area = new DevTextArea();
	    addMaxSizeCmp(area);
	    // This is the same check box and text area pattern as the previous page, here for
	    // outputEnd.
	    CheckboxOutputListener mylistener = 
		new CheckboxOutputListener(strParam, myCheck, area);
	    area.getDocument().addDocumentListener(mylistener);
	    myCheck.addActionListener(mylistener);
	    setFirstField(area);
	    // The default outputEnd text uses the name of the document open in the page editor frame,
	    // wrapped in four resource strings.
	    DynamoPageEditorFrame dpef = getPageEditorFrame();
	    String strName = dpef.getDocumentName();
	    String strText1 = 
		DevApp.getResourceString("rangeDropletWizardOutputEndTextA") +
		strName + 
		DevApp.getResourceString("rangeDropletWizardOutputEndTextB");
	    String strText2 = 
		DevApp.getResourceString("rangeDropletWizardOutputEndTextC") +
		strName +
		DevApp.getResourceString("rangeDropletWizardOutputEndTextD");
	    // The text is set after the listener is attached, so the listener sees this two-line
	    // default just like user input.
	    area.setText(strText1 + "\n" + strText2);
	}
    }

    class EmptyPage extends DropletWizard.DropletWizardPage
    {
	public EmptyPage (String title)
	{
	    super(WIZARD_STEM, title, 1, false);
	    JCheckBox myCheck = new DevCheckBox
		("rangeDropletWizardIncludeParam");
	    addHeadingText("rangeWizardText" + title, myCheck);
	    String strParam = "empty";
	    JTextArea area = new DevTextArea();
	    addMaxSizeCmp(area);
	    // This is the same pattern for the empty parameter, but it gets no default text.
	    CheckboxOutputListener mylistener = 
		new CheckboxOutputListener(strParam, myCheck, area);
	    area.getDocument().addDocumentListener(mylistener);
	    myCheck.addActionListener(mylistener);
	    setFirstField(area);

	}
    }


    class SortingPage extends DropletWizard.DropletWizardPage
    {
	public SortingPage(String title)
	{
	    super(WIZARD_STEM, title, 1, true);
	    final SortPanel sp = new SortPanel();
	    DefaultDocumentConstraints defcon =
		((DocumentLayout)getLayout()).getDefaultDocumentConstraints();
	    // The sort panel is the only widget on this page and spans 16 layout units each way.
	    add(sp, defcon.getConstraintsForOnRight(DocumentConstraints.size(16,0,16,0), 0));
	    // Registers on the invocation so that changes there update the sort panel's left list
	    // model. The property and element names are passed as they stand.
	    getInvocation().addPropertyChangeListener
                (new ListPropertyChangeListener(sp.getLeftListModel(),
					     this,
					     "output", 
					     "element", 
					     mCurrentElement,
					     getInvocation()));
	    setSkipPage(true);
	ChangeListener spcl = new ChangeListener()
	    {
		public void stateChanged(ChangeEvent e)
		{
		    // Rebuilds the entire sortProperties value on each change. Each selected element gets
		    // "+" when getOrder() is true and "-" otherwise, followed by its name, and entries are
		    // joined with ", ". For example, price with true and name with false give "+price,
		    // -name". An empty selection gives "".
		    SortOrderElement[] soea = sp.getSelectedOrderElements();
		    String strParamString = new String("");
		    for(int iCount=0;iCount<soea.length;iCount++)
		    {
			if(soea[iCount].getOrder())
			    strParamString=strParamString+"+";
			else
			{
			    if(!soea[iCount].getOrder())
				strParamString=strParamString+"-";
			}
			strParamString=strParamString+soea[iCount].getName();
			if(iCount<soea.length-1)
			    strParamString=strParamString+", ";
		    }
		    // Replaces any earlier sortProperties value, so the parameter always matches the
		    // panel's current selection.
		    getInvocation().
			putParameter("sortProperties", 
				     new DropletInvocation.Parameter
				     (strParamString, false));
		}
	    };
	    sp.addChangeListener(spcl);
	}
    }

}

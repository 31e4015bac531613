package atg.ui.document.wizard;

import atg.droplet.DropletInvocation;
import atg.ui.common.DevApp;
import atg.ui.common.DevButton;
import atg.ui.common.DevCheckBox;
import atg.ui.common.DevLabel;
import atg.ui.common.DevTextArea;
import atg.ui.common.model.DynamoValue;
import atg.ui.common.wizard.ButtonInvokePickerListener;
import atg.ui.common.wizard.DefaultWizardPage;
import atg.ui.document.DefaultDocumentConstraints;
import atg.ui.document.DocumentConstraintConstants;
import atg.ui.document.DocumentConstraints;
import atg.ui.document.DocumentLayout;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 *  This class is the wizard which builds Switch droplet invocations for
 *  boolean or string values.
 **/
public class
  SwitchDropletWizard
 extends DropletWizard
  implements DocumentConstraintConstants
{

  //---------------------------------------------------------------------
  // member variables
  //---------------------------------------------------------------------

  public static String	CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/wizard/SwitchDropletWizard.java#3 $$Change: 1174377 $";

  final static int SWITCH_BOOLEAN = 1;
  final static int SWITCH_STRING = 3;
  int mSelectedRoute = -1;		// one of the above values

  JList mTheList;			// list of switch cases


  /**
   *	The action listener for the valuepicker in page 1.
   */
  static ValueParamFilter	VALUE_FILTER = new ValueParamFilter();

  /**
   *	Are there more pages to follow?  Do after/finish.
   */
  boolean		mMorePagesToFollow = true;

  final static String WIZARD_STEM = "switchWizard";

  //--------------------------------------------------------------------
  // Contructors
  //--------------------------------------------------------------------

  /**
   *  Creates a new <code>SwitchDropletWizard</code>.
   **/
  public
    SwitchDropletWizard
     ()
    {
      super();
      setTitle(DevApp.getResourceString("switchWizardTitle"));
    }

  /**
   *	Return true if this is the last page.
   */
  @Override
  public boolean
    shouldDisplayFinished
     ()
    {
      // The flag is cleared by the pageShown of BoolFalsePage and StringUnsetPage, and set again
      // by StringValuePage.
      if (mMorePagesToFollow)
	return false;
      return true;
    }


  /**
   *	Flick to next page.
   */
  @Override
  public void
    nextPage
     ()
    {
      // Every move forward from the first page rebuilds all later pages from scratch. Anything
      // entered on them earlier is dropped, and the route is worked out again from the current
      // value.
      if (mCurrentIndex == 0)
	{
	  // After the trim below, the size is 1, so the build branch that follows always runs on this
	  // path.
	  if (mPages.size() > 1)   // eliminate all existing pages but 1st
	    {
	      removePagesFromIndexToEnd(1);
	      mSelectedRoute = -1;
	    }
	  if (mPages.size() == 1)   // they flipped page 1 to page 2
	    {  // build new pages based on type chosen on 1st page
	      ButtonInvokePickerListener butt = (ButtonInvokePickerListener)
		VALUE_FILTER.getLocalActionListener();
	      DynamoValue dval = butt.getDynamoValue();
	      // With no value picked, no pages are added and the route stays -1. The size check at the
	      // end then keeps the wizard on the first page.
	      if (dval != null)
		{
		  // Both the primitive and the wrapper class count as boolean. Any other value class, not
		  // only String, takes the string route.
		  if (dval.getValueClass() == boolean.class ||
		      dval.getValueClass() == Boolean.class)
		    { // boolean values
		      addPage(new BoolTruePage("Page1", "Boolean"));
		      addPage(new BoolFalsePage("Page2", "Boolean"));
		      addPage(new BoolUnsetPage("Page3", "Boolean"));
		      mSelectedRoute = SWITCH_BOOLEAN;
		    }
		  else
		    { // other values
		      addPage(new StringValuePage("Page1", "String"));
		      mSelectedRoute = SWITCH_STRING;
		    }
		}
	    }
	}
      else if (mCurrentIndex == 1 && mSelectedRoute == SWITCH_STRING)
	{  // going from the case list page to the case pages
	  // This keeps the first page and the case-list page and rebuilds every page after them. For
	  // example, a list holding "a" and "b" gives six pages: value, list, a, b, default, unset.
	  removePagesFromIndexToEnd(2);	// eliminate existing switch cases
	  ListModel listModel = mTheList.getModel();
	  for (int i=0; i < listModel.getSize(); i++)
	    {			// add a page for each case in the list
	      // List entries must be Strings, or this cast throws. Each entry is also the parameter
	      // name of its page, so duplicate entries give two pages for one parameter.
	      String strText = (String)listModel.getElementAt(i);
	      addPage(new StringParam1Page("Page2", "String", strText));
	    }
	  addPage(new StringDefaultPage("Page3", "String"));
	  addPage(new StringUnsetPage("Page4", "String"));
	}

      // finally do default behavior of displaying the next page
      if ((mCurrentIndex+1) < mPages.size() &&
	  getSelectedPage().validatePage(false))
	  setSelectedPage(mCurrentIndex + 1);

    }

  @Override
  public void addPages()
  {
    // The invocation must exist before SwitchPage is built, because its constructor passes
    // getInvocation() to the picker listener.
    setInvocation(new ComponentDropletInvocation(this.getComponentTreeObject()));
    addPage(new SwitchPage("Page1"));

  }

  class SwitchPage extends DropletWizardPage
    {
      /**
       * This is set only to true, by the label listener. Once any non-blank text has appeared, the
       * page stays valid.
       */
      boolean mPageOK = false;

      public SwitchPage
	(String title)
	{
	  super(WIZARD_STEM, title, 1, true);
	  final String strParam = "value";

	  // first field entry is the value to switch on
	  // The parameter picker lets you enter a value name, or a string, etc.
	  ButtonInvokePickerListener butt =
	    new ButtonInvokePickerListener
	    (
	     mProjectModel,
	     mCurrentElement,
	     getInvocation(),
	     strParam,
	     null // Object targetBase
	     , null// DynamoValue dval
	     , "", // String defaultValue
	     null, // String[] tags
	     null, // ValueFilter[] blotters
	     false); // boolean showComponentPicker

	  // hack this value into permanent storage
	  VALUE_FILTER.setLocalActionListener(butt);

	  //
	  // leave some space above the value field
	  //
	  DefaultDocumentConstraints defcon;
	  defcon = ((DocumentLayout)getLayout()).getDefaultDocumentConstraints();

	  defcon.getConstraintsForVerticalSpace(DefaultWizardPage.DEFAULT_WIZARD_SPACER_SIZE.height * 2);

	  final DevLabel lab = new DevLabel();
	  lab.setBackground(getBackground());
	  lab.setBorder(BorderFactory.createLoweredBevelBorder());

	  int widthAndHeight =
	    DefaultWizardPage.DEFAULT_WIZARD_ENTRY_SIZE.height;
	  this.add(lab, defcon.getConstraintsForOnRight
		   (DocumentConstraints.size
		    (18, //width
		     widthAndHeight+10,  //height
		     1,  //width
		     widthAndHeight),	 // height
		    0));				// seperation

	  // add the button (including icon and tooltip) that activates picker.
	  JButton myButton =
	    new DevButton("...", 2);

	  this.add(myButton, defcon.getConstraintsForOnRight
		   (DocumentConstraints.size
		    (1, //width
		     widthAndHeight, // height
		     1,  //width
		     widthAndHeight),	 // height
		    10));

	  // The picker writes its result into this label. The property listener below watches that
	  // label to enable the buttons.
	  butt.setComponent(lab);
	  myButton.addActionListener(butt);
	  lab.addPropertyChangeListener(new PropertyChangeListener()
	    {
	      public void propertyChange(PropertyChangeEvent evt)
	      {
		String strTemp = lab.getText();
		if (strTemp != null)
		  {
		    strTemp = strTemp.trim();
		    // Text made only of whitespace does not count as a picked value.
		    if (! strTemp.equals(""))
		      {
			mPageOK = true;
			updateButtons();
		      }
		  }
	      }
	  } );
	}

      @Override
      public void pageShown()
	{
	  super.pageShown();
	}

      @Override
      public boolean validatePage(boolean pFinish)
	{
	  return mPageOK;
	}
  }

  /**
   *  This class is a page in the wizard.
   **/
  class
    BoolTruePage
   extends DropletWizardPage
  {
    /**
     *  Creates a new <code>BoolTruePage</code>.
     **/
    public
      BoolTruePage
       (String title
        , String pPageGroup
	)
      {
	super(WIZARD_STEM, title, pPageGroup, 1, true);
	final String strParam = "true";

	JTextArea area = new DevTextArea();
	area.getDocument().addDocumentListener(new ParamTextListener(strParam, true));
	area.setText(getOutputParamDefault());
	InsertValueButtonListener mylistener =
	  new InsertValueButtonListener(strParam, // String pParamName
					null, // Object targetBase
					"", // String defaultValue
					area);

	JButton myTitleButton =
	  new DevButton("defaultInsertValueButtonText",
			"defaultWizardInsertValueIcon", 50);
	myTitleButton.addActionListener(mylistener);
	addMaxSizeCmpWithPreferredSizeCmpBelow(area, myTitleButton, 40);
	setFirstField(area);


	// default the parameter to the name of the attribute it's bound to.
	area.setText(getOutputParamDefault());
	// force it into our permanent storage
	getInvocation().putParameter(strParam, new DropletInvocation.Parameter(getOutputParamDefault(), true));
      }

    @Override
    public void
      pageShown
       ()
      {
	super.pageShown();
      }

  }

  /**
   *  This class is a page in the wizard.
   **/
  class
    BoolFalsePage
   extends DropletWizardPage
  {
    /**
     *  Creates a new <code>BoolFalsePage</code>.
     **/
    public
      BoolFalsePage
       (String title
        , String pPageGroup
	)
      {
	super(WIZARD_STEM, title, pPageGroup, 1, true);
	final String strParam = "false";

	JTextArea area = new DevTextArea();
	area.getDocument().addDocumentListener(new ParamTextListener(strParam, true));
	InsertValueButtonListener mylistener =
	  new InsertValueButtonListener(strParam, // String pParamName
					null, // Object targetBase
					"", // String defaultValue
					area);

	JButton myTitleButton =
	  new DevButton("defaultInsertValueButtonText",
			"defaultWizardInsertValueIcon", 50);
	myTitleButton.addActionListener(mylistener);
	addMaxSizeCmpWithPreferredSizeCmpBelow(area, myTitleButton, 40);
	setFirstField(area);

	// force it into our permanent storage
	getInvocation().putParameter(strParam, new DropletInvocation.Parameter("", true));

      }

    /**
     *  Marks this as the last page to follow and refreshes the buttons.
     **/
    @Override
    public void
      pageShown
       ()
      {
	super.pageShown();
	// On the boolean route this page sets Finish. BoolUnsetPage has no pageShown of its own, so
	// the flag stays false there.
	mMorePagesToFollow = false;
	updateButtons();
      }

  }

  /**
   *  This class is a page in the wizard.
   **/
  class
    BoolUnsetPage
   extends DropletWizardPage
  {
    /**
     *  Creates a new <code>BoolUnsetPage</code>.
     **/
    public
      BoolUnsetPage
       (String title
        , String pPageGroup
	)
      {
	// Unlike the true and false pages, this page passes false as the last constructor argument.
	// Its "unset" parameter is driven only by the checkbox listener.
	super(WIZARD_STEM, title, pPageGroup, 1, false);

	// the "include" checkbox & heading
	JCheckBox myCheck =
	  new DevCheckBox("switchDropletWizardIncludeParameter");
	addHeadingText(WIZARD_STEM + pPageGroup + "Text" + title, myCheck);

	// ... and the unique page name
	final String strParam = "unset";

	JTextArea area = new DevTextArea();
	addMaxSizeCmp(area);
	CheckboxOutputListener mylistener =
	  new CheckboxOutputListener(strParam, myCheck, area);
	area.getDocument().addDocumentListener(mylistener);
	myCheck.addActionListener(mylistener);
	setFirstField(area);

      }

  }

  class
    StringValuePage
   extends DropletWizardPage
  {
    /**
     *  Creates a new <code>StringValuePage</code>.
     **/
    public
      StringValuePage
       (String title
        , String pPageGroup
	)
      {
	super(WIZARD_STEM, title, pPageGroup, 1, true);
	DefaultDocumentConstraints defcon;
	defcon = ((DocumentLayout)getLayout()).getDefaultDocumentConstraints();

	defcon.getConstraintsForVerticalSpace(DefaultWizardPage.DEFAULT_WIZARD_SPACER_SIZE.height);

	// mTheList is assigned here, and nextPage reads it when leaving page index 1 on the string
	// route. That is why this page has to be built before that step.
	mTheList = addSwitchListField();
	DefaultListModel model = (DefaultListModel)mTheList.getModel();

	// add the list & its listener
	model.addListDataListener
	  (new ListChangedListener(mTheList, null));
      }

    /**
     *  Marks that more pages follow this one and refreshes the buttons.
     **/
    @Override
    public void
      pageShown
       ()
      {
	super.pageShown();
	// Returning to the list page turns Finish off again, because case pages follow it.
	mMorePagesToFollow = true;
	updateButtons();
      }

  }

  // This is the page that defines the output for one switch case.
  class
    StringParam1Page
   extends DropletWizardPage
  {
    /**
     *  Creates a new <code>StringParam1Page</code>.
     **/
    public
      StringParam1Page
       (String title
	, String pPageGroup
	, String strPrepend
	)
      {
	// The list entry doubles as the page text and the parameter name.
	super(WIZARD_STEM, title, strPrepend, pPageGroup, 1, false);
	addHeadingText(WIZARD_STEM + pPageGroup + "Text" + title, null);

	// ... and the unique page name
	final String strParam = strPrepend;

	JTextArea area = new DevTextArea();
	area.getDocument().addDocumentListener(new ParamTextListener(strParam, true));
	area.setText(getOutputParamDefault());
	InsertValueButtonListener mylistener =
	  new InsertValueButtonListener(strParam, // String pParamName
					null, // Object targetBase
					"", // String defaultValue
					area);

	JButton myTitleButton =
	  new DevButton("defaultInsertValueButtonText",
			"defaultWizardInsertValueIcon", 50);
	myTitleButton.addActionListener(mylistener);
	addMaxSizeCmpWithPreferredSizeCmpBelow(area, myTitleButton, 40);
	setFirstField(area);
	// Each case is stored with the default output when its page is built.
	getInvocation().putParameter(strPrepend, new DropletInvocation.Parameter(getOutputParamDefault(), true));
      }
  }

  // This is the page that defines the default case.
  class
    StringDefaultPage
    extends DropletWizardPage
  {
    /**
     *  Creates a new <code>StringDefaultPage</code>.
     **/
    public
      StringDefaultPage
       (String title
        , String pPageGroup
	)
      {
	super(WIZARD_STEM, title, pPageGroup, 1, false);

	// the "include" checkbox & heading
	JCheckBox myCheck =
	  new DevCheckBox("switchDropletWizardIncludeParameter");
	addHeadingText(WIZARD_STEM + pPageGroup + "Text" + title, myCheck);

	// ... and the unique page name
	final String strParam = "default";

	JTextArea area = new DevTextArea();
	area.getDocument().addDocumentListener(new ParamTextListener(strParam, true));
	area.setText(getOutputParamDefault());
	InsertValueButtonListener mylistener =
	  new InsertValueButtonListener(strParam, // String pParamName
					null, // Object targetBase
					"", // String defaultValue
					area);

	JButton myTitleButton =
	  new DevButton("defaultInsertValueButtonText",
			"defaultWizardInsertValueIcon", 50);
	myTitleButton.addActionListener(mylistener);
	addMaxSizeCmpWithPreferredSizeCmpBelow(area, myTitleButton, 40);
	setFirstField(area);

	// The default page has two document listeners: a plain parameter listener and a
	// checkbox-controlled one. Both are keyed to "default".
	CheckboxOutputListener mylistener2 =
	  new CheckboxOutputListener(strParam, myCheck, area);

	area.getDocument().addDocumentListener(mylistener2);
	myCheck.addActionListener(mylistener2);

      }

  }

  // This is the page that defines the unset case.
  class
    StringUnsetPage
   extends DropletWizardPage
  {
    /**
     *  Creates a new <code>StringUnsetPage</code>.
     **/
    public
      StringUnsetPage
       (String title
        , String pPageGroup
	)
      {
	super(WIZARD_STEM, title, pPageGroup, 1, false);

	// the "include" checkbox & heading
	JCheckBox myCheck =
	  new DevCheckBox("switchDropletWizardIncludeParameter");
	addHeadingText(WIZARD_STEM + pPageGroup + "Text" + title, myCheck);

	// ... and the unique page name
	final String strParam = "unset";

	JTextArea area = new DevTextArea();
	addMaxSizeCmp(area);
	CheckboxOutputListener mylistener =
	  new CheckboxOutputListener(strParam, myCheck, area);
	area.getDocument().addDocumentListener(mylistener);
	myCheck.addActionListener(mylistener);
	setFirstField(area);

      }

    /**
     *  Marks this as the last page to follow and refreshes the buttons.
     **/
    @Override
    public void
      pageShown
       ()
      {
	super.pageShown();
	// On the string route this page sets Finish.
	mMorePagesToFollow = false;
	updateButtons();
      }

  }

  // Give notice when an item is added, removed, or changed in the list.
  class ListChangedListener implements ListDataListener
  {
    JList mList1;
    /**
     * StringValuePage passes null here, and this class never reads the field.
     */
    DropletInvocation mInvoc;

    ListChangedListener(JList pList1, DropletInvocation pInvoc)
    {
      mList1 = pList1;
      mInvoc = pInvoc;
    }

    public void contentsChanged(ListDataEvent e) { updateTheButtons(); }

    public void intervalAdded(ListDataEvent e) { updateTheButtons(); }

    public void intervalRemoved(ListDataEvent e) { updateTheButtons(); }

    // subclasses can define their own action.
    void updateTheButtons() { }
  }

}

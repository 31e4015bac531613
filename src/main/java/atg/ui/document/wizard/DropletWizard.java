/*
 * Builds wizard dialogs that collect the parameters of a droplet invocation and turn them into
 * page text. Subclass pages add fields through the DropletWizardPage helpers. Each field gets a
 * listener that writes into the shared DropletInvocation held in mInvocation: it puts a parameter
 * when there is text and removes it when the text is cleared. Two list-transfer listeners manage a
 * list of typed values and a table of sort keys; the table's keys are written as +name or -name in
 * one comma-separated parameter. getResult then reads the invocation text, so setInvocation must
 * run before any page helper or listener touches getInvocation().
 */
package atg.ui.document.wizard;

import atg.beans.DynamicBeanInfo;
import atg.beans.DynamicPropertyDescriptor;
import atg.core.util.ArraySorter;
import atg.droplet.DropletInvocation;
import atg.droplet.ObjectTypeInfo;
import atg.droplet.ParamDescriptorResolver;
import atg.ui.common.DevApp;
import atg.ui.common.DevLabel;
import atg.ui.common.DevList;
import atg.ui.common.DevTextField;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.DynamoValue;
import atg.ui.common.model.PropertyFilter;
import atg.ui.common.model.PropertySortOrder;
import atg.ui.common.model.StandardPropertyFilter;
import atg.ui.common.wizard.DefaultWizardPage;
import atg.ui.component.ArrayParamFilter;
import atg.ui.component.ComponentPicker;
import atg.ui.component.model.ComponentTreeObject;
import atg.ui.component.model.ComponentTypeFilter;
import atg.ui.document.sgmleditor.AttributeTextField;
import atg.ui.document.sgmleditor.DynamoPageDocument;
import atg.ui.document.sgmleditor.PageValueChooser;
import atg.ui.document.sgmleditor.SGMLElement;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * Abstract base for droplet wizards. The pages and listeners are non-static inner classes, so they
 * all read and write this wizard's invocation and its inherited mProjectModel and mCurrentElement.
 */
public abstract class DropletWizard
  extends ElementInsertionWizard
{
  //-------------------------------------
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/wizard/DropletWizard.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // Constants
  //-------------------------------------
  static final String BROWSE_COMPONENTS_TEXT = 
    DevApp.getResourceString("dropletWizardBrowseComponentsText");
  /**
   * UI resources are looked up once at class load through DevApp, so every wizard instance shares
   * the same icons and sizes.
   */
  static final ImageIcon WIZARD_HELP_ICON =
    DevApp.getResourceIcon("defaultWizardHelpIcon");
  static final Dimension DEFAULT_WIZARD_ENTRY_SIZE =
     DevApp.getResourceSize("defaultWizardEntrySize");
  static final Dimension DEFAULT_BUTTON_SIZE =
     DevApp.getResourceSize("defaultWizardButtonSize");
  /**
   * The A-Z and Z-A icons double as sort-direction markers. ListClickListener and setTheParam
   * compare row icons against these exact instances by reference.
   */
  static final ImageIcon WIZARD_SORT_AZ_ICON =
    DevApp.getResourceIcon("defaultWizardSortAZIcon");
  static final ImageIcon WIZARD_SORT_ZA_ICON =
    DevApp.getResourceIcon("defaultWizardSortZAIcon");
  static ArrayParamFilter ARRAY_FILTER = new ArrayParamFilter();
  
  static final ImageIcon WIZARD_MOVE_TO_RIGHT_ICON =
    DevApp.getResourceIcon("defaultWizardMoveToRightIcon");
  static final ImageIcon WIZARD_MOVE_TO_LEFT_ICON =
    DevApp.getResourceIcon("defaultWizardMoveToLeftIcon");
  static final ImageIcon WIZARD_MOVE_TO_RIGHT_ICON_DISABLED =
    DevApp.getResourceIcon("defaultWizardMoveToRightIconDisabled");
  static final ImageIcon WIZARD_MOVE_TO_LEFT_ICON_DISABLED =
    DevApp.getResourceIcon("defaultWizardMoveToLeftIconDisabled");
  static final ImageIcon WIZARD_INSERT_VALUE_ICON =
    DevApp.getResourceIcon("defaultWizardInsertValueIcon");
  /**
   * Fixed size for the move buttons built in addSwitchListField, separate from
   * DEFAULT_BUTTON_SIZE.
   */
  static final Dimension DEFAULT_WIZARD_BUTTON_SIZE  =
    DevApp.getResourceSize("defaultWizardSortingButtonSize");

  //-------------------------------------
  protected DropletInvocation mInvocation = null;

  
  //-------------------------------------
  @Override
  public String getResult() {
    // mInvocation is null until setInvocation is called, and calling this earlier throws
    // NullPointerException.
    return mInvocation.getInvocationText();
  }

  //-------------------------------------
  public DropletInvocation getInvocation() {
    return mInvocation;
  }

  public void setInvocation(DropletInvocation pInvocation) {
    mInvocation = pInvocation;
  }

  
  @Override
  public void showDialog(Frame parent)
  {
    // Forwards to the two-argument overload with true.
    showDialog(parent , true);
  }

	/**
	 * Page base class whose helper methods add a field to the page and hook it to a listener. The
	 * listener keeps the matching invocation parameter in step with the field's text. The
	 * constructors only pass through to DefaultWizardPage.
	 */
	public class DropletWizardPage
	  extends DefaultWizardPage
	{
	  public DropletWizardPage(String title)
	  { 
	    super(title);
	  }

	  public DropletWizardPage(String title ,
	                           boolean fUseBoxLayout)
	  {
	    super(title , fUseBoxLayout);
	  }

	  public DropletWizardPage(String stem,
	                           String title,
	                           int iLayoutType,
	                           boolean bIncludeHeaders)
	  {
		super(stem, title, iLayoutType, bIncludeHeaders);
	  }
	  
	  public DropletWizardPage(String stem,
              String title,
              String pPageGroup,
              int iLayoutType,
              boolean bIncludeHeaders)
	  {
		super(stem, title, pPageGroup, iLayoutType, bIncludeHeaders);
	  }

	  public DropletWizardPage(String stem,
	                           String title,
	                           String strTitleAppend,
	                           String pPageGroup,
	                           int iLayoutType,
	                           boolean bIncludeHeaders)
	  {
		super(stem, title, strTitleAppend, pPageGroup, iLayoutType, bIncludeHeaders);
	  }
	  
	  public DropletWizardPage(String title,       
	                           int iLayoutType,
	                           String strTitle, 
	                           String strText, 
	                           String strHelp) 
	  { 
		super(title, iLayoutType, strTitle, strText, strHelp);
	  }

	  public DropletWizardPage(String title,       
	                           int iLayoutType,
	                           String strTitle, 
	                           String strText, 
	                           String strHelp, 
	                           Component cmp) 
	  {
		super(title, iLayoutType, strTitle, strText, strHelp, cmp);
	  }

	  public DropletWizardPage(String title,       
	                           int iLayoutType,
	                           String strTitle, 
	                           String strText, 
	                           String strHelp, 
	                           boolean bIncludeHeaders) 
	  {
		super(title, iLayoutType, strTitle, strText, strHelp, bIncludeHeaders);
	  }

	  //This should be overridden by subclasses that need to do validation
	  //on the field
	  @Override
	  public boolean validatePage(boolean pFinish)
	  {
	    // Accepts every page. Subclasses override this to check their fields.
	    return true;
	  }

	  protected void addGenericOutputPage(String strTitle,
	                                      String strText, 
	                                      String strHelpParam, 
	                                      String strText3, 
	                                      String strText4) {
		// Uses the default output value and no checkbox, so the parameter is created at once and
		// pre-filled with the default.
		addGenericOutputPageGeneral(strTitle, "", strText, strHelpParam, strText3, strText4, true, false, "");
	  }

	  /**
	   * Like addGenericOutputPage, but strAppendTitle is placed before the title.
	   */
	  protected void addGenericOutputPagePrependTitle(String strTitle, 
                                                    String strAppendTitle,
                                                    String strText, 
                                                    String strHelpParam, 
                                                    String strText3, 
                                                    String strText4) {
		addGenericOutputPageGeneral(strTitle, strAppendTitle, strText, strHelpParam, strText3, strText4, true, false, "");
	  }

	  protected void addGenericOutputPage2(String strTitle,
                                         String strText, 
                                         String strHelpParam, 
                                         String strText3, 
                                         String strText4,
                                         boolean bDefault) {
		// Same as addGenericOutputPage, but the caller chooses whether the area starts with the
		// default output value.
		addGenericOutputPageGeneral(strTitle, "", strText, strHelpParam, strText3, strText4, bDefault, false, "");
	  }
	  
	  protected void addGenericOutputPageGeneral(String strTitle, 
                                               String strAppendTitle,
                                               String strText, 
                                               String strHelpParam, 
                                               String strText3, 
                                               String strText4,
                                               boolean bDefault,
                                               boolean bAddCheckbox,
                                               String strText5) {
		// The title is the append text, a space, then the title. With an empty append, which the
		// shorter helpers pass, the result starts with a single space.
		addTitleAreaField(strAppendTitle + " " + strTitle, strHelpParam);
		JCheckBox mycheck = null;
		if (bAddCheckbox) {
			mycheck = addCheckboxField(strText5, false);
		}
		addMultiLineLabelField(strText, 5);
		// Without a checkbox the output parameter must exist even if the user never types, so an
		// empty output parameter is put now. When bDefault is set, the next call overwrites it
		// with the default text.
		if (!bAddCheckbox) {
			getInvocation().putParameter(strText3, new DropletInvocation.Parameter("", true));		
		}
		JTextArea mytextarea = addOutputParamAreaButtonBox(strText3, bDefault, strText4);
		// With a checkbox the parameter stays absent until the box is ticked or text is typed. One
		// listener watches both the box and the area's text.
		if (bAddCheckbox) {
			CheckboxOutputListener mylistener = new CheckboxOutputListener(strText3, mycheck, mytextarea);
			mytextarea.getDocument().addDocumentListener(mylistener);
			mycheck.addActionListener(mylistener);
		}
		add(Box.createGlue());
		// Focus goes to the output area so the user can type straight away.
		mytextarea.requestFocus();
	  }



	  @Override
	  public void setTheParameter(String strParam, String strValue, boolean oParam) {		
		// Replaces any existing parameter of that name. oParam is passed as the Parameter's second
		// flag, which the output-area helpers set to true.
		getInvocation().putParameter(strParam, new DropletInvocation.Parameter(strValue, oParam));		
	  }

	  public void setTheListener(JTextComponent myjtf, String strParam, boolean bBool) {
		// The listener puts the text on every edit and removes the parameter when the text becomes
		// empty.
		ParamTextListener myListener = new ParamTextListener(strParam, bBool);
		myjtf.getDocument().addDocumentListener(myListener);		
	  }
	  
	  public void arraySetParam() 
	  {
	  }
	  
	  /**
	   * Builds a two-column editor: a text field on the left for typing a value, the list of
	   * entered values on the right, and move buttons between them. It returns the right-hand list
	   * to the caller.
	   */
	  protected JList addSwitchListField() {
		JPanel myHorizontalTitlePanel = new JPanel(true) { };
		myHorizontalTitlePanel.setLayout(new BoxLayout(myHorizontalTitlePanel, BoxLayout.X_AXIS));		
		myHorizontalTitlePanel.setAlignmentY(0.0f);
    	  add(myHorizontalTitlePanel);
  	  
  	  // create list boxes
  	  final int LIST_WIDTH = 160;
  	  final int LIST_HEIGHT = 110;
  	  JPanel myVerticalPanel1 = new JPanel(true);
  	    myVerticalPanel1.setLayout(new BoxLayout(myVerticalPanel1, BoxLayout.Y_AXIS));		
  	    myVerticalPanel1.setAlignmentX(0.0f);
  	    myVerticalPanel1.setAlignmentY(0.0f);
  	  JPanel myVerticalPanel2 = new JPanel(true);
  	    myVerticalPanel2.setLayout(new BoxLayout(myVerticalPanel2, BoxLayout.Y_AXIS));
  	    myVerticalPanel2.setAlignmentX(0.0f);
  	    myVerticalPanel2.setAlignmentY(0.0f);
  	    
	  myHorizontalTitlePanel.add(myVerticalPanel1);
		  myHorizontalTitlePanel.add(Box.createHorizontalStrut(15));
			// The move buttons pin preferred, minimum and maximum size to the same value, so the
			// box layout keeps them at that size.
			JButton jbMoveRight = new JButton(WIZARD_MOVE_TO_RIGHT_ICON) {
				@Override
     		      public Dimension getPreferredSize() {  return new Dimension(DEFAULT_WIZARD_BUTTON_SIZE.width,
                                                      DEFAULT_WIZARD_BUTTON_SIZE.height); }
     		      @Override
		      public Dimension getMaximumSize()   {  return new Dimension(DEFAULT_WIZARD_BUTTON_SIZE.width,
                                                      DEFAULT_WIZARD_BUTTON_SIZE.height); }
     		      @Override
		      public Dimension getMinimumSize()   {  return new Dimension(DEFAULT_WIZARD_BUTTON_SIZE.width,
                                                      DEFAULT_WIZARD_BUTTON_SIZE.height); }
			};
			jbMoveRight.setDisabledIcon(WIZARD_MOVE_TO_RIGHT_ICON_DISABLED);
			// The action command is resource text, and SwitchClickListener tells the buttons apart
			// by comparing against the same resource strings.
			jbMoveRight.setActionCommand(DevApp.getResourceString("dropletWizardMoveRight"));
			JButton jbMoveLeft = new JButton(WIZARD_MOVE_TO_LEFT_ICON) {
				@Override
     		      public Dimension getPreferredSize() {  return new Dimension(DEFAULT_WIZARD_BUTTON_SIZE.width,
                                                      DEFAULT_WIZARD_BUTTON_SIZE.height); }
     		      @Override
		      public Dimension getMaximumSize()   {  return new Dimension(DEFAULT_WIZARD_BUTTON_SIZE.width,
                                                      DEFAULT_WIZARD_BUTTON_SIZE.height); }
     		      @Override
		      public Dimension getMinimumSize()   {  return new Dimension(DEFAULT_WIZARD_BUTTON_SIZE.width,
                                                      DEFAULT_WIZARD_BUTTON_SIZE.height); }
			};
			jbMoveLeft.setDisabledIcon(WIZARD_MOVE_TO_LEFT_ICON_DISABLED);
			jbMoveLeft.setActionCommand(DevApp.getResourceString("dropletWizardMoveLeft"));
			// add buttons between the panels
			myHorizontalTitlePanel.add(addThreeVerticalComponents (Box.createVerticalStrut(23), jbMoveRight, jbMoveLeft, 5));
			
		  myHorizontalTitlePanel.add(Box.createHorizontalStrut(15));
  	  myHorizontalTitlePanel.add(myVerticalPanel2);
  	
  	  // add "Enter value:" label
  	  JLabel myLabel1 = new DevLabel(DevApp.getResourceString("dropletWizardEnterValue"));
  	    myLabel1.setAlignmentX(0.0f);
  	    myLabel1.setForeground(Color.black);
  	  // add "Existing Values:" label
  	  JLabel myLabel2 = new DevLabel(DevApp.getResourceString("dropletWizardExistingValues"));
  	    myLabel2.setAlignmentX(0.0f);
  	    myLabel2.setForeground(Color.black);
  	    
  	  myVerticalPanel1.add(addComponentInScrollPane(myLabel1, 20));
  	  myVerticalPanel2.add(addComponentInScrollPane(myLabel2, 20));
  	  myVerticalPanel1.add(Box.createVerticalStrut(2));
  	  myVerticalPanel2.add(Box.createVerticalStrut(2));
  	  // The model starts empty, which is why move-left starts disabled below.
  	  DefaultListModel model1 = new DefaultListModel();
  	  // add list boxes
  	  JList myList1 = new DevList(model1);
    	  // The scroll pane reports the same fixed size as its preferred, minimum and maximum
    	  // size, so BoxLayout can neither stretch nor shrink it.
    	  JScrollPane jlistsp = new JScrollPane (myList1) {
	    		      @Override
           	      public Dimension getPreferredSize() { return new Dimension(LIST_WIDTH, LIST_HEIGHT); }
      	    	      @Override
	    		      public Dimension getMaximumSize()   { return new Dimension(LIST_WIDTH, LIST_HEIGHT); }
    	    	      @Override
	    		      public Dimension getMinimumSize()   { return new Dimension(LIST_WIDTH, LIST_HEIGHT); }    	    	    
    	  };
    	  myVerticalPanel2.add(jlistsp);
  	  
  	  // add text fields
  	  JTextField mytextfield = new DevTextField();
  	  myVerticalPanel1.add(mytextfield);
  	  setFirstField(mytextfield);
  	  
  	  // The listener's constructor takes the move-left button before the move-right button.
  	  // Swapping them would swap which button's enabled state tracks the list.
  	  SwitchClickListener lcl = new SwitchClickListener("sortProperties", null, "prop", myList1, mytextfield, jbMoveLeft, jbMoveRight, getInvocation());
  	    jbMoveLeft.setEnabled(false);
  	  myList1.addMouseListener(lcl);
  	  jbMoveRight.addActionListener(lcl);
  	  jbMoveLeft.addActionListener(lcl);
  	  // Pressing Enter in the text field moves its text into the list, just like the move-right
  	  // button.
  	  mytextfield.addActionListener(lcl);
  	  
  	// take out property until someone selects something
  	  getInvocation().putParameter("", new DropletInvocation.Parameter("", true));
  	    return myList1;
	  }
	  
	  /**
	   * Output area plus an insert button. The button opens the page-value chooser and inserts the
	   * chosen value at the area's selection.
	   */
	  protected JTextArea addOutputParamAreaButtonBox (String pParamName,
              boolean pIsDefault, String strText) {
		JTextArea mytextarea = addOutputParamAreaBox(pParamName,pIsDefault, strText);
		setFirstField(mytextarea);
		add(Box.createVerticalStrut(5));
		JButton mybutton = addButtonField(strText, null);
		mybutton.setIcon(WIZARD_INSERT_VALUE_ICON);
		InsertValueButtonListener mylistener = new InsertValueButtonListener(pParamName, null, "", mytextarea);
		mybutton.addActionListener(mylistener);
		return mytextarea;
	  }
	  
	  protected JTextArea addOutputParamAreaBox (String pParamName,  
	                                              boolean pIsDefault, String strText) {
		// addTextAreaBox receives a listener, so edits in the area write the output parameter of
		// that name.
		JTextArea area = addTextAreaBox(pParamName, pIsDefault, strText, new ParamTextListener(pParamName, true));		
		if (pIsDefault) {
		  // Both the text and the parameter are set, so the parameter holds the default even
		  // before any edit.
		  area.setText(getOutputParamDefault());
		  getInvocation().putParameter(pParamName, new DropletInvocation.Parameter(getOutputParamDefault(), true));
		}		
		return area;
	  }
	  
	  //-------------------------------------
	  protected void addIntegerParamField(String pParamName, int pDefault)
	  {
		// Integer fields are edited as text. The parameter starts as the default's decimal string
		// (a default of 10 becomes "10") and later edits replace it with whatever text is typed.
		AttributeTextField field = new AttributeTextField();
		field.setElement(mProjectModel,mCurrentElement, false);
		mElementEditors.addElement(field);
		String defaultParam = Integer.toString(pDefault);
		field.getEditor().setText(defaultParam);
		getInvocation().putParameter(pParamName, new DropletInvocation.Parameter(defaultParam));
		ParamTextListener l = new ParamTextListener(pParamName, false);
		// The listener is hooked to both document edits and Enter, and it writes a non-output
		// parameter. Clearing the field removes the parameter.
		field.getDocument().addDocumentListener(l);
		field.addActionListener(l);
		addIndented(field, 0, 0.0);
	  }
	  
	  protected void addOutputParamArea (String pParamName,  
	                                     boolean pIsDefault) {
	    JTextArea area = new JTextArea(5, 60);
	    // The default is written to the parameter here because the listener is only attached
	    // afterwards, so setText alone would not record it.
	    if (pIsDefault) {
	      area.setText(getOutputParamDefault());
	      getInvocation().putParameter(pParamName, new DropletInvocation.Parameter(getOutputParamDefault(), true));
	    }
	    ParamTextListener l = new ParamTextListener(pParamName, true);
	    area.getDocument().addDocumentListener(l);
	    addIndented(UIUtilities.createScrollPane(area), 0);
	  }

	  //-------------------------------------
	  protected void addComponentParamField (String pParamName,
	                                         Class pType,
	                                         String pProperty)
	  {
	    // A one-space label keeps a text line's height before any component has been chosen.
	    JLabel pathLabel = new DevLabel(" ");
	    JButton browseButton = new JButton(BROWSE_COMPONENTS_TEXT);
	    ComponentBrowseListener l = 
	      new ComponentBrowseListener(pParamName, pType, pProperty, pathLabel);
	    browseButton.addActionListener(l);

	    pathLabel.setBorder(BorderFactory.createLoweredBevelBorder());

	    JPanel panel = new JPanel(new GridBagLayout(), false);
	    GridBagConstraints gbc = UIUtilities.createGridBagConstraints(0, 0,
	                                                                  1, 1);
	    panel.add(pathLabel, gbc);
	    // The browse button gets zero horizontal weight, so it takes no share of extra width.
	    gbc.weightx = 0.0;
	    gbc.gridx = 1;
	    panel.add(browseButton, gbc);
	    addIndented(panel, 1);
	  }
	}

  //-------------------------------------
  // ParamTextListener class
  //-------------------------------------
  public class ParamTextListener
    implements ActionListener, DocumentListener
  {
    /**
     * Name of the invocation parameter this listener keeps in step with one text component, and
     * the output flag it writes with.
     */
    String mParamName;
    boolean mIsOutput;

    public ParamTextListener (String pParamName, boolean pIsOutput)
    {
      mParamName = pParamName;
      mIsOutput = pIsOutput;
    }

    //---------------------------------
    // ActionListener implementation
    //---------------------------------
    @Override
    public void actionPerformed(ActionEvent e)
    {
      // Only text components carry text to copy; events from any other source are ignored.
      if(e.getSource() instanceof JTextComponent) {
        String strText = ((JTextComponent)e.getSource()).getText();
        updateParam(strText);
      }
    }
    
    /**
     * Reads the whole text of the edited document. A Swing document's end position sits one past
     * its length because of the implicit trailing newline, so subtracting one reads exactly the
     * typed text: for "abc" the end offset is 4 and three characters are read. A
     * BadLocationException leaves the result empty, which updateParam treats as cleared.
     */
    public String DocumentText(DocumentEvent e) {
    	Document d = e.getDocument();
    	String strText = "";
    	try {
			 strText = d.getText(0, d.getEndPosition().getOffset() - 1);
    	} catch (BadLocationException crap) {
    		// do nothing
    	}
    	return strText;
    }

    //---------------------------------
    // DocumentListener implementation
    //---------------------------------
    @Override
    public void insertUpdate(DocumentEvent e)
    {		
    	// All three document callbacks re-read the full text rather than the change itself, so the
    	// parameter mirrors the current content.
    	updateParam(DocumentText(e));
    }

    //---------------------------------
    @Override
    public void removeUpdate(DocumentEvent e)
    {
    	updateParam(DocumentText(e));
    }      

    //---------------------------------
    @Override
    public void changedUpdate(DocumentEvent e)
    {
    	updateParam(DocumentText(e));
    }      

    //---------------------------------
    void updateParam(String strText)
    {
      // Empty text removes the parameter rather than storing an empty value. Any non-empty text,
      // even a single space, is stored as it is.
      if (strText.length() > 0) {
        getInvocation().putParameter(mParamName, 
          new DropletInvocation.Parameter(strText, mIsOutput));
      }
      else {
        getInvocation().removeParameter(mParamName);
      }
    }
  }

  //-------------------------------------
  // ComponentBrowseListener class
  //-------------------------------------
  class ComponentBrowseListener
    implements ActionListener
  {
    /**
     * mProperty, when not null, is appended to the chosen component path. mLabel shows the chosen
     * path and supplies the frame for the picker.
     */
    String mParamName;
    Class mType;
    String mProperty;
    JLabel mLabel;

    //---------------------------------
    ComponentBrowseListener (String pParamName, Class pType, String pProperty, JLabel pLabel)
    {
      mParamName = pParamName;
      mType = pType;
      mProperty = pProperty;
      mLabel = pLabel;
    }

    //---------------------------------
    @Override
    public void actionPerformed(ActionEvent e)
    {
      updateParam();
    }

    //---------------------------------
    void updateParam()
    {
      ComponentTreeObject comp = 
        ComponentPicker.getComponent(UIUtilities.getFrameAncestor(mLabel),
                                     null,
                                     mProjectModel,
                                     new ComponentTypeFilter(mType));
      // On a null result from the picker, neither the label nor the parameter changes.
      if (comp != null) {
        mLabel.setText(comp.getPathname());
        // The value is a property reference to the chosen component. Path /a/B with property foo
        // gives property:/a/B.foo; with a null property it is just property:/a/B. It is stored as
        // a non-output parameter.
        String value = "property:" + comp.getPathname();
        if (mProperty != null)
          value += "." + mProperty;
        getInvocation().putParameter(mParamName, new DropletInvocation.Parameter(value, false));
      }
    }
  }

  /**
   * Ties an optional output parameter to a checkbox and its text area. Typing non-blank text ticks
   * the box; unticking disables the area and removes the parameter.
   */
  public class CheckboxOutputListener 
    implements ActionListener, DocumentListener {
    String mParamName;
    JCheckBox mCheckbox;
    JTextArea mOutput;

    public CheckboxOutputListener (String pParamName, JCheckBox pCheckbox, JTextArea pOutput){
      mParamName = pParamName;
      mCheckbox = pCheckbox;
      mOutput = pOutput;
    }
    
    
    //---------------------------------
    // DocumentListener implementation
    //---------------------------------
    @Override
    public void changedUpdate(DocumentEvent e) {
    	doTextChanged();
    }
    
    //---------------------------------
    @Override
    public void insertUpdate(DocumentEvent e) {
    	doTextChanged();
    }

    //---------------------------------
    @Override
    public void removeUpdate(DocumentEvent e) {
    	doTextChanged();
    }
    
    public void doTextChanged() {
    	String strText = mOutput.getText();
    	// Only non-blank text ticks the box. The parameter is still rewritten with the raw text on
    	// every edit, blank or not, and nothing here unticks the box.
    	if (!strText.trim().equals("")) 
    		mCheckbox.setSelected(true);
        getInvocation().putParameter(mParamName, 
          new DropletInvocation.Parameter(mOutput.getText(), true));
    }
    //---------------------------------
    // ActionListener implementation
    //---------------------------------
    @Override
    public void actionPerformed(ActionEvent e)
    {
        updateParam(e);
    }
    void updateParam(ActionEvent e)
    {
      // Only checkbox events are handled, although the same object also listens to the area's
      // document.
      if (e.getSource() instanceof JCheckBox) {
    	  JCheckBox b = (JCheckBox)e.getSource();
    	  if (b.isSelected()) {
    		  // they checked the checkbox
    		  mOutput.setEnabled(true);
    		  mOutput.requestFocus();
    	      String strText = mOutput.getText();
    		  if ((strText == null) || strText.equals("")) {
    			  // An empty area is stored as a single space, so ticking the box alone still puts
    			  // a non-empty output parameter.
    			  strText = new String(" ");
    		  }
    	      getInvocation().putParameter(mParamName, new DropletInvocation.Parameter(strText, true));
    	  }
    	  else {
    		  // or they unchecked it
    		  mOutput.setEnabled(false);    		  
    	       // Unticking removes the parameter but leaves the area's text in place, so ticking
    	       // again writes that text back.
    	       getInvocation().removeParameter(mParamName);
    	  }
      }
    }
  }

  //-------------------------------------
  // InsertValueButtonListener class
  //-------------------------------------
  public class InsertValueButtonListener
    implements ActionListener
  {
    /**
     * Listener for the insert button of an output area. It opens the page-value chooser scoped to
     * this invocation's output parameter and splices the chosen value into mLabel at the current
     * selection.
     */
    String mParamName;
    Class mType;
    String mProperty;
    JTextArea mLabel;
    
    //---------------------------------
    public InsertValueButtonListener (String pParamName, Class pType, String pProperty, JTextArea pLabel)
    {
      mParamName = pParamName;
      mType = pType;
      mProperty = pProperty;
      mLabel = pLabel;
    }

    //---------------------------------
    @Override
    public void actionPerformed(ActionEvent e)
    {
      Component ancestor = UIUtilities.getFrameAncestor(mLabel);
      // The scope is built from the current element, this invocation and the output parameter's
      // name. The chooser receives it as its invocation scope.
      DynamoPageDocument.ParameterScope invocationScope = new DynamoPageDocument.OutputParamDescriptorResolver(mCurrentElement, 
        getInvocation(), mParamName);
      DynamoValue value = 
        PageValueChooser.getPageValue((Frame)ancestor,
                                       null,
                                       mProjectModel,
                                       null,
                                       null,
                                       invocationScope,
                                       mCurrentElement,
                                       null);
      if (value != null) {
        int pos = mLabel.getSelectionStart();
        try {
          // If the character just before the selection is a double quote, the value's plain string
          // form is inserted. Otherwise the tag form is inserted, followed by a newline. At
          // position 0 there is no preceding character, so the tag form is used.
          if (pos > 0 && mLabel.getText(pos - 1, 1).equals("\"")) {
            mLabel.replaceSelection(value.toString());
          } else {
            mLabel.replaceSelection(value.asValueOfTag() + "\n");
          }
        } catch (BadLocationException exc) {}
      }
      // Focus returns to the area even when the chooser gave no value.
      mLabel.requestFocus();
    }
  }
  
// SwitchClickListener handles list boxes where the user has to
// click on one side and then switch them over to the other.
// The order doesn't have to be preserved.
  class SwitchClickListener extends MouseAdapter
	  implements MouseListener, ActionListener, ListSelectionListener
	{
	  /**
	   * Keeps the constructor arguments. The list, text field and buttons are the controls this
	   * listener moves values between, and mInvoc receives the empty-named parameter.
	   */
	  String mParamName;
	  Class mType;
	  String mProperty;
	  JList mList1;
	  int mItemsInRightList = 0;
	  JButton mJbMoveLeft;
	  JButton mJbMoveRight;
	  JTextField mMyTextField;
	  DropletInvocation mInvoc;
	  //---------------------------------
	  SwitchClickListener (String pParamName, 
	                        Class pType, 
	                        String pProperty,
	                        JList pList1,
	                        JTextField jtf,
	                        JButton jb1,
	                        JButton jb2,
	                        DropletInvocation pInvoc)
	  {
		mParamName = pParamName;
		mType = pType;
		mProperty = pProperty;
		mList1 = pList1;
		mJbMoveLeft = jb1;
		mJbMoveRight = jb2;
		mMyTextField = jtf;
		mInvoc = pInvoc;

	  }

	//---------------------------------
	  // ActionListener implementation
	  //---------------------------------
	  @Override
	  public void actionPerformed(ActionEvent e)
	  {
		// handle moving from textfield to listfield
		Object obj = e.getSource();
        // Buttons are told apart by their resource action command. After either move, focus goes
        // back to the text field for the next entry.
        if (obj instanceof JButton) {
          String strDirection = e.getActionCommand();      
          if (strDirection.equals(DevApp.getResourceString("dropletWizardMoveRight"))) {
            moveLeftToRight();
          }
          else if (strDirection.equals(DevApp.getResourceString("dropletWizardMoveLeft"))) {
        	  moveRightToLeft();
          }
          mMyTextField.requestFocus();	   
        } else if (obj instanceof JTextField) {
        	moveLeftToRight();
        }
		
        setTheParam();
	  }

	  public void moveRightToLeft() {
		  // handle deletion from listfield
		  DefaultListModel model1 = (DefaultListModel)mList1.getModel();

		  int rowIndex = mList1.getSelectedIndex();
		  if (rowIndex != -1)
		  {
			Object obj;
		    obj = model1.getElementAt(rowIndex);
		    model1.removeElementAt(rowIndex);
		    mItemsInRightList--;
		    // The removed value goes back into the text field, replacing whatever was typed there.
		    mMyTextField.setText((String)obj);
		    // Selects the entry now at the removed index, or the new last entry. Removing index 2
		    // of three leaves two entries and selects index 1.
		    mList1.setSelectedIndex(Math.min(model1.size() - 1, rowIndex));
		    mList1.repaint();
		  }
	    checkIfDefaultParamNeeded();
	    updateButtonState();
	  }
	    
	  public void moveLeftToRight() {
	      DefaultListModel model1 = (DefaultListModel)mList1.getModel();
	        String strText = mMyTextField.getText();
		    ListModel lm = mList1.getModel();
		    boolean fFound = false;
		    // The typed value is added only if no entry equals it exactly and it is not
		    // whitespace-only. Entries are compared untrimmed, so "a" and "a " count as different
		    // values.
		    for (int a = 0; a < lm.getSize(); a++) {
			    String strText2 = (String)lm.getElementAt(a);
			    if (strText2.equals(strText)) 
				    fFound = true;
		    }
		    if (!fFound && !strText.trim().equals("")) {
			  model1.addElement(strText);
			  mList1.repaint();
			  mMyTextField.setText("");
			  // The field is cleared and the new entry becomes the selection.
			  mList1.setSelectedIndex(model1.size() - 1);
			  mList1.repaint();
		    }
	      // The parameter and button checks run even when nothing was added.
	      checkIfDefaultParamNeeded();
		  updateButtonState();
	  }
	  
	  public void updateButtonState() {
	      DefaultListModel model1 = (DefaultListModel)mList1.getModel();
		  // Move-left is enabled only while the list has entries. Move-right is not touched here.
		  if (model1.getSize() > 0)
			  mJbMoveLeft.setEnabled(true);
		  else 
			  mJbMoveLeft.setEnabled(false);
	  }
	  
	  public void checkIfDefaultParamNeeded() {
		  DefaultListModel model1 = (DefaultListModel)mList1.getModel();
		  // The empty-named parameter is present exactly while the list is empty: the first entry
		  // removes it, and removing the last entry puts it back.
		  if (model1.getSize() > 0) 
			 mInvoc.removeParameter("");
		  else
		     mInvoc.putParameter("", new DropletInvocation.Parameter("", true));
	  }
	  
      public void setTheParam() {
    	  String strParamString = new String("");
	  }
	  
	  //---------------------------------
	  // List Selection Listener
	  //---------------------------------
	  @Override
	  public void valueChanged(ListSelectionEvent e) {
	  }		
	  
	  //---------------------------------
	  // Mouse Listener
	  //---------------------------------
      @Override
	  public void mouseClicked(MouseEvent e) {
		  // double click in the list moves the entered value over
		 Object objList = e.getSource();
		 // A double click on the list moves the text field's current value into the list, not the
		 // entry that was clicked.
		 if (e.getClickCount() == 2 && objList instanceof JList) {
			 moveLeftToRight();
		 }
	  }
	}

  /**
   * Refills a list model with the sortable properties of an output parameter's type whenever the
   * watched property changes.
   */
  public class ListPropertyChangeListener
	    implements PropertyChangeListener {
    DefaultListModel mModel = null;
    DropletWizardPage mDropletWizard = null;
    String mParam = null;
    String mParam2 = null;
    SGMLElement mCurrentElement;
    DropletInvocation mInvoc;
    public ListPropertyChangeListener (DefaultListModel pModel, DropletWizardPage pDropletWizard, String pParam, String pParam2,
                                       SGMLElement el, DropletInvocation pMInvoc) {
      mModel = pModel;
      mDropletWizard = pDropletWizard;
      mParam = pParam;
      mParam2 = pParam2;
      mCurrentElement = el;
      mInvoc = pMInvoc;
    }
    
    //---------------------------------------------------------------------------
    // This method handles changes to the property field that occur in the editor.
    //---------------------------------------------------------------------------
    @Override
    public void propertyChange(PropertyChangeEvent e) {
      // The model is cleared first, so a lookup that finds no type info or bean info leaves the
      // list empty.
      mModel.removeAllElements();
      // The scope is resolved from mParam, and the type lookup uses mParam2 within that scope.
      ParamDescriptorResolver mInvocationScope = new DynamoPageDocument.OutputParamDescriptorResolver(mCurrentElement, 
        mInvoc, mParam);
      ObjectTypeInfo info = mInvocationScope.getParamInfo(mParam2);
      if (info != null) {
        DynamicBeanInfo bi = info.getBeanInfo();
        if (bi != null) {
          DynamicPropertyDescriptor [] dpd =
            bi.getPropertyDescriptors();
          // Properties are sorted before filtering, so the list shows them in PropertySortOrder.
          ArraySorter.sort(dpd, new PropertySortOrder());
          PropertyFilter pf = new StandardPropertyFilter();
          for (int i = 0; i < dpd.length; i++) {
            if (pf.acceptProperty(dpd[i]) && 
               isSortable(dpd[i])) {
              // The page is unskipped as soon as one property qualifies. If none qualify,
              // setSkipPage is not called and the skip flag stays as it was.
              mDropletWizard.setSkipPage(false);
              mModel.addElement(dpd[i].getName());
            }
          }
        }
      }
    }
    
    /**
     * Sortable means a String, Number or Date type or subtype. Integer and BigDecimal qualify, and
     * so does java.sql.Timestamp as a Date subclass. Primitive int does not, since int.class is
     * not assignable to Number.
     */
    protected boolean isSortable(DynamicPropertyDescriptor pProperty) {
      Class cls = pProperty.getPropertyType();
      return (String.class.isAssignableFrom(cls) ||
              Number.class.isAssignableFrom(cls) ||
              Date.class.isAssignableFrom(cls));
    }
    
  }

  /**
   * Moves property names between a left JList and a right JTable of sort keys, where each row
   * carries an A-Z or Z-A icon. The sort parameter is rewritten after each button or radio action.
   */
  class ListClickListener extends MouseAdapter
  implements MouseListener, ActionListener, ListSelectionListener
  {
		/**
		 * Direction codes held in mSortDirection. The row icons, not these codes, decide what
		 * setTheParam writes.
		 */
		public final int AZ = 0;
		public final int ZA = 1;
	  String mParamName;
	  Class mType;
	  String mProperty;
	  JList mList1;
	  JTable mList2;
	  int mItemsInRightList = 0;
	  JButton mJbMoveLeft;
	  JButton mJbMoveRight;
	  /**
	   * Row list of ListRowData that this listener edits and setTheParam reads. The table is
	   * refreshed through its MyTableDataModel after changes.
	   */
	  Vector mVecTableData = null;
	  int mSortDirection = AZ;
	  JRadioButton mButtonAZ;
	  JRadioButton mButtonZA;
	  //---------------------------------
	  ListClickListener (String pParamName, 
	                        Class pType, 
	                        String pProperty,
	                        JList pList1,
	                        JTable pList2,
	                        ButtonGroup bgroup,
	                        Vector vecData,
	                        JButton jb1,
	                        JButton jb2)
	  {
		mParamName = pParamName;
		mType = pType;
		mProperty = pProperty;
		mList1 = pList1;
		mList2 = pList2;
		mJbMoveLeft = jb1;
		mJbMoveRight = jb2;
		mVecTableData = vecData;
		// The group's first two buttons are taken in the order they were added, as A-Z then Z-A,
		// so the group must hold them in that order.
		Enumeration e = bgroup.getElements();
		mButtonAZ = (JRadioButton)e.nextElement();
		mButtonZA = (JRadioButton)e.nextElement();
	  }

	//---------------------------------
	  // ActionListener implementation
	  //---------------------------------
	  @Override
	  public void actionPerformed(ActionEvent e)
	  {
		// handle changing of the radio buttons
		Object obj = e.getSource();
		// Choosing a direction also retags the selected table row's icon. Rows added later take
		// their icon from whichever radio button is selected.
		if (obj instanceof JRadioButton) {
			String strDirection = e.getActionCommand();
			if (strDirection.equals(DevApp.getResourceString("dropletWizardAtoZ")))
				mSortDirection = AZ;
			else if (strDirection.equals(DevApp.getResourceString("dropletWizardZtoA")))
				mSortDirection = ZA;
			int row = mList2.getSelectedRow();
			if (row != -1 && (mVecTableData.size() > 0))
			{
			  ListRowData objReturn;
			  objReturn = (ListRowData)mVecTableData.elementAt(row);
			  if (mSortDirection == AZ) 
			  	  objReturn.setIcon(WIZARD_SORT_AZ_ICON);
			  else if (mSortDirection == ZA) 
				  objReturn.setIcon(WIZARD_SORT_ZA_ICON);
			  mList2.repaint();
			}
		}
		
		// handle moving from listfield to draglistfield
        if (obj instanceof JButton) {
          String strDirection = e.getActionCommand();      
          if (strDirection.equals(DevApp.getResourceString("dropletWizardMoveRight"))) {
            moveLeftToRight();
          }
          else if (strDirection.equals(DevApp.getResourceString("dropletWizardMoveLeft"))) {
        	  moveRightToLeft();
          }
        }
        // write all the items in the right list to the dynatag format
        setTheParam();
	  }

	  public void moveLeftToRight() {
	      DefaultListModel model1 = (DefaultListModel)mList1.getModel();
	      MyTableDataModel model2 = (MyTableDataModel)mList2.getModel();
		  // The selected left entry is removed. It is then appended to the table, tagged with the
		  // selected direction, unless a row with the same text already exists.
		  int rowIndex = mList1.getSelectedIndex();
		  if (rowIndex != -1)
		  {
			Object obj;
		      // copy from left to right
		      obj = model1.getElementAt(rowIndex);
		      model1.removeElementAt(rowIndex);
		      boolean bFound = false;
		      Enumeration e = mVecTableData.elements();
		      // see if selected item is already on the right list
		      while (e.hasMoreElements()) {
		    	  ListRowData dataitem = (ListRowData)e.nextElement();
		    	  String strItem = dataitem.getText();
		    	  if (((String)obj).equals(strItem)) {
		    		  bFound = true;
		    	  }
		      }
		      if (!bFound) {
			     // A row is appended only while mItemsInRightList is at least the vector's size,
			     // and the count is raised before the append.
			     int rowIndex2 = mItemsInRightList;
			     if (mItemsInRightList >= mVecTableData.size()) {
		    	    mItemsInRightList++;
		    	    if (mButtonAZ.isSelected())
		    	    	mVecTableData.addElement(new ListRowData((String)obj, WIZARD_SORT_AZ_ICON));
		    	    else if (mButtonZA.isSelected())
				        mVecTableData.addElement(new ListRowData((String)obj, WIZARD_SORT_ZA_ICON));
		    	    // Writing the new row's icon back onto itself goes through
		    	    // MyTableDataModel.setValueAt, which fires a table change; refreshme fires
		    	    // another.
		    	    model2.setValueAt(model2.getValueAt(rowIndex2, 1), rowIndex2, 1);
		    	    model2.refreshme();
			     }
				 // The left selection moves to the entry now at the removed index, or to the new
				 // last entry.
				 mList1.setSelectedIndex(Math.min(model1.size() - 1, rowIndex));
				 mList1.repaint();
			     mList2.repaint();
		      }
		  }
		  mList2.addNotify();
		// write all the items in the right list to the dynatag format
	    setTheParam();
	    updateButtonState();
	  }
	    
	  public void moveRightToLeft() {
	      DefaultListModel model1 = (DefaultListModel)mList1.getModel();
	      MyTableDataModel model2 = (MyTableDataModel)mList2.getModel();
			// handle all the right hand properties
		  int rowIndex = mList2.getSelectedRow();
		  if ((rowIndex != -1) && (mVecTableData.size() > 0))
		  {
			// The removed row's text is appended to the end of the left list, not returned to its
			// old position.
			ListRowData therow = (ListRowData)mVecTableData.elementAt(rowIndex);
			// delete list entry in right list
			mVecTableData.removeElementAt(rowIndex);
			model2.refreshme();
		    mItemsInRightList--;
		    if (therow != null)
		    	// add text of deleted item to the left list
		    	model1.addElement(therow.getText());
		    // The table selection moves to the row now at the removed index, or to the new last
		    // row.
		    int iRowToSelect = Math.min(mVecTableData.size() - 1, rowIndex);
		    mList2.getSelectionModel().setSelectionInterval(iRowToSelect, iRowToSelect);
		    mList1.repaint();
		    mList2.repaint();
		  }
		  setTheParam();
		  updateButtonState();
	  }
	  
	  public void updateButtonState() {
		  TableModel model2 = mList2.getModel();
		  // Move-left is enabled only while the table has rows.
		  if (model2.getRowCount() > 0)
			  mJbMoveLeft.setEnabled(true);
		  else 
			  mJbMoveLeft.setEnabled(false);
	  }
	  
    /**
     * Builds the sort parameter from every row in order. It prefixes + for an A-Z icon and - for a
     * Z-A icon and joins rows with a comma and a space, so rows name (A-Z) and date (Z-A) give
     * +name, -date. A row with neither icon adds its bare name, and an empty table stores an
     * empty, non-output value.
     */
    public void setTheParam() {
  	  String strParamString = new String("");
		  Enumeration e = mVecTableData.elements();
		  while (e.hasMoreElements()) {
			  ListRowData dataitem = (ListRowData)e.nextElement();
			  if (dataitem.getIcon() == WIZARD_SORT_AZ_ICON)
				  strParamString += "+";
			  else if (dataitem.getIcon() == WIZARD_SORT_ZA_ICON)
				  strParamString += "-";
			  strParamString += dataitem.getText();
			  if (e.hasMoreElements())
			     strParamString += ", ";
		  }
		  getInvocation().putParameter(mParamName, new DropletInvocation.Parameter(strParamString, false));
	  }
	  
	  //---------------------------------
	  // List Selection Listener
	  //---------------------------------
	  @Override
	  public void valueChanged(ListSelectionEvent e) {
		  // make sure only one thing is selected
		  ListSelectionModel objList = (ListSelectionModel)e.getSource();
		  // Selecting a table row clears the left list's selection and sets the radio buttons to
		  // match the row's icon. A later direction click then applies to the row the user sees.
		  if (objList == mList2.getSelectionModel()) {
			  mList1.clearSelection();
			  int row = mList2.getSelectedRow();
			  if (row != -1 && row < mVecTableData.size()) {
				  ListRowData objReturn = (ListRowData)mVecTableData.elementAt(row);
				  ImageIcon imageDirection = objReturn.getIcon();
				  if (imageDirection == WIZARD_SORT_AZ_ICON) {
					  mButtonAZ.setSelected(true);
					  mButtonZA.setSelected(false);
				  }
				  else if (imageDirection == WIZARD_SORT_ZA_ICON) {
					  mButtonAZ.setSelected(false);
					  mButtonZA.setSelected(true);
				  }
			  }
		  }
		  else if (objList instanceof JList){
			  mList2.clearSelection();
		  }
	  }		
	  
	  //---------------------------------
	  // Mouse Listener
	  //---------------------------------
      @Override
	  public void mouseClicked(MouseEvent e) {
		  // handle selection in listfield/draglistfield
		 Object objList = e.getSource();
		 // A double click moves away from the clicked side. On the list, the selected entry moves
		 // into the table; on the table, the selected row moves back to the list.
		 if (e.getClickCount() == 2) {
			 if (objList instanceof JList) 
				 moveLeftToRight();
			 else if (objList instanceof JTable)
				 moveRightToLeft();
		 }
	  }
	}

  /**
   * One table row: a property name and the icon that marks its sort direction. setTheParam reads
   * the direction from which icon instance the row holds.
   */
  public class ListRowData {
	  String mStrText;
	  ImageIcon mImageDirection;
	  
	  public ListRowData(String strItem, ImageIcon theImage) {
		  mStrText = strItem;
		  mImageDirection = theImage;
	  }
	  
	  public String getText() {
		  return mStrText;
	  }
	  
	  public ImageIcon getIcon() {
		  return mImageDirection;
	  }
	  
	  public void setText (String pmStrText) {
		  mStrText = pmStrText;
	  }
	  
	  public void setIcon (ImageIcon pImage) {
		  mImageDirection = pImage;
	  }
  }
  
  /**
   * Two-column table model over a vector of ListRowData rows: column 0 is the name and column 1
   * the direction icon. It keeps a reference to the vector it is given.
   */
  public class MyTableDataModel
    extends AbstractTableModel
  {
	  Vector mVecListData = null;
	  
	  public MyTableDataModel(Vector pVec) {
		  mVecListData = pVec;
	  }
	  
	  @Override
	public int getColumnCount()  {  return 2; }
	  @Override
	public int getRowCount()     { return mVecListData.size(); }
	  @Override
	public Object getValueAt(int row, int col)
	  {
		Object objReturn = null;
		// Columns other than 0 and 1 return null.
		if (col == 0) {
			objReturn = ((ListRowData)mVecListData.elementAt(row)).getText();
		}
		if (col == 1) {
			objReturn = ((ListRowData)mVecListData.elementAt(row)).getIcon();
		}
	    return objReturn;
	  }
	  
	  @Override
	public Class getColumnClass (int c) 
	  {
	    // Declaring column 1 as ImageIcon lets JTable's default renderers draw the icon itself
	    // rather than its text.
	    if (c == 0)
		    return String.class;
	    else
	    	return ImageIcon.class;
	  }
	  
	  public void refreshme ()
	  {
	      // Fires a whole-table change, so the JTable re-reads every row and the row count.
	      fireTableDataChanged();
	  }

	  @Override
	public void setValueAt(Object aValue, int row, int column) {
		// elementAt throws ArrayIndexOutOfBoundsException for an index past the end of the vector.
		ListRowData therow = (ListRowData)mVecListData.elementAt(row);
		if (therow == null) {
			therow = new ListRowData(null, null);
			mVecListData.addElement(therow);
		}
	    if (column == 0)
	    	therow.setText((String)aValue);
	    else if (column == 1)
	       therow.setIcon((ImageIcon)aValue);
	    // Every edit fires a full-table change.
	    refreshme();
	}

	}
}

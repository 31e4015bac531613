/*
 * Provides a Swing panel base for wizard pages: default WizardPage behaviour (title, skip flag,
 * owning wizard, focus on a first field when shown) plus helpers that build rows of labels,
 * fields, buttons, tables and a title header. Each constructor picks GridBagLayout, a vertical
 * BoxLayout, or a DocumentLayout pre-filled with a title row and wrapped intro text. The add*
 * helpers append to this page, while the new* helpers fill a panel the caller passes in. Helpers
 * that cast getLayout() to DocumentLayout need a document-layout page, and the grid-bag helpers
 * share a running maximum weight that addGlue exceeds.
 */
package atg.ui.common.wizard;

import atg.ui.common.DevAction;
import atg.ui.common.DevApp;
import atg.ui.common.DevButton;
import atg.ui.common.DevLabel;
import atg.ui.common.DevLabelArea;
import atg.ui.common.DevTable;
import atg.ui.common.DevTextArea;
import atg.ui.common.DevTextField;
import atg.ui.common.DevToolBar;
import atg.ui.common.FontUtilities;
import atg.ui.common.HelpAction;
import atg.ui.common.NumericField;
import atg.ui.common.UIUtilities;
import atg.ui.document.DefaultDocumentConstraints;
import atg.ui.document.DocumentConstraints;
import atg.ui.document.DocumentLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListSelectionModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * A base class for default Wizard pages.  The
 * methods in this class implement getter/setter
 * methods for the title, first field, wizard
 * and skip page, plus helpers for building the
 * page layout.  Subclasses
 * should override the constructor and init() methods
 * to implement the user interface and the render()
 * method to implement rendering.
 */

public abstract class DefaultWizardPage extends JPanel implements WizardPage {

	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/wizard/DefaultWizardPage.java#3 $$Change: 1174377 $";
	/**
	 * Sizes and the help icon are read once from DevApp resources when the class loads. The
	 * helpers use the entry height for fields and buttons, the line height as the default row
	 * height, the indent width for left offsets and the spacer height for vertical gaps.
	 */
	public static final Dimension DEFAULT_WIZARD_ENTRY_SIZE = DevApp.getResourceSize("defaultWizardEntrySize");
	public static final ImageIcon WIZARD_HELP_ICON = DevApp.getResourceIcon("defaultWizardHelpIcon");
	public static final Dimension DEFAULT_HELP_BUTTON_SIZE = DevApp.getResourceSize("defaultWizardHelpButtonSize");
	public static final Dimension DEFAULT_WIZARD_SPACER_SIZE = DevApp.getResourceSize("defaultWizardSpacerSize");
	public static final Dimension DEFAULT_WIZARD_INDENT_SIZE = DevApp.getResourceSize("defaultWizardIndentSize");
	public static final Dimension DEFAULT_WIZARD_LINE_SIZE = DevApp.getResourceSize("defaultWizardLineSize");
	/**
	 * Returned by getTitle and set by every constructor through setTitle.
	 */
	protected String mTitle = null;

	/**
	 * Height in pixels used by addSpacer() when no height is given.
	 */
	public static final int smDefaultSpacerHeight = 10;
	/**
	 * Vertical weight given by addIndented(Component, int), so such components share spare height
	 * equally.
	 */
	public static final double smDefaultWeightY = 1.0;

	// default -- no components have a weight higher than zero
	private double mMaxWeightY = 0.0;

	/**
	 * Component that pageShown gives focus to; while null, no focus request is made.
	 */
	private Component mFirstComponent = null;
	private String mHelpID;

	// Whether the page uses a vertical box layout.
	private boolean mIsBoxLaytout = false;
	/**
	 * Returned by getSkipPage; stays false unless setSkipPage changes it.
	 */
	private boolean mSkipPage = false;
	/**
	 * Package-visible owning wizard, set through setWizard.
	 */
	Wizard mWizard = null;
	/**
	 * Values for pWhichLayout; any other value gives a GridBagLayout page.
	 */
	public static final int WIZARD_BOXLAYOUT = 0;
	public static final int WIZARD_DOCUMENTLAYOUT = 1;
	/**
	 * Localized texts read from DevApp resources once when the class loads.
	 */
	public static final String DEFAULT_INCLUDE_OUTPUT =
		DevApp.getResourceString("defaultIncludeOutputText");
	public static final String DEFAULT_INSERT_VALUE_BUTTON_TEXT =
		DevApp.getResourceString("defaultInsertValueButtonText");

	/**
	 * Builds a grid-bag page that is not double-buffered; the layout goes straight to the JPanel
	 * constructor.
	 */
	public DefaultWizardPage(String title) {
		super(new GridBagLayout(),false);
		setTitle(title);
	}

	/**
	 * Constructs a new wizard page.
	 */
	public DefaultWizardPage(String title, boolean fUseBoxLayout) {
		// Not double-buffered; the layout set below replaces the panel's default one.
		super(false);
		mIsBoxLaytout = fUseBoxLayout;
		if (fUseBoxLayout) {
			// Components stack top to bottom in the order added, and the page itself aligns left
			// and top inside its parent.
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			setAlignmentX(Component.LEFT_ALIGNMENT);
			setAlignmentY(Component.TOP_ALIGNMENT);
		} else {
			setLayout(new GridBagLayout());
		}
		setTitle(title);
	}

	/**
	 * Delegates with no extra component and with the intro text included.
	 */
	public DefaultWizardPage(String title, int pWhichLayout, String strTitle, String strText, String strHelpID) {
		this(title, pWhichLayout, strTitle, strText, strHelpID, null, true);
	}

	/**
	 * Delegates with no extra component.
	 */
	public DefaultWizardPage(String title, int pWhichLayout, String strTitle, String strText, String strHelpID,boolean bIncludeHeaders) {
		this(title, pWhichLayout, strTitle, strText, strHelpID, null, bIncludeHeaders);
	}

	/**
	 * Delegates with the intro text included.
	 */
	public DefaultWizardPage(String title, int pWhichLayout, String strTitle, String strText, String strHelpID, Component cmp)
	{
		this(title, pWhichLayout,strTitle,strText,strHelpID,cmp, true);
	}

	/**
	 * Sets up the chosen layout. Only the document layout uses strTitle, strText, strHelpID and
	 * cmp: it adds a title row with a help button, then cmp if not null, then, when
	 * bIncludeHeaders is true, a vertical space and the wrapped text. The box and grid-bag cases
	 * add nothing and ignore those arguments.
	 */
	public DefaultWizardPage(String title, int pWhichLayout, String strTitle, String strText, String strHelpID, Component cmp, boolean bIncludeHeaders) {
		super(false);
		if (pWhichLayout == WIZARD_BOXLAYOUT )
		{
			mIsBoxLaytout = true;
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			setAlignmentX(Component.LEFT_ALIGNMENT);
			setAlignmentY(Component.TOP_ALIGNMENT);
	  	} else if (pWhichLayout == WIZARD_DOCUMENTLAYOUT)
	  	{
			// We start off with a document layout.
			DocumentLayout dl=new DocumentLayout();

			// The layout's own default constraints object is kept so that the vertical space and
			// row steps below apply to the components added after them.
			DefaultDocumentConstraints defcon=dl.
				getDefaultDocumentConstraints();
			setLayout(dl);

			addTitleAreaField(strTitle, strHelpID);

			// Added with no explicit constraints, so its placement depends on the current state of
			// defcon.
			if (cmp!=null) add(cmp);

			if (bIncludeHeaders) {
				defcon.getConstraintsForVerticalSpace(DEFAULT_WIZARD_SPACER_SIZE.height);

				addMultiLineLabelField(strText, 5);
			}
			// Calls nextRow after the header so that content a subclass adds next follows it in
			// the document constraints.
			defcon.nextRow();
		} else {
			// Any pWhichLayout other than the two constants falls back to GridBagLayout.
			setLayout(new GridBagLayout());
		}
		setTitle(title);
	}

	/**
	 * Delegates with no title suffix and no page group.
	 */
	public DefaultWizardPage(String stem, String title, int pWhichLayout, boolean bIncludeHeaders) {
		this(stem,title,null,null,pWhichLayout,bIncludeHeaders);
	}

	/**
	 * Delegates with no title suffix.
	 */
	public DefaultWizardPage(String stem, String title, String pPageGroup, int pWhichLayout, boolean bIncludeHeaders) {
		this(stem,title,null,pPageGroup, pWhichLayout, bIncludeHeaders);
	}

	/**
	 * Derives the header texts from DevApp resource keys instead of taking them directly, then
	 * builds the same three layouts as the constructor that takes the texts.
	 */
	public DefaultWizardPage(String stem, String title, String strAppendTitle, String pPageGroup, int pWhichLayout, boolean bIncludeHeaders) {
		super(false);
		String strTitle = null;
		String strText = null;
		String thestem = null;
		// With a group the key prefix is stem plus group: stem wizFoo, group Bar and title Name
		// give the keys wizFooBarTitleName and wizFooBarTextName; without a group they are
		// wizFooTitleName and wizFooTextName.
		if (pPageGroup == null)
		{
			thestem = stem;
		} else
		{
			thestem = stem + pPageGroup;
		}
		if (strAppendTitle == null)
		{
			strTitle = DevApp.getResourceString(thestem + "Title" + title);
		} else
		{
			// The suffix is appended after one space to the looked-up title text.
			strTitle = DevApp.getResourceString(thestem + "Title" + title) + " "+strAppendTitle;
		}
		strText = DevApp.getResourceString(thestem + "Text" + title);
		// The help ID uses the stem alone, so all groups of one stem share it, e.g. wizFooHelpID.
		String strHelpID = stem + "HelpID";

		// Stays null here, so the add(cmp) step in the document branch is skipped.
		Component cmp = null;
		if (pWhichLayout == WIZARD_BOXLAYOUT )
		{
			mIsBoxLaytout = true;
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			setAlignmentX(Component.LEFT_ALIGNMENT);
			setAlignmentY(Component.TOP_ALIGNMENT);
	  	} else if (pWhichLayout == WIZARD_DOCUMENTLAYOUT)
	  	{
			// We start off with a document layout.
			DocumentLayout dl=new DocumentLayout();

			DefaultDocumentConstraints defcon=dl.
				getDefaultDocumentConstraints();
			setLayout(dl);

			addTitleAreaField(strTitle, strHelpID);

			if (cmp!=null) add(cmp);

			if (bIncludeHeaders) {
				defcon.getConstraintsForVerticalSpace(DEFAULT_WIZARD_SPACER_SIZE.height);

				addMultiLineLabelField(strText,5);
			}
			defcon.nextRow();
		} else {
			setLayout(new GridBagLayout());
		}
		// The page title is the raw concatenation of the arguments, not the resource text: stem
		// wizFoo, title Name, group Bar and suffix X give wizFooNameBarX.
		setTitle(stem+title+pPageGroup+strAppendTitle);
	}

	/**
	 * Builds a page for a single value: header, wrapped text, two spacer struts, an optional
	 * label, then either an editable text field or a read-only label, each followed by a ...
	 * button that fires al. The returned component also becomes the first field, so pageShown
	 * focuses it.
	 */
	public JComponent addGenericArrayPage2(String strParamName, String strTitle, String strText, String strHelpParam, ActionListener al, boolean bIndent, boolean bEdit, String strLabel)
	{
		addTitleAreaField(strTitle, strHelpParam);
		addMultiLineLabelField(strText,5);
		add(Box.createVerticalStrut(DEFAULT_WIZARD_SPACER_SIZE.height));
		add(Box.createVerticalStrut(DEFAULT_WIZARD_SPACER_SIZE.height));
		if (strLabel != null)
		{
			// The label is indented by the resource indent width and given a width of 150 pixels.
			addLabelField(strLabel, DEFAULT_WIZARD_INDENT_SIZE.width, 150);
		}
		if (bEdit)
		{
			JTextField jtf = null;
			// bIndent chooses between the resource indent width and no indent for the field row.
			if (bIndent)
			{
				jtf=addEntryButtonField(DEFAULT_WIZARD_INDENT_SIZE.width,strParamName,al);
			} else
			{
				jtf=addEntryButtonField(0,strParamName,al);
			}
			setFirstField(jtf);
			return jtf;
		} else
		{
			JLabel jtf = null;
			if (bIndent)
			{
				jtf=addLabelButtonField(DEFAULT_WIZARD_INDENT_SIZE.width,strParamName,al);
			} else
			{
				jtf=addLabelButtonField(0,strParamName,al);
			}
			setFirstField(jtf);
			return jtf;
		}
	}

	/**
	 * Builds a page with a header, wrapped text and two indented check boxes separated by spacer
	 * struts, wires the listeners and ends with glue. The returned array holds the box for
	 * strText2 at index 0 and the box for strText3 at index 1.
	 */
	protected JCheckBox[] addGenericCheckBoxPage(String strTitle, String strText, String strHelpID, String strText2, String strText3, String strParam1, String strParam2, ActionListener al1, ActionListener al2, boolean bChecked1, boolean bChecked2)
	{
		addTitleAreaField(strTitle, strHelpID);
		addMultiLineLabelField(strText,5);
		add(Box.createVerticalStrut(DEFAULT_WIZARD_SPACER_SIZE.height));
		add(Box.createVerticalStrut(DEFAULT_WIZARD_SPACER_SIZE.height));
		add(Box.createVerticalStrut(DEFAULT_WIZARD_SPACER_SIZE.height));
		JCheckBox check1 = addCheckboxField(strText2, bChecked1, DEFAULT_WIZARD_INDENT_SIZE.width);

		add(Box.createVerticalStrut(DEFAULT_WIZARD_SPACER_SIZE.height));

		JCheckBox check2 = addCheckboxField(strText3, bChecked2, DEFAULT_WIZARD_INDENT_SIZE.width);
		// Either listener may be null; that box then gets no listener.
		if (al1 != null) check1.addActionListener(al1);
		if (al2 != null) check2.addActionListener(al2);
		// Glue at the end takes the spare height, so the fields stay packed at the top.
		add(Box.createGlue());
		JCheckBox[] myarr = new JCheckBox[2];
		myarr[0] = check1;
		myarr[1] = check2;
		return myarr;
	}

	/**
	 * Returns a title for this page.
	 */
	public String getTitle() {
		return mTitle;
	}

	/**
	 * Initializes the page.  Does nothing by default; subclasses
	 * override it to set up the page.
	 */
	public void init() {
	}

	/**
	 * Renders the values on the page.  Returns an empty string by default.
	 */
	public String render() {
		return "";
	}

	/**
	 * Returns true if the fields on the page validate.
	 */
	public boolean validatePage(boolean pFinish) {
		return true;
	}

	/**
	 * Moves the focus to the first field, if one is set.
	 */
	public void pageShown() {
		if (mFirstComponent != null) mFirstComponent.requestFocus();
	}

	/**
	 * sets the first (generally editable) field on the page
	 */
	public void setFirstField(Component pComponent) {
		mFirstComponent = pComponent;
	}

	public Component getFirstField() {
		return mFirstComponent;
	}

	public boolean getSkipPage() {
		return mSkipPage;
	}

	public void setSkipPage(boolean pSkipPage) {
		mSkipPage = pSkipPage;
	}

	public String getHelpID() {
		return mHelpID;
	}

	public Wizard getWizard() {
		return mWizard;
	}

	public void setWizard(Wizard pWizard) {
		mWizard = pWizard;
	}

	/**
	 * Always returns null; this base page keeps no content panel.
	 */
	public Wizard50ContentPanel getContentPanel() {
		return null;
	}

	/**
	 * Ignores the argument; nothing is stored.
	 */
	public void setContentPanel(Wizard50ContentPanel pWizard) {
	}

    /**
     * Keeps a running maximum: after weights 1.0 and then 0.0 the value stays 1.0.
     */
    protected void setMaxWeightY(double wy)
      { mMaxWeightY = Math.max(mMaxWeightY, wy); }

    public double getMaxWeightY() {
      return mMaxWeightY;
    }

    /**
     * Requires a DocumentLayout, as the cast throws ClassCastException on any other layout. Adds
     * the optional component between two vertical spaces, then the wrapped text read from DevApp
     * under resourceKey, calling nextRow before the component, before the text and after it.
     */
    public void addHeadingText(String resourceKey, Component cmp)
    {
		DefaultDocumentConstraints defcon = ((DocumentLayout)getLayout()).getDefaultDocumentConstraints();
        defcon.nextRow();
		defcon.getConstraintsForVerticalSpace(DEFAULT_WIZARD_SPACER_SIZE.height);
		if (cmp!= null) add(cmp);
		defcon.getConstraintsForVerticalSpace(DEFAULT_WIZARD_SPACER_SIZE.height);
        defcon.nextRow();
		addMultiLineLabelField(DevApp.getResourceString(resourceKey),5);
        defcon.nextRow();
    }

	/*
	 * Adds a component with a leading and trailing label to a document layout
	 */
	public void addLabelledComponent(String strLeft,String strRight,Component jtf, int indent, int iWidth)
	{
		// Same DocumentLayout requirement as addHeadingText. The three parts are placed one after
		// another on the right, the first offset by indent and the next two by 10.
		DefaultDocumentConstraints defcon=((DocumentLayout) getLayout()).getDefaultDocumentConstraints();

		add(new DevLabel(strLeft),defcon.getConstraintsForOnRight(DocumentConstraints.size(14,0,14,0),indent));
		// The middle component gets the default font before it is placed.
		jtf.setFont(FontUtilities.getDefaultFont());
		add(jtf,defcon.getConstraintsForOnRight(DocumentConstraints.size(1,iWidth,14,0),10));
		add(new DevLabel(strRight),defcon.getConstraintsForOnRight(DocumentConstraints.size(14,0,14,0),10));
	}

	/*
	 * Adds a component stretching over the whole page and a component below
	 */
	public void addMaxSizeCmpWithPreferredSizeCmpBelow(JComponent cmpMain, JComponent cmp2, int pHeightForLowerComponent) {
		// Places the scrolled main component with pHeightForLowerComponent passed into its size,
		// then, after nextRow, a 5-pixel space and cmp2.
		DefaultDocumentConstraints defcon=((DocumentLayout) getLayout()).getDefaultDocumentConstraints();

		addMaxSizeCmp(cmpMain,pHeightForLowerComponent);
		defcon.nextRow();
		defcon.getConstraintsForVerticalSpace(5);
		add(cmp2,defcon.getConstraintsForOnRight(DocumentConstraints.size(14)));
	}

	/*
	 * Adds a component stretching over the whole page
	 */
	public void addMaxSizeCmp(JComponent cmpMain)
	{
		// Delegates with 0 as the lower-component height.
		DefaultDocumentConstraints defcon=((DocumentLayout) getLayout()).getDefaultDocumentConstraints();
		addMaxSizeCmp(cmpMain, 0);
	}

	/*
	 * Adds a component stretching over the whole page
	 */
	public void addMaxSizeCmp(JComponent cmpMain, int pHeightForLowerComponent)
	{
		DefaultDocumentConstraints defcon=((DocumentLayout) getLayout()).getDefaultDocumentConstraints();
		defcon.getConstraintsForVerticalSpace(DEFAULT_WIZARD_SPACER_SIZE.height);
		// cmpMain is wrapped in a scroll pane from UIUtilities, and that pane, not cmpMain,
		// becomes the child of this page.
		add(UIUtilities.createScrollPane(cmpMain),defcon.getConstraintsForOnRight(DocumentConstraints.size(16,0,18,pHeightForLowerComponent)));
	}

	/**
	 * One row of two strings for MyTextTextDataModel.
	 */
	public class TextTextRowData
	{
		String strText1;
		String strText2;

		public TextTextRowData(String strItem1, String strItem2)
		{
			strText1 = strItem1;
			strText2 = strItem2;
		}

		public String getText1()
		{
			return strText1;
		}

		public void setText1(String pstrText)
		{
			strText1 = pstrText;
		}

		public String getText2()
		{
			return strText2;
		}

		public void setText2(String pstrText)
		{
			strText2 = pstrText;
		}
	}

	/**
	 * Table model over a caller-owned Vector of TextTextRowData, shown as two String columns with
	 * only the second editable. The Vector is held by reference, so rows the caller adds appear
	 * after refreshme.
	 */
	public class MyTextTextDataModel extends AbstractTableModel
	{
		Vector vecListData = null;
		String [] mTitleStrings = null;

		public MyTextTextDataModel(Vector pVec, String[] pTitleStrings)
		{
			vecListData = pVec;
			mTitleStrings = pTitleStrings;
		}

		public MyTextTextDataModel(Vector pVec)
		{
			vecListData = pVec;
		}

		public int getColumnCount() { return 2; }
		public int getRowCount() {
			return vecListData.size();
		}
		public String getColumnName(int column) {
			// Without titles every header is empty; with titles the array needs an entry for each
			// column index asked for, here 0 and 1.
			if (mTitleStrings != null) return mTitleStrings[column];
			return "";
		}
		public boolean isCellEditable(int row, int col)
		{
			return col==1;
		}
		/**
		 * Each element is cast to TextTextRowData; any column other than 0 or 1 gives null.
		 */
		public Object getValueAt(int row, int col)
		{
			Object objReturn=null;
			if (col==0)
			{
				objReturn = ((TextTextRowData)vecListData.elementAt(row)).getText1();
			}
			if (col==1)
			{
				objReturn = ((TextTextRowData)vecListData.elementAt(row)).getText2();
			}
			return objReturn;
		}

		public Class getColumnClass(int c) {
				return String.class;
		}
		public void refreshme()
		{
			fireTableDataChanged();
		}
		public void setValueAt(Object aValue, int row, int column)
		{
			// When the slot holds null, a fresh row is appended to the end of the Vector and the
			// value is written into that row.
			TextTextRowData therow = (TextTextRowData)vecListData.elementAt(row);
			if (therow == null)
			{
				therow = new TextTextRowData(null,null);
				vecListData.addElement(therow);
			}
			if (column ==0)
				therow.setText1((String)aValue);
			else if (column ==1)
				therow.setText2((String)aValue);
			// Fires a full data-changed event, so the table redraws every row after a single cell
			// edit.
			refreshme();
		}
	}

	/**
	 * One row of a check box value and a text for MyCheckBoxTextDataModel.
	 */
	public class BooleanTextRowData
	{
		Boolean bYesNo;
		String strText;

		public BooleanTextRowData(boolean bVal, String strItem)
		{
			bYesNo = new Boolean(bVal);
			strText = strItem;
		}

		public String getText()
		{
			return strText;
		}

		public void setText(String pstrText)
		{
			strText = pstrText;
		}

		public Boolean getBoolean()
		{
			return bYesNo;
		}

		public void setBoolean(Boolean bVal)
		{
			bYesNo = bVal;
		}
	}

	/**
	 * Two-column model over BooleanTextRowData: column 0 reports Boolean, which JTable's default
	 * renderer and editor show as a check box, and only that column is editable.
	 */
	public class MyCheckBoxTextDataModel extends AbstractTableModel
	{
		Vector vecListData = null;
		String [] mTitleStrings = null;

		public MyCheckBoxTextDataModel(Vector pVec, String[] pTitleStrings)
		{
			vecListData = pVec;
			mTitleStrings = pTitleStrings;
		}

		public MyCheckBoxTextDataModel(Vector pVec)
		{
			vecListData = pVec;
		}

		public int getColumnCount() { return 2; }
		public int getRowCount() {
			return vecListData.size();
		}
		public String getColumnName(int column) {
			if (mTitleStrings != null) return mTitleStrings[column];
			return "";
		}
		public boolean isCellEditable(int row, int col)
		{
			return col==0;
		}
		public Object getValueAt(int row, int col)
		{
			Object objReturn=null;
			if (col==0)
			{
				objReturn = ((BooleanTextRowData)vecListData.elementAt(row)).getBoolean();
			}
			if (col==1)
			{
				objReturn = ((BooleanTextRowData)vecListData.elementAt(row)).getText();
			}
			return objReturn;
		}

		public Class getColumnClass(int c) {
			// The first column holds the check boxes, the rest is text.
			if (c==0)
			{
				return Boolean.class;
			}
			return String.class;
		}
		public void refreshme()
		{
			fireTableDataChanged();
		}
		public void setValueAt(Object aValue, int row, int column)
		{
			// A null slot is handled as in MyTextTextDataModel: a new row with false and no text
			// is appended and edited.
			BooleanTextRowData therow = (BooleanTextRowData)vecListData.elementAt(row);
			if (therow == null)
			{
				therow = new BooleanTextRowData(false,null);
				vecListData.addElement(therow);
			}
			if (column ==0)
				therow.setBoolean((Boolean)aValue);
			else if (column ==1)
				therow.setText((String)aValue);
			refreshme();
		}
	}

	/**
	 * Row of a check box value and two texts. The check state is held twice, in bYesNo and in the
	 * inner BooleanText, and setBoolean updates both; the first text lives only in the inner
	 * BooleanText.
	 */
	public class BooleanTextTextRowData
	{
		Boolean bYesNo;
		String strText2;
		BooleanText bt = null;

		public BooleanTextTextRowData(boolean bVal, String strItem1, String strItem2)
		{
			bYesNo = new Boolean(bVal);
			strText2 = strItem2;
			bt = new BooleanText(new Boolean(bVal), strItem1);
		}

		public String getText1()
		{
			return bt.getText();
		}

		public void setText1(String pstrText)
		{
			bt.setText(pstrText);
		}

		public String getText2()
		{
			return strText2;
		}

		public void setText2(String pstrText)
		{
			strText2 = pstrText;
		}

		public Boolean getBoolean()
		{
			return bYesNo;
		}

		public void setBoolean(Boolean bVal)
		{
			bYesNo = bVal;
			bt.setBoolean(bVal);
		}

		public BooleanText getBooleanText()
		{
			return bt;
		}
		/**
		 * Copies the values into the existing inner BooleanText instead of keeping pbt. A null pbt
		 * only resets the inner check state to false; bYesNo and the text stay as they were.
		 */
		public void setBooleanText(BooleanText pbt)
		{
			if (pbt != null)
			{
				bt.setBoolean(pbt.getBoolean());
				bt.setText(pbt.getText());
			} else
				bt.setBoolean(new Boolean(false));
		}
	}

	/**
	 * Mutable pair of a Boolean and a String, used inside BooleanTextTextRowData.
	 */
	public class BooleanText
	{
		Boolean mBool;
		String mString;

		public BooleanText(Boolean pBool, String pStr)
		{
			mBool = pBool;
			mString = pStr;
		}

		public String getText()
		{
			return mString;
		}

		public void setText(String str)
		{
			mString = str;
		}

		public Boolean getBoolean()
		{
			return mBool;
		}

		public void setBoolean(Boolean bool)
		{
			mBool = bool;
		}
	}

	/**
	 * Three-column model over BooleanTextTextRowData: a Boolean check column and two String
	 * columns. Columns 0 and 2 are editable, and column 1 is read-only.
	 */
	public class MyCheckBoxTextTextDataModel extends AbstractTableModel
	{
		Vector vecListData = null;
		String [] mTitleStrings = null;

		public MyCheckBoxTextTextDataModel(Vector pVec, String[] pTitleStrings)
		{
			vecListData = pVec;
			mTitleStrings = pTitleStrings;
		}

		public MyCheckBoxTextTextDataModel(Vector pVec)
		{
			vecListData = pVec;
		}

		public int getColumnCount() { return 3; }
		public int getRowCount() {
			return vecListData.size();
		}
		public String getColumnName(int column) {
			// With titles, the array needs an entry for each of the three columns.
			if (mTitleStrings != null) return mTitleStrings[column];
			return "";
		}
		public boolean isCellEditable(int row, int col)
		{
			return col==0 || col==2;
		}
		public Object getValueAt(int row, int col)
		{
			Object objReturn=null;
			if (col==0)
			{
				objReturn = ((BooleanTextTextRowData)vecListData.elementAt(row)).getBoolean();
			}
			if (col==1)
			{
				objReturn = ((BooleanTextTextRowData)vecListData.elementAt(row)).getText1();
			}
			if (col==2)
			{
				objReturn = ((BooleanTextTextRowData)vecListData.elementAt(row)).getText2();
			}
			return objReturn;
		}

		public Class getColumnClass(int c) {
			// The first column holds the check boxes, the rest is text.
			if (c==0)
			{
				return Boolean.class;
			}
			return String.class;
		}
		public void refreshme()
		{
			fireTableDataChanged();
		}
		public void setValueAt(Object aValue, int row, int column)
		{
			// A null slot gets a new false row with no texts appended at the end, as in the
			// two-column models.
			BooleanTextTextRowData therow = (BooleanTextTextRowData)vecListData.elementAt(row);
			if (therow == null)
			{
				therow = new BooleanTextTextRowData(false,null,null);
				vecListData.addElement(therow);
			}
			if (column ==0)
				therow.setBoolean((Boolean)aValue);
			else if (column ==1)
				therow.setText1((String)aValue);
			else if (column ==2)
				therow.setText2((String)aValue);
			refreshme();
		}
	}

	/**
	 * Adds a row of the default line height holding one radio button; when iWidth is not 0 the
	 * button is fixed at iWidth by 30 pixels. The button is not put in any ButtonGroup here.
	 */
	protected JRadioButton addRadioButtonField(String strText, int iSpace, int iWidth, boolean bChecked)
	{
		JPanel jp = createHorizontalPanel(0); // means use default.
		JRadioButton myjtf = newRadioButtonField(jp, strText, iSpace, iWidth, 30, true, bChecked);
		add(jp);
		return myjtf;
	}

	/**
	 * Adds a 30-pixel-high row with the button after an iSpace strut. A non-null el must be an
	 * ActionListener, or the cast throws ClassCastException.
	 */
	protected JButton addButtonField(String strText, int iSpace, int iWidth, EventListener el) {
		JPanel jp = createHorizontalPanel(30);
		JButton myjtf = newButtonField(jp, strText, iSpace, iWidth,0,true);
		add(jp);
		if (el != null)
			myjtf.addActionListener((ActionListener)el);
		return myjtf;
	}

	//
	// Add a special button field for inserting values into a text field
	//
	protected JButton addButtonField(String strText, EventListener el) {
		// Builds a top-aligned row holding a DevButton created from the key
		// defaultWizardInsertValue, followed by glue that keeps it at the left.
		JPanel myHorizontalTitlePanel = new JPanel(true) {};
		myHorizontalTitlePanel.setLayout(new BoxLayout(myHorizontalTitlePanel,
													   BoxLayout.X_AXIS));
		myHorizontalTitlePanel.setAlignmentY(Component.TOP_ALIGNMENT);
		add(myHorizontalTitlePanel);

		Font barButtonFont = FontUtilities.getRegisteredFont("defaultFont");
		JButton myTitleButton = new DevButton("defaultWizardInsertValue");
		Insets in = myTitleButton.getMargin();
		// Halves the left and right margins with integer division, so a margin of 5 becomes 2; top
		// and bottom stay unchanged.
		myTitleButton.setMargin(new Insets(in.top,in.left/2,in.bottom,in.right/2));
		myTitleButton.setAlignmentY(Component.BOTTOM_ALIGNMENT);
		myTitleButton.setFont(barButtonFont);

		myHorizontalTitlePanel.add(myTitleButton);
		myHorizontalTitlePanel.add(Box.createHorizontalGlue());

		if (el != null)
			myTitleButton.addActionListener((ActionListener)el);
		return myTitleButton;
	}

	/**
	 * Adds an iSpace strut, the button and, when bFill is true, glue to jp, and returns the
	 * button. With iWidth 0 the button keeps its own sizes. Otherwise its width is fixed at iWidth
	 * for preferred, minimum and maximum size, and its height is iHeight, or the natural height
	 * when iHeight is 0.
	 */
	protected JButton newButtonField(JPanel jp, String strLabel, int iSpace, int iWidth, final int iHeight, boolean bFill)
	{
		JButton myjtf = null;
		if (iWidth==0)
		{
			myjtf = new DevButton(strLabel,AbstractButton.LEFT);
		} else
		{
			myjtf = new DevButton(strLabel,AbstractButton.LEFT) {
				public Dimension getPreferredSize() {
					if (iHeight==0)
					{
						return new Dimension(iWidth,super.getPreferredSize().height);
					} else
					{
						return new Dimension(iWidth,iHeight);
					}
				}
				public Dimension getMinimumSize() {
					if (iHeight==0)
					{
						return new Dimension(iWidth,super.getMinimumSize().height);
					} else
					{
						return new Dimension(iWidth,iHeight);
					}
				}
				public Dimension getMaximumSize() {
					if (iHeight==0)
					{
						return new Dimension(iWidth,super.getMaximumSize().height);
					}
					else
						return new Dimension(iWidth,iHeight);
				}
			};
		}
		myjtf.setAlignmentY(Component.TOP_ALIGNMENT);
		jp.add(Box.createHorizontalStrut(iSpace));
		jp.add(myjtf);
		if (bFill) jp.add(Box.createHorizontalGlue());
		return myjtf;
	}

	/**
	 * Same sizing rules and strut and glue order as newButtonField, plus the default font;
	 * bChecked sets the initial selection.
	 */
	protected JRadioButton newRadioButtonField(JPanel jp, String strLabel, int iSpace, int iWidth, final int iHeight, boolean bFill, boolean bChecked)
	{
		JRadioButton myjtf = null;
		if (iWidth==0)
		{
			myjtf = new JRadioButton(strLabel,bChecked);
		} else
		{
			myjtf = new JRadioButton(strLabel,bChecked) {
				public Dimension getPreferredSize() {
					if (iHeight==0)
					{
						return new Dimension(iWidth,super.getPreferredSize().height);
					} else
					{
						return new Dimension(iWidth,iHeight);
					}
				}
				public Dimension getMinimumSize() {
					if (iHeight==0)
					{
						return new Dimension(iWidth,super.getMinimumSize().height);
					} else
					{
						return new Dimension(iWidth,iHeight);
					}
				}
				public Dimension getMaximumSize() {
					if (iHeight==0)
					{
						return new Dimension(iWidth,super.getMaximumSize().height);
					} else
					{
						return new Dimension(iWidth,iHeight);
					}
				}
			};
		}
		myjtf.setAlignmentY(Component.TOP_ALIGNMENT);
		myjtf.setFont(FontUtilities.getDefaultFont());
		jp.add(Box.createHorizontalStrut(iSpace));
		jp.add(myjtf);
		if (bFill) jp.add(Box.createHorizontalGlue());
		return myjtf;
	}

	/**
	 * With iWidth 0 the label keeps its natural size; otherwise its preferred and minimum width
	 * are iWidth while JLabel decides the maximum. The label is black in the default font, after
	 * an iSpace strut and before optional glue.
	 */
	protected JLabel newLabelField(JPanel jp, String strLabel, int iSpace, final int iWidth, boolean bFillGlue)
	{
		JLabel myjtf = null;

		if (iWidth==0)
		{
			myjtf = new JLabel(strLabel);
		} else
		{
			myjtf = new JLabel(strLabel) {
				public Dimension getPreferredSize() {
					return new Dimension(iWidth,super.getPreferredSize().height);
				}
				public Dimension getMinimumSize() {
					return new Dimension(iWidth,super.getMinimumSize().height);
				}
			};
		}

		myjtf.setAlignmentY(Component.TOP_ALIGNMENT);
		myjtf.setFont(FontUtilities.getDefaultFont());
		myjtf.setForeground(Color.black);

		jp.add(Box.createHorizontalStrut(iSpace));
		jp.add(myjtf);

		if (bFillGlue)
		{
			jp.add(Box.createHorizontalGlue());
		}
		return myjtf;
	}

	/**
	 * strLabel is the field's initial text. With iWidth 0 all sizes are natural; otherwise
	 * preferred and minimum size are iWidth wide and iHeight high, or natural height when iHeight
	 * is 0.
	 */
	protected JTextField newTextField(JPanel jp, String strLabel, int iSpace, final int iWidth, final int iHeight, final int iMaxWidth, boolean bFillGlue)
	{
		JTextField myjtf = null;
		if (iWidth==0)
		{
			myjtf = new DevTextField(strLabel);
		} else
		{
			myjtf = new DevTextField(strLabel) {
				public Dimension getPreferredSize() {
					if (iHeight==0)
					{
						return new Dimension(iWidth,super.getPreferredSize().height);
					} else
					{
						return new Dimension(iWidth,iHeight);
					}
				}
				public Dimension getMinimumSize() {
					if (iHeight==0)
					{
						return new Dimension(iWidth,super.getMinimumSize().height);
					} else
					{
						return new Dimension(iWidth,iHeight);
					}
				}
				// iMaxWidth 0 keeps the natural maximum; otherwise the maximum width is iMaxWidth
				// and the height follows the same iHeight rule. E.g. iWidth 125, iHeight 25 and
				// iMaxWidth 125 fix the field at 125 by 25.
				public Dimension getMaximumSize() {
					if (iMaxWidth==0)
					{
						return new Dimension(super.getMaximumSize().width,super.getMaximumSize().height);
					} else if (iHeight == 0)
					{
						return new Dimension(iMaxWidth,super.getMaximumSize().height);
					} else
					{
						return new Dimension(iMaxWidth,iHeight);
					}
				}
			};
		}

		myjtf.setAlignmentY(Component.TOP_ALIGNMENT);
		myjtf.setFont(FontUtilities.getDefaultFont());
		jp.add(Box.createHorizontalStrut(iSpace));
		jp.add(myjtf);

		if (bFillGlue)
		{
			jp.add(Box.createHorizontalGlue());
		}
		return myjtf;
	}

	/**
	 * Adds an empty combo box after an iSpace strut and always adds glue after it. A nonzero
	 * iWidth fixes the preferred and maximum width, while the minimum stays natural.
	 */
	protected JComboBox newComboField(JPanel jp, String strLabel, int iSpace, final int iWidth)
	{
		JComboBox myjcb = null;
		if (iWidth==0)
		{
			myjcb = new JComboBox();
		} else
		{
			myjcb = new JComboBox() {
				public Dimension getPreferredSize() {
					return new Dimension(iWidth,super.getPreferredSize().height);
				}
				public Dimension getMaximumSize() {
					return new Dimension(iWidth,super.getMaximumSize().height);
				}
			};
		}

		myjcb.setAlignmentY(Component.TOP_ALIGNMENT);
		myjcb.setFont(FontUtilities.getDefaultFont());
		jp.add(Box.createHorizontalStrut(iSpace));
		jp.add(myjcb);
		jp.add(Box.createHorizontalGlue());
		return myjcb;
	}

	/**
	 * Puts a text area with iRows rows and initial text strLabel into jp inside a scroll pane, and
	 * returns the area itself, not the pane.
	 */
	protected JTextArea newTextAreaField(JPanel jp, String strLabel, int iSpace, boolean bFillRemainingWidth, int iRows)
	{
		JTextArea area = new JTextArea(strLabel);
		area.setRows(iRows);
		jp.add(Box.createHorizontalStrut(iSpace));
		jp.add(UIUtilities.createScrollPane(area));
		if (bFillRemainingWidth) jp.add(Box.createHorizontalGlue());
		return area;
	}

	/**
	 * Adds a row of the default line height holding one label with trailing glue; iWidth 0 keeps
	 * the label's natural width.
	 */
	protected Component addLabelField(String strLabel, int iSpace, int iWidth) {
		JPanel jp = createHorizontalPanel(0); // means use default.
		JLabel myjtf = newLabelField(jp, strLabel, iSpace, iWidth, true);
		add(jp);
		return myjtf;
	}

	/**
	 * Returns a horizontal BoxLayout panel whose preferred and maximum height are fixed to
	 * iHeight, or to the resource line height when iHeight is 0. Width still comes from the
	 * children, so in a vertical box such a row keeps its height.
	 */
	public JPanel createHorizontalPanel(final int iHeight)
	{
		JPanel myHorizontalPanel = new JPanel(true) {
			public Dimension getPreferredSize() {
				if (iHeight==0)
				{
					return new Dimension(super.getPreferredSize().width,DEFAULT_WIZARD_LINE_SIZE.height);
				} else
				{
					return new Dimension(super.getPreferredSize().width,iHeight);
				}
			}
			public Dimension getMaximumSize() {
				if (iHeight==0)
				{
					return new Dimension(super.getMaximumSize().width,DEFAULT_WIZARD_LINE_SIZE.height);
				} else
				{
					return new Dimension(super.getMaximumSize().width,iHeight);
				}
			}
		};
		myHorizontalPanel.setLayout(new BoxLayout(myHorizontalPanel,
													   BoxLayout.X_AXIS));
		myHorizontalPanel.setAlignmentY(Component.TOP_ALIGNMENT);
		return myHorizontalPanel;
	}

	/**
	 * Like createHorizontalPanel but stacks children top to bottom, and iHeight is used as given,
	 * with no default for 0.
	 */
	public JPanel createVerticalPanel(final int iHeight)
	{
		JPanel myHorizontalPanel = new JPanel(true) {
			public Dimension getPreferredSize() {
				return new Dimension(super.getPreferredSize().width,iHeight);
			}
			public Dimension getMaximumSize() {
				return new Dimension(super.getMaximumSize().width,iHeight);
			}
		};
		myHorizontalPanel.setLayout(new BoxLayout(myHorizontalPanel,
													   BoxLayout.Y_AXIS));
		myHorizontalPanel.setAlignmentY(Component.TOP_ALIGNMENT);
		return myHorizontalPanel;
	}

	/**
	 * Adds a default-height row, fills it through newLabelTextField and returns the text field.
	 */
	protected JTextField addLabelTextField(String strLabel, int iSpace, int iWidth, int iRemainder, int iLabelWidth, int iMaxEntryWidth, boolean bFillLine) {
		JPanel myHorizontalPanel = this.createHorizontalPanel(0);
		add(myHorizontalPanel);

		return newLabelTextField(myHorizontalPanel,strLabel,iSpace,iWidth,iRemainder,iLabelWidth,iMaxEntryWidth,bFillLine);
	}

	/**
	 * Places a label of width iLabelWidth, a 5-pixel gap, then an empty text field iMaxEntryWidth
	 * wide and 25 high whose maximum width is also iMaxEntryWidth. With iMaxEntryWidth 0 the field
	 * keeps its natural sizes.
	 */
	protected JTextField newLabelTextField(JPanel myHorizontalPanel, String strLabel, int iSpace, int iWidth, int iRemainder, int iLabelWidth, int iMaxEntryWidth, boolean bFillLine) {
		newLabelField(myHorizontalPanel, strLabel, iSpace, iLabelWidth,false);
		myHorizontalPanel.add(Box.createHorizontalStrut(5));
		return newTextField(myHorizontalPanel,"",0,iMaxEntryWidth,25,iMaxEntryWidth,bFillLine);
	}

	/**
	 * Adds a row: an iIndent strut, myjtf, an iSpace strut and a square ... button whose side is
	 * the resource entry height, then glue; afterwards adds glue to the page. Returns the button
	 * for the caller to attach a listener.
	 */
	protected JButton addComponentButtonField(int iIndent, Component myjtf, String strParamName, int iSpace) {
		JPanel myHorizontalPanel = new JPanel(true) {};
		myHorizontalPanel.setLayout(new BoxLayout(myHorizontalPanel,
													   BoxLayout.X_AXIS));
		myHorizontalPanel.setAlignmentY(Component.TOP_ALIGNMENT);
		add(myHorizontalPanel);
		myHorizontalPanel.add(Box.createHorizontalStrut(iIndent));

		myHorizontalPanel.add(myjtf);
		myHorizontalPanel.add(Box.createHorizontalStrut(iSpace));

		JButton myButton = new DevButton ("...",AbstractButton.LEFT) {
			int iMySize = DEFAULT_WIZARD_ENTRY_SIZE.height;
			public Dimension getPreferredSize() {
				return new Dimension(iMySize,iMySize);
			}
			public Dimension getMaximumSize() {
				return new Dimension(iMySize,iMySize);
			}
			public Dimension getMinimumSize() {
				return new Dimension(iMySize,iMySize);
			}
		};
		myButton.setAlignmentY(Component.TOP_ALIGNMENT);
		myHorizontalPanel.add(myButton);
		myHorizontalPanel.add(Box.createHorizontalGlue());
		add(Box.createGlue());
		return myButton;
	}

	/**
	 * Delegates to addMultiLineLabelField with the same arguments.
	 */
	protected JTextArea addMultiLineLabelField2(String strText, int iSize)
	{
		return addMultiLineLabelField(strText, iSize);
	}

	/**
	 * The minimum of 40 by 0 lets a layout shrink the area to 40 pixels wide and to no height.
	 */
	protected DevTextArea newTitleTextAreaField(JPanel jp, String strLabel, int iSpace, boolean bFillRemainingWidth)
	{
		DevTextArea mylabel = new DevTextArea (strLabel) {
			public Dimension getMinimumSize() {
				return new Dimension(40,0);
			}
		};
		jp.add(Box.createHorizontalStrut(iSpace));
		jp.add(mylabel);
		if (bFillRemainingWidth) jp.add(Box.createHorizontalGlue());

		return mylabel;
	}

	// A read-only, borderless, word-wrapping text area used as a multi-line label.
	protected JTextArea addMultiLineLabelField(String pText, int pSize)
	{
		// Wraps the area in its own horizontal panel with trailing glue, adds that panel to the
		// page and returns the area.
		JPanel panel = new JPanel(true);
		panel.setLayout(new BoxLayout(panel,BoxLayout.X_AXIS));
		panel.setAlignmentY(Component.TOP_ALIGNMENT);

		DevTextArea textArea = this.newTitleTextAreaField(panel,pText,0,true);

		textArea.setFont("defaultFont");
		// The large size and maximum let the enclosing BoxLayout stretch the area as wide as the
		// panel allows, so word wrapping follows the space available.
		textArea.setSize(new Dimension(9999,9999));
		textArea.setMaximumSize(new Dimension(9999,9999));
		// Transparent, read-only and borderless, so the text reads as a label on the page
		// background.
		textArea.setOpaque(false);
		textArea.setEditable(false);
		
		textArea.setBackground(this.getBackground());
		textArea.setText(pText);
		textArea.setAlignmentY(Component.TOP_ALIGNMENT);

		textArea.setBorder(null);

		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);

		add(panel);

		return textArea;
	}

	/**
	 * Returns, without adding it, a vertical panel of cmp over a strut space pixels high, aligned
	 * at its bottom.
	 */
	protected JPanel addComponentWithSpaceBelow(Component cmp, int space)
	{
		JPanel myVerticalPanel = new JPanel(true) {};

		// Caps the maximum width at the component's current width.
		BoxLayout myLayout = new BoxLayout(myVerticalPanel,
												 BoxLayout.Y_AXIS) {
			// Reads cmp's width each time the layout asks, so the width cap follows cmp's current
			// size; the maximum height is 100.
			public Dimension maximumLayoutSize(Container target) {
				return new Dimension(cmp.getSize().width,100);
			}
		};

		myVerticalPanel.setLayout(myLayout);

		myVerticalPanel.add(cmp);
		myVerticalPanel.add(Box.createVerticalStrut(space));

		myVerticalPanel.setAlignmentY(Component.BOTTOM_ALIGNMENT);
		return myVerticalPanel;
	}

	/**
	 * Adds two rows to the page, each followed by a 5-pixel strut: the large bold title with glue
	 * and a fixed-size help button running HelpAction for strHelpID, then a 1-pixel black rule.
	 */
	public void addTitleAreaField(String strTitle, String strHelpID)
	{
		JPanel myHorizontalTitlePanel = new JPanel(true) {};
		myHorizontalTitlePanel.setLayout(new BoxLayout(myHorizontalTitlePanel,
													   BoxLayout.X_AXIS));
		myHorizontalTitlePanel.setAlignmentY(Component.TOP_ALIGNMENT);
		add(myHorizontalTitlePanel);

		JLabel myTitleLabel = new DevLabel(strTitle);
		myTitleLabel.setForeground(Color.black);
		// The title and the help button's panel are both bottom-aligned in the row, so their
		// bottoms line up; the strut below the button then raises it by the font descent toward
		// the text baseline.
		myTitleLabel.setAlignmentY(Component.BOTTOM_ALIGNMENT);
		myTitleLabel.setFont(FontUtilities.getLargeRegisteredFont("defaultFont",Font.BOLD));

		myHorizontalTitlePanel.add(myTitleLabel);
		myHorizontalTitlePanel.add(Box.createHorizontalGlue());

		JButton myTitleButton = new JButton(WIZARD_HELP_ICON) {
			public Dimension getPreferredSize() {
				return new Dimension(DEFAULT_HELP_BUTTON_SIZE.width,DEFAULT_HELP_BUTTON_SIZE.height);
			}
			public Dimension getMaximumSize() {
				return new Dimension(DEFAULT_HELP_BUTTON_SIZE.width,DEFAULT_HELP_BUTTON_SIZE.height);
			}
			public Dimension getMinimumSize() {
				return new Dimension(DEFAULT_HELP_BUTTON_SIZE.width,DEFAULT_HELP_BUTTON_SIZE.height);
			}
		};

		myTitleButton.addActionListener (new HelpAction(strHelpID));
		myTitleButton.setAlignmentY(Component.BOTTOM_ALIGNMENT);

		Toolkit mytoolkit = Toolkit.getDefaultToolkit();

		FontMetrics fm = mytoolkit.getFontMetrics(FontUtilities.getLargeRegisteredFont("defaultFont"));
		// The space below the help button matches the title font's descent.
		myHorizontalTitlePanel.add(addComponentWithSpaceBelow(myTitleButton, fm.getDescent()));

		add(Box.createVerticalStrut(5));

		JPanel myHorizontalTitlePanel2 = new JPanel(true) {};
		myHorizontalTitlePanel2.setLayout(new BoxLayout(myHorizontalTitlePanel2,
													   BoxLayout.X_AXIS));
		myHorizontalTitlePanel2.setAlignmentY(Component.TOP_ALIGNMENT);
		add(myHorizontalTitlePanel2);

		// A black panel fixed at 6000 by 1 pixels draws the rule across the row.
		JPanel mySep = new JPanel() {
			public Dimension getPreferredSize() {
				return new Dimension(6000,1);
			}
			public Dimension getMaximumSize() {
				return new Dimension(6000,1);
			}
			public Dimension getMinimumSize() {
				return new Dimension(6000,1);
			}
		};
	    mySep.setBackground(Color.black);
		mySep.setForeground(Color.black);
		myHorizontalTitlePanel2.add(mySep);

		add(Box.createVerticalStrut(5));
	}

	/**
	 * Adds a text area with a lowered bevel and no scroll pane; the fixed preferred size of 200 by
	 * 200 and minimum of 100 by 100 govern its size.
	 */
	protected void addRecessedTextAreaField()
	{
		JTextArea mytext = new JTextArea(50,60);
		mytext.setBorder(BorderFactory.createLoweredBevelBorder()) ;

		mytext.setPreferredSize(new Dimension(200,200));
		mytext.setMinimumSize(new Dimension(100,100));

		add(mytext);
	}

	/**
	 * Adds an empty six-row text area in a scroll pane and returns the area; a non-null dl hears
	 * every change to its document.
	 */
	protected JTextArea addTextAreaBox(String pParamName, boolean pIsDefault, String strText, DocumentListener dl)
	{
		JTextArea area = new JTextArea();
		area.setRows(6);

		if (dl !=null)
		{
			area.getDocument().addDocumentListener(dl);
		}
		add(UIUtilities.createScrollPane(area));

		return area;
	}

	/**
	 * Does nothing here; a subclass can override it.
	 */
	public void setTheParameter(String strParam, String strValue, boolean oParam)
	{
	}

	/**
	 * Adds one row: optional indent, strText1, a 10-pixel gap, a four-column NumericField fixed at
	 * 30 pixels wide, another gap and strText2, then page glue. ev is cast to DocumentListener, so
	 * it must implement that interface. Returns the numeric field.
	 */
	protected Component addLabelIntegerEditLabelField(String strText1, String strText2, int indent, final String strParam, EventListener ev)
	{
		JPanel myHorizontalPanel = new JPanel(true) {};
		myHorizontalPanel.setLayout(new BoxLayout(myHorizontalPanel,
													   BoxLayout.X_AXIS));
		myHorizontalPanel.setAlignmentY(Component.TOP_ALIGNMENT);
		add(myHorizontalPanel);

		JLabel mylabel1 = new DevLabel(strText1);
		mylabel1.setForeground(Color.black);
		JLabel mylabel2 = new DevLabel(strText2);
		mylabel2.setForeground(Color.black);

		mylabel1.setAlignmentY(Component.TOP_ALIGNMENT);
		mylabel1.setBackground(this.getBackground());
		mylabel2.setAlignmentY(Component.TOP_ALIGNMENT);
		mylabel2.setBackground(this.getBackground());

		// A strut is added only for a positive indent, so 0 or a negative value starts the row at
		// the left edge.
		if (indent>0)
			myHorizontalPanel.add(Box.createHorizontalStrut(indent));
		myHorizontalPanel.add(mylabel1);
		myHorizontalPanel.add(Box.createHorizontalStrut(10));

		JTextField myjtf = new NumericField(4) {
			public Dimension getPreferredSize() {
				Dimension dim = super.getPreferredSize();
				return new Dimension(30, dim.height);
			}
			public Dimension getMaximumSize() {
				Dimension dim = super.getMaximumSize();
				return new Dimension(30, dim.height);
			}

		};
		myjtf.setFont(FontUtilities.getDefaultFont());
		myjtf.getDocument().addDocumentListener((DocumentListener)ev);

		myjtf.setAlignmentY(Component.TOP_ALIGNMENT);
		myHorizontalPanel.add(myjtf);

		myHorizontalPanel.add(Box.createHorizontalStrut(10));
		myHorizontalPanel.add(mylabel2);

		myHorizontalPanel.add(Box.createHorizontalGlue());

		add(Box.createGlue());

		return myjtf;
	}

	/**
	 * Does nothing here; a subclass can override it.
	 */
	public void setTheListener(Component myjtf, String strParam, boolean bBool)
	{
	}

	/**
	 * Delegates with no indent.
	 */
	protected JCheckBox addCheckboxField(String strText, boolean bChecked)
	{
		return addCheckboxField(strText,bChecked,0);
	}

	protected JCheckBox addCheckboxField(String strText, boolean bChecked, int iIndent)
	{
		// Passes the resource line height explicitly, which gives the same row height as passing
		// 0.
		JPanel myHorizontalTitlePanel = createHorizontalPanel(DEFAULT_WIZARD_LINE_SIZE.height);
		add(myHorizontalTitlePanel);

		JCheckBox button = new JCheckBox(strText,bChecked);
		button.setFont(FontUtilities.getDefaultFont());

		// Only a positive indent adds a strut.
		if (iIndent>0) myHorizontalTitlePanel.add(Box.createHorizontalStrut(iIndent));
		myHorizontalTitlePanel.add(button);
		myHorizontalTitlePanel.add(Box.createHorizontalGlue());
		return button;
	}

	/**
	 * Returns, without adding it, a centered vertical panel of cmp, cmp2, an iSpace strut and
	 * cmp3, then glue. Null components are skipped but the strut is always added, and only cmp2
	 * and cmp3 get their alignment set.
	 */
	protected JPanel addThreeVerticalComponents(Component cmp, JComponent cmp2,
			JComponent cmp3, int iSpace) {
		JPanel myVerticalPanel = new JPanel(true) {};
		myVerticalPanel.setAlignmentY(Component.TOP_ALIGNMENT);
		myVerticalPanel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
		BoxLayout myLayout = new BoxLayout(myVerticalPanel,
												 BoxLayout.Y_AXIS);
		myVerticalPanel.setLayout(myLayout);
		if (cmp2 != null) {
			cmp2.setAlignmentY(Component.TOP_ALIGNMENT);
			cmp2.setAlignmentX(JLabel.CENTER_ALIGNMENT);
		}
		if (cmp3 != null) {
			cmp3.setAlignmentY(Component.TOP_ALIGNMENT);
			cmp3.setAlignmentX(JLabel.CENTER_ALIGNMENT);
		}

		if (cmp != null)
            myVerticalPanel.add(cmp);
		if (cmp2 != null)
            myVerticalPanel.add(cmp2);
        myVerticalPanel.add(Box.createVerticalStrut(iSpace));
		if (cmp3 != null)
            myVerticalPanel.add(cmp3);
		myVerticalPanel.add(Box.createVerticalGlue());

		return myVerticalPanel;
	}

	/**
	 * Returns, without adding it, a borderless white scroll pane showing cmp, with preferred,
	 * maximum and minimum height all fixed to iHeight.
	 */
	protected Component addComponentInScrollPane(Component cmp, final int iHeight) {
		JScrollPane jsp = new JScrollPane() {
			public Dimension getPreferredSize() {
				return new Dimension(super.getPreferredSize().width,iHeight);
			}
			public Dimension getMaximumSize() {
				return new Dimension(super.getMaximumSize().width,iHeight);
			}
			public Dimension getMinimumSize() {
				return new Dimension(super.getMinimumSize().width,iHeight);
			}
		};
		jsp.setBorder(null);
		jsp.setBackground(Color.white);
		jsp.getViewport().add(cmp);
		return jsp;
	}

	/**
	 * Adds a row with a lowered-bevel label that prefers 600 pixels of width, needs at least 300
	 * and has the entry height, plus a ... button 10 pixels to its right; al, if given, goes on
	 * the button. Returns the label.
	 */
	protected JLabel addLabelButtonField(int iIndent, final String strParamName, ActionListener al) {
		JLabel myjtf = new JLabel() {
			public Dimension getPreferredSize() {
				return new Dimension(600,DEFAULT_WIZARD_ENTRY_SIZE.height);
			}
			public Dimension getMaximumSize() {
				return new Dimension(600,DEFAULT_WIZARD_ENTRY_SIZE.height);
			}
			public Dimension getMinimumSize() {
				return new Dimension(300,DEFAULT_WIZARD_ENTRY_SIZE.height);
			}
		};
		myjtf.setAlignmentY(Component.TOP_ALIGNMENT);
		myjtf.setBackground(this.getBackground());
		myjtf.setBorder(BorderFactory.createLoweredBevelBorder()) ;

		JButton myButton = addComponentButtonField(iIndent, myjtf, strParamName,10);
		if (al != null)
			myButton.addActionListener(al);
		return myjtf;
	}

	/**
	 * Same row as addLabelButtonField, but returns both parts: index 0 is the label and index 1
	 * the button.
	 */
	protected Component[] addLabelButtonField2(int iIndent, final String strParamName, ActionListener al) {
		JLabel myjtf = new JLabel() {
			public Dimension getPreferredSize() {
				return new Dimension(600,DEFAULT_WIZARD_ENTRY_SIZE.height);
			}
			public Dimension getMaximumSize() {
				return new Dimension(600,DEFAULT_WIZARD_ENTRY_SIZE.height);
			}
			public Dimension getMinimumSize() {
				return new Dimension(300,DEFAULT_WIZARD_ENTRY_SIZE.height);
			}
		};
		myjtf.setAlignmentY(Component.TOP_ALIGNMENT);
		myjtf.setBackground(this.getBackground());
		myjtf.setBorder(BorderFactory.createLoweredBevelBorder()) ;

		JButton myButton = addComponentButtonField(iIndent, myjtf, strParamName,10);
		if (al != null)
			myButton.addActionListener(al);
		Component retarr[] = new Component[2];
		retarr[0] = myjtf;
		retarr[1] = myButton;
		return retarr;
	}

	/**
	 * Adds a 30-pixel-high row: after an iIndent strut, an empty text field with preferred and
	 * minimum size 100 by 20 and a natural maximum, a 5-pixel gap and a 20 by 20 ... button, then
	 * page glue. al, if given, goes on the button; the text field is returned.
	 */
	protected JTextField addEntryButtonField(int iIndent, String strParamName, ActionListener al) {
		JPanel jp2 = createHorizontalPanel(30);
		JTextField myjtf = newTextField(jp2,"",iIndent,100,20,0,false);
		jp2.add(Box.createHorizontalStrut(5));
		JButton mybutt = newButtonField(jp2,"...", 0,20,20,false);
		add(jp2);
		add(Box.createGlue());
		if (al != null)
			mybutt.addActionListener(al);
		return myjtf;
	}

	/**
	 * Adds a row of the resource line height holding a combo box over strArray, fixed at iWidth by
	 * the resource entry height, after an iSpace strut.
	 */
	protected JComboBox addComboBoxField(int iSpace, final int iWidth, String []strArray) {
		JPanel myHorizontalPanel = createHorizontalPanel(DEFAULT_WIZARD_LINE_SIZE.height);
		add(myHorizontalPanel);
		JComboBox myjtf = new JComboBox(strArray) {
			public Dimension getPreferredSize() {
				return new Dimension(iWidth,DEFAULT_WIZARD_ENTRY_SIZE.height);
			}
			public Dimension getMaximumSize() {
				return new Dimension(iWidth,DEFAULT_WIZARD_ENTRY_SIZE.height);
			}
			public Dimension getMinimumSize() {
				return new Dimension(iWidth,DEFAULT_WIZARD_ENTRY_SIZE.height);
			}
		};
		myjtf.setAlignmentY(Component.TOP_ALIGNMENT);
		myHorizontalPanel.add(Box.createHorizontalStrut(iSpace));
		myHorizontalPanel.add(myjtf);
		myHorizontalPanel.add(Box.createHorizontalGlue());
		return myjtf;
	}

	/**
	 * Builds a table with grid lines and optional headers, adds it inside a scroll pane with
	 * preferred size 10 by 100, and returns the table itself.
	 */
	protected JTable addTableField(TableModel dataModel, boolean bHeaders)
	{
		JTable mytab = newTableField(dataModel, 0,true, bHeaders);
        add(tableScrollPane(mytab, 10));
		return mytab;
	}

	/**
	 * Wraps cmp in a white scroll pane with preferred height 100 and width iWidth, or the pane's
	 * own preferred width when iWidth is 0. The pane is returned, not added.
	 */
	public Component tableScrollPane(Component cmp, final int iWidth) {
		JScrollPane jsp = null;
		if (iWidth==0)
		{
			jsp = new JScrollPane(cmp) {
				public Dimension getPreferredSize() {
					return new Dimension(super.getPreferredSize().width,100);
				}
			};
		} else
		{
			jsp = new JScrollPane(cmp) {
				public Dimension getPreferredSize() {
					return new Dimension(iWidth,100);
				}
			};
		}
		jsp.setForeground(Color.white);
		jsp.setBackground(Color.white);
		return jsp;
	}

	/**
	 * Creates a DevTable over dataModel; a nonzero iWidthTable fixes its preferred and maximum
	 * size at that width by 100. bHeaders false removes the header, and bShowLines chooses grid
	 * lines with 1-pixel spacing or no lines with no spacing.
	 */
	public JTable newTableField(TableModel dataModel, final int iWidthTable, boolean bShowLines, boolean bHeaders)
	{
		JTable tableView=null;
		if (iWidthTable==0)
		{
			tableView=new DevTable(dataModel);
		} else
		{
			tableView=new DevTable(dataModel) {
				public Dimension getPreferredSize() {
					return new Dimension(iWidthTable,100);
				}
				public Dimension getMaximumSize() {
					return new Dimension(iWidthTable,100);
				}
			};
		}

		tableView.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		tableView.setBackground(Color.white);
		if (!bHeaders)
			tableView.setTableHeader(null);

		tableView.setSelectionModel(new DefaultListSelectionModel());
		tableView.setAlignmentX(Component.LEFT_ALIGNMENT);
		if (bShowLines)
		{
			tableView.setShowHorizontalLines(true);
			tableView.setShowVerticalLines(true);
			tableView.setIntercellSpacing(new Dimension(1, 1));
		} else
		{
			tableView.setShowHorizontalLines(false);
			tableView.setShowVerticalLines(false);
			tableView.setIntercellSpacing(new Dimension(0, 0));
		}
		return tableView;
	}

	/**
	 * Action built from the key applyaction; its handler returns at once.
	 */
	class ApplyAction extends DevAction {
		ApplyAction() {
			super("applyaction");
		}
		public void actionPerformed(ActionEvent e) {
			return;
		}
	}

	/**
	 * Action built from the key removeaction; its handler returns at once.
	 */
	class RemoveAction extends DevAction {
		RemoveAction() {
			super("removeaction");
		}
		public void actionPerformed(ActionEvent e) {
			return;
		}
	}

	/**
	 * Builds and returns, without adding it, a 250-pixel-high titled panel of rows whose texts
	 * come from DevApp resources: label, text field, label, combo box, label and a three-row text
	 * area, then a toolbar with 80-pixel buttons for ApplyAction and RemoveAction.
	 */
	public JPanel newSubPanel()
	{
		JPanel myvert = createVerticalPanel(250);
		myvert.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED),DevApp.getResourceString("defaultWizardEditItemDesc")));

		JPanel jp1 = createHorizontalPanel(DEFAULT_WIZARD_LINE_SIZE.height);
		newLabelField(jp1,DevApp.getResourceString("defaultWizardPageName"),25,50,true);
		myvert.add(jp1);

		JPanel jp2 = createHorizontalPanel(DEFAULT_WIZARD_LINE_SIZE.height);
		newTextField(jp2,DevApp.getResourceString("defaultWizardPageDescription"),25,125,25,125,true);
		myvert.add(jp2);

		JPanel jp3 = createHorizontalPanel(DEFAULT_WIZARD_LINE_SIZE.height);
		newLabelField(jp3,DevApp.getResourceString("defaultWizardPagePropertyType"),25,50,true);
		myvert.add(jp3);

		JPanel jp4 = createHorizontalPanel(DEFAULT_WIZARD_LINE_SIZE.height);
		newComboField(jp4,DevApp.getResourceString("defaultWizardPageString"),25,125);
		myvert.add(jp4);

		JPanel jp5 = createHorizontalPanel(DEFAULT_WIZARD_LINE_SIZE.height);
		newLabelField(jp5,DevApp.getResourceString("defaultWizardPageDescOptional"),25,50,true);
		myvert.add(jp5);

		JPanel jp6 = createHorizontalPanel(50);
		newTextAreaField(jp6,DevApp.getResourceString("defaultWizardPageArticle"),25,false,3);
		myvert.add(jp6);

		DevAction mApplyAction = new ApplyAction();
		DevAction mRemoveAction = new RemoveAction();

		DevToolBar mButtonBar = new DevToolBar();
		mButtonBar.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));
		mButtonBar.add(Box.createHorizontalStrut(30));

		// The apply text sits to the right of the button's icon, and the remove text sits to its
		// left.
		JButton buttonAdd = mButtonBar.addFixedWidth(mApplyAction,80);
		buttonAdd.setVerticalTextPosition(AbstractButton.CENTER);
		buttonAdd.setHorizontalTextPosition(AbstractButton.RIGHT);
		buttonAdd.setText(DevApp.getResourceString("defaultWizardPageApplyEdits"));
		buttonAdd.setFont(FontUtilities.getDefaultFont());
		mButtonBar.add(Box.createHorizontalStrut(5));

		JButton buttonRemove = mButtonBar.addFixedWidth(mRemoveAction,80);
		buttonRemove.setVerticalTextPosition(AbstractButton.CENTER);
		buttonRemove.setHorizontalTextPosition(AbstractButton.LEFT);
		buttonRemove.setText(DevApp.getResourceString("defaultWizardPageRemove"));
		buttonRemove.setFont(FontUtilities.getDefaultFont());

		mButtonBar.add(Box.createHorizontalGlue());
		myvert.add(mButtonBar);

		myvert.add(Box.createGlue());
		return myvert;
	}

	/**
	 * Sets only the column's maximum width, so the column can still be drawn narrower than pWidth.
	 */
	public void setColumnWidth(JTable pTable, int pColumn, int pWidth)
	{
		TableColumnModel model = pTable.getColumnModel();
		TableColumn column = model.getColumn(pColumn);
		column.setMaxWidth(pWidth);
	}

	public void setTitle(String pTitle)
	{
		mTitle = pTitle;
	}

	/**
	 * Uses smDefaultWeightY, so the component shares spare height with others of weight 1.0; on a
	 * box-layout page it is simply added.
	 */
	public void addIndented(Component pComponent, int pIndent)
	{
		this.addIndented(pComponent, pIndent, smDefaultWeightY);
	}

	/**
	 * Always uses GridBagConstraints, even on a box-layout page, and lets the component span
	 * pWidth columns; otherwise it matches the three-argument version.
	 */
	public void addIndented(Component pComponent, int pIndent, int pWidth, double weightY)
	{
        GridBagConstraints gbc = new GridBagConstraints();

        gbc.gridx = 0;
        // gridx 0 with gridy RELATIVE puts each component in column 0 on the row below the last
        // one added.
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.gridwidth = pWidth;
        gbc.gridheight = 1;

        gbc.weightx = 1.0;
        gbc.weighty = weightY;

        setMaxWeightY(weightY);

        gbc.fill = GridBagConstraints.BOTH;

        // The left inset grows by 15 pixels per indent level from 10, so indent 0 gives 10 and
        // indent 2 gives 40; the right inset is always 10.
        gbc.insets = new Insets(0, 10 + (pIndent * 15), 0, 10);

        add(pComponent, gbc);
    }

    /**
     * Adds an indented component to the page and specifies how much growth is
     * required for its position. Specifically, the value of weightY determines how
     * much extra space this component should be given depending on the blank
     * space assigned to the container. Two components with the same weightY are
     * given the same amount of growth. With a box layout the component is simply
     * added and weightY is ignored.
     */
    public void addIndented(Component pComponent, int pIndent, double weightY)
    {
	// With a box layout the component goes in without constraints, and mMaxWeightY is left
	// unchanged.
	if(mIsBoxLaytout) {
		add(pComponent);
	} else {
        GridBagConstraints gbc = new GridBagConstraints();

        gbc.gridx = 0;
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;

        gbc.weightx = 1.0;
        gbc.weighty = weightY;

        // Recorded so that a later addGlue gets a higher weight than this component.
        setMaxWeightY(weightY);

        gbc.fill = GridBagConstraints.BOTH;

        gbc.insets = new Insets(0, 10 + (pIndent * 15), 0, 10);

        add(pComponent, gbc);
	}
    }

    /**
     * Adds vertical glue to the grid bag layout. Its weightY is set to
     * getMaxWeightY() + 1, so it is given more of the extra vertical space
     * than any component added so far.
     */
    public void addGlue()
    {
        GridBagConstraints gbc = new GridBagConstraints();

        gbc.gridx = 0;
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;

        gbc.weightx = 1.0;
        // E.g. after components of weight 1.0 the glue gets 2.0 and the maximum becomes 2.0, so a
        // second addGlue gets 3.0.
        gbc.weighty = getMaxWeightY() + 1;
        setMaxWeightY(gbc.weighty);

        gbc.fill = GridBagConstraints.BOTH;

        add(Box.createVerticalGlue(), gbc);
    }

    /**
     * Adds a default-sized spacer
     */
    public void addSpacer()
    {
       addSpacer(smDefaultSpacerHeight);
    }

    /**
     * Adds a spacer of a specific size
     */
    public void addSpacer(int height)
    {
       // A fixed-height strut on the next row; weighty 0 means it never grows, and the running
       // maximum weight is not touched.
       GridBagConstraints gbc = new GridBagConstraints();

        gbc.gridx = 0;
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;

        gbc.weightx = 1.0;
        gbc.weighty = 0.0;

        gbc.fill = GridBagConstraints.BOTH;

        add(Box.createVerticalStrut(height), gbc);
    }

    /**
     * Adds a DevLabelArea to the page.
     */
    public void addLabelArea(String pText)
    {
        DevLabelArea area = new DevLabelArea(pText);

        // Weight 0.0 gives the area no share of spare vertical space and leaves the running
        // maximum unchanged.
        addIndented(area, 0, 0.0);
    }

    /**
     * Adds a label to the page.
     */
    public void addLabel(String pText)
    {
        JLabel label = new JLabel(pText);

        // Weight 0.0 gives the label no share of spare vertical space and leaves the running
        // maximum unchanged.
        addIndented(label, 0, 0.0);
    }


}

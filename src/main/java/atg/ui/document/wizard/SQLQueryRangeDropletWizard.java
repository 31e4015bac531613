/*
 * Builds, across six wizard pages, the invocation of a range droplet driven by a SQL query
 * component. The first page lets the user pick or create a query component, and on validation
 * stores it as "queryBean". It then asks the live component for its argument list and refills the
 * row vector that the second page's table shows, un-skipping that page when arguments exist. The
 * second page writes each name/value row back into the invocation. The remaining pages bind
 * "howMany", "output", "outputStart", "outputEnd" and "empty" through listeners on their fields,
 * all sharing the enclosing wizard's single invocation.
 */
package atg.ui.document.wizard;

import atg.droplet.DropletInvocation;
import atg.ui.common.DevApp;
import atg.ui.common.DevButton;
import atg.ui.common.DevCheckBox;
import atg.ui.common.DevLabel;
import atg.ui.common.DevSecurityDialog;
import atg.ui.common.DevTable;
import atg.ui.common.DevTextArea;
import atg.ui.common.DevTextField;
import atg.ui.common.NumericField;
import atg.ui.common.UIUtilities;
import atg.ui.common.wizard.DefaultWizardPage;
import atg.ui.component.ComponentCreator;
import atg.ui.component.ComponentPicker;
import atg.ui.component.ConfigurationStateSaver;
import atg.ui.component.model.ComponentClient;
import atg.ui.component.model.ComponentTreeObject;
import atg.ui.document.DefaultDocumentConstraints;
import atg.ui.document.DocumentConstraintConstants;
import atg.ui.document.DocumentConstraints;
import atg.ui.document.DocumentLayout;
import atg.ui.document.sgmleditor.DynamoPageEditorFrame;
import atg.ui.document.wizard.sql.SQLDropletWizard;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.LineBorder;
import javax.swing.table.TableColumnModel;

// ---- SQLQueryRangeDropletWizard ----
public class SQLQueryRangeDropletWizard extends SQLDropletWizard implements DocumentConstraintConstants {

  //-------------------------------------
  // member variables and constants
  //-------------------------------------

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/wizard/SQLQueryRangeDropletWizard.java#3 $$Change: 1174377 $";

  /**
   * Passed as the filter argument to ComponentPicker, so the picker's listing is narrowed by it
   * rather than showing every component.
   */
  SQLQueryParamFilter FILTER = new SQLQueryParamFilter();

  /**
   * Minimum pixel widths for the variable name column and the value column of the table on the
   * second page.
   */
  final static int COLUMN_1_MIN_WIDTH = 50;
  final static int COLUMN_2_MIN_WIDTH = 50;

  /**
   * Rows shown in the variable table; created by the VariableNamesPage constructor and cleared and
   * refilled by ArrayPage.validatePage, so it stays null until that page is built.
   */
  Vector vecTableDataVars = null;
  /**
   * Assigned in addPages; ArrayPage.validatePage checks it for null before filling the table.
   */
  DropletWizardPage tablePage = null;
  /**
   * Table model over vecTableDataVars; refreshme must be called after the vector changes so the
   * table redraws.
   */
  DefaultWizardPage.MyTextTextDataModel dataModelVars = null;

  /**
   * Prefix for resource keys, e.g. WIZARD_STEM+"Title" looks up "sqlQueryRangeWizardTitle".
   */
  final static String WIZARD_STEM = "sqlQueryRangeWizard";


  //-------------------------------------
  // constructor(s)
  //-------------------------------------

  public SQLQueryRangeDropletWizard() {

    super();
    setTitle(DevApp.getResourceString(WIZARD_STEM+"Title"));
  }


  //-------------------------------------
  // member methods
  //-------------------------------------

  // --- general methods droplet wizards inherits from wizard ---

  public void addPages() {

    // create an Invocation
    setInvocation(new ComponentDropletInvocation(getComponentTreeObject()));

    // add everything
    addPage(new ArrayPage("Page1"));
    // VariableNamesPage must be built before any validation of ArrayPage runs, because that
    // validation reads tablePage, vecTableDataVars and dataModelVars, which are only set here and
    // in that page's constructor.
    addPage(tablePage=new VariableNamesPage("Page2"));
    addPage(new OutputPage("Page3"));
    addPage(new OutputBeginPage("Page4"));
    addPage(new OutputEndPage("Page5"));
    addPage(new EmptyPage("Page6"));
  }

  // --- pages ---

  class ArrayPage extends DropletWizard.DropletWizardPage {

    /**
     * A label, not a text field, holding the chosen component's pathname; validatePage reads its
     * text to locate the component.
     */
    JLabel jtf = null;
    /**
     * Argument names last returned by the query component's getArgumentList.
     */
    String[] strList = null;


    public ArrayPage(String title) {
      super(WIZARD_STEM, title, 1, true);
      // Create button handler: builds a component from the "Dynamo"/"SQL Query" template and shows
      // its pathname; the "queryBean" parameter is written later by validatePage from the label
      // text.
      ActionListener createListener = new ActionListener() {
	  public void actionPerformed(ActionEvent e) {
            try {
	      Object obj = e.getSource();
	      if (obj instanceof JButton) {
		Frame f = UIUtilities.getFrameAncestor((Component)obj);
		ComponentCreator ccreat = new ComponentCreator(f, getProjectModel());
		ComponentClient cclient = getProjectModel().
		  getComponentClient();
		ConfigurationStateSaver css = ccreat.createNewComponent(cclient.
		  getComponentTemplate("Dynamo", "SQL Query"));
		// A null state from the creator leaves the label unchanged.
		if (css != null) {
		  ComponentTreeObject cto = ccreat.saveComponentState(null,
							   css, null);
		  jtf.setText(cto.getPathname());
		}
	      }
            } catch (atg.security.SecurityException se) {
	      // Security failures are shown in a dialog instead of propagating out of the event
	      // handler.
	      DevSecurityDialog.showSecurityDialog(SQLQueryRangeDropletWizard.this, se);
	    }
	  }
	};
      DefaultDocumentConstraints defcon = 
	((DocumentLayout)getLayout()).getDefaultDocumentConstraints();

      // add text
      defcon.getConstraintsForVerticalSpace(DefaultWizardPage.DEFAULT_WIZARD_SPACER_SIZE.height*3);
      add(new DevLabel(DevApp.getResourceString(WIZARD_STEM+"SelectQuery")),
	  defcon.getConstraintsForOnRight(DocumentConstraints.size(14,0,14,0),
					  DEFAULT_WIZARD_INDENT_SIZE.width));
      defcon.nextRow();
      defcon.getConstraintsForVerticalSpace(DefaultWizardPage.DEFAULT_WIZARD_SPACER_SIZE.height);

      // add text field
      DevLabel lab = new DevLabel();
      // Read-only display made to look like an entry field by matching the page background and
      // adding a lowered bevel.
      lab.setBackground(getBackground());
      lab.setBorder(BorderFactory.createLoweredBevelBorder());
      add(lab,
	  defcon.getConstraintsForOnRight(DocumentConstraints.size(18,DEFAULT_WIZARD_ENTRY_SIZE.height+10,1,DEFAULT_WIZARD_ENTRY_SIZE.height),
                                          DEFAULT_WIZARD_INDENT_SIZE.width));

      // The "..." button opens the component picker wired up below.
      JButton myButton = new DevButton("...", 2);
      add(myButton, defcon.getConstraintsForOnRight(DocumentConstraints.size(1, DEFAULT_WIZARD_ENTRY_SIZE.height,
                                                         1, DEFAULT_WIZARD_ENTRY_SIZE.height),10));

      defcon.nextRow();

      // add box showing spacer (just to move things down)
      defcon.getConstraintsForVerticalSpace(DEFAULT_WIZARD_SPACER_SIZE.height*3);

      // add a button for creating a new SQL Query component
      JButton createSQLButt = new DevButton("sqlQueryRangeDropletWizardCreateSQLQuery");
      add(createSQLButt, defcon.
	  getConstraintsForOnRight(DocumentConstraints.size(14),
                                   DEFAULT_WIZARD_INDENT_SIZE.width));
                 
      createSQLButt.addActionListener(createListener);

      // Final copies are needed so the anonymous listener can capture these locals.
      final JLabel mylabel = lab;
      jtf = lab;
      final JButton mybutton = myButton;
      ActionListener buttpick = new ActionListener()
        {
          public void actionPerformed(ActionEvent e) {
	    ComponentTreeObject cto = null;
	    cto = ComponentPicker.getComponentInCategory(
	       UIUtilities.getFrameAncestor(mybutton), 
               DevApp.getResourceString(WIZARD_STEM+"SelectSQLQueryBean"),
               mProjectModel,
               FILTER, null,
               DevApp.getResourceString(WIZARD_STEM+"SQLQueries"));
	    // The picker returns null when nothing was chosen, which keeps the previous selection.
	    if (cto != null) {
               String strTextForfield = null;
               
               strTextForfield = cto.getPathname(); //showing pathname of SQL Query bean
               mylabel.setText(strTextForfield);

	       // Stores the plain pathname; validatePage later overwrites it with the "bean:" prefixed
	       // form.
	       getInvocation().putParameter("queryBean", new DropletInvocation.Parameter(strTextForfield, false));
	    }
          }

        };
        mybutton.addActionListener(buttpick);

    }


    /**
     * Always returns true, so leaving this page is never blocked; failures while reading arguments
     * only leave the table as it was after clearing.
     */
    public boolean validatePage(boolean pFinish) {

       boolean bRet = true;

       String strBeanName = jtf.getText();

       // Empty type and argument arrays describe a call to the no-argument getArgumentList.
       Class[] paramTypes=new Class[0];
       Object[] args=new Object[0];

       if (tablePage != null) {

	 // Prefixes the label text, e.g. "db/MyQuery" becomes "bean:db/MyQuery", while the component
	 // calls below use "/db/MyQuery".
	 getInvocation().putParameter("queryBean", new DropletInvocation.Parameter("bean:"+strBeanName, false));

	 try {
            // get the argument names from the SQL Query bean
            mProjectModel.getComponentClient().setComponentActive("/"+jtf.getText(), true);
   	    // The component is activated first so that getArgumentList is invoked on a running
   	    // instance.
   	    strList =  (String[])mProjectModel.getComponentClient().
               invokeComponentMethod("/"+jtf.getText(), "getArgumentList", paramTypes, args, false);
            // Clearing before refill makes revisiting this page replace the rows rather than
            // append, which also discards values typed on the next page.
            vecTableDataVars.removeAllElements();

            // A null list leaves the table empty and the skip state of the next page unchanged.
            if (strList != null) { //means there were query args/parameters found in the SQL

               for(int index=0; index < strList.length; index++) {

                  //make the new list of var names
                  vecTableDataVars.addElement(new TextTextRowData(strList[index], ""));
                  // Repeated for every argument; only the first call has an effect beyond the
                  // first row.
                  tablePage.setSkipPage(false);
	       } 
            }
            // Tells the table the vector was rebuilt.
            dataModelVars.refreshme();
         }
         catch (Exception exc) {
         }
       }

       return bRet;
    }

  } // end ArrayPage


  /**
   * Second page: edits the values for the query's arguments and copies them into the invocation.
   */
  class VariableNamesPage extends SQLDropletWizardPage {

    ValueCellEditor vce = null;


    public VariableNamesPage(String strTitle) {
      super(WIZARD_STEM, strTitle, 1, true);

      // Created here and shared through the outer field with ArrayPage, which fills it.
      vecTableDataVars = new Vector();
      MyTextTextDataModel dataModel = new MyTextTextDataModel(vecTableDataVars);
      dataModelVars = dataModel;

      // add spaced element (to push the label that follows to an offset)
      DefaultDocumentConstraints defcon = 
        ((DocumentLayout)getLayout()).getDefaultDocumentConstraints();
      // Vertical spacer that pushes the header labels down.
      defcon.getConstraintsForVerticalSpace(DEFAULT_WIZARD_SPACER_SIZE.height*2);

      // add table headers
      add(new DevLabel("Variable Name"), defcon.
          getConstraintsForOnRight(DocumentConstraints.size(1,150,14,0),0));
      add(new DevLabel("Value"), defcon.getConstraintsForOnRight(DocumentConstraints.size(14,0,14,0),0));
      defcon.nextRow();

      // create a table
      DevTable tableView = new DevTable(dataModel);
      tableView.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      tableView.setBackground(Color.white);
      // The JTable header is removed; the two DevLabels added above act as headers.
      tableView.setTableHeader(null);
      // Replacing the selection model drops the mode set earlier, which is why single selection is
      // applied again below.
      tableView.setSelectionModel(new DefaultListSelectionModel());
      tableView.setShowHorizontalLines(true);
      tableView.setShowVerticalLines(true);
      tableView.setIntercellSpacing(new Dimension(1,1));
      tableView.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      JScrollPane jsp = new JScrollPane(tableView);
      // A tiny preferred size lets addMaxSizeCmp govern the scroll pane's real size.
      jsp.setPreferredSize(new Dimension(10,10));
      jsp.setForeground(Color.white);
      jsp.setBackground(Color.white);
      jsp.getViewport().setBackground(Color.white);
      addMaxSizeCmp(jsp);

      // set column 1 width
      setColumnWidth(tableView, 0, 150);
      // Hidden by default; ArrayPage un-skips it once the query reports arguments.
      setSkipPage(true);

      // set the cell editor for the table. The data model should assign the presentation for the cell.

      TableColumnModel cm = tableView.getColumnModel();
      JTextField jtf = new DevTextField();
      jtf.setBorder(new LineBorder(Color.black));

      // Replaces the line border set just above with a left-padded empty border.
      jtf.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));
      DefaultCellEditor dce = new DefaultCellEditor(jtf);
      // With a count of zero any click on a name cell starts editing.
      dce.setClickCountToStart(0);
      cm.getColumn(0).setCellEditor(dce);
      cm.getColumn(0).setCellRenderer(new ParamCellRenderer());
      cm.getColumn(0).setMinWidth(COLUMN_1_MIN_WIDTH);
      // Kept in a field so validatePage can commit an edit that is still in progress.
      vce = new ValueCellEditor();
      cm.getColumn(1).setCellEditor(vce);
      cm.getColumn(1).setCellRenderer(new ValueCellRenderer());
      cm.getColumn(1).setMinWidth(COLUMN_2_MIN_WIDTH);

    }


    /**
     * Stopping the edit first pushes the text still in the cell editor into the row data; without
     * it the last typed value would be lost. Each row then sets or overwrites the invocation
     * parameter named by its first column.
     */
    public boolean validatePage(boolean pFinish) {

       // stop editing in the cells
       vce.stopCellEditing();

       // use the data to assemble the droplet parameter strings
       Enumeration e = vecTableDataVars.elements();
       TextTextRowData dataitem;

       while (e.hasMoreElements()) {
          dataitem = (TextTextRowData) e.nextElement();

          String strParam = dataitem.getText1();
          String strValue = dataitem.getText2();

          //this is what overwrites values
	  getInvocation().putParameter(strParam, new DropletInvocation.Parameter(strValue, false));
       }

       // Never blocks navigation.
       return (true);
    }
  } // end VariableNamesPage


  /**
   * Third page: the number of rows to show ("howMany") and the "output" template.
   */
  class OutputPage  extends DropletWizardPage{
    public OutputPage(String strTitle) {
      super(WIZARD_STEM, strTitle, 1, false);

      // add the Show box:
      DefaultDocumentConstraints defcon = 
         ((DocumentLayout)getLayout()).getDefaultDocumentConstraints();
      defcon.nextRow();
      defcon.getConstraintsForVerticalSpace(DEFAULT_WIZARD_SPACER_SIZE.height);

      // Four-column numeric field for the row count.
      JTextField jtf = new NumericField(4);
      addLabelledComponent(DevApp.getResourceString("pccTargetingDisplay"), "", jtf, 0, 30);

      defcon.getConstraintsForVerticalSpace(DEFAULT_WIZARD_SPACER_SIZE.height);
      defcon.nextRow();

      // add a description of the show parameter
      addMultiLineLabelField(DevApp.getResourceString(WIZARD_STEM+"Text"+strTitle), 5);             
      defcon.nextRow();

      //now add the parameter value names
      String strParam1 = "howMany";
      String strParam2 = "output";

      // Gives "howMany" a value of "1" before any edits, so it exists even if the field is never
      // touched.
      setTheParameter(strParam1, "1", false);
      jtf.getDocument().addDocumentListener(new ParamTextListener(strParam1, false));
      
      // add a large text edit point              
      JTextArea area1 = new DevTextArea();
      // The listener is attached before setText so the default text also passes through it.
      area1.getDocument().addDocumentListener(new ParamTextListener(strParam2, true));
      area1.setText(getOutputParamDefault());

      // add an insert value button at the end
      InsertValueButtonListener mylistener = new InsertValueButtonListener(strParam2, null, "", area1);
      JButton myTitleButton = new DevButton("defaultInsertValueButtonText",
                "defaultWizardInsertValueIcon",
                50);
      myTitleButton.addActionListener(mylistener);
      addMaxSizeCmpWithPreferredSizeCmpBelow(area1, myTitleButton,
                                             40);

      // set initial parameters
      getInvocation().putParameter(strParam2, new DropletInvocation.Parameter(getOutputParamDefault(), true));

      // set initial focus
      setFirstField(jtf);
    }
  }

  /**
   * Fourth page: optional "outputStart" text, included according to the checkbox.
   */
  class OutputBeginPage  extends DropletWizardPage{
    public OutputBeginPage(String strTitle) {
      super(WIZARD_STEM, strTitle, 1, false);

      // add the checkbox
      JCheckBox myCheck = new DevCheckBox("sqlQueryRangeDropletWizardIncludeParam");
      addHeadingText(WIZARD_STEM+"Text"+strTitle, myCheck);

      // now add the actual checkbox and parameter value names
      String strParam = "outputStart";                         

      // add a large text edit point
      JTextArea area = new DevTextArea();
      addMaxSizeCmp(area);

      // add listeners controling enabled state of the edit area
      CheckboxOutputListener mylistener = new CheckboxOutputListener(strParam, myCheck, area);
      area.getDocument().addDocumentListener(mylistener);
      myCheck.addActionListener(mylistener);

      // set initial focus
      setFirstField(area);
    }
  }



  /**
   * Fifth page: optional "outputEnd" text, built like the previous page but with default text.
   */
  class OutputEndPage extends DropletWizardPage{
    public OutputEndPage(String strTitle) {
      super(WIZARD_STEM, strTitle, 1, false);

      // add the checkbox
      JCheckBox myCheck = new DevCheckBox("sqlQueryRangeDropletWizardIncludeParam");
      addHeadingText(WIZARD_STEM+"Text"+strTitle, myCheck);

      // now add the actual checkbox and parameter value names
      String strParam = "outputEnd";                         

      // add a large text edit point
      JTextArea area = new DevTextArea();
      addMaxSizeCmp(area);

      // add listeners controling enabled state of the edit area
      CheckboxOutputListener mylistener = new CheckboxOutputListener(strParam, myCheck, area);
      area.getDocument().addDocumentListener(mylistener);
      myCheck.addActionListener(mylistener);

      // set initial focus
      setFirstField(area);
      
      // set the initial text to be inserted into the area
      DynamoPageEditorFrame dpef = getPageEditorFrame();
      // The editor's document name is placed between resource fragments to form two default lines,
      // joined with a newline below.
      String strName = dpef.getDocumentName();
      String strText1 = DevApp.getResourceString("sqlQueryRangeDropletWizardOutputEndTextA") + strName +
                        DevApp.getResourceString("sqlQueryRangeDropletWizardOutputEndTextB");
      String strText2 = DevApp.getResourceString("sqlQueryRangeDropletWizardOutputEndTextC") + strName + 
                        DevApp.getResourceString("sqlQueryRangeDropletWizardOutputEndTextD");
      area.setText(strText1 + "\n" + strText2);
    }
  }

  /**
   * Last page: the "empty" text, edited like "output" with an insert-value button.
   */
  class EmptyPage extends DropletWizardPage{
    public EmptyPage(String strTitle) {
      super(WIZARD_STEM, strTitle, 1, true);

      // add a large text edit point
      String strParam = "empty";
      JTextArea area = new DevTextArea();
      // Each edit to the area is pushed into the "empty" parameter.
      area.getDocument().addDocumentListener(new ParamTextListener(strParam, true));             

      // add an insert value button at the end
      InsertValueButtonListener mylistener = new InsertValueButtonListener(strParam, null, "", area);
      JButton myTitleButton = new DevButton("defaultInsertValueButtonText",
                "defaultWizardInsertValueIcon",
                50);
      myTitleButton.addActionListener(mylistener);
      addMaxSizeCmpWithPreferredSizeCmpBelow(area, myTitleButton,
                                             40);

      // set initial focus
      setFirstField(area);
    }
  }



} // end SQLQueryRangeDropletWizard


// end of file

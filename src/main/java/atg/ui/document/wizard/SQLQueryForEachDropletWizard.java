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
import atg.ui.document.wizard.sql.SQLDropletWizard;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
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

/**
 *  This class implements the SQL Query for Each droplet wizard
 *  used for bulding forEach droplets with a SQL query
 *  as the data source to iterate over.
 */

public class SQLQueryForEachDropletWizard 
extends SQLDropletWizard 
implements DocumentConstraintConstants
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/wizard/SQLQueryForEachDropletWizard.java#3 $$Change: 1174377 $";


  static final int COLUMN_1_MIN_WIDTH = 50;
  static final int COLUMN_2_MIN_WIDTH = 50;

  /**
   * Restricts the component picker opened by the "..." button, so the user chooses among
   * components this filter accepts.
   */
  SQLQueryParamFilter FILTER = new SQLQueryParamFilter ();
  /**
   * Created by the OutputPage constructor and shared with ArrayPage, which refills it with the
   * query's arguments. It stays null until OutputPage is built, so ArrayPage must not validate
   * before addPages has run.
   */
  Vector    vecTableDataVars = null;

  DropletWizardPage tablePage = null;
  DefaultWizardPage.MyTextTextDataModel dataModelVars = null;
  static final String WIZARD_STEM = "sqlQueryForEachWizard";

  /**
   *  Constructor for the wizard which sets the title.
   */ 
  public SQLQueryForEachDropletWizard () {
    setTitle (DevApp.getResourceString ("sqlQueryForEachWizardTitle"));
  } // end of SQLQueryForEachDropletWizard

  /**
   * This method hooks up the DropletInvocation object,
   * and adds all the pages to the wizard.
   */
  public void addPages () {
    
    // create a DropletInvocation to keep track of the values chosen
    setInvocation (new ComponentDropletInvocation (getComponentTreeObject ()));

    // Page order matters. ArrayPage is built before OutputPage, so its constructor must not touch
    // tablePage, vecTableDataVars or dataModelVars, which are assigned only when OutputPage is
    // constructed on the next line.
    addPage (new ArrayPage("Page1"));
    addPage (tablePage = new OutputPage ("Page2"));

    addPage (new OutputBeginPage ("Page3"));
    addPage (new OutputEndPage ("Page4"));
    addPage (new EmptyPage ("Page5"));
    addPage (new SortingPage ("Page6"));

  } // end of addPages
  
  class ArrayPage extends DropletWizardPage {

    JLabel jtf = null;
    String [] strList = null;

    public ArrayPage(String title) {

      super(WIZARD_STEM, title, 1, true);

      ActionListener createSQLAction = new ActionListener() {
        public void actionPerformed(ActionEvent e) {

          try {

            //for the main button
            Object obj = e.getSource ();
            if (obj instanceof JButton) {

              // get the window ancestor
              Frame f = UIUtilities.getFrameAncestor ((Component)obj);

              //create a component creator
              ComponentCreator ccreat = new ComponentCreator (f, getProjectModel ());

              //make a config state object for a new SQL Query component
              ComponentClient cclient = getProjectModel ().getComponentClient ();
              // Returns null when the user cancels the creation dialog. Nothing is saved in that
              // case, and the label keeps its previous path.
              ConfigurationStateSaver css = ccreat.createNewComponent (cclient.getComponentTemplate ("Dynamo", "SQL Query"));

              //if they didn't cancel, save the state
              if (css != null) {

                // Only the label gets the new path here. The queryBean parameter is written later
                // by validatePage, which reads the label text.
                ComponentTreeObject cto = ccreat.saveComponentState (null, css, null);

                //put the component path in the label
                jtf.setText (cto.getPathname ());
              } // end if CTO
            } // end of if obj instanceof Jbutton
          } catch (atg.security.SecurityException se) {

            //tell the user about the security problem
            DevSecurityDialog.showSecurityDialog (SQLQueryForEachDropletWizard.this, se);
          }
        }
      };

      DocumentLayout mylayout = (DocumentLayout) getLayout();
      DefaultDocumentConstraints defcon = mylayout.getDefaultDocumentConstraints();

      defcon.getConstraintsForVerticalSpace(DEFAULT_WIZARD_SPACER_SIZE.height * 3);
      //add a label
      add(new DevLabel(DevApp.getResourceString("sqlQueryForEachWizardSelectQuery")),
      defcon.getConstraintsForOnRight(DocumentConstraints.size(14,0,14,0),
      DEFAULT_WIZARD_INDENT_SIZE.width));
      defcon.nextRow();

      defcon.getConstraintsForVerticalSpace(DEFAULT_WIZARD_SPACER_SIZE.height);

      DevLabel lab = new DevLabel();
      lab.setBackground(getBackground());
      lab.setBorder(BorderFactory.createLoweredBevelBorder ());
      // Next is enabled only once a query is named, so a new path refreshes the buttons.
      lab.addPropertyChangeListener("text", new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent e) {
          updateButtons();
        }
      });
      add(lab,
      defcon.getConstraintsForOnRight(DocumentConstraints.size(18,
      DEFAULT_WIZARD_ENTRY_SIZE.height+10,
      1,
      DEFAULT_WIZARD_ENTRY_SIZE.height),
      DEFAULT_WIZARD_INDENT_SIZE.width));

      JButton myButton = new DevButton("...", 2);
      add(myButton , defcon.getConstraintsForOnRight(DocumentConstraints.size(1,
      DEFAULT_WIZARD_ENTRY_SIZE.height,
      1,
      DEFAULT_WIZARD_ENTRY_SIZE.height),
      10)
      );
      defcon.nextRow();

      defcon.getConstraintsForVerticalSpace(DEFAULT_WIZARD_SPACER_SIZE.height * 3);
      JButton createSQLButton =  new DevButton("sqlQueryForEachWizardCreateSQLQuery");

      add(createSQLButton,
      defcon.getConstraintsForOnRight(DocumentConstraints.size(14),
      DEFAULT_WIZARD_INDENT_SIZE.width));

      createSQLButton.addActionListener(createSQLAction);

      final JLabel mylabel = lab;

      // validatePage reads the chosen path from this label. The picker and the create button both
      // write to it, so whichever ran last decides which bean is used.
      jtf = mylabel;
      final JButton mybutton = myButton;

      ActionListener buttonAction = new ActionListener() {
        public void actionPerformed(ActionEvent e) {

          // let the user pick an SQL query bean
          ComponentTreeObject cto = 
          ComponentPicker.getComponentInCategory ( UIUtilities.getFrameAncestor (mybutton),
          DevApp.getResourceString("sqlQueryForEachWizardSelectSQLQueryBean"),
          mProjectModel,
          FILTER,
          null,
          DevApp.getResourceString("sqlQueryForEachWizardSQLQueries"));
          //puts the component path in the label beside the button
          if (cto != null) {
            String strTextForfield = null;

            strTextForfield = cto.getPathname ();
            mylabel.setText(strTextForfield);
            // Stores the bare pathname. validatePage replaces this parameter with a
            // "bean:"-prefixed value before the wizard moves on.
            getInvocation ().putParameter("queryBean",
            new DropletInvocation.Parameter(strTextForfield, false));
           
          }

        }
      } ;
      mybutton.addActionListener(buttonAction);
    }
    
    /**
     *  Validates the page not empty.  
     *  @return true if page is completed (not empty)
     */
    public boolean validatePage(boolean pFinish) {
      boolean valid = false;
      String strBeanName = jtf.getText(); 
     
      Class    [] paramTypes = new Class[] {};
      Object   [] args = new Object[] {};     

      // The page is valid only when the output page exists and the label returns a non-empty path.
      // Otherwise the wizard stays on this page.
      if (tablePage != null && strBeanName != null && strBeanName.length () > 0) {
        getInvocation ().putParameter("queryBean",
          new DropletInvocation.Parameter("bean:" + strBeanName, false));

        // Hide the argument page by default. It is shown again only if the query reports at least
        // one argument.
        tablePage.setSkipPage(true);
        
        try {
          // The component is activated by an absolute path with a leading slash, while the method
          // call below uses the path as shown in the label.
          mProjectModel.getComponentClient().setComponentActive("/" + strBeanName, true);
          strList =
            (String[]) mProjectModel.getComponentClient().invokeComponentMethod(strBeanName,
              "getArgumentList", paramTypes, args, false);
          // Clears old rows so that revisiting this page, or choosing another query, does not
          // append duplicate argument rows.
          vecTableDataVars.removeAllElements ();
          
          if (strList != null) {
            for (int index = 0; index < strList.length ; index++) {
              // Each argument becomes one row with a blank value. For example, an argument list of
              // {"id", "name"} gives two rows, and the output page is shown.
              vecTableDataVars.addElement(new DefaultWizardPage.TextTextRowData(strList[index], ""));
              tablePage.setSkipPage(false);
            }
          }        
  
          // Tells the table model the shared vector changed, so the output page displays the new
          // rows.
          dataModelVars.refreshme();
        } catch (Exception exc) {
          // We couldn't get the argument list, so don't require anything of the page.
        }

        // Still reached after a failed lookup. In that case the page is valid, any rows already
        // cleared stay cleared, and the argument page stays skipped.
        valid = true;
      }

      return valid;
    }
  }

  class OutputPage extends SQLDropletWizardPage {
    ValueCellEditor vce = null;

    public OutputPage (String title) { 
      super (WIZARD_STEM, title, 1, true);
      
      // Creates the row vector shared with ArrayPage, which fills it from the query's argument
      // list.
      vecTableDataVars = new Vector();
      DefaultWizardPage.MyTextTextDataModel dataModel = new DefaultWizardPage.MyTextTextDataModel (vecTableDataVars);
      dataModelVars = dataModel;

      DocumentLayout mylayout = (DocumentLayout) getLayout();
      DefaultDocumentConstraints defcon = mylayout.getDefaultDocumentConstraints();


      defcon.getConstraintsForVerticalSpace(DEFAULT_WIZARD_SPACER_SIZE.height * 2);
      //do the Headings Labels at top
      add (new DevLabel(DevApp.getResourceString("sqlQueryForEachWizardVariableName")),
          defcon.getConstraintsForOnRight(DocumentConstraints.size (1, 150,
                               14,0), 0));
      add (new DevLabel(DevApp.getResourceString("sqlQueryForEachWizardValue")),
          defcon.getConstraintsForOnRight(DocumentConstraints.size (14,0,
                               14,0), 0));

          defcon.nextRow();

      DevTable tableView = new DevTable (dataModel);
      
      tableView.setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
      tableView.setBackground(Color.white);

      // no table header
      tableView.setTableHeader(null);

      tableView.setSelectionModel (new DefaultListSelectionModel());
      // have lines
      tableView.setShowHorizontalLines (true);
      tableView.setShowVerticalLines (true);
      tableView.setIntercellSpacing (new Dimension (1, 1));
      tableView.setSelectionMode(ListSelectionModel.SINGLE_SELECTION); 
           
      // add the table to the scroll bar window
      JScrollPane jsp = new JScrollPane (tableView);
      // A tiny preferred size, so that addMaxSizeCmp determines the real size of the table area.
      jsp.setPreferredSize (new Dimension (10, 10));
      jsp.setForeground (Color.white);
      jsp.setBackground (Color.white);
      jsp.getViewport ().setBackground (Color.white);
    
      // put the scroll pane on the page
      addMaxSizeCmp(jsp);

      // set the width of the parameter column
      setColumnWidth (tableView, 0, 150);

      /** skip this page until the query reports arguments */
      setSkipPage(true);
       
      TableColumnModel cm = tableView.getColumnModel();
        
      JTextField jtf = new DevTextField();
      jtf.setBorder(new LineBorder(Color.black));
      jtf.setBorder(BorderFactory.createEmptyBorder (0, 2, 0, 0));
      DefaultCellEditor dce = new DefaultCellEditor(jtf);
      // A click count of zero makes a single click on a name cell start editing.
      dce.setClickCountToStart(0);
   
      cm.getColumn(0).setCellEditor(dce);
      cm.getColumn(0).setCellRenderer(new ParamCellRenderer ());// column number 0
      cm.getColumn(0).setMinWidth(COLUMN_1_MIN_WIDTH);   // column number 0

      vce = new ValueCellEditor ();
      cm.getColumn(1).setCellEditor(vce);
      cm.getColumn(1).setCellRenderer(new ValueCellRenderer ());// column number 1
      cm.getColumn(1).setMinWidth(COLUMN_2_MIN_WIDTH);   // column number 1

    } // end of OutputPage constructor

    public boolean validatePage (boolean pFinish) {
      
      // Any in-progress input-method text and any open value edit must be committed before the
      // rows are read. Otherwise the last typed value would be lost.
      UIUtilities.endInputMethodEditing (this);
      vce.stopCellEditing ();

      // this sets each query argument parameter to its current value.
      Enumeration e = vecTableDataVars.elements ();
      while (e.hasMoreElements ()) {
        DefaultWizardPage.TextTextRowData dataitem = (DefaultWizardPage.TextTextRowData)e.nextElement ();
        String strParam = dataitem.getText1 ();
        String strValue = dataitem.getText2 ();
        // Every row is written, including rows whose value is still the initial blank. The
        // argument name is the parameter name.
        setTheParameter(strParam, strValue, false);
      }
      return true;
    } // end of validatePage
  }
  class OutputBeginPage  extends DropletWizardPage {

    public OutputBeginPage(String title) { 
      super (WIZARD_STEM, title, 1, true);

      String strParam="output";
      JTextArea area = new DevTextArea ();
      area.getDocument ().addDocumentListener (new ParamTextListener (strParam, true));
      // The default text is set after the listener is attached, so the listener also sees the
      // default.
      area.setText(getOutputParamDefault());

      DropletWizard.InsertValueButtonListener mylistener = new DropletWizard.InsertValueButtonListener (strParam, null, "", area);
      JButton myTitleButton = new DevButton("defaultInsertValueButtonText","defaultWizardInsertValueIcon", 50);
      myTitleButton.addActionListener(mylistener);
      
      addMaxSizeCmpWithPreferredSizeCmpBelow (area, myTitleButton, 40);
      // Registers the default output content even if the user never edits the area, so finishing
      // the wizard without visiting this page still yields output.
      getInvocation ().putParameter(strParam,
        new DropletInvocation.Parameter(getOutputParamDefault(), true));

      
      setFirstField (area);

    } // end of OutputBeginPage constructor

    
  }
  
//=================================================================
  class OutputEndPage  extends DropletWizardPage {
    
    public OutputEndPage(String title) { 

      super (WIZARD_STEM, title, 1, false);

      // this checkbox goes in the description
      JCheckBox myCheck = new DevCheckBox("sqlQueryForEachWizardIncludeParameter");
      // The heading resource key is built from the page title. For example, a title of "Page4"
      // gives "sqlQueryForEachWizardTextPage4".
      addHeadingText("sqlQueryForEachWizardText" + title, myCheck);

      String strParam="outputStart";
      JTextArea area = new DevTextArea ();
      addMaxSizeCmp (area);

      // One listener serves both the checkbox and the text area, so it can respond to either the
      // include toggle or text edits.
      DropletWizard.CheckboxOutputListener mylistener = new DropletWizard.CheckboxOutputListener (strParam, myCheck, area);
      area.getDocument ().addDocumentListener (mylistener);
      myCheck.addActionListener(mylistener);
      
      setFirstField (area);
    }

  }

//=================================================================
  class EmptyPage  extends DropletWizardPage {
    
    public EmptyPage(String title) { 

      super (WIZARD_STEM, title, 1, false);

      // this checkbox goes in the description
      JCheckBox myCheck = new DevCheckBox("sqlQueryForEachWizardIncludeParameter");
      addHeadingText("sqlQueryForEachWizardText" + title, myCheck);

      String strParam="outputEnd";
      JTextArea area = new DevTextArea ();
      addMaxSizeCmp (area);

      DropletWizard.CheckboxOutputListener mylistener = new DropletWizard.CheckboxOutputListener (strParam, myCheck, area);
      area.getDocument ().addDocumentListener (mylistener);
      myCheck.addActionListener(mylistener);
      
      setFirstField (area);

    }
  }


  class SortingPage  extends DropletWizardPage {

    /**
     * Constructor.
     */    
    public SortingPage(String title) { 
      super (WIZARD_STEM, title, 1, true);

      // This area is bound to the "empty" parameter through the text listener and the insert-value
      // button. Unlike the output page, it registers no default value.
      String strParam="empty";
      JTextArea area = new DevTextArea ();
      area.getDocument ().addDocumentListener (new ParamTextListener (strParam, true));
      DropletWizard.InsertValueButtonListener mylistener = new DropletWizard.InsertValueButtonListener (strParam, null, "", area);
      JButton myTitleButton = new DevButton("defaultInsertValueButtonText","defaultWizardInsertValueIcon", 50);
      myTitleButton.addActionListener(mylistener);

      addMaxSizeCmpWithPreferredSizeCmpBelow (area, myTitleButton, 40);
      setFirstField (area);
    }
  }

} // end of class SQLQueryForEachDropletWizard

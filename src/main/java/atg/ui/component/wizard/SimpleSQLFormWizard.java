/*
 * Builds a session-scoped SQL form component configuration through four wizard pages: pick a
 * connection pool, pick a table, mark key columns with initial values, then pick the columns used.
 * Validating the connection page creates a fresh configuration state and saver (scss), and the
 * later pages write their properties into that state only while scss is non-null. The pages pass
 * data forward through outer fields: the connection page fills the shared table combo, the table
 * page fetches column names and rebuilds the key-column rows, and the columns page rebuilds its
 * rows from the same names in init. Every database lookup is a remote method call on the
 * connection pool component; any exception is swallowed, so lists keep their earlier contents or
 * stay null.
 */
package atg.ui.component.wizard;

import atg.core.util.CollationArraySorter;
import atg.nucleus.ConfigurationConstant;
import atg.nucleus.ConfigurationState;
import atg.ui.common.DevApp;
import atg.ui.common.DevComboBox;
import atg.ui.common.DevComboBoxModel;
import atg.ui.common.DevLabel;
import atg.ui.common.DevOptionPane;
import atg.ui.common.DevTable;
import atg.ui.common.DevTextArea;
import atg.ui.common.DevTextField;
import atg.ui.common.FontUtilities;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.DynamoValue;
import atg.ui.common.wizard.DefaultWizardPage;
import atg.ui.component.ScopeComponent;
import atg.ui.component.SimpleConfigurationStateSaver;
import atg.ui.document.DefaultDocumentConstraints;
import atg.ui.document.DocumentConstraintConstants;
import atg.ui.document.DocumentConstraints;
import atg.ui.document.DocumentLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;

public class SimpleSQLFormWizard extends ComponentWizard implements DocumentConstraintConstants
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/component/wizard/SimpleSQLFormWizard.java#3 $$Change: 1174377 $";

  /**
   * Prefix joined to the chosen pool name to form the dataSource property, e.g. a pool named
   * MyPool gives /atg/dynamo/service/jdbc/MyPool.
   */
  public static final String JDBC_PROPERTIES_PATH = "/atg/dynamo/service/jdbc/";
  public static final String TRANSACTION_MANAGER = "/atg/dynamo/transaction/TransactionManager";
  /**
   * Component that receives every invokeComponentMethod call here (getConnectionPoolNames,
   * getTableNames, getColumnNames); the connection page activates it before the first call.
   */
  public static final String DB_CONNECTION_POOL = "/atg/dynamo/admin/DbConnectionPool";
  
  /**
   * Texts for the error dialog shown when a checked key column has a non-blank value whose parsed
   * type is neither 0 nor 1.
   */
  static final String SIMPLESQL_WIZARD_ERROR_MESSAGE = DevApp.getResourceString("simpleSqlWizardErrorMessage");
  static final String SIMPLESQL_WIZARD_ERROR_TITLE = DevApp.getResourceString("simpleSqlWizardErrorTitle");
  static final String SIMPLESQL_WIZARD_ERROR_OK_TEXT = DevApp.getResourceString("simpleSqlWizardErrorOKText");
  static final String SIMPLESQL_WIZARD_ERROR_CANCEL_TEXT = DevApp.getResourceString("simpleSqlWizardErrorCancelText");

  /**
   * Headers for columns 1 and 2 of the key-column table and column 1 of the columns-used table;
   * column 0 is the unlabeled checkbox.
   */
  public static final String TABLE_COL_LABEL_COLUMNS = DevApp.getResourceString("simpleSqlWizardColHeaderColumn");
  public static final String TABLE_COL_LABEL_VALUE = DevApp.getResourceString("simpleSqlWizardColHeaderValue");
  static final String HELP_PICKER = "simpleSqlWizardHelpID";
  
  static final int COLUMN_1_MIN_WIDTH = 50;
  static final int COLUMN_2_MIN_WIDTH = 50;

  //-------------------------------------
  // Class variables...
  //-------------------------------------
  static String mLastClass = "";
  
  //-------------------------------------
  // Variables...
  //-------------------------------------
  ScopeComponent mScope = new ScopeComponent();  
  JTextField mClass = new DevTextField( mLastClass );
  JTextArea mDescription = new DevTextArea( 4, 0 );
  boolean mMorePagesToFollow = true;

  //-------------------------------------
  // route
  //-------------------------------------
  public static final int BEANROUTE = 1;
  public static final int SQLROUTE = 2;
  int mRoute = 0;
  /**
   * Full data source path set when the connection page validates; the table page passes it as the
   * first argument to getColumnNames.
   */
  String mDataSourceName = null;
  /**
   * Table names last returned by getTableNames, in their unsorted order; the combo receives a
   * sorted copy.
   */
  String[] mStrTableNamesList = null;
  /**
   * Sorted column names of the chosen table; the table page rebuilds the key-column rows from it,
   * and the columns page rebuilds its rows from it in init.
   */
  String[] mStrColumnNamesList = null;
  String mStrTableName = null;
  
  /**
   * Created here rather than in the table page so the connection page can replace its model before
   * the table page shows it.
   */
  DevComboBox mMyCombo = new DevComboBox();
  /**
   * Data source whose tables the combo currently holds; compared on each connection-page
   * validation so the table list is fetched again only when the pool changes.
   */
  String mMyComboDataSourceName = null;
  
  /**
   * Created by the key-column and columns-used page constructors, which addPages runs before any
   * page validates; each model wraps the matching vector below, so refilling a vector and calling
   * refreshme updates the table.
   */
  DefaultWizardPage.MyCheckBoxTextTextDataModel mKeyColumnModel = null;
  DefaultWizardPage.MyCheckBoxTextDataModel mDataModelCols = null;  
  Vector mVecTableDataKeyCol = null;
  Vector mVecTableDataCols = null;
  
  static final String WIZARD_STEM = "simpleSqlWizard";
  
  //-------------------------------------
  // constructor
  //-------------------------------------
  public SimpleSQLFormWizard()
  {
    mClass.setFont( FontUtilities.getDefaultFont() );

    setTitle( DevApp.getResourceString("simpleSqlWizardTitle") );
  }

  /**
   * Null until the connection page first validates; each of the other three pages checks it and
   * does nothing while it is null.
   */
  SimpleConfigurationStateSaver scss = null;

  //=============================================================================
  public void addPages() {
    // The order here is the data flow: each page's validation fills the lists the next page shows.
    addPage(new SpecifyConnectionURLPage("Page4"));
    addPage(new SpecifyTableNamePage("Page5"));
    addPage(new SpecifyKeyColumnsPage("Page6"));
    addPage(new SpecifyColumnsUsedPage("Page7"));
    
  } // end of: addPages()
  
  //=============================================================================
  class BeanOrSqlTablePage extends DefaultComponentWizardPage
   { 
    
    //-------------------------------------
    // constructor
    //-------------------------------------
    public BeanOrSqlTablePage( String pTitle )
     {
      super( pTitle, true );
      
    } // end of: constructor
    

    //-------------------------------------
    // validatePage() - always return true
    //-------------------------------------
    
    public boolean validatePage( boolean pFinish )
     {
      return( true );
      
    } // end of: validatePage()
    
    
    
  } // end of class: BeanOrSqlTablePage
  
  //=============================================================================
  class SpecifyBeanPage extends DefaultComponentWizardPage
   { 
    
    JTextField  jtf = null;
    
    
    //-------------------------------------
    // constructor
    //-------------------------------------
    public SpecifyBeanPage( String pTitle )
     {
      super( pTitle, true );
      
    } // end of: constructor
    

    //-------------------------------------
    // pageShown()
    //-------------------------------------
    
    public void pageShown()
     {
      //________________________________
      // always - not just for 1st time...
      //________________________________
      super.pageShown();
      mMorePagesToFollow = false;
      SimpleSQLFormWizard.this.updateButtons();
      
    } // end of: pageShown()
    
    
    //-------------------------------------
    // validatePage() - always return true
    //-------------------------------------
    
    public boolean validatePage( boolean pFinish )
     {
      
      //................................
      // update the configuration to get a new configuration "scss" 
      // with new configuration values...
      //................................
      ConfigurationState cs = SimpleSQLFormWizard.this.createConfigurationState( SimpleSQLFormWizard.this.getComponentClass() );
      scss  = new SimpleConfigurationStateSaver( cs );
      SimpleSQLFormWizard.this.setConfigurationStateSaver( scss );
      
      cs.setScope( "session" );
      cs.setProperty( "bean", new ConfigurationConstant( jtf.getText() ) );

      return( true );
      
    } // end of: validatePage()
    
    
    
  } // end of class: SpecifyBeanPage
  
  //=============================================================================
  class SelectBeanPropertiesPage extends DefaultComponentWizardPage
   { 
    
    Vector vecTableData = null;
    
    
    //-------------------------------------
    // constructor
    //-------------------------------------
    public SelectBeanPropertiesPage( String pTitle )
     {
      super( pTitle, true );
      
    } // end of: constructor
    
    
  } // end of class: SelectBeanPropertiesPage
  
  //=============================================================================
  class SpecifyConnectionURLPage extends DefaultComponentWizardPage
   { 
    
    DevComboBox     combo = null;
    
    
    //-------------------------------------
    // constructor
    //-------------------------------------
    public SpecifyConnectionURLPage( String pTitle )
     {
      super( WIZARD_STEM, pTitle, 1, true );

      //----------------------------
      // used to get a list of connection pool names
      //----------------------------
      Class[] paramTypes = new Class[] {};
      Object[] args = new Object[] {};
      
      String[] strArray = null;
      try {
       // The pool component is made active before any method is invoked on it.
       SimpleSQLFormWizard.this.getProjectModel().getComponentClient()
        .setComponentActive( DB_CONNECTION_POOL, true );
       
       // Empty parameter and argument arrays select the no-argument getConnectionPoolNames.
       strArray = (String[]) SimpleSQLFormWizard.this.getProjectModel().getComponentClient()
          .invokeComponentMethod( DB_CONNECTION_POOL,
                                  "getConnectionPoolNames",
                                  paramTypes,
                                  args,
                                  false );
       
       //................................
       // sort them alphabetically
       //................................
       strArray= CollationArraySorter.sort( strArray );
       
      } catch( Exception exc ) { }
      
      //----------------------------
      // add text and box...
      //----------------------------
      DefaultDocumentConstraints defcon =
        ((DocumentLayout)getLayout()).getDefaultDocumentConstraints();
      defcon.getConstraintsForVerticalSpace(DefaultWizardPage.DEFAULT_WIZARD_SPACER_SIZE.height * 2);

      // The label goes on the first row and nextRow places the combo beneath it.
      add( new DevLabel( DevApp.getResourceString("sqlQueryWizardConnectionURL") ),
           defcon.getConstraintsForOnRight(DocumentConstraints.size(14, 0, 14, 0), 0));

      defcon.nextRow();
      
      // If the remote call threw, strArray is still null and the combo starts empty instead of
      // failing.
      combo =  new DevComboBox( strArray != null ? strArray : new String[0] );
      add( combo, defcon.getConstraintsForOnRight(DocumentConstraints.size(1, 150, 14, 0), 0));

      //---------------------------------------
      // Means you can't edit the text... only choose items
      //---------------------------------------
      combo.setEditable( false );


      //---------------------------------------
      // select the first entry...
      //---------------------------------------
      if( combo.getItemCount() > 0 )
        combo.setSelectedIndex( 0 );
      
      
    } // end of: constructor
    

    //-------------------------------------
    // pageShown()
    //-------------------------------------
    
    public void pageShown()
     {
      //________________________________
      // always - not just for 1st time...
      //________________________________
      super.pageShown();
      mMorePagesToFollow = false;
      SimpleSQLFormWizard.this.updateButtons();
      
    } // end of: pageShown()
    
    
    //-------------------------------------
    // validatePage() - always return true
    //-------------------------------------
    
    public boolean validatePage( boolean pFinish )
     {
      
     //................................
     // update the configuration to get a new configuration "scss" 
     // with new configuration values...
     //................................
     ConfigurationState cs = SimpleSQLFormWizard.this.createConfigurationState( SimpleSQLFormWizard.this.getComponentClass() );
     // Each validation replaces the saver and state, so values written earlier by later pages are
     // dropped until those pages validate again.
     scss  = new SimpleConfigurationStateSaver( cs );
     SimpleSQLFormWizard.this.setConfigurationStateSaver( scss );

     mDataSourceName = JDBC_PROPERTIES_PATH + (String) combo.getSelectedItem();
     
     boolean bRet = true;
     
     if( scss != null )
      {

        // Fixed settings written on every pass: session scope, use of a data source, the chosen
        // pool path and the transaction manager.
        cs.setScope( "session" );
        cs.setProperty("useDataSource", new ConfigurationConstant("true") );
        cs.setProperty("dataSource", new ConfigurationConstant( mDataSourceName ) );
        cs.setProperty("transactionManager", new ConfigurationConstant( TRANSACTION_MANAGER ) );

        //----------------------------
        // refresh the table list if the data source has changed...
        //----------------------------
        Class[] paramTypes = new Class[] { String.class };
        Object[] args = new Object[] { mDataSourceName };
        
        // Fetch on the first pass or when the pool differs; returning with the same pool skips the
        // fetch and keeps the user's table choice, e.g. null then A fetches, A again skips, B
        // fetches.
        if( mMyComboDataSourceName == null || mMyComboDataSourceName.equals( mDataSourceName ) == false )
         {
           try {
            
            //................................
            // Returns an array of table names in the database
            //................................
            mStrTableNamesList = (String[]) SimpleSQLFormWizard.this.getProjectModel().getComponentClient()
              .invokeComponentMethod( DB_CONNECTION_POOL,
                                      "getTableNames",
                                      paramTypes,
                                      args,
                                      false );
            
            // The combo gets a sorted copy and its first table is selected, so the table page
            // starts with a selection.
            if( mMyCombo != null && mStrTableNamesList != null ) {
             //................................
             // sort the table name list...
             //................................
             Object[] items = CollationArraySorter.sort(mStrTableNamesList);
             mMyCombo.setModel( new DevComboBoxModel( items ) );
             mMyCombo.setSelectedIndex( 0 );
            }
            
            // Recorded only after the call and combo update succeed, so a failed attempt leaves
            // the old name and the next validation tries again.
            mMyComboDataSourceName = mDataSourceName;
           }
           catch (Exception exc) { }            
         } // end of: if( mMyComboDataSourceName == null...
        
      } // end of: if( scss != null )
     
     return( bRet );
      
    } // end of: validatePage()
    
    
    
  } // end of class: SpecifyConnectionURLPage
  
  //=============================================================================
  class SpecifyTableNamePage extends DefaultComponentWizardPage
   { 
    
    public SpecifyTableNamePage( String pTitle )
     {
      super( WIZARD_STEM, pTitle, 1, true );

      //----------------------------
      // add text and box...
      //----------------------------
      DefaultDocumentConstraints defcon =
        ((DocumentLayout)getLayout()).getDefaultDocumentConstraints();
      defcon.getConstraintsForVerticalSpace(DefaultWizardPage.DEFAULT_WIZARD_SPACER_SIZE.height * 2);

      add( new DevLabel( DevApp.getResourceString("sqlQueryWizardTitle") ),
           defcon.getConstraintsForOnRight(DocumentConstraints.size(14, 0, 14, 0), 0));

      defcon.nextRow();
      
      // Shares the outer combo, whose model the connection page has already replaced with the
      // sorted table names.
      add( mMyCombo, defcon.getConstraintsForOnRight(DocumentConstraints.size(1, 150, 14, 0), 0));

    } // end of: constructor
    
    
    //-------------------------------------
    // validatePage() - always return true
    //-------------------------------------
    
    public boolean validatePage( boolean pFinish )
     {
      
      //................................
      // if scss is null, don't bother doing anything...
      //................................
      if( scss != null ) {
        // Writes into the state created by the connection page rather than creating a new one.
        ConfigurationState cs = scss.getConfigurationState();
        cs.setScope( "session" );
        cs.setProperty( "tableName", new ConfigurationConstant( mMyCombo.getSelectedItem() ) );        

        Class[] paramTypes = new Class[] { String.class, String.class };
        // Looks up columns for the pool path and the table currently selected in the shared combo.
        Object[] args = new Object[] { mDataSourceName, (String) mMyCombo.getSelectedItem()  };
        try {
          
          //................................
          // Returns a list of columns in a table
          //................................
          mStrColumnNamesList = (String[]) SimpleSQLFormWizard.this.getProjectModel().getComponentClient()
            .invokeComponentMethod( DB_CONNECTION_POOL,
                                    "getColumnNames",
                                    paramTypes,
                                    args,
                                    false );
          
          //................................
          // do an alphabetical sort on the column names...
          //................................
          mStrColumnNamesList = CollationArraySorter.sort(mStrColumnNamesList);          
          
        } catch (Exception exc) {}

        //---------------------------------------
        // put the columns in the model if they exist...
        //---------------------------------------
        if( mStrColumnNamesList != null ) {
          // Clears every row, so earlier key choices and values are lost each time this page
          // validates, even for the same table.
          mVecTableDataKeyCol.removeAllElements();
          for( int index = 0; index < mStrColumnNamesList.length; ++index ) {
            //................................
            // All unchecked, with an empty value...
            //................................
            mVecTableDataKeyCol.addElement( new BooleanTextTextRowData( false, mStrColumnNamesList[index], "" ) );
          } // end of: for( int index = 0...

          mKeyColumnModel.refreshme();
          
        } // end of if if( mStrColumnNamesList != null...
        
      } // end of: if( scss != null...

      return( true );
      
    } // end of: validatePage()
    
    
  } // end of class: SpecifyTableNamePage
  
  //=============================================================================
  class SpecifyKeyColumnsPage extends DefaultComponentWizardPage
   { 

    DevTable mytabkeycols = null;
    
    public SpecifyKeyColumnsPage( String pTitle )
     {
      super( WIZARD_STEM, pTitle, 1, true );
      // This vector is the one the table page refills; the model below wraps it so refreshme shows
      // the new rows.
      mVecTableDataKeyCol = new Vector();
      
      String strColumnHeaders[] = new String[] { "", TABLE_COL_LABEL_COLUMNS, TABLE_COL_LABEL_VALUE };

      mKeyColumnModel = new MyCheckBoxTextTextDataModel( mVecTableDataKeyCol,
                                                         strColumnHeaders );
      DefaultDocumentConstraints defcon =
        ((DocumentLayout)getLayout()).getDefaultDocumentConstraints();
      defcon.getConstraintsForVerticalSpace(DefaultWizardPage.DEFAULT_WIZARD_SPACER_SIZE.height * 2);

      mytabkeycols = new DevTable( mKeyColumnModel );
      mytabkeycols.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      
      mytabkeycols.setSelectionModel(new DefaultListSelectionModel() );
      
      //................................
      // Set table cosmetic options
      //................................
      mytabkeycols.setShowHorizontalLines( true );
      mytabkeycols.setShowVerticalLines( true );
      mytabkeycols.setIntercellSpacing( new Dimension( 1,1 ) );
      // Repeated because the selection model was replaced after the first setSelectionMode call,
      // which applied to the old model.
      mytabkeycols.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
      
      mytabkeycols.setAutoResizeMode(DevTable.AUTO_RESIZE_ALL_COLUMNS);
    
      addMaxSizeCmp( mytabkeycols );
      
      // Clears any row highlight as soon as a selection is made.
      ClickListener cl = new ClickListener( mytabkeycols );
      ListSelectionModel rowSM = mytabkeycols.getSelectionModel();
      rowSM.addListSelectionListener( cl );
      
      // Narrow first column for the checkbox.
      setColumnWidth( mytabkeycols, 0, 15 );
      
      //________________________________
      // Setup value editors
      //________________________________
      TableColumnModel cm = mytabkeycols.getColumnModel();

      JTextField jtf = new DevTextField();  
      
      jtf.setBorder(new LineBorder(Color.black));
      jtf.setBorder(BorderFactory.createEmptyBorder (0, 2, 0, 0));
      
      ValueCellEditor vce = 
        new ValueCellEditor();
      
      // Column 2 holds the initial value text for each key column, edited and drawn by the value
      // editor and renderer.
      cm.getColumn( 2 ).setCellEditor( vce );
      cm.getColumn( 2 ).setCellRenderer( new ValueCellRenderer() );

      setComponentPickerHelpURL( "simpleSqlWizardKeyColumnPickerHelpURL" );

    } // end of: constructor

    //--------------------------------------
    // init()
    //--------------------------------------
    public void init()
    {
     // Fits the columns to the table width with column 2 as the resizing column.
     mytabkeycols.sizeColumnsToFit( 2 );
     
    }
    
    
    
    
    //-------------------------------------
    // validatePage()
    //-------------------------------------
    
    public boolean validatePage( boolean pFinish )
     {
      
      boolean bRet = true;
        
      //................................
      // if scss is null, don't bother doing anything...
      //................................
      if( scss != null ) {
        ConfigurationState cs = scss.getConfigurationState();
        // Ends any open cell edit before the rows are read, so a value still being typed is
        // included.
        mytabkeycols.stopEditing();
        cs.setScope( "session" );            

        //................................
        // Build the column list
        //................................
        BooleanTextTextRowData row;
        Vector strLineColumns = new Vector();
        // Maps each checked key column name to the expression written to initKeyColumnMap.
        Properties strLineInitKeyColMap = new Properties();
        
        // Now build the strings
        Enumeration e = mVecTableDataKeyCol.elements();
        // The loop stops at the first invalid value because bRet turns false.
        while( e.hasMoreElements() && bRet ) {
          row = (BooleanTextTextRowData)e.nextElement();
          if( row.getBoolean().booleanValue() == true ) {
            // Added before the value is checked, so a checked column with a blank value is still
            // listed as a key column, only without a map entry.
            strLineColumns.addElement( row.getText1() );

            // The value text is parsed by DynamoValue; type 0 maps name to /OriginatingRequest
            // plus the value, e.g. value foo gives /OriginatingRequest.foo; type 1 uses
            // getValueAndProperties.
            DynamoValue dv = new DynamoValue( row.getText2() );
            switch( dv.getType() ) {
              case 0:
                strLineInitKeyColMap.put( row.getText1(), "/OriginatingRequest." + dv.getValue() );
                break;
              case 1:
                strLineInitKeyColMap.put( row.getText1(), dv.getValueAndProperties() );
                break;
              default:
                // continue inside the switch goes on to the next row of the while loop, so a blank
                // value skips the dialog.
                if( row.getText2().trim().equals( "" ) )
                  continue;
                
                Object[] options = { SIMPLESQL_WIZARD_ERROR_OK_TEXT,
                                     SIMPLESQL_WIZARD_ERROR_CANCEL_TEXT };
                
                DevOptionPane.showOptionDialog( UIUtilities.getFrameAncestor( this ),
                                                SIMPLESQL_WIZARD_ERROR_MESSAGE,
                                                SIMPLESQL_WIZARD_ERROR_TITLE,
                                                JOptionPane.DEFAULT_OPTION,
                                                JOptionPane.ERROR_MESSAGE, 
                                                null,
                                                options,
                                                null);
                
                
                // Returning false keeps the wizard on this page; break leaves only the switch, and
                // the loop condition then ends the loop.
                bRet = false;
                break;
            } // end of: switch( dv.getType()...
            
          } // end of: if( ((Boolean)row.getBoolean()...
          
        } // end of: while( e.hasMoreElements() && bRet...
        
        // Written whenever at least one column was collected, even after a failed value; with none
        // checked, neither property is set in the fresh state.
        if( strLineColumns.isEmpty() == false ) {
          String[] keyColumns = new String[strLineColumns.size()];
          strLineColumns.copyInto( keyColumns );          
    
          cs.setProperty( "keyColumns", new ConfigurationConstant( keyColumns ) );
          
          cs.setProperty( "initKeyColumnMap", new ConfigurationConstant( strLineInitKeyColMap ) );
          
        } // end of if( strLineColumns.isEmpty...
        
      } // end of: if( scss != null...
      
      return( bRet );
      
    } // end of: validatePage()
    
    

    
  } // end of class: SpecifyKeyColumnsPage
  
  
  //=============================================================================
  class SpecifyColumnsUsedPage extends DefaultComponentWizardPage
   { 

    DevTable mytabcols = null;
    
    public SpecifyColumnsUsedPage( String pTitle )
     {
      super( WIZARD_STEM, pTitle, 1, true );
      // Backing rows for the columns table, refilled from the column names in init.
      mVecTableDataCols = new Vector();
      
      String strColumnHeaders[] = new String[] { "", TABLE_COL_LABEL_COLUMNS };

      mDataModelCols = new MyCheckBoxTextDataModel( mVecTableDataCols,
                                                    strColumnHeaders );
      DefaultDocumentConstraints defcon =
        ((DocumentLayout)getLayout()).getDefaultDocumentConstraints();
      defcon.getConstraintsForVerticalSpace(DefaultWizardPage.DEFAULT_WIZARD_SPACER_SIZE.height * 2);

      mytabcols = new DevTable( mDataModelCols );
      mytabcols.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      
      mytabcols.setSelectionModel(new DefaultListSelectionModel() );
      
      //................................
      // Set table cosmetic options
      //................................
      mytabcols.setShowHorizontalLines( true );
      mytabcols.setShowVerticalLines( true );
      mytabcols.setIntercellSpacing( new Dimension( 1,1 ) );
      mytabcols.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
    
      addMaxSizeCmp( mytabcols );
      
      ClickListener cl = new ClickListener( mytabcols );
      ListSelectionModel rowSM = mytabcols.getSelectionModel();
      rowSM.addListSelectionListener( cl );
      
      // Narrow first column for the checkbox.
      setColumnWidth( mytabcols, 0, 15 );

    } // end of: constructor

    //--------------------------------------
    // init()
    //--------------------------------------
    public void init()
    {
      
      //................................
      // stop editing before we mess with the model..
      //................................
      mytabcols.stopEditing();
      
        //---------------------------------------
        // put the columns in the model if they exist...
        //---------------------------------------
        if( mStrColumnNamesList != null ) {
          // Rebuilt on every init from the current column names, so earlier checks are cleared;
          // when the list is null the old rows stay.
          mVecTableDataCols.removeAllElements();
          for( int index = 0; index < mStrColumnNamesList.length; ++index ) {
            //................................
            // All unchecked...
            //................................
            mVecTableDataCols.addElement( new BooleanTextRowData( false, mStrColumnNamesList[index] ) );
          } // end of: for( int index = 0...

          mDataModelCols.refreshme();
          
          mytabcols.sizeColumnsToFit( 1 ); // Makes everything get resized and positioned properly, prevents jitter      
          
        } // end of if( mStrColumnNamesList != null...
    }
    
    
    //-------------------------------------
    // validatePage() - always return true
    //-------------------------------------
    
    public boolean validatePage( boolean pFinish )
     {
      //................................
      // if scss is null, don't bother doing anything...
      //................................
      if( scss != null ) {
        ConfigurationState cs = scss.getConfigurationState();
        // Ends any open cell edit so the latest checkbox change is counted.
        mytabcols.stopEditing();
        
        cs.setScope( "session" );            

        //................................
        // Build the column list
        //................................
        BooleanTextRowData row;
        Vector columnsVec = new Vector();
        
        // Now build the strings
        Enumeration e = mVecTableDataCols.elements();
        // Checked names are collected in row order, which follows the sorted column list.
        while( e.hasMoreElements() ) {
          row = (BooleanTextRowData)e.nextElement();
          if( row.getBoolean().booleanValue() == true )
            columnsVec.addElement( row.getText() );
          
        } // end of: while( e.hasMoreElements()...

        // The columns property is set only when at least one column is checked; the page accepts
        // either way.
        if( columnsVec.isEmpty() == false ) {
          String[] columns = new String[columnsVec.size()];
          columnsVec.copyInto( columns );          
          cs.setProperty( "columns", new ConfigurationConstant( columns ) );
        }
        
      } // end of: if( scss != null...
      
      return( true );
      
    } // end of: validatePage()
    
    
  } // end of class: SpecifyColumnsUsedPage
  
  //=============================================================================
  /**
   * Clears any row selection in the table it listens to.
   */
  class ClickListener implements ListSelectionListener
   { 
  
   /**
    * Table whose selection is cleared; the null check in valueChanged guards against a null table
    * passed in.
    */
   JTable tab = null;
  
  public ClickListener( JTable pmytab )
   {
    tab = pmytab;
   }
  
  public void valueChanged(ListSelectionEvent e)
   {
    // clearSelection fires another valueChanged, which finds the selection already empty, so
    // clearing it again fires no further event and the cycle ends.
    if( tab != null )
      tab.clearSelection();
    
   } // end of: valueChanged()
  
  
  } // end of class: ClickListener
  
  
} // end of: class: SimpleSQLFormWizard

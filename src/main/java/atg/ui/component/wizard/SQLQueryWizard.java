package atg.ui.component.wizard;

import atg.core.util.CollationArraySorter;
import atg.nucleus.ConfigurationConstant;
import atg.nucleus.ConfigurationState;
import atg.ui.common.DevApp;
import atg.ui.common.DevComboBox;
import atg.ui.common.DevLabel;
import atg.ui.common.UIUtilities;
import atg.ui.common.wizard.DefaultWizardPage;
import atg.ui.component.SimpleConfigurationStateSaver;
import atg.ui.document.DefaultDocumentConstraints;
import atg.ui.document.DocumentConstraintConstants;
import atg.ui.document.DocumentConstraints;
import atg.ui.document.DocumentLayout;

import javax.swing.JTextArea;

//--------------------------------------------------------------------------------
/**
 * SQLQueryWizard
 **/
public class SQLQueryWizard extends ComponentWizard
                            implements DocumentConstraintConstants {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/component/wizard/SQLQueryWizard.java#3 $$Change: 1174377 $";

  public static String JDBC_PROPERTIES_PATH = "/atg/dynamo/service/jdbc/";
  public static String TRANSACTION_MANAGER  = "/atg/dynamo/transaction/TransactionManager";
  public static String DB_CONNECTION_POOL   = "/atg/dynamo/admin/DbConnectionPool";
  
  static final String WIZARD_STEM = "sqlQueryWizard";
  
  SimpleConfigurationStateSaver scss = null;

  //----------------------------------------
  /**
   * Creates a new SqlQueryWizard. 
   *
   */
  public SQLQueryWizard() {
    setTitle(DevApp.getResourceString("sqlQueryWizardTitle"));
  }

  //----------------------------------------
  /**
   * Add the connection page and the query page to this wizard.
   *
   */
  public void addPages() {
    addPage(new ArrayPage("Page1"));
    addPage(new OutputPage("Page2"));
  }
  
  //--------------------------------------------------------------------------------
  /**
   * Lets the user pick one of the available connection pools.
   */
  class ArrayPage extends ComponentWizard.DefaultComponentWizardPage {
    DevComboBox combo = null;
    
    //------------------------------------------------------------
    /**
     * Create the page, filling the combo box with the connection pool names.
     */
    public ArrayPage(String title) {
      super(WIZARD_STEM, title, 1, true);

      Class[]  paramTypes = new Class[0];
      Object[] args       = new Object[0];
      DevLabel label      = null;
      String[] strArray   = null;
      
      try {
        // Make sure the component is active
        getProjectModel().getComponentClient().setComponentActive(DB_CONNECTION_POOL, true);

        strArray = (String[])
                   getProjectModel().getComponentClient().invokeComponentMethod(DB_CONNECTION_POOL, "getConnectionPoolNames", paramTypes, args, false);

        // If we made it to here than we should have the available connections
        strArray = (String[])CollationArraySorter.sort(strArray);
      } 
      catch (SecurityException se) {
        // Leave the array null if the pool names are unavailable
      }
      catch (Exception exc) {
        // Leave the array null if the pool names are unavailable
      }
      
      DefaultDocumentConstraints defcon = ((DocumentLayout)this.getLayout()).getDefaultDocumentConstraints();

      defcon.getConstraintsForVerticalSpace(DEFAULT_WIZARD_SPACER_SIZE.height * 2);
      
      label = new DevLabel(DevApp.getResourceString("sqlQueryWizardConnectionURL"));
      this.add(label, defcon.getConstraintsForOnRight(DocumentConstraints.size(14, 0, 14, 0), 0));
      defcon.nextRow();

      // If the pool names could not be fetched the combo is built empty.
      combo = new DevComboBox(strArray != null ? strArray : new String[0]);
      this.add(combo, defcon.getConstraintsForOnRight(DocumentConstraints.size(1, 150, 14, 0), 0));
      combo.setEditable(false);
      // Preselects the first pool in sorted order so a selection exists when the page is
      // validated.
      if (combo.getItemCount() > 0)
        combo.setSelectedIndex(0);
    }
  
    //----------------------------------------
    /**
     * Create the configuration state using the selected connection pool.
     *
     * @param pFinish
     */
    public boolean validatePage(boolean pFinish) {
      // Runs on leaving this page; OutputPage reads the saver built here, so this page must be
      // validated before it.
      ConfigurationState cs = createConfigurationState(getComponentClass());
      scss = new SimpleConfigurationStateSaver(cs);
      setConfigurationStateSaver(scss);
      cs.setScope("global");

      // The selected pool name is appended to the JDBC path, for example a pool named "Foo" gives
      // "/atg/dynamo/service/jdbc/Foo".
      cs.setProperty("dataSource", new ConfigurationConstant(JDBC_PROPERTIES_PATH + (String)combo.getSelectedItem()));
      cs.setProperty("transactionManager", new ConfigurationConstant(TRANSACTION_MANAGER));
      // Stored as the string constant "true", matching how the other properties are written as
      // constants.
      cs.setProperty("useDataSource", new ConfigurationConstant("true"));

      return true;
    }

  }

  //----------------------------------------
  /**
   * Lets the user enter the SQL query.
   */
  class OutputPage extends ComponentWizard.DefaultComponentWizardPage {
    JTextArea jta = null;

    //------------------------------------------------------------
    /**
     * Create the page with a text area for the query.
     */
    public OutputPage(String strTitle) {
      super(WIZARD_STEM, strTitle, 1, true);

      DevLabel label = null;
    
      DefaultDocumentConstraints defcon = ((DocumentLayout)this.getLayout()).getDefaultDocumentConstraints();

      defcon.getConstraintsForVerticalSpace(DEFAULT_WIZARD_SPACER_SIZE.height * 2);

      label = new DevLabel(DevApp.getResourceString("sqlQueryWizardEnterQuery"));
      this.add(label, defcon.getConstraintsForOnRight(DocumentConstraints.size(14, 0, 14, 0)));
      defcon.nextRow();

      jta = new JTextArea();
      this.add(UIUtilities.createScrollPane(jta), defcon.getConstraintsForOnRight(DocumentConstraints.size(16, 0, 16, 0)));

      setFirstField(jta);
    }

    //------------------------------------------------------------
    /**
     * Store the entered query in the configuration state.
     *
     *
     * @return validatePage
     */
    public boolean validatePage(boolean pFinish) {
      // Depends on scss set by ArrayPage.validatePage; if this page were validated first, scss
      // would still be null.
      ConfigurationState cs = scss.getConfigurationState();
      cs.setScope("global");
      // The query text is stored as typed, without trimming, and an empty query is accepted.
      cs.setProperty("querySQL", new ConfigurationConstant(jta.getText()));
      
      return true;
    }
  }
}

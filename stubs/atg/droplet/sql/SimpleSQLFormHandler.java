// Stand-in for the outside form handler package: the SQL form handler that the SQL form handler
// wizard configures. A plain stand-in: it holds the settings the wizard writes and handles no
// forms.
package atg.droplet.sql;

import java.util.Properties;
import javax.sql.DataSource;
import javax.transaction.TransactionManager;

/** The table, key columns and columns a form edits, and the data source it reaches them by. */
public class SimpleSQLFormHandler {
  String mTableName;
  String[] mKeyColumns;
  Properties mInitKeyColumnMap;
  String[] mColumns;
  DataSource mDataSource;
  boolean mUseDataSource;
  TransactionManager mTransactionManager;

  public void setTableName(String pTableName) {
    mTableName = pTableName;
  }

  public String getTableName() {
    return mTableName;
  }

  public void setKeyColumns(String[] pKeyColumns) {
    mKeyColumns = pKeyColumns;
  }

  public String[] getKeyColumns() {
    return mKeyColumns;
  }

  /** The values the key columns start with, by column name. */
  public void setInitKeyColumnMap(Properties pInitKeyColumnMap) {
    mInitKeyColumnMap = pInitKeyColumnMap;
  }

  public Properties getInitKeyColumnMap() {
    return mInitKeyColumnMap;
  }

  public void setColumns(String[] pColumns) {
    mColumns = pColumns;
  }

  public String[] getColumns() {
    return mColumns;
  }

  public void setDataSource(DataSource pDataSource) {
    mDataSource = pDataSource;
  }

  public DataSource getDataSource() {
    return mDataSource;
  }

  public void setUseDataSource(boolean pUseDataSource) {
    mUseDataSource = pUseDataSource;
  }

  public boolean isUseDataSource() {
    return mUseDataSource;
  }

  public void setTransactionManager(TransactionManager pTransactionManager) {
    mTransactionManager = pTransactionManager;
  }

  public TransactionManager getTransactionManager() {
    return mTransactionManager;
  }
}

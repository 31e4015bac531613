// Stand-in for the outside form handler package: the SQL form handler that the SQL form handler
// wizard configures. A plain stand-in: it holds the settings the wizard writes, and the form's
// values, its create handler (inserting a row) and that handler's URLs, which the sample page
// and the page form wizard name.
package atg.droplet.sql;

import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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
  Map<String, Object> mValue = new HashMap<>();
  String mCreateSuccessURL;
  String mCreateErrorURL;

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

  /** The values of the form, by column name. */
  public Map<String, Object> getValue() {
    return mValue;
  }

  public void setCreateSuccessURL(String pCreateSuccessURL) {
    mCreateSuccessURL = pCreateSuccessURL;
  }

  public String getCreateSuccessURL() {
    return mCreateSuccessURL;
  }

  public void setCreateErrorURL(String pCreateErrorURL) {
    mCreateErrorURL = pCreateErrorURL;
  }

  public String getCreateErrorURL() {
    return mCreateErrorURL;
  }

  /** Inserts a row of the form's values of the key columns and columns; true, the page goes on. */
  public boolean handleCreate(DynamoHttpServletRequest pRequest,
                              DynamoHttpServletResponse pResponse) throws SQLException {
    // This stub never redirects to the create success or error URL and never uses the transaction
    // manager. The framework's handler redirects to those URLs after the create.
    List<String> names = new ArrayList<>(Arrays.asList(mKeyColumns));
    names.addAll(Arrays.asList(mColumns));
    String sql = "INSERT INTO " + mTableName + " (" + String.join(",", names) + ") VALUES (" +
      String.join(",", Collections.nCopies(names.size(), "?")) + ")";
    try (Connection c = mDataSource.getConnection(); PreparedStatement s = c.prepareStatement(sql)) {
      for (int i = 0; i < names.size(); i++)
        s.setObject(i + 1, mValue.get(names.get(i)));
      s.executeUpdate();
    }
    return true;
  }
}

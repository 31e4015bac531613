// Stand-in for the host's JDBC admin component, /atg/dynamo/admin/DbConnectionPool, that the
// SQL wizards ask (by method name) for connection pool, table and column names. It answers
// from the databases themselves through JDBC metadata.
package atg.service.jdbc;

import atg.nucleus.GenericService;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import javax.sql.DataSource;

/**
 * Knows the connection pools named by connectionPoolNames; pool NAME is the DataSource
 * component dataSourcePath + NAME (by default /atg/dynamo/service/jdbc/NAME).
 */
public class DbConnectionPool extends GenericService {
  String[] mConnectionPoolNames = new String[0];
  String mDataSourcePath = "/atg/dynamo/service/jdbc/";

  public void setConnectionPoolNames(String[] pNames) {
    mConnectionPoolNames = (pNames == null) ? new String[0] : pNames;
  }

  public String[] getConnectionPoolNames() {
    return mConnectionPoolNames.clone();
  }

  /** The folder of the DataSource components, with its trailing "/". */
  public void setDataSourcePath(String pPath) {
    mDataSourcePath = pPath;
  }

  public String getDataSourcePath() {
    return mDataSourcePath;
  }

  /**
   * The user tables and views of pool pPool, a pool name or the absolute name of its
   * DataSource.
   */
  public String[] getTableNames(String pPool) throws SQLException {
    Set<String> names = new LinkedHashSet<>();
    try (Connection conn = getDataSource(pPool).getConnection()) {
      try (ResultSet rs = conn.getMetaData().getTables(null, null, "%", null)) {
        while (rs.next()) {
          // the database's own catalog tables are left out
          String type = rs.getString("TABLE_TYPE");
          String schema = rs.getString("TABLE_SCHEM");
          if ((type != null && type.toUpperCase(Locale.ROOT).contains("SYSTEM")) ||
              "INFORMATION_SCHEMA".equalsIgnoreCase(schema)) continue;
          names.add(rs.getString("TABLE_NAME"));
        }
      }
    }
    return names.toArray(new String[0]);
  }

  /** The columns of table pTable of pool pPool. */
  public String[] getColumnNames(String pPool, String pTable) throws SQLException {
    Set<String> names = new LinkedHashSet<>();
    try (Connection conn = getDataSource(pPool).getConnection()) {
      DatabaseMetaData md = conn.getMetaData();
      String escape = md.getSearchStringEscape();
      String pattern = (escape == null) ? pTable
        : pTable.replace(escape, escape + escape).replace("_", escape + "_")
                .replace("%", escape + "%");
      try (ResultSet rs = md.getColumns(null, null, pattern, "%")) {
        while (rs.next())
          names.add(rs.getString("COLUMN_NAME"));
      }
    }
    return names.toArray(new String[0]);
  }

  DataSource getDataSource(String pPool) throws SQLException {
    String path = pPool.startsWith("/") ? pPool : mDataSourcePath + pPool;
    Object ds = resolveName(path);
    if (!(ds instanceof DataSource))
      throw new SQLException("No DataSource component at " + path);
    return (DataSource) ds;
  }
}

// Stand-in for the host's SQLQueryRange servlet bean, which runs a database query and renders its
// output parameter for a range of the rows.
// Here a plain servlet component with no behaviour; its BeanInfo describes it to the page editor.
package atg.droplet.sql;

import atg.servlet.DynamoServlet;

/** Runs a database query and renders its output parameter for a range of the rows. */
public class SQLQueryRange extends DynamoServlet {
}

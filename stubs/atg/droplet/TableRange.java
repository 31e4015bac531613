// Stand-in for the host's TableRange servlet bean, which renders a range of the elements of an
// array as the rows and columns of a table.
// Here a plain servlet component with no behaviour; its BeanInfo describes it to the page editor.
package atg.droplet;

import atg.servlet.DynamoServlet;

/** Renders a range of the elements of an array as the rows and columns of a table. */
public class TableRange extends DynamoServlet {
}

// Stand-in for the host's Range servlet bean, which renders its output parameter for a range of the
// elements of an array.
// Here a plain servlet component with no behaviour; its BeanInfo describes it to the page editor.
package atg.droplet;

import atg.servlet.DynamoServlet;

/** Renders its output parameter for a range of the elements of an array. */
public class Range extends DynamoServlet {
}

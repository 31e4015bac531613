// Stand-in for the host's For servlet bean, which renders its output parameter a number of times.
// Here a plain servlet component with no behaviour; its BeanInfo describes it to the page editor.
package atg.droplet;

import atg.servlet.DynamoServlet;

/** Renders its output parameter a number of times. */
public class For extends DynamoServlet {
}

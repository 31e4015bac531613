// Stand-in for the host's ForEach servlet bean, which renders its output parameter once for each
// element of an array.
// Here a plain servlet component with no behaviour; its BeanInfo describes it to the page editor.
package atg.droplet;

import atg.servlet.DynamoServlet;

/** Renders its output parameter once for each element of an array. */
public class ForEach extends DynamoServlet {
}

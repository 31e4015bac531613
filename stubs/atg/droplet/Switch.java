// Stand-in for the host's Switch servlet bean, which renders the output parameter named by the
// value of its value parameter.
// Here a plain servlet component with no behaviour; its BeanInfo describes it to the page editor.
package atg.droplet;

import atg.servlet.DynamoServlet;

/** Renders the output parameter named by the value of its value parameter. */
public class Switch extends DynamoServlet {
}

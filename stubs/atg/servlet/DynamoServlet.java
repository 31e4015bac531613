// Stand-in for the outside servlet package: the base class of the server's servlet
// components (droplets among them); the tools use the class to recognise them.
package atg.servlet;

import atg.nucleus.GenericService;

/** A servlet component. */
public class DynamoServlet extends GenericService {
}

// Stand-in for the outside servlet package: the response handed to a form handler with its
// request. The project's handlers write nothing to it.
package atg.servlet;

/** A response of the server. */
public class DynamoHttpServletResponse {
}

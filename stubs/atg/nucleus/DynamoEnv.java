// Stand-in for the server framework's DynamoEnv: the server's environment settings.
package atg.nucleus;

/**
 * Environment settings of the server, read from the Java system properties.
 */
public class DynamoEnv {
  /** The server's value of a system property, or null. */
  public static String getProperty(String pName) {
    return System.getProperty(pName);
  }

  /**
   * Whether the server runs on its own rather than inside an application server: true unless
   * the property atg.dynamo.appserver names one.
   */
  public static boolean getStandaloneMode() {
    return System.getProperty("atg.dynamo.appserver") == null;
  }
}

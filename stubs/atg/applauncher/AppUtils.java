// Stand-in for the outside application launcher: checks that the running Java is new enough.
package atg.applauncher;

/** The check of the Java runtime version against the one the program needs. */
public class AppUtils {
  /** The oldest Java feature release the program runs on. */
  static final int REQUIRED_JAVA = 17;

  /** True if the running Java is REQUIRED_JAVA or newer. */
  public static boolean checkJREVersion() {
    return Runtime.version().feature() >= REQUIRED_JAVA;
  }

  /** The lines of the message shown when checkJREVersion fails. */
  public static String[] getIncompatibleJREMessage() {
    return new String[] {
      "This program needs Java " + REQUIRED_JAVA + " or newer.",
      "It is running on Java " + System.getProperty("java.version") + " from " +
        System.getProperty("java.home") + "."
    };
  }
}

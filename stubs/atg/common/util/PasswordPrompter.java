// Stand-in for the outside console password prompt: prints a prompt and reads a line without
// echo from the console, or (with no console) a plain line from standard input.
package atg.common.util;

import java.io.BufferedReader;
import java.io.Console;
import java.io.IOException;
import java.io.InputStreamReader;

/** Reads a password from the user at the console. */
public class PasswordPrompter {

  /** The typed password, or null at end of input. */
  public static String getPassword(String pPrompt) {
    Console console = System.console();
    if (console != null) {
      char[] pw = console.readPassword("%s", pPrompt);
      return pw == null ? null : new String(pw);
    }
    System.out.print(pPrompt);
    System.out.flush();
    try {
      return new BufferedReader(new InputStreamReader(System.in)).readLine();
    } catch (IOException exc) {
      return null;
    }
  }
}

// Stand-in for the outside command runner: runs a command line as an operating system process,
// waits for it and keeps what it printed.
package atg.core.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** Runs one command line and captures its combined output. */
public class CommandProcessor {

  String mCommandLine;
  String mOutput = "";

  public CommandProcessor(String pCommandLine) {
    mCommandLine = pCommandLine;
  }

  /**
   * Runs the command (split at whitespace, double quotes group words), waits for it to end and
   * returns its exit code.
   */
  public int exec() throws IOException {
    ProcessBuilder pb = new ProcessBuilder(split(mCommandLine));
    pb.redirectErrorStream(true);
    Process p = pb.start();
    p.getOutputStream().close();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try (InputStream in = p.getInputStream()) {
      in.transferTo(out);
    }
    mOutput = out.toString();
    try {
      return p.waitFor();
    } catch (InterruptedException exc) {
      Thread.currentThread().interrupt();
      throw new IOException("interrupted while waiting for: " + mCommandLine);
    }
  }

  /** What the command wrote to its standard output and error. */
  public String getOutput() {
    return mOutput;
  }

  static List<String> split(String pLine) throws IOException {
    List<String> args = new ArrayList<>();
    StringBuilder cur = new StringBuilder();
    boolean quoted = false, inWord = false;
    for (int i = 0; i < pLine.length(); i++) {
      char c = pLine.charAt(i);
      if (c == '"') {
        quoted = !quoted;
        inWord = true;
      } else if (Character.isWhitespace(c) && !quoted) {
        if (inWord) args.add(cur.toString());
        cur.setLength(0);
        inWord = false;
      } else {
        cur.append(c);
        inWord = true;
      }
    }
    if (inWord) args.add(cur.toString());
    if (args.isEmpty()) throw new IOException("empty command line");
    return args;
  }
}

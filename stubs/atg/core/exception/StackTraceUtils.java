// Stand-in for the outside stack trace helper: renders a throwable's stack trace (with its
// causes) into a buffer, keeping at most a given number of lines.
package atg.core.exception;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Stack trace helpers. */
public class StackTraceUtils {

  /**
   * Appends the stack trace of pThrowable to pBuffer, skipping the first pSkipLines lines and
   * keeping at most pMaxLines lines after them (all when pMaxLines is negative). A cropped trace
   * ends with a line saying how many lines were left out.
   */
  public static void buildCroppedStackTrace(Throwable pThrowable, StringBuffer pBuffer,
                                            int pMaxLines, int pSkipLines) {
    if (pThrowable == null || pBuffer == null) return;
    StringWriter sw = new StringWriter();
    pThrowable.printStackTrace(new PrintWriter(sw));
    String[] lines = sw.toString().split("\\r?\\n");
    int start = Math.min(Math.max(pSkipLines, 0), lines.length);
    int end = (pMaxLines < 0) ? lines.length : Math.min(lines.length, start + pMaxLines);
    for (int i = start; i < end; i++) pBuffer.append(lines[i]).append('\n');
    if (end < lines.length)
      pBuffer.append("\t... ").append(lines.length - end).append(" more\n");
  }
}

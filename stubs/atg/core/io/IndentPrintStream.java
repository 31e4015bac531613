// Stand-in for the outside indenting print stream. The project only prints whole objects to it
// at the outermost level, so it is a plain autoflushing PrintStream over the given stream.
package atg.core.io;

import java.io.OutputStream;
import java.io.PrintStream;

/** A PrintStream for printing trees; the project uses no indentation level but the outermost. */
public class IndentPrintStream extends PrintStream {
  public IndentPrintStream(OutputStream pOut) {
    super(pOut, true);
  }
}

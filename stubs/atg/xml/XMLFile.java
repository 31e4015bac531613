// Stand-in for the outside XML file package: an XML file on the server's disk, read whole.
package atg.xml;

import java.io.IOException;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * An XML file named by a local path (relative paths are taken from the working directory).
 */
public class XMLFile implements Serializable {
  String mPath;

  public XMLFile(String pPath) {
    mPath = pPath;
  }

  /** Returns the file's bytes as they are on disk. */
  public byte[] getAsBytes() throws XMLFileException {
    try {
      return Files.readAllBytes(Paths.get(mPath));
    } catch (IOException | RuntimeException exc) {
      throw new XMLFileException("Cannot read XML file " + mPath, exc);
    }
  }
}

// Stand-in for the outside XML file package: the checked exception of XMLFile.
package atg.xml;

/**
 * Thrown when an XML file cannot be read.
 */
public class XMLFileException extends Exception {
  public XMLFileException(String pMessage, Throwable pCause) {
    super(pMessage, pCause);
  }
}

// Stand-in for the outside registry package: converts between an item object and the bytes a
// registry stores for it. Serializable, as clients pass it to the registry agent over RMI.
package atg.service.registry;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

/** Reads and writes registry items in a stored form of its choice. */
public interface Translator extends Serializable {
  /** Reads the item stored in pIn. */
  Object readItem(InputStream pIn, Object pContext) throws IOException;

  /** Writes pItem to pOut. */
  void writeItem(Object pItem, OutputStream pOut, Object pContext) throws IOException;
}

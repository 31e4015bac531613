// Stand-in for the outside serializable type-safe enumeration base: each instance has a
// description and an ordinal, and deserialization resolves to the shared constant.
package atg.core.util;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Base of pre-language-enum constants of one class, keyed by ordinal. */
public class Enum implements Serializable {

  static final Map<Class, Map<Integer, Enum>> sConstants = new HashMap<>();

  private final String mDescription;
  private final int mOrdinal;

  protected Enum(String pDescription, int pOrdinal) {
    mDescription = pDescription;
    mOrdinal = pOrdinal;
    synchronized (sConstants) {
      sConstants.computeIfAbsent(getClass(), k -> new HashMap<>()).putIfAbsent(pOrdinal, this);
    }
  }

  public String toString() {
    return mDescription;
  }

  /** Replaces a deserialized copy with the constant of the same class and ordinal. */
  protected Object readResolve() throws ObjectStreamException {
    try {
      // make sure the class's constants exist
      Class.forName(getClass().getName(), true, getClass().getClassLoader());
    } catch (ClassNotFoundException exc) {
      // cannot happen for a loaded class
    }
    synchronized (sConstants) {
      Map<Integer, Enum> m = sConstants.get(getClass());
      Enum e = (m == null) ? null : m.get(mOrdinal);
      return e == null ? this : e;
    }
  }
}

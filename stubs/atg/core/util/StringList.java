// Stand-in for the outside string-list value type: an ordered list of strings that a property
// can hold and StringListEditor turns to and from text.
package atg.core.util;

import java.util.ArrayList;
import java.util.Collection;

/** An ordered, serializable list of strings. */
public class StringList extends ArrayList<String> {
  public StringList() {
  }

  public StringList(Collection<String> pStrings) {
    super(pStrings);
  }
}

// Stand-in for the outside StringList property editor: the text form is the strings joined by
// commas, a comma inside a string being doubled (so "a,b" and "c" read "a,,b,c").
package atg.core.util;

import java.beans.PropertyEditorSupport;

/** Property editor for StringList values. */
public class StringListEditor extends PropertyEditorSupport {

  public String getAsText() {
    Object v = getValue();
    if (v == null) return "";
    StringBuilder sb = new StringBuilder();
    StringList l = (StringList) v;
    for (int i = 0; i < l.size(); i++) {
      if (i > 0) sb.append(',');
      sb.append(StringUtils.replace(String.valueOf(l.get(i)), ",", ",,"));
    }
    return sb.toString();
  }

  /** Empty or blank text gives an empty list; each piece is trimmed. */
  public void setAsText(String pText) throws IllegalArgumentException {
    StringList l = new StringList();
    if (pText != null && pText.trim().length() > 0) {
      for (String s : StringUtils.splitStringAtCharacterWithQuoting(pText, ','))
        l.add(s.trim());
    }
    setValue(l);
  }
}

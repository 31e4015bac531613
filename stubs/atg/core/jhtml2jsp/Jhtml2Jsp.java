// Stand-in for the outside page converter: rewrites the dynamic page tags that the editor's
// wizards and palette write (droplet, param, oparam, valueof, importbean, setvalue, declareparam,
// and HTML a/form/select/textarea/input/img tags bound with bean or param attributes, and forms
// holding bean-bound tags) into the tag-library form with a given prefix. Everything else,
// including the caret marker '\0', is copied unchanged.
package atg.core.jhtml2jsp;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Converts page text from the old dynamic tag form to the JSP tag-library form. */
public class Jhtml2Jsp {

  /** Tags that have no end tag in the JSP form. */
  static final List<String> EMPTY = List.of("param", "importbean", "setvalue", "input", "img");
  /** HTML tags that are converted only when they carry a bean or param binding. */
  static final List<String> HTML = List.of("a", "form", "select", "textarea", "input", "img");

  /** Per tag name, whether each open tag was converted (to convert its end tag the same way). */
  Map<String, Deque<String>> mOpen = new HashMap<>();
  /** The text being converted. */
  String mText;

  /**
   * Returns pText with its dynamic tags written as prefix:tag elements; pPrefix is the page's tag
   * prefix as the editor keeps it, with or without its colon ("dsp:" or "dsp").
   */
  public String convertString(String pText, String pPrefix) throws IOException {
    if (pText == null) return null;
    String prefix = (pPrefix == null || pPrefix.length() == 0) ? "dsp" : pPrefix;
    if (prefix.endsWith(":"))
      prefix = prefix.substring(0, prefix.length() - 1);
    mOpen.clear();
    mText = pText;
    StringBuilder out = new StringBuilder(pText.length() + 32);
    int i = 0;
    while (i < pText.length()) {
      char c = pText.charAt(i);
      if (c == '<') {
        if (pText.startsWith("<%", i) || pText.startsWith("<!--", i)) {
          String end = pText.startsWith("<%", i) ? "%>" : "-->";
          int j = pText.indexOf(end, i + 2);
          j = (j < 0) ? pText.length() : j + end.length();
          out.append(pText, i, j);
          i = j;
          continue;
        }
        Tag tag = Tag.parse(pText, i);
        if (tag != null) {
          out.append(convert(tag, prefix, pText.substring(i, tag.mEnd)));
          i = tag.mEnd;
          continue;
        }
      }
      out.append(c);
      i++;
    }
    return out.toString();
  }

  /** The JSP form of one tag (pOriginal if it is not a dynamic tag). */
  String convert(Tag pTag, String pPrefix, String pOriginal) {
    String name = pTag.mName.toLowerCase();
    if (pTag.mClosing) {
      Deque<String> open = mOpen.get(name);
      String jsp = (open == null || open.isEmpty()) ? defaultEnd(name) : open.pop();
      if (name.equals("param")) return "";
      return (jsp == null || jsp.isEmpty()) ? pOriginal : "</" + pPrefix + ":" + jsp + ">";
    }
    String jsp = null;
    Map<String, String> attrs = pTag.mAttributes;
    switch (name) {
      case "droplet":
        if (attrs.containsKey("src")) {
          jsp = "include";
          rename(attrs, "src", "page");
        } else {
          jsp = "droplet";
          rename(attrs, "bean", "name");
        }
        break;
      case "param":
      case "setvalue":
        String v = attrs.remove("value");
        if (v != null) {
          if (v.startsWith("bean:")) attrs.put("bean", v.substring(5));
          else if (v.startsWith("param:")) attrs.put("param", v.substring(6));
          else attrs.put("value", v);
        }
        jsp = name;
        break;
      case "oparam":
      case "valueof":
      case "importbean":
        jsp = name;
        break;
      case "declareparam":
        // the tag library has no declaration tag: keep it as a JSP comment
        return "<%-- " + pOriginal + " --%>";
      default:
        if (HTML.contains(name) && (attrs.containsKey("bean") || attrs.containsKey("param") ||
                                    name.equals("form") && holdsBound(pTag.mEnd)))
          jsp = name;
    }
    if (!EMPTY.contains(name) && !pTag.mSelfClosing)
      mOpen.computeIfAbsent(name, k -> new ArrayDeque<>()).push(jsp == null ? "" : jsp);
    if (jsp == null) return pOriginal;
    StringBuilder sb = new StringBuilder("<").append(pPrefix).append(':').append(jsp);
    for (Map.Entry<String, String> e : attrs.entrySet()) {
      sb.append(' ').append(e.getKey());
      if (e.getValue() != null) sb.append("=\"").append(value(e.getValue())).append('"');
    }
    return sb.append(EMPTY.contains(name) || pTag.mSelfClosing ? "/>" : ">").toString();
  }

  /** Whether a tag bound with a bean attribute comes before the form end tag after pFrom. */
  boolean holdsBound(int pFrom) {
    int end = mText.toLowerCase().indexOf("</form", pFrom);
    for (int i = mText.indexOf('<', pFrom); i >= 0 && (end < 0 || i < end);
         i = mText.indexOf('<', i + 1)) {
      Tag t = Tag.parse(mText, i);
      if (t != null && t.mAttributes.containsKey("bean")) return true;
    }
    return false;
  }

  /** The JSP end tag name for an end tag with no recorded start tag, or null. */
  static String defaultEnd(String pName) {
    switch (pName) {
      case "droplet": case "oparam": case "valueof": return pName;
      default: return null;
    }
  }

  /** An attribute value; a `java expression` becomes a request-time expression. */
  static String value(String pValue) {
    if (pValue.length() >= 2 && pValue.startsWith("`") && pValue.endsWith("`"))
      return "<%=" + pValue.substring(1, pValue.length() - 1) + "%>";
    return pValue.replace("\"", "&quot;");
  }

  static void rename(Map<String, String> pAttrs, String pFrom, String pTo) {
    if (!pAttrs.containsKey(pFrom)) return;
    Map<String, String> copy = new java.util.LinkedHashMap<>();
    for (Map.Entry<String, String> e : pAttrs.entrySet())
      copy.put(e.getKey().equals(pFrom) ? pTo : e.getKey(), e.getValue());
    pAttrs.clear();
    pAttrs.putAll(copy);
  }

  /** One start or end tag as written in the text. */
  static class Tag {
    String mName;
    boolean mClosing;
    boolean mSelfClosing;
    Map<String, String> mAttributes = new java.util.LinkedHashMap<>();
    int mEnd;

    /** The tag starting at pStart ('<'), or null if the text there is not a tag. */
    static Tag parse(String pText, int pStart) {
      Tag t = new Tag();
      int i = pStart + 1;
      if (i < pText.length() && pText.charAt(i) == '/') {
        t.mClosing = true;
        i++;
      }
      int n = i;
      while (i < pText.length() && (Character.isLetterOrDigit(pText.charAt(i)) ||
                                    pText.charAt(i) == ':' || pText.charAt(i) == '-' ||
                                    pText.charAt(i) == '_'))
        i++;
      if (i == n || !Character.isLetter(pText.charAt(n))) return null;
      t.mName = pText.substring(n, i);
      while (true) {
        while (i < pText.length() && Character.isWhitespace(pText.charAt(i))) i++;
        if (i >= pText.length()) return null;
        char c = pText.charAt(i);
        if (c == '>') break;
        if (c == '/' && i + 1 < pText.length() && pText.charAt(i + 1) == '>') {
          t.mSelfClosing = true;
          i++;
          break;
        }
        int a = i;
        while (i < pText.length() && !Character.isWhitespace(pText.charAt(i)) &&
               "=>".indexOf(pText.charAt(i)) < 0 &&
               !(pText.charAt(i) == '/' && i + 1 < pText.length() && pText.charAt(i + 1) == '>'))
          i++;
        if (i == a) return null;
        String attr = pText.substring(a, i).toLowerCase();
        while (i < pText.length() && Character.isWhitespace(pText.charAt(i))) i++;
        String value = null;
        if (i < pText.length() && pText.charAt(i) == '=') {
          i++;
          while (i < pText.length() && Character.isWhitespace(pText.charAt(i))) i++;
          if (i >= pText.length()) return null;
          char q = pText.charAt(i);
          if (q == '"' || q == '\'') {
            int e = pText.indexOf(q, i + 1);
            if (e < 0) return null;
            value = pText.substring(i + 1, e);
            i = e + 1;
          } else if (q == '`') {
            int e = pText.indexOf('`', i + 1);
            if (e < 0) return null;
            value = pText.substring(i, e + 1);
            i = e + 1;
          } else {
            int v = i;
            while (i < pText.length() && !Character.isWhitespace(pText.charAt(i)) &&
                   pText.charAt(i) != '>')
              i++;
            value = pText.substring(v, i);
          }
        }
        t.mAttributes.put(attr, value);
      }
      t.mEnd = i + 1;
      return t;
    }
  }
}

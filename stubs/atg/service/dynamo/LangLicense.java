// Stand-in for the outside server package: the check of which display languages are licensed.
// Only English (and the root locale) counts as licensed, as the project code already treats
// them; no other language is granted.
package atg.service.dynamo;

import java.util.Locale;

/** The licensed default locale for the tools' texts. */
public class LangLicense {
  /** The default locale if its language is English or unset, else English. */
  public static Locale getLicensedDefault() {
    Locale locale = Locale.getDefault();
    String lang = locale.getLanguage();
    if (lang.equals("en") || lang.length() == 0) return locale;
    return Locale.ENGLISH;
  }
}

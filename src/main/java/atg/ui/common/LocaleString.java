package atg.ui.common;

import java.text.MessageFormat;

/**
 * This holds an str representation of a resource bundle string.  When the client
 * locale is switched, this is also the opportunity to switch the string.
 *
 * Instances of the class are cheap and easy.  They should be created wherever
 * needed, then get changed when the locale changes.
 */
public class LocaleString
{
  static public String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/LocaleString.java#3 $$Change: 1174377 $"; //$NON-NLS-1$

  /**
   * The key to the resource bundle used to set the string
   */
  private String mResourceKey;

  /**
   * The str that this helps interface with.
   */
  private String mString;

  /**
   * When true, each locale switch prints the string before and after to standard output.
   */
  private static boolean sDebug = false;

  //--------------------------------------------------------------------------
  /**
   * new LocaleString
   *
   * @param pBundle - the resource bundle to read the string from
   * @param pResourceKey - the key to the resource bundle
   */
  public LocaleString (DevResourceBundle pBundle, String pResourceKey)
  {
    mResourceKey = pResourceKey;
    // The string is resolved once, here. The key is kept so localeSwitch can look it up again.
    // Until then the text stays in the old locale.
    mString = pBundle.getString(pResourceKey);
  }

  //--------------------------------------------------------------------------
  /**
   * called when the client locale has been switched.
   *
   * @param pBundle - the new resource bundle to use for setting the string
   */
  public void localeSwitch (DevResourceBundle pBundle)
  {
    if (sDebug) {
      System.out.println("LocaleString.localeSwitch");
      System.out.println ("before: " + mString);
    }

    // Nothing in this class registers with LocaleUtilities, so the owner must call localeSwitch
    // itself.
    mString = pBundle.getString (mResourceKey);

    if (sDebug) {
      System.out.println ("after: " + mString);
    }
  }

  //--------------------------------------------------------------------------
  /**
   * formats stored string.
   *
   * @param pObjects - objects to use for formatting
   *
   * @see MessageFormat
   */
  public String format(Object[] pObjects)
  {
    // The stored string is a MessageFormat pattern. {0} is replaced by pObjects[0], and a single
    // quote is an escape character, so a literal apostrophe must be written twice.
    return MessageFormat.format(mString, pObjects);
  }

  //--------------------------------------------------------------------------
  /**
   * toString. Easily usable for generic labels, buttons, etc.
   *
   * @return toString
   */
  public String toString()
  {
    return mString;
  }
}

package atg.ui.seqeditor.common;

import atg.ui.common.DevResourceBundle;
import atg.ui.common.LocaleString;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Localized resources common to the Sequence Editor.
 * <p>The SequenceEditorResources is a wrapper for a Nucleus DevResourceBundle
 * that provides convenient accessors for values from the Sequence
 * Editor resource bundle properties file.  The DevResourceBundle is the resource mechanism used in the console.
 * <p>The resources are in the bundle atg.ui.seqeditor.common.SequenceEditorResources.
 */
public class SequenceEditorResources {
  //-------------------------------------
  // Constants
  //-------------------------------------

  public static String CLASS_VERSION =
   "$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/common/SequenceEditorResources.java#3 $$Change: 1174377 $";

  /**
   * The bundle containing resource info
   */
  public static DevResourceBundle BUNDLE = DevResourceBundle.getBundle (
    "atg.ui.seqeditor.common.SequenceEditorResources"
  );

    /**
    * Retrieves a string from the bundle with the given tag. Returns null if
    * the tag does not appear in the bundle.
    */
    public static final String getString(String pResourceKey) {
    // A missing key gives null instead of an exception, so callers must check for null;
    // HAND_CURSOR depends on this for its three keys.
    try {
      return BUNDLE.getString(pResourceKey);
    }
    catch(MissingResourceException mre) {
      return null;
    }
    }

    /**
     * A key missing from the bundle gives null, the same as getString.
     */
    public static final LocaleString getLocaleString(String pResourceKey) {
    try {
      return new LocaleString(BUNDLE, pResourceKey);
    }
    catch(MissingResourceException mre) {
      return null;
    }
    }

    /**
     * The underlying java.util bundle is exposed for APIs that need a standard ResourceBundle.
     */
    public static final ResourceBundle getBundle()
    {
    return BUNDLE.getBundle ();
    }
}

package atg.ui.common;

import java.awt.Font;

/**
 * Looks up the font to use when viewing source files.
 * <p>
 * Every encoding currently uses the registered page source font;
 * use FontEncodingLookup.getEncodingFont(pTag).
 */
public class FontEncodingLookup {
    //-------------------------------------
    ///  Class Variables

    public static String CLASS_VERSION = 
            "$Id: //product/DAS/version/11.2/Java/atg/ui/common/FontEncodingLookup.java#3 $$Change: 1174377 $";

    /**
     * This bundle is loaded when the class initializes but is never read by getEncodingFont.
     */
    static DevResourceBundle sResources = 
        DevResourceBundle.getBundle("atg.ui.common.FontLookup");
    
    //-------------------------------------
    /**
     * Returns the font to use for the given encoding tag.
     * The tag is currently ignored and the registered page source
     * font is always returned.
     *
     * @param pTag the dataTypeTag set on the source browser control
     * @return the preferred font for this encoding.
     */
    public static Font getEncodingFont(String pTag) {
        // The tag plays no part in the lookup, so every caller gets the same font, or null when
        // "pageSourceFont" is not registered.
        Font font = FontUtilities.getRegisteredFont("pageSourceFont");

        return font;
    }
    

}

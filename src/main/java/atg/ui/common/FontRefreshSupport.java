package atg.ui.common;

import java.awt.Component;
import java.awt.Font;

import javax.swing.border.TitledBorder;

/**
 * A FontRefreshSupport
 */
public class FontRefreshSupport {
    public static String CLASS_VERSION = 
            "$Id: //product/DAS/version/11.2/Java/atg/ui/common/FontRefreshSupport.java#3 $$Change: 1174377 $";

    ///////////////////////////////////////////////////////////////////////////
    /// Instance variables

    // Only one of mRegisteredFontName and mFont is used at a time:
    // a registered font name takes precedence over mFont.
    String mRegisteredFontName;
    /**
     * mStyle and mSize are read only while mRegisteredFontName is non-null; mSize is stored but
     * getFont never uses it.
     */
    int mStyle;
    int mSize;
    Font mFont;

    //=========================================================================
    public FontRefreshSupport(Component pComponent) {
        // The component's font is captured once here, so later changes made directly on the
        // component are not seen.
        mFont = pComponent.getFont();
    }

    //=========================================================================
    public FontRefreshSupport(TitledBorder pTitledBorder) {
        mFont = pTitledBorder.getTitleFont();
    }

    //=========================================================================

    /**
     * Sets a new font.
     */
    public Font setFont(Font pFont) {
        // Clearing the name hands control back to mFont, because getFont prefers a registered name
        // whenever one is set.
        mRegisteredFontName = null;
        mFont = pFont;
        return mFont;
    }

    //=========================================================================

    /**
     * Sets the font to use, based on a logical font name.
     * <p>
     * The font style is Font.PLAIN.
     *
     * @param pFontName A logical font name.
     */
    public Font setFont(String pFontName) {
        return setFont(pFontName, Font.PLAIN);
    }

    //=========================================================================

    /**
     * Sets the font to use, based on a logical font name and a font style.
     * <p>
     * The font size is inherited from the registered font.
     *
     * @param pFontName A logical font name.
     * @param pStyle A font style e.g. bold, italics.
     */
    public Font setFont(String pFontName, int pStyle) {
        mRegisteredFontName = pFontName;
        mStyle = pStyle;
        // The font is resolved at call time, and getFont resolves it again, so a re-registered
        // font under the same name is picked up on the next refresh.
        return FontUtilities.getRegisteredFont(mRegisteredFontName, mStyle);
    }

    //=========================================================================

    /**
     * Sets the font to use, based on a logical font name, a font style and a
     * size.
     *
     * @param pFontName A logical font name.
     * @param pStyle A font style. e.g. bold, italics.
     * @param pSize A font size.
     */
    public Font setFont(String pFontName, int pStyle, int pSize) {
        mRegisteredFontName = pFontName;
        mStyle = pStyle;
        mSize = pSize;
        // The explicit size applies only to this returned font; getFont later resolves by name and
        // style alone, falling back to the registered size.
        return FontUtilities.getRegisteredFont(mRegisteredFontName, mStyle, pSize);
    }

        //=====================================================================

    /**
     * Retrieves the font.
     */
    public Font getFont() {
        // Font based on registered font and style.
        if ( mRegisteredFontName != null ) {
            // A fresh lookup on each call is what lets a user's font preference change reach
            // components that refresh through this object.
            return FontUtilities.getRegisteredFont( mRegisteredFontName, mStyle);
        }
        // Pre-existing Font.
        return mFont;
    }

    //=========================================================================

    /**
     * Returns the font's name.
     *
     * @return A font name, or <CODE>null</CODE> if the font was not named.
     */
    public String getFontName() {
        // Null after the constructors or setFont(Font), since only the name-based setters assign
        // it.
        return mRegisteredFontName;
    }
}

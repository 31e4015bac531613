package atg.ui.common;

import java.awt.Font;
import java.util.Collection;
import java.util.HashMap;

/**
 * Provides a collection of commonly used fonts that can be used by the
 * ClientFramework UI.  Additionally, this class enables the UI to be opened up
 * to the end-user, so they can pick their own default fonts for the
 * ClientFramework.
 * <P>
 * A Font is always obtained from the registered fonts collection: each
 * font that can be set by the user will be registered here, along with
 * all typically used fonts.
 * <p>
 * If no preference has been set, the font from the resource bundle is used.
 * The default font is registered under the key "defaultFont".
 *
 * @see atg.ui.common.DeveloperPreferences
 * @see atg.ui.common.RegisteredFont
 */
public class FontUtilities
{
    //-----------------------------------------------------------
    /// Class Variables
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/common/FontUtilities.java#3 $$Change: 1174377 $";

    //-----------------------------------------------------------
    /// Static variables
    protected static DevResourceBundle sResourceBundle =
        DevResourceBundle.getBundle("atg.ui.common.CommonFontResources");

    // Registered fonts are private and are referenced through
    // getRegisteredFont(), which locks in the default size and font.
    private static HashMap msRegisteredFonts = new HashMap();

    //-----------------------------------------------------------
    /// Static init
    static
    {
        // set up the fonts from both preferences and resource bundle.
        loadFont("defaultFont");
        // All three names must have LogicalFontName, Size and DisplayName entries in the bundle,
        // or class initialization fails and FontUtilities becomes unusable.
        loadFont("pageSourceFont");
        loadFont("sequenceFont");
    }

    //---------------------------------------------------------------------

    /**
     * Loads the specified font
     *
     * @param pName the name of the font.
     */
    public static void loadFont (String pName)
    {
        // Resource bundle values give the defaults; any stored user preference then overrides them
        // before the font is registered.
        RegisteredFont lFont = new RegisteredFont(pName);
        lFont.setLogicalFontName (sResourceBundle.getString(pName +
                "LogicalFontName"));
        // The Size entry must parse as a decimal integer, otherwise NumberFormatException is
        // thrown.
        Integer lSize = new Integer(
            sResourceBundle.getString(pName + "Size"));
        lFont.setFontSize(lSize);
        lFont.setDisplayName(sResourceBundle.getString(pName +
                "DisplayName"));

        // Before registering, check in the user's preferences to see if
        // they have changed their font. If so, overwrite the logical
        // name of font & size as retrieved from the resource bundle, with the
        // values from the user's preferences.
        DeveloperPreferences lPrefs = DevApp.getDeveloperPreferences();
        // The preference is an encoded font string in the form Font.decode accepts, such as
        // "Monospaced-BOLD-12".
        String lEncodedFont = lPrefs.getFont(pName);

        if ( lEncodedFont != null )
        {
            // Font.decode never returns null, so a malformed preference still replaces the bundle
            // values with a fallback font.
            lFont.reset( Font.decode(lEncodedFont) );
        }

        // Registering under an existing name replaces the earlier entry, so calling loadFont again
        // rereads the bundle and preferences.
        msRegisteredFonts.put (pName, lFont);
    }

    //---------------------------------------------------------------------

    /**
     * Use to register a RegisteredFont instance as a font to be stored in the
     * list of available fonts.  If one already exists with the same name,
     * then this replaces it.
     * @param pFont font to be added.
     */
    public static void putRegisteredFont(RegisteredFont pFont)
    {
        // The key comes from the font's own name, so the font must be named before it is
        // registered.
        msRegisteredFonts.put( pFont.getName(), pFont );
    }

    //---------------------------------------------------------------------

    /**
     * Use to register a font in the list of available fonts. If one
     * already exists with the same name, then this replaces it.
     * @param pRegisteredName the name of the font both stored by
     *     the client framework, and for use when retrieving the font.
     * @param pFont a plain font to be registered.
     */
    public static void putRegisteredFont(String pRegisteredName,
                                         Font pFont)
    {
        // With no display name, the RegisteredFont keeps whatever display name its constructor
        // gives it.
        putRegisteredFont( pRegisteredName,
                           null,
                           pFont );
    }

    //---------------------------------------------------------------------

    /**
     * Use to register a font in the list of available fonts. If one
     * already exists with the same name, then this replaces it.
     * @param pRegisteredName the name of the font both stored by
     *     the client framework, and for use when retrieving the font.
     * @param pDisplayName The user friendly name that must be displayed.
     * @param pFont a plain font to be registered.
     */
    public static void putRegisteredFont(String pRegisteredName,
                                         String pDisplayName,
                                         Font pFont)
    {
        RegisteredFont lRegistered = new RegisteredFont(pRegisteredName);
        // Only the name and size of pFont are kept; its style is dropped, and the style variants
        // are derived on lookup.
        lRegistered.setLogicalFontName( pFont.getName() );
        lRegistered.setFontSize( pFont.getSize() );

        if ( pDisplayName != null )
        {
            lRegistered.setDisplayName( pDisplayName );
        }

        msRegisteredFonts.put( pRegisteredName, lRegistered );
    }

    //---------------------------------------------------------------------

    /**
     * Retrieves one of the fonts registered with the Client Framework. If the name
     * is not currently found, then null is returned.
     * @param pRegisteredName the name used when the font was initially registered.
     * @return the registered Font object, or null it cannot be found.
     */
    public static Font getRegisteredFont(String pRegisteredName)
    {
        return getRegisteredFont(pRegisteredName, Font.PLAIN);
    }

    //---------------------------------------------------------------------
    /**
     * Retrieves one of the fonts registered with the Client Framework. If the name
     * is not currently found, then null is returned.
     * @param pRegisteredName the name used when the font was initially registered.
     * @param pStyle one of the Font styles PLAIN, BOLD, ITALIC.
     * @return the registered Font object, or null it cannot be found.
     */
    public static Font getRegisteredFont(String pRegisteredName,
                                         int pStyle)
    {
        return getRegisteredFont( pRegisteredName, pStyle, false );
    }

    //---------------------------------------------------------------------
    /**
     * Retrieves one of the fonts registered with the Client Framework. If the name
     * is not currently found as being registered, then null is returned.
     * @param pRegisteredName the name used when the font was initially registered.
     * @return the registered Font object, or null it cannot be found.
     */
    public static Font getLargeRegisteredFont(String pRegisteredName)
    {
        return getLargeRegisteredFont( pRegisteredName, Font.PLAIN );
    }

    //---------------------------------------------------------------------
    /**
     * Retrieves one of the fonts registered with the Client Framework. If the name
     * is not currently found as being registered, then null is returned.
     * @param pRegisteredName the name used when the font was initially registered.
     * @param pStyle one of the Font styles PLAIN, BOLD, ITALIC.
     * @return the registered Font object, or null it cannot be found.
     */
    public static Font getLargeRegisteredFont(String pRegisteredName,
                                              int pStyle)
    {
        return getRegisteredFont( pRegisteredName, pStyle, true );
    }

    //---------------------------------------------------------------------
    /**
     * Retrieves one of the fonts registered with the Client Framework. If the name
     * is not currently found as being registered, then null is returned.
     * @param pRegisteredName the name used when the font was initially registered.
     * @param pStyle one of the Font styles PLAIN, BOLD, ITALIC.
     * @param pLarge use a large size if set to true.
     * @return the registered Font object, or null it cannot be found.
     */
    public static Font getRegisteredFont(String pRegisteredName,
                                         int pStyle,
                                         boolean pLarge )
    {
        Object lRegistered = msRegisteredFonts.get( pRegisteredName );

        // This check also covers a missing name, since get returns null and null is not an
        // instance of anything.
        if ( lRegistered instanceof RegisteredFont )
        {
            RegisteredFont lFont = (RegisteredFont)lRegistered;

            // Styles are matched exactly; any value other than these four combinations logs a
            // message and returns null.
            if ( pStyle == Font.PLAIN )
            {
                return lFont.getPlainFont( pLarge );
            }
            else
            if( pStyle == Font.BOLD )
            {
                return lFont.getBoldFont( pLarge );
            }
            else
            if ( pStyle == Font.ITALIC )
            {
                return lFont.getItalicFont( pLarge );
            }
            else
            if( pStyle == Font.BOLD + Font.ITALIC )
            {
                // BOLD + ITALIC equals BOLD | ITALIC here because the two flags are distinct bits.
                return lFont.getBoldItalicFont( pLarge );
            }
            System.out.println("The requested font style does not exist.");
        }
        else
        {
            System.out.println("The requested font " + pRegisteredName + " is not registered.");
        }
        // Callers must be ready for null, both for an unknown name and for an unsupported style.
        return null;
    }
    //---------------------------------------------------------------------
    /**
     * Retrieves one of the fonts registered with the Client Framework as defined
     * by the passed in Style and Font preferences.
     * @param pRegisteredName the name used when the font was initially registered.
     * @param pStyle one of the Font styles PLAIN, BOLD, ITALIC.
     * @param pSize an int representation of the user preferred font size.
     * @return the registered Font object, or null it cannot be found.
     */
    public static Font getRegisteredFont(String pRegisteredName,
                                         int pStyle,
                                         int pSize )
    {
        // This works like the boolean overload, except that an explicit point size replaces the
        // registered size or the large size.
        Object lRegistered = msRegisteredFonts.get( pRegisteredName );

        if ( lRegistered instanceof RegisteredFont )
        {
            RegisteredFont lFont = (RegisteredFont)lRegistered;

            if ( pStyle == Font.PLAIN )
            {
                return lFont.getPlainFont( pSize );
            }
            else
            if( pStyle == Font.BOLD )
            {
                return lFont.getBoldFont( pSize );
            }
            else
            if ( pStyle == Font.ITALIC )
            {
                return lFont.getItalicFont( pSize );
            }
            else
            if( pStyle == Font.BOLD + Font.ITALIC )
            {
                return lFont.getBoldItalicFont( pSize );
            }
            System.out.println("The requested font style does not exist.");
        }
        else
        {
            System.out.println("The requested font " + pRegisteredName + " is not registered.");
        }
        return null;
    }
    //---------------------------------------------------------------------

    /**
     * Gets a list of all the currently available fonts.
     * @return the list of all RegisteredFont instances.
     */
    public static Object[] getRegisteredFonts()
    {
        Collection coll = msRegisteredFonts.values();
        // The typed array makes the elements RegisteredFont; toArray allocates a larger array
        // whenever more than one font is registered.
        return coll.toArray( new RegisteredFont[1] );
    }
    //---------------------------------------------------------------------

    /**
     * Returns the Plain version of the default font.
     */
    public static Font getDefaultFont ()
    {
        return getRegisteredFont( "defaultFont" );
    }

    //---------------------------------------------------------------------

    /**
     * Returns the bold version of the default font.
     */
    public static Font getDefaultBoldFont ()
    {
        return getRegisteredFont( "defaultFont", Font.BOLD );
    }

    //---------------------------------------------------------------------

    /**
     * Returns the italic version of the default font.
     */
    public static Font getDefaultItalicFont ()
    {
        return getRegisteredFont( "defaultFont", Font.ITALIC );
    }

    //---------------------------------------------------------------------

    /**
     * Returns the bold and italic version of the default font
     */
    public static Font getDefaultBoldItalicFont ()
    {
        return getRegisteredFont( "defaultFont", Font.BOLD + Font.ITALIC );
    }

    //---------------------------------------------------------------------

}

/*
 * Supplies JavaBeans property editors that turn Insets, Dimension, Font, Color and comma-separated
 * String[] values into text and back, and registers them JVM-wide through PropertyEditorManager.
 * registerEditors must run before anything asks PropertyEditorManager for an editor of these
 * types. The Font and Color editors share static caches keyed by the exact input text, so the same
 * text returns the same decoded object instance.
 */
package atg.ui.xuill;

import atg.core.util.StringUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.beans.PropertyEditorManager;
import java.beans.PropertyEditorSupport;
import java.util.Hashtable;

/**
 *
 * Contains the JavaBeans PropertyEditors which we've implemented in XUILL.
 */
public class PropertyEditors {
    //-------------------------------------
    /**
     * Class version string
     */
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/xuill/PropertyEditors.java#3 $$Change: 1174377 $";

    /**
     * Guards registerEditors so the five registrations happen once per class loading. It is set
     * only after all five calls have returned.
     */
    static boolean sHaveRegistered = false;

    public static void registerEditors()
    {
        if (!sHaveRegistered) {
            PropertyEditorManager.registerEditor(Insets.class,
                                                 InsetsPropertyEditor.class);
            PropertyEditorManager.registerEditor(Dimension.class,
                                                 DimensionPropertyEditor.class);
            PropertyEditorManager.registerEditor(Font.class,
                                                 FontPropertyEditor.class);
            PropertyEditorManager.registerEditor(Color.class,
                                                 ColorPropertyEditor.class);
            PropertyEditorManager.registerEditor(String[].class,
                                                 StringArrayPropertyEditor.class);

            sHaveRegistered = true;
        }
    }


    /**
     * A PropertyEditor for comma-separated String arrays.
     */
    public static class StringArrayPropertyEditor extends PropertyEditorSupport {
        /**
         * Each element has its commas doubled, and then the elements are joined with single
         * commas; e.g. {"a,b", "c"} becomes "a,,b,c". A null value gives null text, and a
         * zero-length array gives the empty string.
         */
        public String getAsText () {
            String[] array = (String[]) getValue ();
            if (array == null) return null;

            StringBuffer buf = new StringBuffer ();
            for (int i = 0; i < array.length; i++) {
                buf.append (StringUtils.replace (array[i], ",", ",,"));
                if (i != array.length - 1) {
                    buf.append (",");
                }
            }

            return buf.toString ();
        }

        /**
         * Null text stores null and empty text stores a zero-length array, so the two cases stay
         * distinct. Any other text is split at commas by StringUtils under its quoting rules, and
         * each piece is trimmed of surrounding whitespace.
         */
        public void setAsText (String pValue) throws IllegalArgumentException {
            if (pValue != null) {
                if (pValue.length () == 0) {
                    setValue (new String[0]);
                } else {
                    String[] val = StringUtils.splitStringAtCharacterWithQuoting (pValue, ',');
                    for (int i = 0; i < val.length; i++) {
                        val[i] = val[i].trim ();
                    }
                    setValue (val);
                }
            } else {
                setValue (null);
            }
        }
    }


    public static class InsetsPropertyEditor extends PropertyEditorSupport {
        public String getAsText()
        {
            Insets i = (Insets) getValue();
            return i.top + "," + i.left + "," +
                i.bottom + "," + i.right;
        }

        public void setAsText(String pValue)
        throws IllegalArgumentException
        {
            setValue(XuillUtils.parseInsets(pValue));
        }
    }

    public static class DimensionPropertyEditor extends PropertyEditorSupport {
        public String getAsText()
        {
            // A 640 by 480 Dimension becomes "640,480"; reading text back is left entirely to
            // XuillUtils.parseDimension.
            Dimension d = (Dimension) getValue();
            return d.width + "," + d.height;
        }

        public void setAsText(String pValue)
        throws IllegalArgumentException
        {
            setValue(XuillUtils.parseDimension(pValue));
        }
    }

    /**
     * Shared by every FontPropertyEditor instance, it maps the exact text passed to setAsText to
     * the Font decoded from it. Nothing in this class removes entries, so each distinct string
     * stays cached.
     */
    static Hashtable sFontCache = new Hashtable(16);

    // like java.awt.Font.decode , but uses local font cache for more
    // efficient repeat access
    public static class FontPropertyEditor extends PropertyEditorSupport {
        public String getAsText()
        {
            Font f = (Font) getValue();
            // Builds name-style-size text such as "Dialog-bold-12". A plain font gets no style
            // part, e.g. "Serif-10", which is one of the forms Font.decode reads.
            String s = f.getName();
            switch (f.getStyle()) {
            case Font.BOLD:
                s += "-bold";
                break;

            case Font.ITALIC:
                s += "-italic";
                break;

            case Font.BOLD | Font.ITALIC:
                s += "-bolditalic";
                break;
            }

            s += "-" + f.getSize();
            return s;
        }

        public void setAsText(String pValue)
        throws IllegalArgumentException
        {
            // A cache hit skips Font.decode and returns the same Font instance. A miss decodes the
            // text and stores the result under the raw text, so text that differs only in case or
            // spacing gets its own entry.
            Font f = (Font) sFontCache.get(pValue);
            if (f == null) {
                f = Font.decode(pValue);
                sFontCache.put(pValue, f);
            }
            setValue(f);
        }
    }

    /**
     * Works like the font cache but for Color, keyed by the raw text given to setAsText.
     */
    static Hashtable sColorCache = new Hashtable(32);

    public static class ColorPropertyEditor extends PropertyEditorSupport {
        public String getAsText()
        {
            Color c = (Color) getValue();
            // Packs red, green and blue into one integer and writes it in lowercase hex, leaving
            // alpha out; e.g. red 255, green 128, blue 0 gives 16744448, written "#ff8000".
            return '#'+Integer.toHexString(
                                           (c.getRed() << 16) +
                                           (c.getGreen() << 8) +
                                           (c.getBlue()));
        }

        public void setAsText(String pValue)
        throws IllegalArgumentException
        {
            // Color.decode reads decimal, 0x- or #-prefixed hex and octal forms, so different
            // spellings of one colour are cached as separate entries.
            Color c = (Color) sColorCache.get(pValue);
            if (c == null) {
                c = Color.decode(pValue);
                sColorCache.put(pValue, c);
            }
            setValue(c);
        }
    }
}

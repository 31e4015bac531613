/*
 * Form label drawn with a line under it: a matte border whose top, left and right widths are zero,
 * and whose bottom width and colour come from the application's taskDivider resources.
 */
package atg.ui.common.propeditor;

import atg.ui.common.DevApp;

import java.awt.Color;

import javax.swing.BorderFactory;

//-----------------------------------------------------------------------------
//  Class:	UnderlinedFormLabel
//-----------------------------------------------------------------------------

public
class UnderlinedFormLabel extends FormLabel
{
    public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/UnderlinedFormLabel.java#3 $$Change: 1174377 $";

    //-------------------------------------
    // Members

    static final Color LINE_COLOR = DevApp.getResourceColor
        ("taskDivider.lineColor");
    /**
     * Both constants are read once, when the class loads, so every label shares the same line
     * colour and height.
     */
    static final int LINE_HEIGHT = DevApp.getResourceInt
        ("taskDivider.lineHeight");

    // ---------------------------------
    public UnderlinedFormLabel ()
    {
        setBorder (BorderFactory.createMatteBorder (0, 0, LINE_HEIGHT, 0,
                                                    LINE_COLOR));
    }

    // ---------------------------------
    public UnderlinedFormLabel(String pText)
    {
        // The text is set first, and then the same underline border as in the no-argument
        // constructor is installed.
        setText (pText);
        setBorder (BorderFactory.createMatteBorder (0, 0, LINE_HEIGHT, 0,
                                                    LINE_COLOR ));
    }

}

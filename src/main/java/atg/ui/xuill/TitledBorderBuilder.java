/*
 * Supplies a border function that builds a Swing TitledBorder from settable text, colour,
 * thickness and corner style. The setters store values in fields. createBorder reads those fields
 * together with the container element's type and corners attributes to choose between a plain
 * titled border and one drawn around a LineBorder, then takes the title font from a
 * FontRefreshSupport.
 */
package atg.ui.xuill;

import atg.ui.common.FontRefreshSupport;
import atg.xcl.ContextBuilder;
import atg.xcl.Function;
import atg.xcl.FunctionBuilder;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.w3c.dom.Element;

/**
 * This is an implementation of FunctionBuilder that creates a TitledBorder
 * function.
 */

public class TitledBorderBuilder implements FunctionBuilder {
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/xuill/TitledBorderBuilder.java#3 $$Change: 1174377 $";

    public Function buildFunction( ContextBuilder pBuilder,
                                   Element pElement)
    {
        return new TitledBorderFunction();
    }
    
    public static class TitledBorderFunction
        extends BorderFunction
    {
        String mText;
        /**
         * Defaults to a 6-pixel line in grey (204, 204, 204), used only when the element asks for
         * a line border.
         */
        int mThickness = 6;
        int mRed = 204, mGreen = 204, mBlue = 204;
        String mCorners = "default";
        String mLineColor;
        TitledBorder mTitledBorder;
        FontRefreshSupport mSupport;
        
        public void setText(String pText) {
            mText = pText;
        }
        
        public void setThickness(int pThickness) {
            mThickness = pThickness;
        }
        
        public void setRed(int pRed) {
            mRed = pRed;
        }
        
        public void setGreen(int pGreen) {
            mGreen = pGreen;
        }
        
        public void setBlue(int pBlue) {
            mBlue = pBlue;
        }
        
        public void setLineColor(String pLineColor) {
            mLineColor = pLineColor;
            // Expects #RRGGBB text and ignores its first character; e.g. "#336699" sets red 51,
            // green 102, blue 153. Shorter text throws StringIndexOutOfBoundsException, and
            // non-hex digits throw NumberFormatException.
            setRed(Integer.parseInt(mLineColor.substring(1,3), 16));
            setGreen(Integer.parseInt(mLineColor.substring(3,5), 16));
            setBlue(Integer.parseInt(mLineColor.substring(5,7), 16));
        }
        
        public void setCorners(String pCorners) {
            mCorners = pCorners;
        }
        
        public Border createBorder(Element pContainerElement) {
            String type = pContainerElement.getAttribute("type"); 
            if (type.equalsIgnoreCase("lineborder")) {
                // The corners attribute overrides any value given to setCorners. Only "rounded",
                // in any case, rounds the line, so an absent attribute gives square corners.
                setCorners(pContainerElement.getAttribute("corners"));
                LineBorder lineBorder = new LineBorder(
                        new Color(mRed, mGreen, mBlue), mThickness,
                        (mCorners.equalsIgnoreCase("rounded")));
                mTitledBorder = BorderFactory.createTitledBorder(
                        lineBorder, mText);
            }
            else {
                mTitledBorder = BorderFactory.createTitledBorder(mText);
            }
            // The FontRefreshSupport is created on the first call and reused for later borders.
            if (mSupport == null)
                mSupport = new FontRefreshSupport(mTitledBorder);
            mSupport.setFont("defaultFont");
            mTitledBorder.setTitleFont(mSupport.getFont());
            return mTitledBorder;
        }
    }
}

/*
 * Describes a printed page that reserves bands above and below the body and, as a Printable, draws
 * a centred header on the first page and a centred page-number footer. The body getters shrink by
 * the band heights, which start at 15 and become the font's line height once drawHeader or
 * drawFooter runs. print restores the colour, font and clip afterwards.
 */
package atg.ui.common;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

public class HeaderFooterFormat extends PageFormat implements Printable {
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/HeaderFooterFormat.java#3 $$Change: 1174377 $";

    /**
     * Static, so a font passed to the three-argument constructor applies to every instance.
     */
    private static Font mFont =
    new Font("Serif", Font.ITALIC, 10);

    private double mHeaderHeight = 15.0;
    private double mFooterHeight = 15.0;

    private String mHeader = null;
    private boolean mPrintFooter = false;

    public HeaderFooterFormat(String header, boolean footer) {
        mHeader = header;
        mPrintFooter = footer;
    }

    public HeaderFooterFormat(String header, boolean footer, Font font) {
        mHeader = header;
        mPrintFooter = footer;
        if (font != null) mFont = font;
    }

    @Override
    public double getImageableY() {
        // With a 15-point header and a base Y of 36, the body starts at 51.
        double y = super.getImageableY() + mHeaderHeight;
        if (y < 0) { y = 0; }
        return y;
    }

    @Override
    public double getImageableHeight() {
        // A base height of 720 with both bands at 15 leaves 690; below zero it is clamped to 0.
        double height =
            super.getImageableHeight() - mHeaderHeight - mFooterHeight;
        if (height < 0) { height = 0; }
            return height;
    }

    @Override
    public int print(Graphics g, PageFormat format, int pageIndex) {
        Graphics2D g2d = (Graphics2D)g;

        Color oldColor = g2d.getColor();
        g2d.setPaint(Color.black);

        Font oldFont = g2d.getFont();
        g2d.setFont(mFont);

        Rectangle oldRec = g2d.getClipBounds();

        // Page numbers are one-based, so pageIndex 0 prints Page 1.
        if (mHeader != null && pageIndex == 0) {
            drawHeader(g2d, mHeader);
        }
        if (mPrintFooter) {
            drawFooter(g2d, pageIndex + 1);
        }

        g2d.setPaint(oldColor);
        g2d.setFont(oldFont);
        if (oldRec != null) {
            g2d.setClip(oldRec.x, oldRec.y, oldRec.width, oldRec.height);
        }
        else {
            g2d.setClip(null);
        }

        // Always reports PAGE_EXISTS, so the caller decides when printing stops.
        return Printable.PAGE_EXISTS;
    }

    private void drawHeader(Graphics2D g, String header) {
        FontMetrics fm = g.getFontMetrics();
        int headerWidth = fm.stringWidth(header);
        mHeaderHeight = fm.getHeight();
        // Centres over the imageable width plus both X margins: a 468-wide area at X 72 with
        // 100-wide text gives x 256.
        int x = (int)(super.getImageableWidth() +
            (super.getImageableX()*2) - headerWidth) / 2;
        int y = (int)(super.getImageableY() + fm.getAscent());
        g.translate(0.0, 0.0);
        g.setClip(x, y-fm.getAscent(), headerWidth, fm.getHeight());
        g.drawString(header, x, y);
    }

    private void drawFooter(Graphics2D g, int page) {
        String footer = new String("Page " + page);
        FontMetrics fm = g.getFontMetrics();
        int footerWidth = fm.stringWidth(footer);
        mFooterHeight = fm.getHeight();
        int x = (int)(super.getImageableWidth() +
            (super.getImageableX()*2) - footerWidth) / 2;
        // Uses the base values, so the baseline sits at the bottom of the full imageable area,
        // raised by descent and leading.
        int y = (int)(super.getImageableY() + super.getImageableHeight() -
            fm.getDescent() - fm.getLeading());
        g.translate(0.0, 0.0);
        g.setClip(x, y-fm.getAscent(), footerWidth, fm.getHeight());
        g.drawString(footer, x, y);
    }
}

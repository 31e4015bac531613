/*
 * JPanel with a BorderLayout whose reported sizes are tied to a fixed Dimension, which defaults to
 * 0 by 0. With expand off, the preferred and minimum sizes are the fixed size itself. With expand
 * on, each is the larger, per axis, of the layout's own size and the fixed size. The maximum size
 * always takes that per-axis maximum.
 */
package atg.ui.common;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * A Panel which provides minimum, maximum, and preferred
 * sizing functionality.
 *
 */
public class SizePanel extends JPanel {

    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/common/SizePanel.java#3 $$Change: 1174377 $";


    //
    // Instance Variables
    //
    Dimension mFixedSize = new Dimension(0, 0);
    boolean mExpand;

    //
    // Constructors
    //
    public SizePanel() {
        super();
        setLayout(new BorderLayout());
    }

    public SizePanel(Dimension pSize) {
        super();
        setLayout(new BorderLayout());
        setFixedSize(pSize);
    }

    //
    // Accessors / Mutators
    //
    /**
     * Set the fixed Size
     * @param pSize fixed size
     *
     */
    public void setFixedSize(Dimension pSize) {
        // getMaximumSize reads this value's width and height, so a null here fails there.
        mFixedSize = pSize;
    }

    public Dimension getFixedSize() {
        return mFixedSize;
    }

    public void setExpand(boolean pExpand) {
        mExpand = pExpand;
    }

    public boolean isExpand() {
        return mExpand;
    }



    //
    // override JPanel
    //
    public Dimension getMaximumSize() {
        Dimension size = super.getMaximumSize();
        return new Dimension(Math.max(size.width, mFixedSize.width),
            Math.max(size.height, mFixedSize.height));
    }

    public Dimension getPreferredSize() {
        // Returns the stored Dimension object itself and ignores the children's layout size.
        if (!mExpand)
            return mFixedSize;

        Dimension size = super.getPreferredSize();
        // For example, a layout size of 120 by 30 and a fixed size of 100 by 50 give 120 by 50.
        return new Dimension(Math.max(size.width, mFixedSize.width),
            Math.max(size.height, mFixedSize.height));
    }

    public Dimension getMinimumSize() {
        if (!mExpand)
            return mFixedSize;

        Dimension size = super.getMinimumSize();
        return new Dimension(Math.max(size.width, mFixedSize.width),
            Math.max(size.height, mFixedSize.height));
    }
}

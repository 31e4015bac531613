package atg.ui.common;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * A panel that has a fixed height.
 *
 * When using flow or box layouts, this panel will always use a height
 * of the chosen value.  This will ignore any preset preferred height
 * such as can happen when using text controls.
 *
 * <p>When not using a box layout, there is a boolean flag which can be set
 * to cause the height to be 'at least' the chosen value rather than
 * always that value.
 *
 *
 * @beaninfo
 *    attribute: isContainer true
 *    description: Text
 */
public class HeightPanel extends JPanel 
{
    //-------------------------------------
    ///  Class Variables

    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/common/HeightPanel.java#3 $$Change: 1174377 $";



    //-------------------------------------
    ///  Instance Variables

    int    mFixedHeight;
    /**
     * False by default, so the preferred and minimum heights are exactly mFixedHeight.
     */
    boolean mExpand;


    //-------------------------------------
    ///  Constructors

    /**
     *  Constructor
     *
     *  Creates a Panel which uses a BorderLayout by default.
     *
     */
    public HeightPanel() {
        // BorderLayout lets a single child fill the fixed-height panel.
        super();
        setLayout(new BorderLayout());
    }

    //---------------------------------------------------------------------
    /**
     *  Constructor
     *
     *  Creates a Panel which uses a Border layout by default.
     *  The default height is also set to the passed in value, with
     *  exact height ensured on layout managers that do not auto-adjust to a preferred 
     *  height.
     *
     */
    public HeightPanel(int pHeight)
    { 
        super();
        setLayout(new BorderLayout());
        setFixedHeight( pHeight );
    }


    //-------------------------------------
    ///  Instance Methods

    /**
     *   Set the value of the fixed height for this panel.
     */
    public void setFixedHeight ( int pHeight )
    {
        mFixedHeight = pHeight;
    }
    
    //-------------------------------------
    /**
     Retrieve the fixed height value.
     */
    public int getFixedWidth ()
    {
        // This returns the fixed height despite its name.
        return mFixedHeight;
    }

    //-------------------------------------
    /**
     *   enable or disable auto-expansion
     */
    public void setExpand ( boolean pExpand )
    {
        mExpand = pExpand;
    }
    
    //-------------------------------------
    /**
     Return the expand mode for this control.
     */
    public boolean isExpand ()
    {
        return mExpand;
    }

    //-------------------------------------
    /** 
     Returns the fixed height, or at least the fixed height when expanding.
     */
    @Override
    public Dimension getMaximumSize ()
    {
        Dimension lDim = super.getMaximumSize();

        // When not expanding the height is exactly the fixed height, so a BoxLayout cannot
        // stretch the panel taller.
        if ( ! mExpand ) {
            return new Dimension( lDim.width, mFixedHeight );
        }
        return new Dimension( lDim.width,
                              Math.max( lDim.height, mFixedHeight) );
    }
    
    //-------------------------------------
    /** 
     Returns the fixed height, or at least the fixed height when expanding.
     */
    @Override
    public Dimension getPreferredSize ()
    {
        Dimension lDim = super.getPreferredSize();

        if ( ! mExpand ) {
            // Ignores the children's preferred height, so a text control inside cannot make the
            // panel taller.
            return new Dimension( lDim.width, mFixedHeight );
        }
        else {
            return new Dimension( lDim.width,
                                  Math.max( lDim.height, mFixedHeight) );
        }
    }

    //-------------------------------------
    /**
     Returns the fixed height, or at least the fixed height when expanding.
     */
    @Override
    public Dimension getMinimumSize ()
    {
        Dimension lDim = super.getMinimumSize();

        if ( ! mExpand ) {
            // Uses the same rule as getPreferredSize, so the panel is not squeezed below the fixed
            // height unless it is expanding.
            return new Dimension( lDim.width, mFixedHeight );
        }
        else {
            return new Dimension( lDim.width, 
                              Math.max( lDim.height, mFixedHeight) );
        }
    }
    
    
}

package atg.ui.common;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

//----------------------
/**
 * 
 * This class is a text area to put description information.  It is dark gray, text is white
 */

public class DescriptionPanel extends JScrollPane {

    //----------------------
    /**
     * Class Version string
     */   
     public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DescriptionPanel.java#3 $$Change: 1174377 $";     
     
     //----------------------
     /**
      * Text Area
      */
    DevLabelArea mTextArea;
    
    //----------------------
    /**
     * Constructor
     */
    public DescriptionPanel() {
        super();
        setBackground( Color.darkGray );
        setForeground( Color.white );

        mTextArea = new DevLabelArea();
        // The text area copies the panel's colors here, so later color changes on the panel do not
        // reach the text area.
        mTextArea.setBackground( getBackground() );
        mTextArea.setForeground( getForeground() );
        mTextArea.setOpaque( true );

        setViewportView( mTextArea );
    }
    
    //----------------------
    /**
     * Returns the text of this description area
     */
    public String getText() {
        return mTextArea.getText();
    }    
    
    //----------------------
    /**
     * Sets the text and scrolls the view back to the top left corner
     */
    private static final Point ORIGIN = new Point( 0, 0 );
    public void setText( String s ) {
        mTextArea.setText( s );
        // The scroll reset is deferred so it runs after the new text has been laid out; done at
        // once, the revalidation could leave the view away from the top.
        SwingUtilities.invokeLater(
                new Runnable() {
                    @Override
                    public void run() {
                        getViewport().setViewPosition( ORIGIN );
                    }
                }
                );
    }
    
    //----------------------
    /**
     * Return the text area's preferred height
     */
    int getPreferredHeight() {
        Insets myInsets = (getBorder() != null) ? getBorder().getBorderInsets( this ) : new Insets(5,5,5,5);
        // A missing border is treated as 5 pixels on each side when computing the height.
        Insets textInsets = (mTextArea.getBorder() != null) ? mTextArea.getBorder().getBorderInsets( mTextArea ) : new Insets(5,5,5,5);
        // The height is four text rows plus top and bottom insets of both the panel and the text
        // area; with 16 pixel rows and 5 pixel insets everywhere that is 64 + 20 = 84.
        return mTextArea.getRowHeight() * 4 + myInsets.top + myInsets.bottom + textInsets.top + textInsets.bottom;
    }
    
    //----------------------
    /**
     * As the preferred height changes, we must adjust the minimum size
     * @return The minimum size
     */
    @Override
    public Dimension getMinimumSize() {
        // Minimum, preferred and maximum heights are all the same value, so a layout cannot make
        // the panel taller or shorter than four rows.
        return new Dimension( super.getMinimumSize().width, getPreferredHeight() );
    }
    
    //----------------------
   /**
     * As the preferred height changes, we must adjust the preferred size
     * @return The preferred size
     */
     @Override
     public Dimension getPreferredSize() {
        return new Dimension( super.getPreferredSize().width, getPreferredHeight() );
    }
    
    //----------------------
   /**
     * As the preferred height changes, we must adjust the maximum size
     * @return The maximum size
     */
     @Override
     public Dimension getMaximumSize() {
        return new Dimension( super.getMaximumSize().width, getPreferredHeight() );
    }
}

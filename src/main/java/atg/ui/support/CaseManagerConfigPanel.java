/*
 * Presents a form for the mail settings of a support case manager: host name, port, connection
 * wait in seconds and character set, each shown as a right-aligned label beside an input in a
 * two-column grid. The constructor builds the grid once through init. The caller then moves values
 * in and out with loadValues and saveValues against a SupportCaseManager. isComplete is the check
 * to run before saveValues, because saving parses the port and wait text as integers and throws on
 * blank text. A shared key listener limits typing in the two numeric fields to digits and control
 * keys.
 */
package atg.ui.support;

import atg.ui.common.DevLabel;
import atg.ui.common.FontUtilities;
import atg.ui.common.UIUtilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class CaseManagerConfigPanel extends JPanel {
    //-------------------------------------
    // Class version string

    /**
     * Class version string
     */
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/support/CaseManagerConfigPanel.java#3 $$Change: 1174377 $";


    //-------------------------------------
    // Constants

    // Resource keys
    public static final String KEY_MAILHOST_LABEL = "mailhostLabel";
    public static final String KEY_MAILPORT_LABEL = "mailportLabel";
    public static final String KEY_MAILWAIT_LABEL = "mailwaitLabel";
    public static final String KEY_CHARSET_LABEL = "charsetLabel";
    /**
     * Read with getStringArray rather than getString; its entries become the initial items of the
     * charset combo box, in resource order.
     */
    public static final String KEY_CHARSET_LIST = "charsetList";
    // Font
    public static final Font KEY_FONT_LABEL = FontUtilities.getDefaultFont();
    //---------------------------------------
    /**
     * Label color
     */
    private static final Color LABEL_TEXT_COLOR = UIUtilities.parseEncodedColor( SupportResources.getString( "labelTextColor" ) );

    //---------------------------------------
    /**
     * Constructor.
     */
    public CaseManagerConfigPanel() {
        // Builds every child component here, so all fields are non-null once construction returns
        // and the load, save and completeness methods can be called.
        init();
    }

    //-------------------------------------
    // Members

    private DevLabel       mMailhostLabel;
    private JTextField     mMailhostTextField;
    private DevLabel       mMailportLabel;
    private JTextField     mMailportTextField;
    private DevLabel       mMailwaitLabel;
    private JTextField     mMailwaitTextField;
    private DevLabel       mCharsetLabel;
    private JComboBox      mCharsetComboBox;

    /**
     * Builds the labels and input fields of the panel.
     */
    private void init() {
        // And a couple of shorthands
        Insets standardInsets = new Insets( 2, 2, 2, 2 );
        // Shared preferred size for the three text fields and the combo box, so all inputs start
        // at the same width before the grid stretches them.
        Dimension fieldPreferredSize = new Dimension( 200, 20 );

        setLayout( new java.awt.GridBagLayout() );

        mMailhostLabel = new DevLabel( SupportResources.getString( KEY_MAILHOST_LABEL ) );
        // Labels sit in column 0 with weightx 0 and keep their preferred width, while each
        // matching input in column 1 has weightx 1.0 and takes all extra horizontal space; rows 0
        // to 3 hold host, port, wait and charset in that order.
        GridBagConstraints gbc = new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                                         standardInsets, 0, 0 );
        mMailhostLabel.setHorizontalAlignment( SwingConstants.RIGHT );
        // Set the font and the color
        mMailhostLabel.setFont( KEY_FONT_LABEL );
        mMailhostLabel.setForeground( LABEL_TEXT_COLOR );
        add( mMailhostLabel, gbc );

        gbc = new GridBagConstraints( 1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, standardInsets, 0, 0 );
        mMailhostTextField = new JTextField();
        mMailhostTextField.setPreferredSize( fieldPreferredSize );
        mMailhostTextField.setFont( KEY_FONT_LABEL );
        add( mMailhostTextField, gbc );

        mMailportLabel = new DevLabel( SupportResources.getString( KEY_MAILPORT_LABEL ) );
        gbc = new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, standardInsets, 0, 0 );
        mMailportLabel.setHorizontalAlignment( SwingConstants.RIGHT );
        // Set the font and the color
        mMailportLabel.setFont( KEY_FONT_LABEL );
        mMailportLabel.setForeground( LABEL_TEXT_COLOR );
        add( mMailportLabel, gbc );



        gbc = new GridBagConstraints( 1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, standardInsets, 0, 0 );
        mMailportTextField = new JTextField();
        mMailportTextField.setPreferredSize( fieldPreferredSize );
        mMailportTextField.setFont( KEY_FONT_LABEL );
        add( mMailportTextField, gbc );

        mMailwaitLabel = new DevLabel( SupportResources.getString( KEY_MAILWAIT_LABEL ) );
        gbc = new GridBagConstraints( 0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, standardInsets, 0, 0 );
        mMailwaitLabel.setHorizontalAlignment( SwingConstants.RIGHT );
        // Set the font and the color
        mMailwaitLabel.setFont( KEY_FONT_LABEL );
        mMailwaitLabel.setForeground( LABEL_TEXT_COLOR );
        add( mMailwaitLabel, gbc );

        gbc = new GridBagConstraints( 1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, standardInsets, 0, 0 );
        mMailwaitTextField = new JTextField();
        mMailwaitTextField.setPreferredSize( fieldPreferredSize );
        mMailwaitTextField.setFont( KEY_FONT_LABEL );
        add( mMailwaitTextField, gbc );

        // The listener keeps no state, so one instance serves both numeric fields.
        KeyListener kl = new NumberOnlyListener();
        mMailportTextField.addKeyListener( kl );
        mMailwaitTextField.addKeyListener( kl );

        mCharsetLabel = new DevLabel( SupportResources.getString( KEY_CHARSET_LABEL ) );
        gbc = new GridBagConstraints( 0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, standardInsets, 0, 0 );
        mCharsetLabel.setHorizontalAlignment( SwingConstants.RIGHT );
        // Set the font and the color
        mCharsetLabel.setFont( KEY_FONT_LABEL );
        mCharsetLabel.setForeground( LABEL_TEXT_COLOR );
        add( mCharsetLabel, gbc );

        gbc = new GridBagConstraints( 1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, standardInsets, 0, 0 );
        String[] values = SupportResources.getStringArray( KEY_CHARSET_LIST );
        mCharsetComboBox = new JComboBox( values );
        mCharsetComboBox.setPreferredSize( fieldPreferredSize );
        mCharsetComboBox.setFont( KEY_FONT_LABEL );
        // Editable so the user can type a charset that is not in the list; getSelectedItem then
        // returns the typed text.
        mCharsetComboBox.setEditable( true );
        add( mCharsetComboBox, gbc );

    }
    
    /**
     * Loads the values from the CaseManager.
     */
    public void loadValues( SupportCaseManager pManager ) 
    {
        mMailhostTextField.setText( pManager.getEmailHandlerHostName() );
        // A zero port is shown as an empty field rather than "0", so isComplete reports the form
        // incomplete until a value is entered; the wait time below is handled the same way.
        if ( pManager.getEmailHandlerPort() == 0 ) {
            mMailportTextField.setText( null );
        } else {
            mMailportTextField.setText( new Integer( pManager.getEmailHandlerPort() ).toString() );
        }
        if ( pManager.getWaitForConnectionSec() == 0 ) {
            mMailwaitTextField.setText( null );
        } else {
            mMailwaitTextField.setText( new Integer( pManager.getWaitForConnectionSec() ).toString() );
        }
        // A stored charset is matched by comparing each item's toString with it exactly, case
        // included, and the first match is selected.
        if ( pManager.getCharset() != null ) {
            String value = pManager.getCharset();
            boolean hasValue = false;
            for ( int i = 0; i < mCharsetComboBox.getItemCount(); ++i ) {
                if ( mCharsetComboBox.getItemAt( i ).toString().equals( value ) ) {
                    mCharsetComboBox.setSelectedIndex( i );
                    hasValue = true;
                    break;
                }
            }
            if ( !hasValue ) {
                // An unlisted charset is inserted just before the current last item rather than
                // appended, then selected; for example, items A, B, C with stored value D become
                // A, B, D, C with D selected.
                mCharsetComboBox.insertItemAt( pManager.getCharset(), mCharsetComboBox.getItemCount() - 1 );
                mCharsetComboBox.setSelectedItem( pManager.getCharset() );
            }
            
        } else {
            mCharsetComboBox.setSelectedIndex( 0 );
        }
        
    }
    
    /**
     * Saves the values to the CaseManager. 
     * If the port or wait field is empty an exception is thrown.
     */
    public void saveValues( SupportCaseManager pManager )
    {
        // Values are written in this order, so if parsing the port or wait text throws
        // NumberFormatException, the host name, and the port if it parsed, are already on the
        // manager.
        pManager.setEmailHandlerHostName( mMailhostTextField.getText() );
        // Blank text, or a number too large for an int such as 99999999999, makes parseInt throw;
        // the key listener only filters typed characters, not the size of the number.
        pManager.setEmailHandlerPort( Integer.parseInt( mMailportTextField.getText() ) );
        pManager.setWaitForConnectionSec( Integer.parseInt( mMailwaitTextField.getText() ) );
        // The combo may hold typed text, so the charset is trimmed, while the host name above is
        // stored as typed.
        pManager.setCharset( mCharsetComboBox.getSelectedItem().toString().trim() );
    }
    
    /**
     * Checks if the host name, port, wait time and character set are filled with values. If any fields are blank then it returns false.
     */
    public boolean isComplete()
    {
        // A field counts as blank when its text is null or only whitespace, so "  " fails; the
        // numeric fields are not parsed here, so an oversized number still passes.
        if ( mMailhostTextField.getText() == null || mMailhostTextField.getText().trim().equals( "" ) )
            return false;
        if ( mMailportTextField.getText() == null || mMailportTextField.getText().trim().equals( "" ) )
            return false;
        if ( mMailwaitTextField.getText() == null || mMailwaitTextField.getText().trim().equals( "" ) )
            return false;
        if ( mCharsetComboBox.getSelectedItem() == null || mCharsetComboBox.getSelectedItem().toString().trim().equals( "" ) )
            return false;
        return true;
    }

    /**
     * Assists in allowing only numeric input into text fields.
     */
    private class NumberOnlyListener extends KeyAdapter {
        /**
         * Runs on key-typed events; consuming the event stops the character from reaching the
         * field.
         */
        public void keyTyped( KeyEvent e ) {
            char c = e.getKeyChar();
            // let digits and control characters through
            if ( Character.getType( c ) != Character.DECIMAL_DIGIT_NUMBER &&
                 Character.getType( c ) != Character.CONTROL ) {
                // Letters, signs and spaces are dropped, while control characters such as
                // backspace pass so editing still works.
                e.consume();
            }
        }
    }
}

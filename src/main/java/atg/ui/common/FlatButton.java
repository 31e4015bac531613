package atg.ui.common;

import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultButtonModel;
import javax.swing.Icon;
import javax.swing.JToggleButton;

/**
 * A flat toggle button whose border is painted only while selected.
 */
public class FlatButton extends JToggleButton {

    //---------------------------------------------------
    // class variables
    //---------------------------------------------------

    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/common/FlatButton.java#3 $$Change: 1174377 $";

    //---------------------------------------------------
    // member variables
    //---------------------------------------------------

    FontRefreshSupport mSupport;

    //---------------------------------------------------
    // member methods
    //---------------------------------------------------

    /**
     * Constructs an empty button.
     */
    public FlatButton() {
        this(null, null);
    }

    /**
     * Constructs a button with an icon.
     *
     * @param pIcon icon to be displayed in the button
     */
    public FlatButton(Icon pIcon) {
        this(null, pIcon);
    }

    /**
     * Constructs a button with text.
     *
     * @param pText text to be displayed in the button
     */
    public FlatButton(String pText) {
        this(pText, null);
    }

    /**
     * Constructs a flat button with the given text and icon.
     *
     * @param pText text to display in the button
     * @param pIcon icon to display in the button
     */
    public FlatButton(String pText, Icon pIcon) {
        super(pText, pIcon);
        init();
    }

    /**
     * Sets the selected state of the button. The border is
     * painted only while the button is selected.
     *
     * @param pIsSelected true if selected
     */
    public void setSelected(boolean pIsSelected) {
        super.setSelected(pIsSelected);
        setBorderPainted(pIsSelected);
    }

    /**
     * Performs one time initialization
     */
    private void init() {

        // The JToggleButton constructor calls updateUI, and that call creates mSupport, so it
        // already exists by the time init runs.
        setFont("defaultFont");

        setBorderPainted(false);
        setFocusPainted(false);
        // The inherited keyboard bindings are removed, and focus painting is off, so the button
        // acts only on the mouse.
        resetKeyboardActions();

        // A plain DefaultButtonModel replaces the toggle model, so clicks do not flip the selected
        // state. Selection changes only through setSelected.
        setModel(new DefaultButtonModel());

        addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent e) {
            }

            public void mouseExited(MouseEvent e) {
            }
        });
    }

    /**
     * Sets the button font properties. See the setFont(String pRegisteredFontName)
     * method for styled fonts.
     *
     * @param pFont typically created from setFont(String pRegisteredFontName).
     */
    public void setFont(Font pFont) {
        super.setFont(mSupport.setFont(pFont));
    }

    /**
     * Sets the button font properties from a font in the registry.
     *
     * @param pRegisteredFontName name to find
     */
    public void setFont(String pRegisteredFontName) {
		super.setFont(mSupport.setFont(pRegisteredFontName));
	}

    /**
     * Sets the button font properties from a font in the registry
     * with the given style.
     *
     * @param pRegisteredFontName name to find
     * @param pStyle font style
     */
    public void setFont(String pRegisteredFontName, int pStyle) {
		super.setFont(mSupport.setFont(pRegisteredFontName, pStyle));
    }

    /**
     * Resets the User Interface, reapplying the registered font.
     */
    public void updateUI() {
       // updateUI can run from the super constructor before field initializers take effect, so
       // mSupport is created here lazily.
       if (mSupport == null)
       {
           mSupport = new FontRefreshSupport (this);
       }
       super.setFont (mSupport.getFont ());
       super.updateUI();
    }
}

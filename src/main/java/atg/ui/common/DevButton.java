/*
 * A Swing button that takes its label and icon from DevApp resource keys, turns a mnemonic marker
 * in its text into a keyboard mnemonic, and sends every font change through a FontRefreshSupport
 * helper. The helper is created lazily in setFont(Font) and updateUI, because the JButton
 * constructor calls updateUI before this class's own fields exist. Tooltips are DevToolTip
 * instances that use the button's font.
 */
package atg.ui.common;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JToolTip;

/**
 * This is used by the Dev Environment in place of JButton so that a common
 * tooltip font can be utilized. If you are instantiating one of these instead
 * of a JToggleButton then you can easily make it a JToggleButton instead, just
 * remember to override createToolTip.
 */
public class DevButton extends JButton
{
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevButton.java#3 $$Change: 1174377 $";
    // aliases for constructor to avoid confusion with Icon and String
    public static final int RES_ICON     = 0;
    public static final int RES_STRING   = 1;
    public static final int IMMEDIATE_STRING = 2;

    int mMargins;


    public DevButton() {
        super();
        setFont("defaultFont");
    }


    public DevButton(String pResourceStringKey) {
        super(DevApp.getResourceString(pResourceStringKey));
        setFont("defaultFont");
    }


    public DevButton(String pResourceStringKey, String pResourceIconKey) {
        super(DevApp.getResourceString(pResourceStringKey),
              DevApp.getResourceIcon(pResourceIconKey));
        setFont("defaultFont");
    }

    public DevButton(String pResourceStringKey,
                     String pResourceIconKey,
                     int pReduceLeftRightMarginPercent) {
        this(pResourceStringKey, pResourceIconKey);
        setMargins(pReduceLeftRightMarginPercent);
    }


    public DevButton(LocaleString pLocaleString) {
        super(pLocaleString.toString());
        setFont("defaultFont");
    }


    /**
     * pType picks which setter receives pResourceKey; any value other than the three constants
     * leaves the button with no text and no icon.
     */
    public DevButton(String pResourceKey, int pType) {
	setFont("defaultFont");
        switch (pType) {
        case RES_ICON: setIcon(DevApp.getResourceIcon(pResourceKey));
            break;
        case RES_STRING: setText(DevApp.getResourceString(pResourceKey));
            break;
        case IMMEDIATE_STRING: setText(pResourceKey);
            break;
        }
    }


    public DevButton(String pText, Icon pIcon) {
	super(pText, pIcon);
        setFont("defaultFont");
    }


    public DevButton(LocaleString pLocaleString, Icon pIcon) {
	super(pLocaleString.toString(),pIcon);
        setFont("defaultFont");
    }


    /**
     * Every text assignment passes through here, including the ones made by the super
     * constructors, so the shown label never contains the mnemonic marker.
     */
    public void setText(String pText) {
        Character mn;
        if (null != (mn = MenuFactory.getMnemonic(pText))) {
            setMnemonic(mn.charValue());
        }
        super.setText(MenuFactory.getTextMinusMnemonic(pText));
    }


    public JToolTip createToolTip() {
        DevToolTip tooltip = new DevToolTip();
        tooltip.setFont(getFont());
        return tooltip;
    }

    public int getMargins() {
      return mMargins;
    }

    /**
     * The percent is integer-divided by 100 before multiplying, so 50 gives 0 and zeroes the left
     * and right insets, 100 keeps them, and 200 doubles them; top and bottom are unchanged.
     */
    public void setMargins(int pReduceLeftRightMarginPercent) {
        mMargins = pReduceLeftRightMarginPercent;
        Insets in = getMargin();
        setMargin(new Insets(in.top,
                             in.left*(pReduceLeftRightMarginPercent/100),
                             in.bottom,
                             in.right*(pReduceLeftRightMarginPercent/100)));
    }


    /**
     * Setting minimum, maximum and preferred sizes to one value stops layout managers from
     * stretching or shrinking the button.
     */
    public void setFixedSize(Dimension pSize) {
        setMinimumSize(pSize);
	setMaximumSize(pSize);
	setPreferredSize(pSize);
    }

    public void setFont(Font pFont) {
        if (mSupport == null) mSupport = new FontRefreshSupport(this);
        super.setFont(mSupport.setFont(pFont));
    }

    /**
     * Assumes mSupport already exists, which updateUI ensures during super construction.
     */
    public void setFont(String pRegisteredFontName) {
        super.setFont(mSupport.setFont(pRegisteredFontName));
    }

    public void setFont(String pRegisteredFontName,
                        int pStyle) {
        super.setFont(mSupport.setFont(pRegisteredFontName,pStyle));
    }

    /**
     * The helper's current font is reapplied before the look and feel refreshes, so a registered
     * font survives a UI change.
     */
    public void updateUI() {
        if (mSupport == null) mSupport = new FontRefreshSupport(this);
        super.setFont(mSupport.getFont());
        super.updateUI();
    }

    /**
     * Has no initializer, so the instance created during super construction is not reset to null
     * afterwards.
     */
    FontRefreshSupport mSupport;
}

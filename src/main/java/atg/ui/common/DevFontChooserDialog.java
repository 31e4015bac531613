package atg.ui.common;

import atg.ui.xuill.Xuill;
import atg.xcl.XclContext;

import java.awt.Font;
import java.awt.Frame;

import javax.swing.JDialog;

/**
 * A customizable dialog window for selecting fonts and styles. Fonts include bold, italic and size.
 * 
 * <PRE>
  * !!! WARNING !!!
  * This class requires a second release and will be prone to major changes.
  * Custom modifications made to this class are to be brought to the 
  * responsibility of DAS/DAF engineers.
  * !!! WARNING !!!
 * </PRE>
 */
public class DevFontChooserDialog extends JDialog
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevFontChooserDialog.java#3 $$Change: 1174377 $";

  DevFontChooser mFontChooser; // Component manipulator
  /**
   * Whether the dialog was dismissed with the OK button.
   */
  protected boolean mOk = false;

  // ------------------------------------------------------------------------
  /**
   * Construct this DevFontChooserDialog with the specified Frame as its parent.
   *
   * @param pFrame Frame from which the dialog is displayed
   * @param pShowStylePanel Set to <code>true</code> to allow the font style components to be edited.
   * <code>false</code> to hide the style components.
   */
  DevFontChooserDialog(Frame pFrame, boolean pShowStylePanel)
  {
    // Package-private; outside callers go through chooseFont.
    super(pFrame);

    // Initialize our context so we can access components
    XclContext context =Xuill.getTemplate("atg.ui.common.DevFontChooserDialogTemplate").createContext();
    // The template context is given this dialog under "Dialog" and supplies the chooser under
    // "FontChooser" and the button under "OkButton".
    context.putElement("Dialog", this);
    mFontChooser = (DevFontChooser)context.getElement("FontChooser");
    mFontChooser.showStylePanel(pShowStylePanel);
    getContentPane().add(mFontChooser);
    // As default button, OK is triggered by Enter in the dialog.
    getRootPane().setDefaultButton((DevButton)context.getElement("OkButton"));
    // Setup dialog
    setModal(true);
    setTitle(DevApp.getResourceString("fontChooserTitle"));
  }

  // ------------------------------------------------------------------------
  /**
   * Actionlistener for the OK Button
   */
  public void ok()
  {
    // mOk is set before dispose so isOk is correct once the modal show returns.
    mOk = true;
    dispose();
  }

  // ------------------------------------------------------------------------
  /**
   * Action listener for the Cancel button
   */
  public void cancel()
  {
    mOk = false;
    dispose();
  }

  // ------------------------------------------------------------------------
  /**
   * Limits the typefaces available in the font style panel of this DevFontChooserDialog.
   *
   * @param pRegularOnly Set to <code>true</code> to allow the font type to only be regular. <code>false</code> to not restrict options
   * @see DevFontChooser#setRegularOnly(boolean)
   */
  public void setRegularOnly(boolean pRegularOnly)
  {
    mFontChooser.setRegularOnly(pRegularOnly);
  }

  // ------------------------------------------------------------------------
  /**
   * Sets the default states of the panels that make up this DevFontChooserDialog.
   *
   * @param pRegFont the Registered font that is tried out in all the components
   * @see DevFontChooser#select(RegisteredFont)
   */
  public void select(RegisteredFont pRegFont)
  {
    mFontChooser.select(pRegFont);
  }

  // ------------------------------------------------------------------------
  /**
   * Determines if the OK button was pressed.
   *
   * @return <code>true</code> if the Ok button was pressed to dismiss this dialog.  <code>false</code> if the Cancel button dismissed the dialog.
   */
  public boolean isOk()
  {
    return mOk;
  }

  // ------------------------------------------------------------------------
  /**
   * Gets the Font from the font chooser.
   *
   * @return the font that was selected using this DevFontChooserDialog
   * @see DevFontChooser#getFont()
   */
  public Font getFont()
  {
    return mFontChooser.getFont();
  }

  // ========================================================================
  /**
   * Shows a DevFontChooserDialog for changing the app's font, with the style
   * panel shown. Only the plain type may be selected.
   * 
   * @param pRegFont RegisteredFont to modify
   * @return If the OK button of the dialog was pressed, then a font is returned; otherwise null is returned.
   */
  public static Font chooseFont(RegisteredFont pRegFont)
  {
    return chooseFont(pRegFont, true);
  }

  // ========================================================================
  /**
   * Shows a DevFontChooserDialog for changing the app's font. The user may
   * only select using the plain type (no bold or italics).
   * 
   * @param pRegFont RegisteredFont to modify
   * @param pShowStylePanel Set to <code>true</code> to allow the font style components to be edited.<code>false</code> to hide the style components.
   * @return If the OK button of the dialog was pressed, then a font is returned; otherwise null is returned.
   */
  public static Font chooseFont(RegisteredFont pRegFont, boolean pShowStylePanel)
  {
    DevFontChooserDialog fontDialog = new DevFontChooserDialog(DevApp.getMainFrame(), pShowStylePanel);
    // Always restricted to the regular style, whatever pShowStylePanel is.
    fontDialog.setRegularOnly(true);
    fontDialog.select(pRegFont);
    fontDialog.pack();
    UIUtilities.positionDialog(fontDialog);
    // Modal, so this blocks until the dialog is disposed. Closing it other than by OK leaves mOk
    // false and null is returned.
    fontDialog.show();
    if (fontDialog.isOk())
      return fontDialog.getFont();
    return null;
  }
}
